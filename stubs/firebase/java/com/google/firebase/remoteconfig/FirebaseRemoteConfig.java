// Stand-in for the remote-config client: XML defaults, a fetch from an in-process "server" value
// holder (set by tests), activation, and typed getters. State is reset when the init provider
// hands over a new application Context.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static Context appContext;
    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> serverValues = new HashMap<>();
    private static boolean serverUnavailable;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private boolean fetchedPending;
    private long lastFetchElapsed;

    /** Called by FirebaseInitProvider at app start; drops all earlier state. */
    public static synchronized void attach(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = null;
        serverValues.clear();
        serverUnavailable = false;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (appContext == null) {
            throw new IllegalStateException("Not initialized: FirebaseInitProvider has not run");
        }
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Test hook: a value the next fetch returns for key. */
    public static synchronized void setServerValue(String key, String value) {
        serverValues.put(key, value);
    }

    public static synchronized void clearServerValues() {
        serverValues.clear();
    }

    /** Test hook: while true, fetches fail. */
    public static synchronized void setServerUnavailable(boolean unavailable) {
        serverUnavailable = unavailable;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Reads a defaultsMap XML resource: entry elements each holding a key and a value. */
    public void setDefaults(int xmlResId) {
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = appContext.getResources().getXml(xmlResId);
        try {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlResourceParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlResourceParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            // A malformed resource throws here, while the library logs the parse error and keeps
            // the entries it read before it.
            throw new IllegalArgumentException("Bad defaults XML resource " + xmlResId, e);
        } finally {
            parser.close();
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
    }

    /**
     * Copies the server values, unless a fetch made less than cacheExpirationSeconds ago is still
     * held. The task is already complete; listeners run on the main thread.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        long now = SystemClock.elapsedRealtime();
        if (fetched != null && now - lastFetchElapsed < cacheExpirationSeconds * 1000) {
            return Tasks.forResult(null);
        }
        // Fetches outside the cache window are never throttled here; the library can refuse
        // frequent ones with a throttled exception.
        Map<String, String> copy;
        synchronized (FirebaseRemoteConfig.class) {
            if (serverUnavailable) {
                // The library reports a failed fetch with its own fetch exception type, not a
                // plain IOException.
                return Tasks.forException(new java.io.IOException("Remote config server unavailable"));
            }
            copy = new HashMap<>(serverValues);
        }
        fetched = copy;
        fetchedPending = true;
        lastFetchElapsed = now;
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values the active ones; false if there was nothing new to activate. */
    public synchronized boolean activateFetched() {
        if (!fetchedPending) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetchedPending = false;
        return true;
    }

    public String getString(String key) {
        String value = lookup(key, null);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        String value = lookup(key, "long");
        return value == null ? 0L : Long.parseLong(value.trim());
    }

    public boolean getBoolean(String key) {
        String value = lookup(key, "boolean");
        return value != null && isTrue(value);
    }

    /** The active value, else the default, skipping values that do not convert to type. */
    private synchronized String lookup(String key, String type) {
        for (Map<String, String> source : List.of(active, defaults)) {
            String value = source.get(key);
            if (value != null && converts(value, type)) {
                return value;
            }
        }
        return null;
    }

    private static boolean converts(String value, String type) {
        if ("long".equals(type)) {
            try {
                Long.parseLong(value.trim());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        if ("boolean".equals(type)) {
            return isTrue(value) || value.trim().matches("(?i)0|false|f|no|n|off");
        }
        return true;
    }

    private static boolean isTrue(String value) {
        return value.trim().matches("(?i)1|true|t|yes|y|on");
    }
}
