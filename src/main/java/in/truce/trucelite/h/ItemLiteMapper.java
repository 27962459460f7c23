/*
 * Copies a Product to and from the nine columns of the item table, leaving out quantity, the
 * active flag and the allowed units.
 */
package in.truce.trucelite.h;

import android.content.ContentValues;
import android.database.Cursor;

import in.truce.trucelite.d.Product;

public class ItemLiteMapper {

    public static ContentValues toContentValues(Product item) {
        ContentValues values = new ContentValues();
        // _id is never put, so inserting these values lets the table's integer primary key assign
        // a new row id.
        values.put("itemId", item.getProductId());
        values.put("imageUrl", item.getImageLink());
        values.put("itemUnit", item.getUnitName());
        values.put("itemName", item.getName());
        values.put("itemUnitId", item.getUnitId());
        values.put("itemCategory", item.getCategoryName());
        values.put("itemSubCategory", item.getSubCategoryName());
        values.put("itemCategoryId", item.getCategoryId());
        values.put("itemSubCategoryId", item.getSubCategoryId());
        return values;
    }

    public static Product fromCursor(Cursor cursor) {
        Product item = new Product();
        // itemId is stored as text, so a null or non-numeric value makes parseLong throw
        // NumberFormatException. Every row must hold digits, such as 1042.
        item.setProductId(Long.parseLong(cursor.getString(cursor.getColumnIndex("itemId"))));
        item.setImageLink(cursor.getString(cursor.getColumnIndex("imageUrl")));
        item.setUnitName(cursor.getString(cursor.getColumnIndex("itemUnit")));
        item.setName(cursor.getString(cursor.getColumnIndex("itemName")));
        // itemUnitId is a TEXT column, and getInt lets SQLite convert it, so stored text 5 reads
        // as the int 5.
        item.setUnitId(cursor.getInt(cursor.getColumnIndex("itemUnitId")));
        item.setCategoryName(cursor.getString(cursor.getColumnIndex("itemCategory")));
        item.setSubCategoryName(cursor.getString(cursor.getColumnIndex("itemSubCategory")));
        item.setSubCategoryId(cursor.getInt(cursor.getColumnIndex("itemSubCategoryId")));
        item.setCategoryId(cursor.getInt(cursor.getColumnIndex("itemCategoryId")));
        return item;
    }

}
