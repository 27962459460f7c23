/*
 * Holds the title and description of an order line's status as read from JSON; OrderItem reads
 * both through null-checked getters.
 */
package in.truce.trucelite.d;

import com.google.gson.annotations.SerializedName;

public class OrderStatus {

    @SerializedName("description")
    private String description;

    @SerializedName("title")
    private String title;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }
}
