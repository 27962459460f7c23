/*
 * Robolectric tests of the home screen. Each test starts the ProductServer, signs in through saved
 * settings and launches the app to HomePageActivity. It then drives the bottom navigation,
 * activity results, back handling and the rows of the More page. Work on background threads is
 * waited for with waitForWork, and each click is followed by Host.idle so that posted UI work runs
 * before the asserts. Started activities are read back from Robolectric shadows instead of being
 * opened. The exceptions are CustomChromeTab and GenericActivity, which are built directly to
 * follow the flow one step further.
 */
package in.truce.trucelite;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import in.truce.trucelite.c.ItemDao;
import in.truce.trucelite.c.OrderDao;
import in.truce.trucelite.d.Order;
import in.truce.trucelite.tools.CustomChromeTab;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.ui.GenericActivity;
import in.truce.trucelite.ui.home.AddToCartActivity;
import in.truce.trucelite.ui.home.HomeFragment;
import in.truce.trucelite.ui.home.HomePageActivity;
import stubs.server.ProductServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HomeMoreTest {

    private ProductServer server;

    @Before
    public void signedInWithServer() throws Exception {
        // FileProvider keeps its roots in a static cache; each test has its own cache directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Without this clearing, getUriForFile in shareApk could resolve against a root cached
        // from an earlier test's directory and throw IllegalArgumentException.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = ProductServer.start();
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        prefs.putString("base_url", server.baseUrl());
        // home() casts the launched activity to HomePageActivity, so these settings must take
        // start-up straight to the home screen. lang_pref "en" fixes the English strings that the
        // asserts compare against.
        prefs.putString("is_logged_in", "is_logged_in");
        prefs.putString("lang_pref", "en");
    }

    @After
    public void stopServer() {
        // Runs after every test, failing ones included, so no server outlives its test.
        server.stop();
    }

    private static HomePageActivity home() throws Exception {
        HomePageActivity home = (HomePageActivity) Host.launch();
        // Waiting here lets the first loads finish, so the product list and the item table are
        // filled before any assert.
        waitForWork();
        return home;
    }

    /** Lets OkHttp and AsyncTasks finish on their own threads, then runs what they posted. */
    private static void waitForWork() throws InterruptedException {
        // About one second in ten slices. Each slice ends with Host.idle, so work posted in the
        // meantime runs before the next sleep.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Host.idle(1);
        }
    }

    private static int page(Activity home) {
        // Page indexes as the tests use them: 0 is quick order, 1 is my orders, 2 is more.
        return ((ViewPager) home.findViewById(R.id.child_container)).getCurrentItem();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle(1);
    }

    /** The More rows are the parents of their labels. */
    private static void clickRow(Activity home, int labelId) {
        ((View) home.findViewById(labelId).getParent()).performClick();
        Host.idle(1);
    }

    /**
     * The adapter is compared by identity: a new adapter object is how the tests tell that the
     * product list was reloaded.
     */
    private static RecyclerView.Adapter productList(HomePageActivity home) {
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        return ((RecyclerView) homeFragment.getQuickOrderFragment().getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    private static boolean checked(Activity home, int id) {
        return ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getMenu().findItem(id).isChecked();
    }

    @Test
    public void bottomNavigationSwitchesPagesAndMyOrdersRefreshes() throws Exception {
        HomePageActivity home = home();
        assertEquals(0, page(home));
        assertNotNull(productList(home));

        // The order goes straight into the table while the empty state is still showing. The
        // change after switching tabs can therefore only come from My Orders reading the table
        // again.
        Order order = new Order();
        order.setLocalOrderId("1");
        order.setCreatedAt(String.valueOf(System.currentTimeMillis()));
        order.setOrderDetails(new ArrayList<>());
        new OrderDao(home).insert(order);
        View emptyOrders = home.findViewById(R.id.view_empty_state);
        assertEquals(View.VISIBLE, emptyOrders.getVisibility());
        click(home, R.id.action_my_order);
        assertEquals(1, page(home));
        assertEquals(View.GONE, emptyOrders.getVisibility());

        click(home, R.id.action_my_account);
        assertEquals(2, page(home));
        click(home, R.id.action_quick_order);
        assertEquals(0, page(home));
    }

    @Test
    public void orderResultShowsMyOrdersAndCodeOneReloadsQuickOrder() throws Exception {
        HomePageActivity home = home();
        shadowOf(home).clickMenuItem(R.id.action_cart);
        ShadowActivity.IntentForResult cart = shadowOf(home).getNextStartedActivityForResult();
        // The cart is started for a result with request code 123, and both results below are
        // delivered back through that same intent.
        assertEquals(AddToCartActivity.class.getName(), cart.intent.getComponent().getClassName());
        assertEquals(123, cart.requestCode);

        Intent placed = new Intent().putExtra("oid", "7").putExtra("is_order_created", true);
        // RESULT_OK with is_order_created true must move home to My Orders and check that tab in
        // place of quick order.
        shadowOf(home).receiveResult(cart.intent, Activity.RESULT_OK, placed);
        Host.idle(1);
        assertEquals(1, page(home));
        assertTrue(checked(home, R.id.action_my_order));
        assertFalse(checked(home, R.id.action_quick_order));
        waitForWork();

        RecyclerView.Adapter before = productList(home);
        // Result code 1 must reload the product list as a new adapter while the page stays on My
        // Orders.
        shadowOf(home).receiveResult(cart.intent, 1, new Intent());
        waitForWork();
        assertNotSame(before, productList(home));
        assertNotNull(productList(home));
        assertEquals(1, page(home));
    }

    @Test
    public void backWarnsOnceThenStoresAppInitAndCloses() throws Exception {
        HomePageActivity home = home();
        home.onBackPressed();
        // The first back press only shows the warning toast: home keeps running and app_init is
        // not yet saved.
        assertEquals(home.getString(R.string.activity_home_toast_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertFalse(home.getSharedPreferences("settings", Context.MODE_PRIVATE).contains("app_init"));

        home.onBackPressed();
        // The second back press finishes home and saves app_init as boolean true.
        assertTrue(home.isFinishing());
        assertTrue(home.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("app_init", false));
    }

    @Test
    public void moreShowsVersionOpensPagesInCustomTabsAndDials() throws Exception {
        HomePageActivity home = home();
        click(home, R.id.action_my_account);
        assertEquals("Version 1.0", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());

        clickRow(home, R.id.tv_about_us);
        ShadowActivity.IntentForResult website = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CustomChromeTab.class.getName(), website.intent.getComponent().getClassName());
        assertEquals("https://www.vendor.example", website.intent.getStringExtra("url"));
        // Building the tab activity runs its onCreate, which starts the view intent and then
        // finishes.
        CustomChromeTab tab = Robolectric.buildActivity(CustomChromeTab.class, website.intent).setup().get();
        Intent view = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.vendor.example"), view.getData());
        // The Custom Tabs builder adds the session extra even when there is no session, and that
        // extra is what marks this view intent as a Custom Tabs launch.
        assertTrue(view.hasExtra("android.support.customtabs.extra.SESSION"));
        assertTrue(tab.isFinishing());
        // Back from the page, home stays on More.
        shadowOf(home).receiveResult(website.intent, Activity.RESULT_CANCELED, null);
        Host.idle(1);
        // A cancelled result coming back from the tab leaves the pager on index 2.
        assertEquals(2, page(home));

        // For the privacy row, only the url extra of the started intent is checked.
        clickRow(home, R.id.tv_privacy);
        assertEquals("https://vendor.example/privacy_policy.html",
                shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("url"));

        clickRow(home, R.id.tv_customer_care);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:1800000000"), dial.getData());
    }

    @Test
    public void changeLanguageStoresItClearsProductsAndHomeReloads() throws Exception {
        HomePageActivity home = home();
        // Products are in the item table after launch. The language change must empty the table
        // and later fill it again.
        assertFalse(new ItemDao(home).getAll().isEmpty());
        click(home, R.id.action_my_account);
        clickRow(home, R.id.tv_change_language);
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GenericActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals("choose_language", chooser.intent.getStringExtra("fragment"));

        GenericActivity generic = Robolectric.buildActivity(GenericActivity.class, chooser.intent).setup().get();
        Host.idle(1);
        assertEquals(generic.getString(R.string.update_your_language),
                ((TextView) generic.findViewById(R.id.tv_title)).getText().toString());
        View hindi = generic.findViewById(R.id.rd_hindi);
        assertEquals(View.VISIBLE, hindi.getVisibility());
        // The click saves the choice at once and shows a progress dialog. After the wait the
        // dialog is gone, the item table is empty, and the chooser has finished with RESULT_OK.
        hindi.performClick();
        assertEquals("hi", new PrefsStore(generic).getString("lang_pref"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitForWork();
        assertFalse(progress.isShowing());
        assertTrue(new ItemDao(home).getAll().isEmpty());
        assertTrue(generic.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(generic).getResultCode());

        // Blank what home must re-read from the resources once the choice comes back.
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        tabs.getMenu().findItem(R.id.action_my_account).setTitle("");
        ((TextView) home.findViewById(R.id.tv_about_us)).setText("");
        RecyclerView.Adapter before = productList(home);
        // The chooser's own result code and intent are passed to home, so home receives exactly
        // what GenericActivity returned.
        shadowOf(home).receiveResult(chooser.intent, shadowOf(generic).getResultCode(), shadowOf(generic).getResultIntent());
        waitForWork();
        // The titles match the resources again, the product list is a new adapter, and the item
        // table is filled again, all from the RESULT_OK returned by the chooser.
        assertEquals(home.getString(R.string.more), tabs.getMenu().findItem(R.id.action_my_account).getTitle().toString());
        assertEquals(home.getString(R.string.about_us), ((TextView) home.findViewById(R.id.tv_about_us)).getText().toString());
        assertNotSame(before, productList(home));
        assertFalse(new ItemDao(home).getAll().isEmpty());
    }

    /** Makes the device answer intents like this one, the way an installed app or the system does. */
    private static void installed(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // Robolectric will resolve intents equal to this one to the given package, so a lookup for
        // a handler of that intent finds one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void shareDialogSharesApkWhatsAppAndLink() throws Exception {
        HomePageActivity home = home();
        click(home, R.id.action_my_account);
        // With activity checking on, Robolectric throws ActivityNotFoundException for any started
        // intent that nothing resolves. The system package is therefore registered as the handler
        // for choosers first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installed(new Intent(Intent.ACTION_CHOOSER), "android");
        String text = home.getString(R.string.share_app_message) + home.getString(R.string.app_playstore_link);

        clickRow(home, R.id.tv_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_positive).performClick();
        assertFalse(dialog.isShowing());
        // The positive button leads to a chooser that wraps an ACTION_SEND of the APK content URI,
        // matching what shareApk builds.
        Intent apk = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, apk.getAction());
        Intent send = apk.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", send.getType());
        // The apk path segment and the percent-encoded label show how the FileProvider maps the
        // cache's apk directory.
        assertEquals(Uri.parse("content://in.truce.trucelite.fileprovider/apk/Market%20Order.apk"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // No WhatsApp on the device: the text goes to a chooser.
        clickRow(home, R.id.tv_share);
        // With no handler registered for the com.whatsapp package, this row offers the text
        // through a chooser instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_whatsapp).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Once the com.whatsapp package answers text/plain sends, the same row starts the send
        // directly in that package.
        installed(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), "com.whatsapp");
        clickRow(home, R.id.tv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_whatsapp).performClick();
        Intent whatsapp = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(text, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        clickRow(home, R.id.tv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_link).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, link.getAction());
        Intent linkText = link.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link row sends the same text with no target package, always wrapped in a chooser.
        assertNull(linkText.getPackage());
        assertEquals(text, linkText.getStringExtra(Intent.EXTRA_TEXT));
    }
}
