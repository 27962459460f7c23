/*
 * Stores orders through the order content provider, converting them with OrderMapper. getAll
 * returns them newest first by created_at. insert always adds a row without checking for an
 * existing one, while update matches on localOrderId, so callers decide which of the two applies.
 */
package in.truce.trucelite.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import in.truce.trucelite.d.Order;
import in.truce.trucelite.h.OrderMapper;
import in.truce.trucelite.provider.OrderProvider;

import java.util.ArrayList;

public class OrderDao{

    private Context context;

     public OrderDao(Context context) {
        this.context = context;
    }

    public ArrayList<Order> getAll() {
        ArrayList<Order> orders = new ArrayList<>();
        // The "created_at DESC" sort puts the most recent orders first, which callers that scan
        // the list rely on for which match comes last.
        Cursor cursor = this.context.getContentResolver().query(OrderProvider.OrderColumns.contentUri, null, null, null,"created_at DESC");
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    orders.add(OrderMapper.fromCursor(cursor));
                }
            }
            cursor.close();
        }
        return orders;
    }

    public void deleteAll(Context context){
        Cursor cursor = context.getContentResolver().query(OrderProvider.OrderColumns.contentUri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                context.getContentResolver().delete(OrderProvider.OrderColumns.contentUri, null,null);
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * No existence check is made here, so calling insert twice for the same order adds two rows.
     */
    public void insert(Order order ) {
         ContentValues values = OrderMapper.toContentValues(order);
         context.getContentResolver().insert(OrderProvider.OrderColumns.contentUri , values);
    }

    public void update(Order order) {
         // Only rows whose localOrderId equals the order's local id are changed; if none match,
         // nothing is written.
         context.getContentResolver().update(OrderProvider.OrderColumns.contentUri, OrderMapper.toContentValues(order), "localOrderId ='" + order.getLocalOrderId() + "' ", null);
    }

}
