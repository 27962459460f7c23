/*
 * Base for the table providers. Each subclass opens the shared trucelite.db file through its own
 * helper when the platform creates it, and keeps the writable handle in a field its methods use.
 */
package in.truce.trucelite.provider;

import android.content.ContentProvider;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DatabaseProvider extends ContentProvider {

    /**
     * Assigned in onCreate and read by every subclass method, so it is null until onCreate has
     * run.
     */
    protected SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        DatabaseHelper helper = new DatabaseHelper(getContext());
        database = helper.getWritableDatabase();
        return (database != null);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        private DatabaseHelper(Context context) {
            // Version 1 with no cursor factory; raising this number makes onUpgrade run on devices
            // that already hold the file.
            super(context, "trucelite.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.v("db", "created");
            // The three tables are created together on first open, whichever provider opens the
            // file first.
            db.execSQL("CREATE TABLE item (_id INTEGER PRIMARY KEY, itemId TEXT, imageUrl TEXT, itemUnit TEXT, " +
                    "itemName TEXT, itemUnitId TEXT, moq TEXT, itemCategory TEXT, itemSubCategory TEXT, itemCategoryId INTEGER, itemSubCategoryId INTEGER );");
            db.execSQL("CREATE TABLE cart (_id INTEGER PRIMARY KEY, itemId TEXT, imageUrl TEXT, itemUnit TEXT, itemName TEXT, itemUnitId TEXT, moq TEXT, itemCategory TEXT," +
                     " quantity TEXT,allowed_unit_id TEXT,itemSubCategory TEXT, itemCategoryId INTEGER, itemSubCategoryId INTEGER, isActive INTEGER );");
            db.execSQL("CREATE TABLE orders (_id INTEGER PRIMARY KEY, addressUid TEXT, created_at TEXT," +
                    " deliveryDate TEXT, description TEXT, orderDetails TEXT, localOrderId TEXT," +
                    " orderId TEXT, status TEXT,statusCode TEXT,uid TEXT );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.v("db", "updated");
            // Any upgrade from an existing version drops and rebuilds all three tables, discarding
            // stored items, cart rows and orders. IF EXISTS keeps a missing table from failing the
            // drop.
            if (oldVersion > 0) {
                db.execSQL(" DROP TABLE IF EXISTS item");
                db.execSQL(" DROP TABLE IF EXISTS orders");
                db.execSQL(" DROP TABLE IF EXISTS cart");
            }
            onCreate(db);
        }
    }
}
