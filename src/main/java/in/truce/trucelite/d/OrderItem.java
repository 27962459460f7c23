/*
 * Maps one order line from JSON, with product, unit, ordered quantity and a nested OrderStatus.
 * Its text getters turn the raw strings into display values and fall back to a fixed result when
 * parts are missing.
 */
package in.truce.trucelite.d;

import com.google.gson.annotations.SerializedName;

import in.truce.trucelite.tools.AppUtils;

public class OrderItem {
    @SerializedName("status_code")
    private String statusCode;

    /**
     * Numeric text such as "2.5"; getOrderedQuantityText parses it as a float.
     */
    @SerializedName("ordered_quantity")
    private String orderedQuantity;


    @SerializedName("product_name")
    private String productName;

    @SerializedName("product_unit_id")
    private String productUnitId;

    @SerializedName("unit_name")
    private String unitName;

    /**
     * A nested object, not a string; the status getters read its title and description and handle
     * it being absent.
     */
    @SerializedName("status")
    private OrderStatus status;


    @SerializedName("product_id")
    private String productId;

    @SerializedName("variety_name")
    private String varietyName;

    @SerializedName("product_img_href")
    private String productImageHref;


    @SerializedName("local_order_detail_id")
    private String localOrderDetailId;


    public String getProductName() {
        return productName;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVarietyName() {
        return varietyName;
    }


    public void setProductUnitId(String productUnitId) {
        this.productUnitId = productUnitId;
    }

    /**
     * Needs both unit and quantity, else returns null; e.g. "2.5" and "kg" give the result of
     * AppUtils.formatDecimal(2.5f), a space and kg. Non-numeric quantity text makes
     * Float.parseFloat throw NumberFormatException.
     */
    public String getOrderedQuantityText() {
        if (unitName != null && orderedQuantity != null) {
            return AppUtils.formatDecimal(Float.parseFloat(orderedQuantity)) + " " + unitName;
        }
        return null;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Returns null when either the status or its title is missing.
     */
    public String getStatusTitle() {
        if (status != null && status.getTitle() != null)
            return status.getTitle();
        return null;
    }

    public void setOrderedQuantity(String orderedQuantity) {
        this.orderedQuantity = orderedQuantity;
    }

    /**
     * Unlike the title getter, a missing status or description yields the text "0" rather than
     * null.
     */
    public String getStatusDescription() {
        if (status != null && status.getDescription() != null)
            return status.getDescription();
        return "0";
    }

    public void setProductImageHref(String productImageHref) {
        this.productImageHref = productImageHref;
    }

    public String getProductImageHref() {
        return this.productImageHref;
    }

    public void setLocalOrderDetailId(String localOrderDetailId) {
        this.localOrderDetailId = localOrderDetailId;
    }

    public String getLocalOrderDetailId() {
        return this.localOrderDetailId;
    }
}
