/*
 * Copies an Order to and from an orders row. Its scalar fields go to text columns, and its
 * OrderItem list goes into orderDetails as one JSON string.
 */
package in.truce.trucelite.h;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import in.truce.trucelite.d.Order;
import in.truce.trucelite.d.OrderItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OrderMapper {

    public static ContentValues toContentValues(Order order) {
        ContentValues values = new ContentValues();
        // _id is left out, so each insert gets a new row id. orderId and localOrderId are plain
        // text columns with no uniqueness rule, so inserting the same order twice adds two rows.
        values.put("addressUid", order.getAddressUid());
        values.put("created_at", order.getCreatedAt());
        values.put("deliveryDate", order.getDeliveryDate());
        values.put("description", order.getDescription());
        values.put("localOrderId", order.getLocalOrderId());
        values.put("orderId", order.getOrderId());
        values.put("status", order.getStatus());
        values.put("statusCode", order.getStatusCode());
        values.put("uid", order.getUid());
        // Gson writes the whole list as one string, so a null list becomes the text null and reads
        // back as a null list.
        values.put("orderDetails", new Gson().toJson(order.getOrderDetails()));
        return values;
    }

    public static Order fromCursor(Cursor cursor) {
        Order order = new Order();
        order.setAddressUid(cursor.getString(cursor.getColumnIndex("addressUid")));
        order.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
        order.setDeliveryDate(cursor.getString(cursor.getColumnIndex("deliveryDate")));
        order.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        order.setLocalOrderId(cursor.getString(cursor.getColumnIndex("localOrderId")));
        order.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
        order.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        order.setStatusCode(cursor.getString(cursor.getColumnIndex("statusCode")));
        order.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        Gson gson = new Gson();
        // The TypeToken carries the element type, so Gson builds OrderItem objects rather than
        // generic maps.
        Type itemListType = new com.google.gson.reflect.TypeToken<ArrayList<OrderItem>>() {
        }.getType();
        order.setOrderDetails(gson.fromJson(cursor.getString(cursor.getColumnIndex("orderDetails")), itemListType));
        return order;
    }

}
