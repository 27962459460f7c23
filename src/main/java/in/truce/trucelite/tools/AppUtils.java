/*
 * Static helpers the screens call directly. They check the network, send one SMS with a result
 * callback, and read device and app version facts. They also format numbers and text, test glyphs,
 * and build intents that dial, open this app's settings or share the installed APK. Nothing is
 * kept between calls: the SMS number is read from PrefsStore at send time, and each send's
 * broadcast receiver removes itself after one result. Most failures become a fallback value, such
 * as ANDROID_ID, 0, null or false, instead of an exception.
 */
package in.truce.trucelite.tools;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import in.truce.trucelite.R;
import in.truce.trucelite.d.ErrorModel;
import in.truce.trucelite.g.MessageListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class AppUtils {

    private static final String TAG = "AppUtils";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, so null counts as offline. A
        // network that is still connecting also counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Sends the text to the number saved under "sender_number". The listener hears onEmpty when the
     * radio reports the SMS as sent and onError otherwise. Each call listens on its own action, and
     * the receiver removes itself after the one result.
     */
    public static void sendSmsWithCallback(Context context, String text, SmsManager smsManager, final MessageListener listener) {
        // The receiver is registered on the application context, so its lifetime does not depend
        // on the calling activity.
        Context appContext = context.getApplicationContext();
        // System.nanoTime makes the action differ on every call. Two messages sent close together
        // therefore get separate receivers and separate PendingIntents, even though both use
        // request code 0.
        String action = appContext.getPackageName() + ".SMS_SENT." + System.nanoTime();
        BroadcastReceiver sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Removing the receiver before the listener runs means it handles one result per
                // send, even if the listener throws.
                context.unregisterReceiver(this);
                switch (getResultCode()) {
                    // Only RESULT_OK (-1) counts as success. Any code not listed here, such as
                    // RESULT_ERROR_GENERIC_FAILURE, falls to the default branch.
                    case Activity.RESULT_OK:
                        listener.onEmpty();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        listener.onError("No service");
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        listener.onError("Radio off");
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        listener.onError("Null PDU");
                        break;
                    default:
                        listener.onError("SMS not sent");
                        break;
                }
            }
        };
        // From API 33 registration takes an export flag, and RECEIVER_NOT_EXPORTED lets only this
        // app's broadcasts reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(sentReceiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(sentReceiver, new IntentFilter(action));
        }
        // setPackage sends the broadcast only to this app, which fits the unexported receiver on
        // API 33 and later.
        Intent sentIntent = new Intent(action).setPackage(appContext.getPackageName());
        PendingIntent sentPendingIntent = PendingIntent.getBroadcast(appContext, 0, sentIntent, PendingIntent.FLAG_IMMUTABLE);
        // A new PrefsStore reads the number at send time, so a number saved just before the call
        // is the one used.
        String number = new PrefsStore(context).getString("sender_number");
        // The send comes after registration, so the sent result cannot arrive before the receiver
        // exists. The delivery intent is null, so only the sent result is reported, not delivery
        // to the recipient.
        smsManager.sendTextMessage(number, null, text, sentPendingIntent, null);
    }

    /**
     * The IMEI when the app may read it, otherwise the ANDROID_ID.
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reading the IMEI needs phone permission. Without it, a SecurityException is caught
            // below and deviceId stays null for the fallback.
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.w(TAG, "device id not readable", e);
        }
        if (deviceId == null) {
            // Reached whenever the IMEI read is refused or returns null.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * True when the text parses as a float: "2", "1.5" and " 3 " do, "" and "." do not.
     */
    public static boolean isNumber(String text) {
        try {
            // parseFloat trims surrounding whitespace and also accepts forms such as "NaN", "1e3"
            // and "2f", so these count as numbers. The text must not be null: parseFloat throws
            // NullPointerException for it, and only NumberFormatException is caught.
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Upper-cases the first letter of every word and leaves the rest as it is: "airtel 4G" gives
     * "Airtel 4G".
     */
    public static String capitalizeWords(String text) {
        StringBuilder result = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            result.append(wordStart ? Character.toUpperCase(c) : c);
            // wordStart is set from the character just written, so the character after any
            // whitespace (space, tab or newline) is upper-cased. The first character always counts
            // as a word start, and empty text gives an empty string.
            wordStart = Character.isWhitespace(c);
        }
        return result.toString();
    }

    /**
     * Whole numbers lose the ".0": 2.0 gives "2" and 2.5 gives "2.5".
     */
    public static String formatDecimal(float value) {
        // The cast drops the fraction, so the values are equal only for whole numbers: 2.0 casts
        // to 2 and matches, while 2.5 casts to 2 and does not. -0.0 gives "0", NaN gives "NaN",
        // and 1e10 gives "10000000000".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    public static void dialCustomerCare(Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. The number comes from the customer_care_number string resource.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.customer_care_number)));
        context.startActivity(intent);
    }

    public static void openAppSettings(Activity activity) {
        // The package: URI selects this app's own details screen, where its permissions can be
        // changed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Copies the installed APK into cache/apk and offers it to other apps through the FileProvider.
     * Nothing is shared when the copy fails.
     */
    public static void shareApk(Activity activity) {
        // The app label names both the copied file and the chooser title. A label containing a
        // space appears percent-encoded in the content URI, as HomeMoreTest expects.
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        File apkDir = new File(activity.getCacheDir(), "apk");
        // The result is ignored. It is false when the directory already exists, and a real failure
        // shows up when the file is opened below.
        apkDir.mkdirs();
        // Every call writes to the same file, so repeated shares leave a single copy in the cache.
        File apk = new File(apkDir, appName + ".apk");
        // sourceDir is the installed base APK. Both streams are closed when the block ends, even
        // after an IOException.
        try (InputStream in = new FileInputStream(activity.getApplicationInfo().sourceDir);
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file and can fill less than the whole buffer, so only the
            // bytes actually read are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "could not copy the apk", e);
            return;
        }
        // The authority must match the FileProvider declared for the app, and its paths must map
        // the cache's apk directory; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without making the file readable by
        // everyone.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, appName));
    }

    /**
     * Whether the device font has a glyph for every character of the text. Before API 23 this
     * cannot be asked, and the text is taken as renderable.
     */
    public static boolean canRenderText(Context context, String text) {
        // Paint.hasGlyph exists only from API 23, so older devices skip the check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Paint paint = new Paint();
        // The loop steps by code point, not by char, so a character outside the BMP, such as an
        // emoji, is tested as a whole. For "a" followed by one emoji, i goes 0, 1, then 3, because
        // the emoji takes two chars. Empty text returns true.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // Glyphs are checked against a new Paint's default typeface, not against a font that
            // some view may set.
            if (!paint.hasGlyph(new String(Character.toChars(codePoint)))) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    /**
     * 0 when the package info cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Null when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The model and OS version, for example "Pixel 3 Android 9 (API 28)".
     */
    public static String getDeviceInfo(Context context) {
        return Build.MODEL + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static HashMap<String, String> emptyParams(Context context) {
        return new HashMap<>();
    }

    /**
     * ErrorModel does not expose its message, so the user sees the general error text.
     */
    public static void handleApiResponse(Context context, ErrorModel error) {
        ToastHelper.showToast(context, context.getString(R.string.something_went_wrong_contact_truce));
    }
}
