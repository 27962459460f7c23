/*
 * Robolectric tests drive the app from SplashScreenActivity through language choice, permission
 * requests and SIM selection to an SMS sign-in, checking screens, stored preferences, started
 * intents and sent messages. Each test seeds state first (remote-config server values,
 * preferences, granted permissions, fake SIM subscriptions), then launches or follows activities
 * through Host and advances the main looper between user actions. Permission results and incoming
 * SMS are fed in by hand: answer replays the system's result intent, and receiveSms broadcasts a
 * hand-built PDU from pdu and pack. NoGujaratiFont replaces Paint's glyph check so one test can
 * see a language hidden.
 */
package in.truce.trucelite;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.ui.SplashScreenActivity;
import in.truce.trucelite.ui.home.HomePageActivity;
import in.truce.trucelite.ui.login.LoginBaseActivity;
import in.truce.trucelite.ui.login.MobileNumberFragment;
import in.truce.trucelite.ui.login.PermissionFragment;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.READ_SMS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, language, permissions and sign-in by SMS, from SplashScreenActivity on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The test's own application, so prefs below reads and writes the same preferences the
     * activities use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsStore prefs = new PrefsStore(app);

    // 1. Start-up

    @Test
    public void startUpAppliesTheLanguageStoresTheNumberAndOffersTheUpdate() throws Exception {
        // Seeded before launch, so the splash screen applies it while starting.
        prefs.putString("lang_pref", "hi");
        // The splash helper takes its arguments as key, value pairs: here two pairs, minimum
        // version "1" and the receiver number.
        Activity splash = splash("minimum_app_version_support", "1", "receiver_mobile_number", "9123456789");
        assertEquals("hi", splash.getResources().getConfiguration().locale.getLanguage());
        // The remote receiver_mobile_number is copied into the sender_number preference, which the
        // SMS tests later expect as the destination.
        assertEquals("9123456789", prefs.getString("sender_number"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining the update must still let start-up go on to the login screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.follow(splash) instanceof LoginBaseActivity);
    }

    /**
     * With is_force_update the dialog cannot be dismissed and has no negative button, so the store
     * is the only way out.
     */
    @Test
    public void aForcedUpdateOnlyOpensTheStore() throws Exception {
        Activity splash = splash("minimum_app_version_support", "3", "is_force_update", "true");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.app_playstore_link), store.getDataString());
        // Only the store intent is started, never the login screen after it.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutTheServerTheCheckRunsOnTheDefaults() throws Exception {
        // A failed fetch checks at once on the XML defaults.
        Host.installProviders();
        FirebaseRemoteConfig.setServerValue("minimum_app_version_support", "2");
        FirebaseRemoteConfig.setServerValue("receiver_mobile_number", "9123456789");
        FirebaseRemoteConfig.setServerUnavailable(true);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        assertEquals("9000000000", prefs.getString("sender_number"));
        assertEquals(LoginBaseActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Offline, the check waits 2 s.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Two steps of one each straddle the 2 s wait: after the first nothing has started, after
        // the second the login screen has.
        Host.idle(1);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Host.idle(1);
        assertEquals(LoginBaseActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Leaving and coming back within the 2 s leaves one check, 2 s after the return.
        ActivityController<SplashScreenActivity> again = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Host.idle(1);
        // Pausing and resuming within the wait must drop the first pending check and schedule a
        // new one; three steps later exactly one login intent exists, so the second read is null.
        again.pause().resume();
        Host.idle(3);
        assertEquals(LoginBaseActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    // 2. Language

    @Test
    public void choosingALanguageStoresItSwitchesTheLocaleAndAsksForPermissions() throws Exception {
        prefs.putString("lang_pref", "mr");
        FragmentActivity login = (FragmentActivity) Host.launch();
        // The stored "mr" preselects the Marathi radio button when the login screen opens.
        assertTrue(((RadioButton) login.findViewById(R.id.rd_marathi)).isChecked());
        login.findViewById(R.id.rd_gujarati).performClick();
        // The fragment switch after a language tap is posted, so the looper must advance before
        // the fragment is checked.
        Host.idle(1);
        assertEquals("gu", prefs.getString("lang_pref"));
        assertEquals("gu", login.getResources().getConfiguration().locale.getLanguage());
        assertTrue(fragment(login) instanceof PermissionFragment);
    }

    @Test
    @Config(shadows = NoGujaratiFont.class)
    public void aLanguageTheDeviceCannotRenderIsHidden() throws Exception {
        Activity login = Host.launch();
        assertEquals(View.GONE, login.findViewById(R.id.rd_gujarati).getVisibility());
        // Only Gujarati is hidden; the other three languages still render and stay visible.
        for (int id : new int[]{R.id.rd_english, R.id.rd_hindi, R.id.rd_marathi})
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
    }

    // 3. Permissions

    @Test
    public void grantingBothPermissionsOpensTheSimChoice() throws Exception {
        phoneWithTwoSims();
        FragmentActivity login = permissionScreen();
        // The permission screen rotates three messages every 2 steps and wraps: message one, two,
        // three, then one again after 6 steps.
        TextView message = view(login, R.id.tv_text_1);
        assertEquals(app.getString(R.string.more_than_120_fruits_amp_vegetables_to_choose_from), message.getText().toString());
        Host.idle(2);
        assertEquals(app.getString(R.string._100_trusted_and_verified_sellers), message.getText().toString());
        Host.idle(2);
        assertEquals(app.getString(R.string.get_free_quotes_from_multiple_sellers), message.getText().toString());
        Host.idle(2);
        assertEquals(app.getString(R.string.more_than_120_fruits_amp_vegetables_to_choose_from), message.getText().toString());

        view(login, R.id.btn_next).performClick();
        // The permission order matters, because answer passes results in the same order as
        // requestedPermissions.
        assertArrayEquals(new String[]{READ_SMS, READ_PHONE_STATE}, shadowOf(login).getLastRequestedPermission().requestedPermissions);
        // Granting in the shadow before answering keeps later self-permission checks in line with
        // the delivered result.
        shadowOf(app).grantPermissions(READ_SMS, READ_PHONE_STATE);
        answer(login, PERMISSION_GRANTED, PERMISSION_GRANTED);
        Host.idle(1);
        assertTrue(fragment(login) instanceof MobileNumberFragment);
    }

    @Test
    public void aDenialShowsTheSnackbarThatAsksAgainOrOpensSettings() throws Exception {
        phoneWithTwoSims();
        FragmentActivity login = permissionScreen();
        view(login, R.id.btn_next).performClick();
        PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(READ_SMS, true);
        answer(login, PERMISSION_DENIED, PERMISSION_GRANTED);
        idle();
        assertEquals(app.getString(R.string.sms_permission_denied), snackbarText(login));
        snackbarAction(login).performClick();
        assertNotSame(request, shadowOf(login).getLastRequestedPermission());

        // The system will not ask again: the action opens the app's settings.
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(READ_SMS, false);
        // Rationale now false, so the same denial shows the generic permission_denied text and the
        // action opens this package's settings page.
        answer(login, PERMISSION_DENIED, PERMISSION_GRANTED);
        Host.idle(1);
        assertEquals(app.getString(R.string.permission_denied), snackbarText(login));
        snackbarAction(login).performClick();
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(fragment(login) instanceof PermissionFragment);

        // Phone state was granted before: granting both opens the SIM choice once.
        int entries = login.getSupportFragmentManager().getBackStackEntryCount();
        view(login, R.id.btn_next).performClick();
        shadowOf(app).grantPermissions(READ_SMS, READ_PHONE_STATE);
        answer(login, PERMISSION_GRANTED, PERMISSION_GRANTED);
        Host.idle(1);
        assertTrue(fragment(login) instanceof MobileNumberFragment);
        assertEquals(entries + 1, login.getSupportFragmentManager().getBackStackEntryCount());
    }

    // 4. Register and sign in by SMS

    @Test
    public void signingInBySmsThroughTheChosenSim() throws Exception {
        FragmentActivity login = simChoice(R.id.rd_hindi);
        RadioButton one = view(login, R.id.rb_one), two = view(login, R.id.rb_two);
        TextView next = view(login, R.id.btn_next);
        // Labels take the form "SIM n (carrier)" with the carrier name capitalised: "airtel 4G"
        // becomes "Airtel 4G" and "jio" becomes "Jio".
        assertEquals("SIM 1 (Airtel 4G)", one.getText().toString());
        assertEquals("SIM 2 (Jio)", two.getText().toString());
        // Although subscription 12 is the SMS default, nothing is preselected, so Next stays
        // disabled until a SIM is tapped.
        assertFalse(next.isEnabled());
        two.performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        // Choosing the second SIM sends through subscription 12's SmsManager to the default sender
        // number 9000000000.
        TextSmsParams sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(12)).getLastSentTextMessageParams();
        assertEquals("9000000000", sms.getDestinationAddress());
        // The text joins TREG, the chosen language code and the device id set in simChoice with
        // vertical bars.
        assertEquals("TREG|hi|356938035643809", sms.getText());
        // A RESULT_OK sent-intent starts the countdown, shown on the Next button starting at "01 :
        // ".
        sms.getSentIntent().send(Activity.RESULT_OK);
        Host.idle(1);
        assertTrue(next.getText().toString().startsWith(app.getString(R.string.processing_please_wait, "01 : ")));
        // When the 90 s run out, either SIM can be chosen again.
        Host.idle(90);
        assertTrue(one.isEnabled() && two.isEnabled() && next.isEnabled());
        assertEquals(app.getString(R.string.retry_again), next.getText().toString());

        // The reply is accepted from this sender even after the countdown ended, marking the login
        // and opening the home page.
        receiveSms("AD-MXSEND", "Welcome");
        assertEquals("is_logged_in", prefs.getString("is_logged_in"));
        assertEquals(HomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSendOffersRetryOtherSendersAreIgnoredAndCareDials() throws Exception {
        FragmentActivity login = simChoice(R.id.rd_english);
        RadioButton one = view(login, R.id.rb_one), two = view(login, R.id.rb_two);
        TextView next = view(login, R.id.btn_next);
        one.performClick();
        next.performClick();
        TextSmsParams sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(11)).getLastSentTextMessageParams();
        assertEquals("TREG|en|356938035643809", sms.getText());
        // A failed send re-enables both SIMs and Next at once and toasts the error, here "No
        // service" for RESULT_ERROR_NO_SERVICE.
        sms.getSentIntent().send(SmsManager.RESULT_ERROR_NO_SERVICE);
        idle();
        assertTrue(next.isEnabled() && one.isEnabled() && two.isEnabled());
        assertEquals(app.getString(R.string.retry_again), next.getText().toString());
        assertEquals("No service", ShadowToast.getTextOfLatestToast());

        // A message from another sender changes nothing: no login flag and no activity.
        receiveSms("AD-OTHERS", "Welcome");
        assertNull(prefs.getString("is_logged_in"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // On the mobile-number screen tv_text_1 dials the customer care number.
        view(login, R.id.tv_text_1).performClick();
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.customer_care_number), dial.getDataString());
    }

    // Helpers

    /** Starts the app with the given remote-config server values and follows it. */
    private static Activity splash(String... keysAndValues) throws Exception {
        // keysAndValues must have even length; an odd count makes keysAndValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        Host.installProviders();
        for (int i = 0; i < keysAndValues.length; i += 2)
            FirebaseRemoteConfig.setServerValue(keysAndValues[i], keysAndValues[i + 1]);
        // setup() runs the splash through create, start and resume before Host.follow takes over.
        return Host.follow(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    private static FragmentActivity permissionScreen() throws Exception {
        FragmentActivity login = (FragmentActivity) Host.launch();
        // English is tapped to move from the language screen to the permission fragment.
        login.findViewById(R.id.rd_english).performClick();
        Host.idle(1);
        return login;
    }

    /** Both permissions granted, the SIM choice reached through the given language. */
    private FragmentActivity simChoice(int language) throws Exception {
        // Permissions are granted before launch, so pressing Next on the permission screen goes
        // straight to the SIM choice without a request.
        shadowOf(app).grantPermissions(READ_SMS, READ_PHONE_STATE);
        phoneWithTwoSims();
        FragmentActivity login = (FragmentActivity) Host.launch();
        // This device id is what appears as the last field of the registration text.
        shadowOf(login.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        login.findViewById(language).performClick();
        Host.idle(1);
        view(login, R.id.btn_next).performClick();
        Host.idle(1);
        assertTrue(fragment(login) instanceof MobileNumberFragment);
        return login;
    }

    /** Two SIMs, the second the default for SMS. */
    private void phoneWithTwoSims() {
        // Ids 11 and 12 are the subscription ids the SMS tests look up with
        // getSmsManagerForSubscriptionId.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(11).setCarrierName("airtel 4G").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(12).setCarrierName("jio").buildSubscriptionInfo()));
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(12);
    }

    /** Answers the last permission request the way the system does. */
    private static void answer(FragmentActivity activity, int... results) {
        // Only the latest request is answered; results must match its requestedPermissions one for
        // one in order.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The "@android:requestPermissions:" target routes this result to the activity's
        // permission callback rather than onActivityResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    private static Fragment fragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static <T extends View> T view(FragmentActivity activity, int id) {
        // Searches only the fragment currently in R.id.container; if none is there, or its view is
        // not yet created, this throws NullPointerException.
        return fragment(activity).getView().findViewById(id);
    }

    private static String snackbarText(Activity activity) {
        // Reads the snackbar's text view by its library id, so it fails when no snackbar is
        // showing.
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static View snackbarAction(Activity activity) {
        return activity.findViewById(R.id.snackbar_action);
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void receiveSms(String sender, String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(sender, text)});
        intent.putExtra("format", "3gpp");
        shadowOf(app).grantPermissions(android.Manifest.permission.BROADCAST_SMS); // as the system, which sends it
        app.sendBroadcast(intent);
        // The broadcast is delivered through the main looper, so idling makes the receiver run
        // before the caller checks preferences.
        idle();
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender with a 7-bit text. */
    private static byte[] pdu(String sender, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // The address length counts semi-octets of packed septets: "AD-MXSEND" has 9 characters,
        // 63 bits, so (63 + 3) / 4 gives 16.
        out.write((sender.length() * 7 + 3) / 4);
        // Type byte marking the sender as alphanumeric, which is why the address is 7-bit packed
        // rather than digits.
        out.write(0xD0);
        out.writeBytes(pack(sender));
        out.write(0x00);
        out.write(0x00);
        // A fixed seven-byte field the receiver needs to parse the PDU.
        out.writeBytes(new byte[]{0x42, 0x10, 0x10, 0, 0, 0, 0});
        // The user-data length is the character count, not the byte count: "Welcome" writes 7
        // while pack returns 7 bytes only because (49 + 7) / 8 = 7.
        out.write(text.length());
        out.writeBytes(pack(text));
        return out.toByteArray();
    }

    private static byte[] pack(String text) {
        // Rounds up to whole bytes: 9 characters need 63 bits, so (63 + 7) / 8 gives 8 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7, c = text.charAt(i) & 0x7F;
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // A character starting at bit offset 0 or 1 fits in one byte; from offset 2 on, its
            // high bits spill into the next byte, e.g. character 1 starts at bit 7, leaves its low
            // bit in byte 0 and shifts the rest by 1 into byte 1.
            if (bit % 8 > 1) packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        return packed;
    }

    /** A device font without Gujarati. */
    @Implements(Paint.class)
    public static class NoGujaratiFont {
        @Implementation
        protected static boolean nHasGlyph(long paint, int bidiFlags, String string) {
            // Reports no glyph only when the whole string lies in the Gujarati block U+0A80 to
            // U+0AFF; mixed or empty strings still count as drawable.
            return !string.matches("[\\u0A80-\\u0AFF]+");
        }
    }
}
