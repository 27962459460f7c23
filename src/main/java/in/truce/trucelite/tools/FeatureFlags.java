/*
 * DEBUG is a compile-time constant, so isEnabled always returns true unless that constant is
 * edited.
 */
package in.truce.trucelite.tools;

/**
 * The debug switch: when on, each HTTP request and its status are logged and the "base_url"
 * setting may replace the API address.
 */
public class FeatureFlags {

    private static final boolean DEBUG = true;

    public static boolean isEnabled() {
        return DEBUG;
    }
}
