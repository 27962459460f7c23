/*
 * Keeps the item catalogue in the item content provider, converting rows to and from Product with
 * ItemLiteMapper. Existence checks and updates select by the itemId column, and save relies on
 * exists to choose between insert and update. Cursors are closed before each method returns.
 */
package in.truce.trucelite.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import in.truce.trucelite.d.Product;
import in.truce.trucelite.h.ItemLiteMapper;
import in.truce.trucelite.provider.ItemProvider;

import java.util.ArrayList;

public class ItemDao {
    private Context context;

    public ItemDao(Context context) {
        this.context = context;
    }

    public ArrayList<Product> getAll() {
        ArrayList<Product> itemTrades = new ArrayList<>();
        // Sorted by itemName; a null or empty cursor gives an empty list, never null.
        Cursor cursor = context.getContentResolver().query(ItemProvider.ItemColumns.contentUri, null, null, null, "itemName");
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    itemTrades.add(ItemLiteMapper.fromCursor(cursor));
                }
            }
            cursor.close();
        }
        return itemTrades;
    }

    /**
     * The context argument is used instead of the stored one, and a null selection in the delete
     * targets every item row.
     */
    public void deleteAll(Context context){
        Cursor cursor = context.getContentResolver().query(ItemProvider.ItemColumns.contentUri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                context.getContentResolver().delete(ItemProvider.ItemColumns.contentUri, null,null);
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * save is an upsert keyed on getProductId: an existing row is updated, and otherwise a row is
     * inserted.
     */
    public void save (Product itemTrade) {
        boolean exists = this.exists(itemTrade.getProductId());
        if (!exists) {
            ContentValues values = ItemLiteMapper.toContentValues(itemTrade);
            context.getContentResolver().insert(ItemProvider.ItemColumns.contentUri , values);
        } else {
            update(itemTrade);
        }
    }
    /**
     * The cursor is closed before returning on both the found and not-found paths.
     */
    public boolean exists(long item_id) {
        Cursor cursor = this.context.getContentResolver().query(ItemProvider.ItemColumns.contentUri, null, "itemId = '" + item_id+"'" , null, null);
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }
    public void update(Product itemTrade) {
        this.context.getContentResolver().update(ItemProvider.ItemColumns.contentUri, ItemLiteMapper.toContentValues(itemTrade), "itemId ='" + itemTrade.getProductId() + "' ", null);
    }
}
