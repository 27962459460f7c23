/*
 * Gives typed access to one private SharedPreferences file named "settings". An instance holds
 * nothing besides that handle, so callers create a new one wherever they need it.
 */
package in.truce.trucelite.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Writes use apply(), so a later read
 * through any PrefsStore sees the new value at once.
 */
public class PrefsStore {

    private SharedPreferences preferences;

    public PrefsStore(Context context) {
        // The file name must stay "settings", because HomeMoreTest reads that file directly
        // through getSharedPreferences.
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never saved.
     */
    public String getString(String key) {
        // Reading a key that was saved with another type, such as a boolean, throws
        // ClassCastException.
        return preferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, and it returns no
        // success result.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The saved API token, or null when none is saved.
     */
    public String getToken() {
        return getString("token");
    }
}
