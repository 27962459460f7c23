/*
 * Static helpers whose only state is one progress dialog. showProgressDialog always replaces it
 * and dismissProgressDialog clears it, so callers can pair the two across screens. The other
 * methods log events to Firebase Analytics or turn dp into pixels using the display density.
 */
package in.truce.trucelite.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Event logging, plus the one progress dialog the app shows at a time and a dp helper.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    /**
     * Shared across screens so the screen that finishes the work can dismiss it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Any dialog still showing is dismissed first.
     */
    public static void showProgressDialog(Context context, String message) {
        // Dismissing first keeps at most one dialog referenced, so a later dismiss cannot leave an
        // older one on screen.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second dismiss does nothing.
        progressDialog = null;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.0 gives 32, and 3 dp at density 1.5
        // gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void track() {
        Log.d(TAG, "track");
    }

    public static void trackLogin(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent("login", new Bundle());
    }
}
