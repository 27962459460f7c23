/*
 * Holds one activity row. Gson fills the private title, subtitle and caption fields by reflection,
 * and there are no setters, so a field stays null when its key is missing from the JSON.
 */
package in.truce.trucelite.d;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the user's activity: a title, a subtitle and a caption, mapped by Gson.
 */
public class ActivityItem {

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("caption")
    private String caption;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCaption() {
        return caption;
    }
}
