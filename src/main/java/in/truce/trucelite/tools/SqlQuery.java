/*
 * Collects a table name and selection pieces joined with AND, then passes them with the collected
 * arguments to SQLiteDatabase query, update or delete. The order of the where calls fixes both the
 * clause order and the argument order, so each piece's ? marks must be matched by its own
 * arguments.
 */
package in.truce.trucelite.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the table and selection for the content providers. Every call changes this builder in
 * place and returns it. Selections are joined with AND, each in parentheses, and their arguments
 * are kept in the same order and passed as parameters.
 */
public class SqlQuery {

    private String tag;
    private String table;
    private StringBuilder selection = new StringBuilder();
    private List<String> selectionArgs = new ArrayList<>();

    public SqlQuery(String tag) {
        this.tag = tag;
    }

    public SqlQuery table(String table) {
        this.table = table;
        return this;
    }

    /**
     * A null or empty selection adds nothing, and its arguments are dropped with it.
     */
    public SqlQuery where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }
        // The parentheses stop an OR inside one piece from spreading. where("a = 1 OR b = 2")
        // followed by where("c = ?", "3") gives "(a = 1 OR b = 2) AND (c = ?)" with the arguments
        // ["3"].
        this.selection.append("(").append(selection).append(")");
        if (selectionArgs != null) {
            Collections.addAll(this.selectionArgs, selectionArgs);
        }
        return this;
    }

    public Cursor query(SQLiteDatabase db, String[] projection, String sortOrder) {
        // Only the selection is logged, not the values of its arguments.
        Log.v(tag, "query on " + table + " where " + selection);
        // With no where call the selection is empty, which SQLiteDatabase treats as no WHERE
        // clause, so query, update and delete then cover every row. Later where calls keep adding
        // to this same builder.
        return db.query(table, projection, selection.toString(), getSelectionArgs(), null, null, sortOrder);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        Log.v(tag, "update on " + table + " where " + selection);
        return db.update(table, values, selection.toString(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        Log.v(tag, "delete on " + table + " where " + selection);
        return db.delete(table, selection.toString(), getSelectionArgs());
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[0]);
    }
}
