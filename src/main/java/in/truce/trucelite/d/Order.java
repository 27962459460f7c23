/*
 * Maps one order from JSON through Gson field names, holding its identifiers, status, address,
 * dates and a list of OrderItem lines. Besides plain accessors it derives display values: a
 * creation date formatted by DateFormatter and the line count as text.
 */
package in.truce.trucelite.d;

import com.google.gson.annotations.SerializedName;

import in.truce.trucelite.tools.DateFormatter;

import java.util.List;

public class Order {
    @SerializedName("description")
    private String description;

    /**
     * Lines of the order; the count helpers below read its size, so it must be set before they
     * run.
     */
    @SerializedName("order_details")
    private List<OrderItem> orderDetails;


    @SerializedName("order_id")
    private String orderId;

    @SerializedName("status")
    private String status;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("address_uid")
    private String addressUid;

    @SerializedName("uid")
    private String uid;

    /**
     * Kept as a string; getFormattedCreatedAt parses it as a decimal long.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("delivery_date")
    private String deliveryDate;

    @SerializedName("local_order_id")
    private String localOrderId;

    public String getAddressUid() {
        return addressUid;
    }

    public void setAddressUid(String addressUid) {
        this.addressUid = addressUid;
    }

    public void setOrderDetails(List<OrderItem> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<OrderItem> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setLocalOrderId(String localOrderId) {
        this.localOrderId = localOrderId;
    }

    /**
     * createdAt must hold a whole decimal number such as "1500000000000"; null or text like "12.5"
     * makes Long.parseLong throw NumberFormatException.
     */
    public String getFormattedCreatedAt() {
        return DateFormatter.format(Long.parseLong(getCreatedAt()));
    }

    /**
     * Needs orderDetails to be set; an empty list gives false and a list of one line gives true.
     */
    public boolean hasOrderDetails() {
        return getOrderDetails().size() > 0;
    }

    /**
     * Concatenating with an empty string turns the count into text, e.g. three lines give "3";
     * like hasOrderDetails it needs a non-null list.
     */
    public String getOrderDetailCountText() {
        return getOrderDetails().size() + "";
    }

    public String getLocalOrderId() {
        return localOrderId;
    }
}
