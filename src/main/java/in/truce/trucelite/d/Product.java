/*
 * Maps one catalogue product from JSON: names in several forms, category and sub-category, unit,
 * active flag, image link, quantity and allowed unit ids. It is Serializable, is saved through
 * ItemDao, and the product list presenter rewrites its name from localName or nameMr when the
 * language preference is not en.
 */
package in.truce.trucelite.d;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    @SerializedName("name")
    private String name;

    /**
     * Becomes the display name of bundled products when the language preference is not en.
     */
    @SerializedName("name_mr")
    private String nameMr;

    /**
     * Becomes the display name of fetched products when the language preference is not en.
     */
    @SerializedName("local_name")
    private String localName;

    /**
     * Numeric fields stay 0 when the JSON lacks their keys, since Gson leaves absent fields at
     * their defaults.
     */
    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("product_id")
    private long productId;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("sub_category_id")
    private int subCategoryId;

    @SerializedName("sub_category_name")
    private String subCategoryName;

    @SerializedName("unit_id")
    private int unitId;

    @SerializedName("unit_name")
    private String unitName;

    /**
     * Read as an integer is_active value rather than a boolean.
     */
    @SerializedName("is_active")
    private int active;

    @SerializedName("img_link")
    private String imageLink;

    /**
     * May be absent from the JSON; getQuantity then reports "0".
     */
    @SerializedName("quantity")
    private String quantity;

    /**
     * These ids are kept as strings, while unitId is an int.
     */
    @SerializedName("allowed_unit_ids")
    private List<String> allowedUnitIds;

    public String getNameMr() {
        return nameMr;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setAllowedUnitIds(List<String> allowedUnitIds) {
        this.allowedUnitIds = allowedUnitIds;
    }

    public String getLocalName() {
        return localName;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getActive() {
        return active;
    }


    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public long getProductId() {
        return productId;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * Never returns null: a missing quantity becomes "0", and a present value is returned as
     * given.
     */
    public String getQuantity() {
        return quantity == null ? "0" : quantity;
    }

    public List<String> getAllowedUnitIds() {
        return allowedUnitIds;
    }


}
