/*
 * Checks the quick-order product list on the home screen, fed by a stub ProductServer when online
 * and by the bundled products when offline. Search, adding and removing cart items, and the
 * all-products screen are covered too. launch signs in, then either points base_url at a new
 * server or removes the active network, boots through Host and waits for rows. Loading and saving
 * to ItemDao finish off the main thread, so tests poll with waitFor, which mixes real sleeps with
 * main-looper idles. The server is kept in a field so the @After method can stop it.
 */
package in.truce.trucelite;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import in.truce.trucelite.c.CartDao;
import in.truce.trucelite.c.ItemDao;
import in.truce.trucelite.d.Product;
import in.truce.trucelite.e.ProductListPresenter;
import in.truce.trucelite.g.ItemListListener;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.ui.home.AddToCartActivity;
import in.truce.trucelite.ui.home.HomeFragment;
import in.truce.trucelite.ui.home.HomePageActivity;
import in.truce.trucelite.ui.home.SelectProductFragment;
import in.truce.trucelite.ui.product.AllProductActivity;
import okhttp3.OkHttpClient;
import stubs.server.ProductServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product list online and offline, search, adding and removing, the all-products screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class ProductListTest {

    /**
     * Order in which the stub server's products are expected on screen; the bundled list below
     * adds Green Apple and swaps Banana and Coriander.
     */
    private static final List<String> SERVER_NAMES = Arrays.asList("Tomato", "Onion", "Potato", "Banana", "Coriander");
    private static final List<String> BUNDLED_NAMES = Arrays.asList("Tomato", "Onion", "Potato", "Coriander", "Banana", "Green Apple");

    private final Context app = RuntimeEnvironment.getApplication();
    private ProductServer server;

    @After
    public void stopServer() {
        // Null when the test ran offline or launchWithoutServer already stopped its server.
        if (server != null) server.stop();
    }

    @Test
    public void onlineListShowsServerProductsInTwoColumnsAndSavesThem() throws Exception {
        ByteArrayOutputStream httpLog = new ByteArrayOutputStream();
        StreamHandler httpLogHandler = new StreamHandler(httpLog, new SimpleFormatter());
        // OkHttp logs through java.util.logging. The handler is removed after launch and flushed,
        // since StreamHandler buffers its output.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(httpLogHandler);
        Activity home = launch("en", true);
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(httpLogHandler);
        httpLogHandler.flush();
        // Requests are logged without their headers and bodies.
        assertTrue(httpLog.toString().contains("--> GET"));
        // Neither the header name nor a product name from the response body may appear in the
        // captured log.
        assertFalse(httpLog.toString().contains("X-App-Name") || httpLog.toString().contains("Tomato"));
        RecyclerView list = productList(home);

        assertTrue(home instanceof HomePageActivity);
        assertEquals(SERVER_NAMES, names(list));
        // The online list uses two grid columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Add", button(list, "Tomato").getText().toString());
        assertEquals(View.VISIBLE, row(list, "Tomato").findViewById(R.id.img_product).getVisibility());
        assertEquals(View.GONE, quickOrder(home).getView().findViewById(R.id.progressBar).getVisibility());
        assertTrue(((Toolbar) quickOrder(home).getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search) != null);
        // Products are saved to ItemDao in the background, so the count is polled before it is
        // asserted.
        waitFor(() -> new ItemDao(app).getAll().size() == 5);
        assertEquals(5, new ItemDao(app).getAll().size());
    }

    @Test
    public void onlineListShowsLocalNamesForAnotherLanguage() throws Exception {
        RecyclerView list = productList(launch("hi", true));

        assertEquals(Arrays.asList("टमाटर", "प्याज", "आलू", "केला", "धनिया"), names(list));
    }

    @Test
    public void withoutALanguageOrAKeyboardSubtypeTheListIsEnglishAndSearchDoesNotWarn() throws Exception {
        // A null language is stored as-is, and with no keyboard subtype set, opening search shows
        // no toast.
        Activity home = launch(null, true);
        assertEquals(SERVER_NAMES, names(productList(home)));

        ((Toolbar) quickOrder(home).getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_search, 0);
        assertFalse(quickOrder(home).getSearchView().isIconified());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorEndsTheSpinner() throws Exception {
        Activity home = launchWithoutServer();
        View progress = quickOrder(home).getView().findViewById(R.id.progressBar);
        waitFor(() -> progress.getVisibility() == View.GONE);

        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, productList(home).getVisibility());
        // After the failed request the spinner hides and the list stays visible with no rows.
        assertEquals(0, productList(home).getChildCount());
    }

    @Test
    public void offlineFirstStartShowsBundledProductsInOneColumnAndSavesThem() throws Exception {
        RecyclerView list = productList(launch("en", false));

        assertEquals(BUNDLED_NAMES, names(list));
        // GridLayoutManager extends LinearLayoutManager, so both checks are needed to prove a
        // single column.
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager && !(list.getLayoutManager() instanceof GridLayoutManager));
        // The offline row layout has no product image at all.
        assertNull(row(list, "Tomato").findViewById(R.id.img_product));
        waitFor(() -> new ItemDao(app).getAll().size() == 6);
        // After 6 are saved, a further wait confirms that no later save adds duplicates.
        Thread.sleep(500);
        assertEquals(6, new ItemDao(app).getAll().size());
    }

    @Test
    public void leavingDuringTheOfflineFirstLoadStillSavesTheProducts() throws Exception {
        signIn("en");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.installProviders();
        List<Product> shown = new ArrayList<>();
        // The presenter is driven directly, without a screen, so that it can be unregistered right
        // after loading starts.
        ProductListPresenter presenter = new ProductListPresenter(app, new ItemListListener() {
            public void onItemsLoaded(List<Product> items) { shown.addAll(items); }
            public void onLoadStart() { }
            public void onLoadEnd() { }
        });
        presenter.register();
        presenter.loadData();
        presenter.unregister();
        waitFor(() -> new ItemDao(app).getAll().size() == 6);

        assertEquals(6, new ItemDao(app).getAll().size());
        // The unregistered listener never receives the items, yet all 6 are still saved.
        assertTrue(shown.isEmpty());
    }

    @Test
    public void offlineUsesMarathiNamesThenTheStoredProducts() throws Exception {
        RecyclerView list = productList(launch("mr", false));
        assertEquals(Arrays.asList("टोमॅटो", "कांदा", "बटाटा", "कोथिंबीर", "केळी", "हिरवे सफरचंद"), names(list));
        waitFor(() -> new ItemDao(app).getAll().size() == 6);

        Product rice = new Product();
        rice.setProductId(7);
        rice.setName("Rice");
        new ItemDao(app).save(rice);
        // A second launch now reads the stored products: the six Marathi ones plus Rice, 7 in all.
        list = productList(Host.launch());
        assertEquals(7, names(list).size());
        assertTrue(names(list).contains("Rice"));
        assertTrue(names(list).contains("टोमॅटो"));
    }

    @Test
    public void searchFiltersByNameWarnsOfTheKeyboardAndBackClosesIt() throws Exception {
        Activity home = launch("en", true);
        // The subtype is set after launch, before search opens, and "hi_IN" is what brings up the
        // English-keyboard toast.
        keyboard("hi_IN");
        RecyclerView list = productList(home);
        Toolbar toolbar = quickOrder(home).getView().findViewById(R.id.toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        SearchView search = quickOrder(home).getSearchView();
        assertFalse(search.isIconified());
        assertEquals("Please switch your keyboard to English", ShadowToast.getTextOfLatestToast());

        // Setting the query without submitting filters as typed. "TO" matches Tomato and Potato
        // regardless of case.
        search.setQuery("TO", false);
        // The shown rows change only on the main thread.
        Thread.sleep(300);
        // The adapter still holds 5 rows because the filter result has not yet been applied on the
        // main looper, which waitFor then idles.
        assertEquals(5, list.getAdapter().getItemCount());
        waitFor(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("Tomato", "Potato"), names(list));
        search.setQuery("", false);
        waitFor(() -> names(list).size() == 5);
        assertEquals(SERVER_NAMES, names(list));

        // Resetting the toasts lets assertNull show that back produced no new one.
        ShadowToast.reset();
        home.onBackPressed();
        // The first back closes the search instead of finishing the activity.
        assertTrue(search.isIconified());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void searchInTheOfflineListWithoutKeyboardHint() throws Exception {
        Activity home = launch("en", false);
        keyboard("en_US");
        RecyclerView list = productList(home);

        ((Toolbar) quickOrder(home).getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_search, 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Upper-case "APPLE" matches "Green Apple".
        quickOrder(home).getSearchView().setQuery("APPLE", false);
        idle();
        assertEquals(Arrays.asList("Green Apple"), names(list));
        quickOrder(home).getSearchView().setQuery("", false);
        idle();
        assertEquals(BUNDLED_NAMES, names(list));
    }

    @Test
    public void addAndRemoveFollowTheCartAndResumeRefreshes() throws Exception {
        Activity home = launch("en", true);
        RecyclerView list = productList(home);
        TextView badge = home.findViewById(R.id.tv_cart_count);
        assertEquals(View.GONE, badge.getVisibility());

        button(list, "Tomato").performClick();
        idle();
        // Tomato is product 101 on the stub server.
        assertTrue(new CartDao(app).exists(101));
        assertEquals("Remove", button(list, "Tomato").getText().toString());
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Adding also starts AddToCartActivity, while removing starts nothing.
        assertEquals(AddToCartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        button(list, "Tomato").performClick();
        idle();
        assertFalse(new CartDao(app).exists(101));
        assertEquals("Add", button(list, "Tomato").getText().toString());
        assertEquals(View.GONE, badge.getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());

        button(list, "Onion").performClick();
        idle();
        // The cart entry is deleted behind the list's back. Pause and resume must refresh the row
        // to Add and hide the badge.
        new CartDao(app).delete(new CartDao(app).findByItemId("102"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle();
        assertEquals("Add", button(list, "Onion").getText().toString());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void offlineRowsShowTheCartStateAndTapFollowsTheStore() throws Exception {
        Host.installProviders();
        Product tomato = new Product();
        tomato.setProductId(1);
        tomato.setName("Tomato");
        // Saved before launch, so the offline list must show Tomato as already in the cart.
        new CartDao(app).save(tomato);
        Activity home = launch("en", false);
        RecyclerView list = productList(home);
        TextView badge = home.findViewById(R.id.tv_cart_count);

        assertEquals("Remove", button(list, "Tomato").getText().toString());
        assertEquals("1", badge.getText().toString());
        button(list, "Tomato").performClick();
        idle();
        assertEquals(0, new CartDao(app).getAll().size());
        assertEquals("Add", button(list, "Tomato").getText().toString());
        assertEquals(View.GONE, badge.getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());

        button(list, "Banana").performClick();
        idle();
        // The bundled Banana has id 5.
        assertTrue(new CartDao(app).exists(5));
        assertEquals("Remove", button(list, "Banana").getText().toString());
        assertEquals(AddToCartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backToShopOnTheEmptyCartOpensAllProducts() throws Exception {
        Activity home = launch("en", true);
        waitFor(() -> new ItemDao(app).getAll().size() == 5);

        ((View) home.findViewById(R.id.tv_cart_count).getParent()).performClick();
        Activity cart = Host.follow(home);
        assertTrue(cart instanceof AddToCartActivity);
        cart.findViewById(R.id.btn_back_to_shop).performClick();
        assertTrue(cart.isFinishing());
        Activity all = Host.follow(cart);

        assertTrue(all instanceof AllProductActivity);
        assertFalse(all.isFinishing());
        // Unlike the quick-order list, the all-products list is sorted by name.
        assertEquals(Arrays.asList("Banana", "Coriander", "Onion", "Potato", "Tomato"), names(all.findViewById(R.id.recyclerView)));
    }

    @Test
    public void backToShopOnOrdersClosesWithoutProductsAndBackClosesSearchFirst() throws Exception {
        Activity home = launchWithoutServer();
        keyboard("en_US");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_my_order);
        // Child fragment 1 of the home fragment is the orders page.
        Fragment orders = homeFragment(home).getChildFragmentManager().getFragments().get(1);
        View backToShop = orders.getView().findViewById(R.id.btn_back_to_shop);

        backToShop.performClick();
        Activity empty = Host.follow(home);
        assertTrue(empty instanceof AllProductActivity);
        // With no stored products, AllProductActivity finishes itself right away.
        assertTrue(empty.isFinishing());

        Product rice = new Product();
        rice.setProductId(7);
        rice.setName("Rice");
        new ItemDao(app).save(rice);
        backToShop.performClick();
        Activity all = Host.follow(home);
        assertFalse(all.isFinishing());
        // With Rice stored, it stays open and lists only Rice.
        assertEquals(Arrays.asList("Rice"), names(all.findViewById(R.id.recyclerView)));
        ((Toolbar) all.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_search, 0);
        all.onBackPressed();
        // The first back closes the open search, and only the second finishes the activity.
        assertFalse(all.isFinishing());
        all.onBackPressed();
        assertTrue(all.isFinishing());
    }

    // Helpers

    private Activity launch(String language, boolean online) throws Exception {
        signIn(language);
        if (online) {
            server = ProductServer.start();
            new PrefsStore(app).putString("base_url", server.baseUrl());
        } else {
            // Clearing the active network info makes the app treat the device as offline and load
            // the bundled products.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Activity home = Host.launch();
        RecyclerView list = productList(home);
        // The adapter can still be null before the first load, so it is checked before counting
        // children.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return home;
    }

    private void signIn(String language) {
        PrefsStore prefs = new PrefsStore(app);
        prefs.putString("is_logged_in", "is_logged_in");
        // A null language is stored as-is and leaves the list in English.
        prefs.putString("lang_pref", language);
    }

    private void keyboard(String locale) {
        // Sets the current input method's subtype locale, which the search checks when it opens.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setCurrentInputMethodSubtype(
                new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale(locale).build());
    }

    private static HomeFragment homeFragment(Activity home) {
        return (HomeFragment) ((HomePageActivity) home).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static SelectProductFragment quickOrder(Activity home) {
        return homeFragment(home).getQuickOrderFragment();
    }

    private static RecyclerView productList(Activity home) {
        return quickOrder(home).getView().findViewById(R.id.recyclerView);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.product_name)).getText().toString());
        return names;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.product_name)).getText().toString()))
                return list.getChildAt(i);
        // Failing lists the names that are on screen, to show what was there instead.
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    private static TextView button(RecyclerView list, String name) {
        return row(list, name).findViewById(R.id.btn_add);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in with English and starts the app against a server address that no longer answers. */
    private Activity launchWithoutServer() throws Exception {
        server = ProductServer.start();
        String deadUrl = server.baseUrl();
        server.stop();
        // Cleared so that stopServer does not stop the same server again.
        server = null;
        signIn("en");
        new PrefsStore(app).putString("base_url", deadUrl);
        return Host.launch();
    }

    /** Idles the main looper with short sleeps until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give at most 10 s. No error is raised on timeout, so callers assert
        // afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // The final idle runs posts queued by the last change, even when the condition was met at
        // once.
        idle();
    }
}
