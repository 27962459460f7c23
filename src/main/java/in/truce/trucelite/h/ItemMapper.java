/*
 * Copies a Product to and from a cart row. It adds quantity, the active flag and the allowed unit
 * ids to the fields ItemLiteMapper handles, and stores the unit id list as one JSON text column.
 */
package in.truce.trucelite.h;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import in.truce.trucelite.d.Product;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ItemMapper {

    public static ContentValues toContentValues(Product item) {
        ContentValues values = new ContentValues();
        // No _id is put, so each insert gets a fresh row id from the table's integer primary key.
        values.put("itemId", item.getProductId());
        values.put("imageUrl", item.getImageLink());
        values.put("itemUnit", item.getUnitName());
        values.put("itemName", item.getName());
        values.put("itemUnitId", item.getUnitId());
        values.put("itemCategory", item.getCategoryName());
        values.put("itemSubCategory", item.getSubCategoryName());
        values.put("itemCategoryId", item.getCategoryId());
        values.put("quantity", item.getQuantity());
        values.put("itemSubCategoryId", item.getSubCategoryId());
        values.put("isActive", item.getActive());
        // The list is stored as JSON text: ids 3 and 7 become ["3","7"]. A null list is stored as
        // the text null and reads back as null.
        values.put("allowed_unit_id", new Gson().toJson(item.getAllowedUnitIds()));
        return values;
    }

    public static Product fromCursor(Cursor cursor) {
        Product item = new Product();
        item.setProductId(Long.parseLong(cursor.getString(cursor.getColumnIndex("itemId"))));
        item.setImageLink(cursor.getString(cursor.getColumnIndex("imageUrl")));
        item.setUnitName(cursor.getString(cursor.getColumnIndex("itemUnit")));
        item.setName(cursor.getString(cursor.getColumnIndex("itemName")));
        item.setUnitId(cursor.getInt(cursor.getColumnIndex("itemUnitId")));
        item.setCategoryName(cursor.getString(cursor.getColumnIndex("itemCategory")));
        item.setSubCategoryName(cursor.getString(cursor.getColumnIndex("itemSubCategory")));
        item.setActive(cursor.getInt(cursor.getColumnIndex("isActive")));
        item.setSubCategoryId(cursor.getInt(cursor.getColumnIndex("itemSubCategoryId")));
        item.setCategoryId(cursor.getInt(cursor.getColumnIndex("itemCategoryId")));
        // quantity comes back through getDouble, so a stored 2 reads as the string 2.0, while 1.5
        // stays 1.5.
        item.setQuantity(String.valueOf(cursor.getDouble(cursor.getColumnIndex("quantity"))));
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<String> type argument, which a
        // plain class literal would lose to erasure.
        Type listType = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
        }.getType();
        item.setAllowedUnitIds(gson.fromJson(cursor.getString(cursor.getColumnIndex("allowed_unit_id")), listType));
        return item;
    }

}
