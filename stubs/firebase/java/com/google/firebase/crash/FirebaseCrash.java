// Stand-in for the crash reporter: reports and log lines go to the Android log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    public static void report(Throwable throwable) {
        Log.e(TAG, "Reported: " + throwable, throwable);
    }

    /**
     * The library keeps this line for the next crash report rather than writing it to the log.
     */
    public static void log(String message) {
        Log.i(TAG, message);
    }
}
