/*
 * Serves the cart table through content URIs. The mcart directory URI addresses all rows, and
 * mcart followed by one segment addresses the row whose _id equals that segment. Each change
 * notifies observers of the URI used, and each query cursor watches its URI, so open cursors hear
 * of later changes. The database handle comes from DatabaseProvider.onCreate, which the platform
 * runs before these methods.
 */
package in.truce.trucelite.provider;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import in.truce.trucelite.tools.SqlQuery;

public class CartProvider extends DatabaseProvider {

    /**
     * This bare authority URI has no path, so the matcher rejects it; callers use
     * CartColumns.contentUri instead.
     */
    public static final Uri contentUri = Uri.parse("content://in.truce.trucelite.provider.cart");
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Code 1 is the whole table and code 2 is one row. The star accepts any segment, so a
        // non-numeric id just matches no row.
        uriMatcher.addURI("in.truce.trucelite.provider.cart", "mcart", 1);
        uriMatcher.addURI("in.truce.trucelite.provider.cart", "mcart/*", 2);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlQuery sql = new SqlQuery("CartProvider");
        int count;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = sql.table("cart").where(selection, selectionArgs)
                        .delete(database);
                break;
            case 2:
                String rowId = uri.getLastPathSegment();
                // For a URI ending mcart/7 the delete targets _id 7, and any caller selection is
                // also passed to the query.
                count = sql.table("cart").where(CartColumns._ID + "=?", rowId)
                        .where(selection, selectionArgs).delete(database);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        assert getContext() != null;
        getContext().getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.truce.mcart";
            case 2:
                return "vnd.android.cursor.item/vnd.truce.mcart";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        assert database != null;
        switch (uriMatcher.match(uri)) {
            case 1:
                // insertOrThrow raises SQLException on failure instead of returning -1, so no URI
                // is built for a row that was never written.
                long id = database.insertOrThrow("cart", null, values);
                // Built from CartColumns.contentUri, so an id of 7 yields the mcart/7 form that
                // query, update and delete accept as code 2.
                Uri insertUri = Uri.parse(CartColumns.contentUri + "/" + id);
                assert getContext() != null;
                getContext().getContentResolver().notifyChange(uri, null, false);
                return insertUri;
            case 2:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SqlQuery sql = new SqlQuery("CartProvider");
        switch (uriMatcher.match(uri)) {
            case 1:
                break;
            case 2:
                // A row URI adds the _id condition before the table is named; the directory URI
                // adds nothing here.
                sql.where(CartColumns._ID + "=?", uri.getLastPathSegment());
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        sql.table("cart").where(selection, selectionArgs);
        Cursor cursor = sql.query(database, projection, sortOrder);
        assert getContext() != null;
        // setNotificationUri watches descendants too, so a cursor on the mcart directory is
        // notified by a change on mcart/7.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlQuery sql = new SqlQuery("CartProvider");
        int count;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = sql.table("cart").where(selection, selectionArgs)
                        .update(database, values);
                break;
            case 2:
                String rowId = uri.getLastPathSegment();
                // Same row targeting as delete: mcart/7 limits the update to _id 7 before the
                // caller's selection is added.
                count = sql.table("cart").where(CartColumns._ID + "=?", rowId)
                        .where(selection, selectionArgs).update(database, values);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        assert getContext() != null;
        getContext().getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    public static class CartColumns implements BaseColumns {
        /**
         * Appending mcart gives the directory URI that the matcher maps to code 1; _ID comes from
         * BaseColumns.
         */
        public static final Uri contentUri = CartProvider.contentUri.buildUpon().appendPath("mcart").build();
    }
}
