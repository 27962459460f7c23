/*
 * Reads and writes cart products through the cart content provider, converting rows to and from
 * Product with ItemMapper. Lookups, existence checks, updates and deletes all select rows by the
 * itemId column, quoted into the selection string. save uses exists to choose between insert and
 * update, so products added only through save keep one row per product id. Every cursor opened
 * here is closed before the method returns.
 */
package in.truce.trucelite.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import in.truce.trucelite.d.Product;
import in.truce.trucelite.h.ItemMapper;
import in.truce.trucelite.provider.CartProvider;

import java.util.ArrayList;

public class CartDao {

    private Context context;

    public CartDao(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty Product rather than null when the cursor is null or has no rows; if several
     * rows share the id, the first one is used.
     */
    public Product findByItemId(String itemId) {
        Product itemTrade = new Product();
        Cursor cursor = this.context.getContentResolver().query(CartProvider.CartColumns.contentUri, null, "itemId = '" + itemId+"'", null, null);
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                itemTrade = ItemMapper.fromCursor(cursor);
            }
            cursor.close();
        }
        return itemTrade;
    }

    public ArrayList<Product> getAll() {
        ArrayList<Product> itemTrades = new ArrayList<>();
        // Rows come back sorted by itemName; an empty or null cursor yields an empty list.
        Cursor cursor = this.context.getContentResolver().query(CartProvider.CartColumns.contentUri, null, null, null, "itemName");
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    itemTrades.add(ItemMapper.fromCursor(cursor));
                }
            }
            cursor.close();
        }
        return itemTrades;
    }

    /**
     * This uses the context passed in, not the one held by the instance. A delete with a null
     * selection targets every cart row, and when the query finds no rows no delete is issued.
     */
    public void deleteAll(Context context){
        Cursor cursor = context.getContentResolver().query(CartProvider.CartColumns.contentUri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                context.getContentResolver().delete(CartProvider.CartColumns.contentUri, null,null);
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * An existing row for the product id is overwritten through update; otherwise a new row is
     * inserted with all mapped columns.
     */
    public void save(Product itemTrade) {
        boolean exists = this.exists(itemTrade.getProductId());
        if (!exists) {
            ContentValues values = ItemMapper.toContentValues(itemTrade);
            context.getContentResolver().insert(CartProvider.CartColumns.contentUri , values);
        } else {
            update(itemTrade);
        }
    }
    /**
     * The cursor is closed on every path, including the early true return.
     */
    public boolean exists(long item_id) {
        Cursor cursor = this.context.getContentResolver().query(CartProvider.CartColumns.contentUri, null, "itemId = '" + item_id+"'" , null, null);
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
    /**
     * Every column produced by ItemMapper.toContentValues is written to each row whose itemId
     * equals the product id.
     */
    public void update(Product itemTrade) {
        this.context.getContentResolver().update(CartProvider.CartColumns.contentUri, ItemMapper.toContentValues(itemTrade), "itemId ='" + itemTrade.getProductId() + "' ", null);
    }

    public void delete(Product itemTrade) {
        this.context.getContentResolver().delete(CartProvider.CartColumns.contentUri, "itemId ='" + itemTrade.getProductId() + "' ", null);
    }

}
