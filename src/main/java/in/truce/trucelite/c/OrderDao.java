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
        Cursor cursor1 = context.getContentResolver().query(OrderProvider.OrderColumns.contentUri, null, null, null, null);
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                context.getContentResolver().delete(OrderProvider.OrderColumns.contentUri, null,null);
            }
            cursor1.close();
        } else if (cursor1 != null) {
            cursor1.close();
        }
    }


    public void insert2(Order order ) {
         ContentValues values = OrderMapper.toContentValues(order);
         context.getContentResolver().insert(OrderProvider.OrderColumns.contentUri , values);
    }

    public void update4(Order order) {
         context.getContentResolver().update(OrderProvider.OrderColumns.contentUri, OrderMapper.toContentValues(order), "localOrderId ='" + order.getLocalOrderId() + "' ", null);
    }

}
