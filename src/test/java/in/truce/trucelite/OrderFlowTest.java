/*
 * Runs the cart, delivery-date, order-SMS, My orders and status-SMS flows end to end under
 * Robolectric. Each test seeds preferences and DAOs and boots through Host to HomePageActivity. It
 * then clicks real views and idles the main looper so that posted work runs before each assertion.
 * openCart keeps the intent that started the cart in cartIntent, and the SMS test later uses it to
 * hand the cart's result back to home. Outgoing SMS are read from the SmsManager shadow for
 * subscription 2, the id signedIn stores; incoming ones are built as PDUs and broadcast.
 */
package in.truce.trucelite;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import in.truce.trucelite.c.CartDao;
import in.truce.trucelite.c.OrderDao;
import in.truce.trucelite.d.Order;
import in.truce.trucelite.d.OrderItem;
import in.truce.trucelite.d.OrderStatus;
import in.truce.trucelite.d.Product;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.ui.SplashScreenActivity;
import in.truce.trucelite.ui.home.AddToCartActivity;
import in.truce.trucelite.ui.home.HomePageActivity;
import in.truce.trucelite.ui.home.OrderSummaryFragment;
import in.truce.trucelite.ui.home.TransactionsFragment;
import in.truce.trucelite.ui.order.DeliveryDateFragment;
import in.truce.trucelite.ui.product.AllProductActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart summary, delivery date and the order SMS, my orders, and status updates by SMS. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openCart and read only after it, when the cart's result is delivered to home through
     * receiveResult.
     */
    private Intent cartIntent;

    @Test
    public void cartStepsQuantitiesAndChecksThemBeforeTheDate() throws Exception {
        HomePageActivity home = signedIn();
        fillCart(product(101, "Tomato", 1), product(102, "Onion", 2));
        AddToCartActivity cart = openCart(home);
        RecyclerView rows = (RecyclerView) cart.findViewById(R.id.recyclerView);
        // Onion was saved last but is expected in row 0, so the cart lists the latest saved
        // product first.
        assertEquals("Onion", text(row(rows, 0), R.id.product_name));
        assertEquals("Tomato", text(row(rows, 1), R.id.product_name));
        EditText onion = (EditText) row(rows, 0).findViewById(R.id.edt_quantity);
        assertEquals("1", onion.getText().toString());

        View plus = row(rows, 0).findViewById(R.id.img_increment);
        View minus = row(rows, 0).findViewById(R.id.img_decrement);
        plus.performClick();
        assertEquals("2", onion.getText().toString());
        minus.performClick();
        // From 2, the first minus gives 1 and the second leaves it at 1, so a tap never steps
        // below 1.
        minus.performClick();
        assertEquals("1", onion.getText().toString());
        // Held +: one step at once, one more after 50 ms, none after release.
        plus.performLongClick();
        // idle() runs only what is due now, so only the first step lands. idleFor then moves the
        // clock 50 ms so that the repeat falls due.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", onion.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("3", onion.getText().toString());
        // After the ACTION_UP, the value stays at 3, so releasing stops the repeats.
        release(plus);
        assertEquals("3", onion.getText().toString());
        // Each held row steps from its own quantity: Tomato up from 1, Onion down from 3, and an
        // emptied Onion back to 1.
        View tomatoPlus = row(rows, 1).findViewById(R.id.img_increment);
        EditText tomato = (EditText) row(rows, 1).findViewById(R.id.edt_quantity);
        tomatoPlus.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", tomato.getText().toString());
        release(tomatoPlus);
        minus.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", onion.getText().toString());
        release(minus);
        onion.setText("");
        minus.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", onion.getText().toString());
        release(minus);

        // Clearing Tomato must remove both the adapter row and the CartDao entry, leaving one of
        // each.
        row(rows, 1).findViewById(R.id.img_clear).performClick();
        Host.idle(1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, new CartDao(app).getAll().size());

        View createOrder = cart.findViewById(R.id.btn_create_order);
        onion.setText("");
        // Clearing any earlier error makes sure the error asserted next comes from this click.
        onion.setError(null);
        createOrder.performClick();
        Host.idle(1);
        assertEquals(app.getString(R.string.enter_your_quantity), onion.getError().toString());
        onion.setText("0");
        createOrder.performClick();
        Host.idle(1);
        assertEquals(app.getString(R.string.quantity_cannot_be_zero), onion.getError().toString());
        // A lone "." fails the same check as empty text, not the zero check.
        onion.setText(".");
        createOrder.performClick();
        Host.idle(1);
        assertEquals(app.getString(R.string.enter_your_quantity), onion.getError().toString());
        // Minus on the unparsable "." gives 1, just as on emptied text. The invalid quantities
        // kept the summary fragment shown.
        minus.performClick();
        assertEquals("1", onion.getText().toString());
        assertTrue(shown(cart) instanceof OrderSummaryFragment);
        onion.setText("4");
        // Typing into the field saves to the cart at once, and the quantity is stored as the text
        // "4.0".
        assertEquals("4.0", new CartDao(app).getAll().get(0).getQuantity());
        createOrder.performClick();
        Host.idle(1);
        assertTrue(shown(cart) instanceof DeliveryDateFragment);

        cart.onBackPressed();
        Host.idle(1);
        // rows is looked up again after going back, so the clicked row belongs to the summary now
        // shown.
        rows = (RecyclerView) cart.findViewById(R.id.recyclerView);
        row(rows, 0).findViewById(R.id.img_clear).performClick();
        Host.idle(1);
        // Clearing the last row swaps the list for the empty state and hides the create-order
        // button.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.view_empty_state).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.btn_create_order).getVisibility());
    }

    @Test
    public void orderIsSentBySmsAndHomeSwitchesToMyOrders() throws Exception {
        HomePageActivity home = signedIn();
        fillCart(product(101, "Tomato", 1), product(102, "Onion", 2));
        AddToCartActivity cart = openDeliveryDate(home);
        RecyclerView dates = (RecyclerView) cart.findViewById(R.id.recyclerView);
        assertEquals(app.getString(R.string.tomorrow), text(row(dates, 0), R.id.tv_title));
        // day formats the date that is n days from now in English, matching the subtitles under
        // "tomorrow" and "in 2 days".
        assertEquals(day(1, "dd MMMM yyyy"), text(row(dates, 0), R.id.tv_subtitle));
        assertEquals(app.getString(R.string.in_2_days), text(row(dates, 1), R.id.tv_title));
        assertEquals(day(2, "dd MMMM yyyy"), text(row(dates, 1), R.id.tv_subtitle));
        row(dates, 0).findViewById(R.id.card_view).performClick();
        Host.idle(1);
        // Selecting a date card is what enables the place-order button.
        assertTrue(nextButton(cart).isEnabled());
        nextButton(cart).performClick();
        Host.idle(1);
        // Nothing is stored until the sent intent reports back, so a send alone does not create
        // the order.
        assertTrue(new OrderDao(app).getAll().isEmpty());
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(2)).getLastSentTextMessageParams();
        // Firing the sent PendingIntent with RESULT_OK stands for the radio confirming the send,
        // which makes the app save the order and empty the cart.
        sms.getSentIntent().send(Activity.RESULT_OK);
        Host.idle(1);

        List<Order> orders = new OrderDao(app).getAll();
        assertEquals(1, orders.size());
        Order order = orders.get(0);
        // With no stored last_local_order_id the first order gets 251.
        // pickedDateIsOrderedAndFailuresOnlyWarn stores 260 and expects 261, so each order takes
        // the stored id plus one.
        assertEquals("251", order.getLocalOrderId());
        List<OrderItem> items = order.getOrderDetails();
        assertEquals(2, items.size());
        // Each detail id is three capital letters and a running number, 14 and then 15 across the
        // two items.
        assertTrue(items.get(0).getLocalOrderDetailId().matches("[A-Z]{3}14"));
        assertTrue(items.get(1).getLocalOrderDetailId().matches("[A-Z]{3}15"));
        assertTrue(new CartDao(app).getAll().isEmpty());
        assertEquals("9000000000", sms.getDestinationAddress());
        // Layout as asserted: TOCR|orderId;yyyy-MM-dd|, then per item
        // productId:unitId:quantity:detailId joined by ";". Onion (102, unit 2) comes first, in
        // cart order.
        assertEquals("TOCR|251;" + day(1, "yyyy-MM-dd") + "|102:2:1.0:" + items.get(0).getLocalOrderDetailId()
                + ";101:1:1.0:" + items.get(1).getLocalOrderDetailId(), sms.getText());
        assertTrue(cart.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cart).getResultCode());
        assertEquals("251", shadowOf(cart).getResultIntent().getStringExtra("oid"));
        // The new id is written back to preferences so the next order counts on from 251.
        assertEquals(251, new PrefsStore(app).getInt("last_local_order_id", 0));

        // The cart was built on its own, so its result is delivered to home by hand with the
        // intent openCart kept.
        shadowOf(home).receiveResult(cartIntent, shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
        Host.idle(1);
        // Page 1 of the home pager is My orders, which the app switches to on a successful order.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.child_container)).getCurrentItem());
        RecyclerView myOrders = myOrdersList(home);
        // Two rows: the help row at position 0 and the one new order.
        assertEquals(2, myOrders.getAdapter().getItemCount());
        // Child 2 of the order row's container shows the item count, "2" here.
        assertEquals("2", text(row(myOrders, 1), R.id.container_live_orders, 2));
    }

    @Test
    public void deliveryDateNeedsAllowOrderAndRejectsAPastDay() throws Exception {
        Host.installProviders();
        // allow_order is set after the providers start but before the splash screen, which is why
        // this test does not use signedIn.
        FirebaseRemoteConfig.setServerValue("allow_order", "false");
        new PrefsStore(app).putString("is_logged_in", "is_logged_in");
        HomePageActivity home = (HomePageActivity) Host.follow(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        fillCart(product(101, "Tomato", 1));
        AddToCartActivity cart = openDeliveryDate(home);
        // With allow_order false, place order stays disabled even though a default date is listed.
        assertFalse(nextButton(cart).isEnabled());

        DatePickerDialog picker = openDatePicker(cart);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calls the dialog's date-set callback directly with yesterday's date; Calendar's 0-based
        // month matches what the picker passes.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        Host.idle(1);
        assertEquals(app.getString(R.string.message_error_date_is_already_passed), ShadowToast.getTextOfLatestToast());
        TextView date = (TextView) cart.findViewById(R.id.tv_date);
        assertEquals(app.getString(R.string.select_another_date), date.getText().toString());

        pickDate(picker, 5);
        assertEquals(day(5, "dd MMMM yyyy"), date.getText().toString());
        // A valid future date fills tv_date and checks the radio that is the first child of its
        // parent. The button still stays disabled because ordering is off.
        assertTrue(((RadioButton) ((ViewGroup) date.getParent()).getChildAt(0)).isChecked());
        assertFalse(nextButton(cart).isEnabled());
    }

    @Test
    public void pickedDateIsOrderedAndFailuresOnlyWarn() throws Exception {
        // Stored 260 makes this order 261, as the SMS prefix below shows.
        new PrefsStore(app).putInt("last_local_order_id", 260);
        HomePageActivity home = signedIn();
        fillCart(product(101, "Tomato", 1));
        AddToCartActivity cart = openDeliveryDate(home);
        pickDate(openDatePicker(cart), 4);
        nextButton(cart).performClick();
        Host.idle(1);
        ShadowSmsManager sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(2));
        assertTrue(sms.getLastSentTextMessageParams().getText().startsWith("TOCR|261;" + day(4, "yyyy-MM-dd") + "|101:1:"));

        // The radio reports a failure: a message, and the cart screen and the cart stay.
        sms.getLastSentTextMessageParams().getSentIntent().send(SmsManager.RESULT_ERROR_RADIO_OFF);
        Host.idle(1);
        // The radio-off result code is shown as the toast "Radio off".
        assertEquals("Radio off", ShadowToast.getTextOfLatestToast());
        assertFalse(cart.isFinishing());
        // The progress dialog is dismissed on failure as well as on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, new CartDao(app).getAll().size());
        assertTrue(new OrderDao(app).getAll().isEmpty());

        // Ten more items make the text longer than one SMS: only the error message.
        sms.clearLastSentTextMessageParams();
        // Product ids 300 to 309, each with unit 1.
        for (int i = 0; i < 10; i++) fillCart(product(300 + i, "Item " + i, 1));
        nextButton(cart).performClick();
        Host.idle(1);
        assertNull(sms.getLastSentTextMessageParams());
        assertEquals(app.getString(R.string.something_went_wrong_contact_truce), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 11 is Tomato plus the ten added items, all still in the cart.
        assertEquals(11, new CartDao(app).getAll().size());
        assertTrue(new OrderDao(app).getAll().isEmpty());
    }

    @Test
    public void myOrdersListsNewestFirstWithStatusRowsAndRefreshes() throws Exception {
        // lang_pref "hi" makes the status labels Hindi. The order time is still formatted with
        // Locale.ENGLISH.
        new PrefsStore(app).putString("lang_pref", "hi");
        HomePageActivity home = signedIn();
        OrderDao dao = new OrderDao(app);
        long now = System.currentTimeMillis();
        dao.insert(order("251", now - 60000, item("AAA14", null)));
        // 252 is a minute newer than 251 and holds two items, with status descriptions "2" and
        // "0".
        dao.insert(order("252", now, item("AAA15", "2"), item("AAA16", "0")));
        home.findViewById(R.id.action_my_order).performClick();
        Host.idle(1);
        RecyclerView myOrders = myOrdersList(home);
        // Three rows: the help row, then 252 and 251, newest first.
        assertEquals(3, myOrders.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.need_help_call_us), text(row(myOrders, 0), R.id.tv_title));
        View newest = row(myOrders, 1);
        assertEquals(new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(now),
                text(newest, R.id.container_live_orders, 0));
        assertEquals("2", text(newest, R.id.container_live_orders, 2));
        RecyclerView statuses = (RecyclerView) newest.findViewById(R.id.recyclerView);
        // Item rows follow insertion order. Status "2" shows colorPrimary and a checked box; "0"
        // shows squash and a blank box.
        assertStatus(row(statuses, 0), "पैक हो गया", R.color.colorPrimary, R.drawable.ic_check_box_blue_500_24dp);
        assertStatus(row(statuses, 1), "ऑर्डर मिला", R.color.squash, R.drawable.ic_check_box_outline_blank_blue_500_24dp);
        // The older order 251 has one item, and its status was left null.
        assertEquals("1", text(row(myOrders, 2), R.id.container_live_orders, 2));

        dao.insert(order("253", now + 1000, item("AAA17", null)));
        // The order inserted straight into the DAO shows up only after the refresh listener
        // reloads the list.
        pullToRefresh(home);
        assertEquals(4, myOrdersList(home).getAdapter().getItemCount());

        dao.deleteAll(app);
        pullToRefresh(home);
        View page = myOrders(home).getView();
        // With no orders, the empty state replaces the list, and its back-to-shop button starts
        // AllProductActivity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_empty_state).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView).getVisibility());
        page.findViewById(R.id.btn_back_to_shop).performClick();
        assertEquals(AllProductActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statusSmsFromTheShopSetsTheItemStatus() throws Exception {
        HomePageActivity home = signedIn();
        OrderDao dao = new OrderDao(app);
        dao.insert(order("251", System.currentTimeMillis(), item("AAA14", null), item("AAA15", null)));
        // Senders AD-MTRUCE and VM-BBAZAR are accepted and AD-OTHERS is ignored. The last message
        // uses "-" instead of ":" and is also ignored. That leaves AAA14 at 1 and AAA15 at 3.
        receiveSms("AD-MTRUCE", "TOSU|251|AAA15:3");
        receiveSms("VM-BBAZAR", "TOSU|251|AAA14:1");
        receiveSms("AD-OTHERS", "TOSU|251|AAA14:4");
        receiveSms("AD-MTRUCE", "TOSU|251|AAA14-4");
        List<OrderItem> items = dao.getAll().get(0).getOrderDetails();
        assertEquals("1", items.get(0).getStatusDescription());
        assertEquals("3", items.get(1).getStatusDescription());

        home.findViewById(R.id.action_my_order).performClick();
        Host.idle(1);
        RecyclerView statuses = (RecyclerView) row(myOrdersList(home), 1).findViewById(R.id.recyclerView);
        // In English, status "1" reads "Order confirmed" and "3" reads "Out for delivery".
        assertEquals("Order confirmed", text(row(statuses, 0), R.id.tv_status));
        assertEquals("Out for delivery", text(row(statuses, 1), R.id.tv_status));
    }

    // --- helpers ---

    private HomePageActivity signedIn() throws Exception {
        PrefsStore prefs = new PrefsStore(app);
        prefs.putString("is_logged_in", "is_logged_in");
        // Subscription 2 is the id later passed to getSmsManagerForSubscriptionId, so sent texts
        // are found on that shadow.
        prefs.putInt("subscription_id", 2);
        return (HomePageActivity) Host.launch();
    }

    private void fillCart(Product... products) {
        for (Product product : products) new CartDao(app).save(product);
    }

    private static Product product(long id, String name, int unitId) {
        Product product = new Product();
        product.setProductId(id);
        product.setName(name);
        product.setUnitId(unitId);
        product.setUnitName("kg");
        return product;
    }

    private static Order order(String id, long createdAt, OrderItem... items) {
        Order order = new Order();
        order.setLocalOrderId(id);
        order.setCreatedAt(String.valueOf(createdAt));
        // Copied into an ArrayList so that the order holds a list it can grow.
        order.setOrderDetails(new ArrayList<>(Arrays.asList(items)));
        return order;
    }

    private static OrderItem item(String detailId, String status) {
        OrderItem item = new OrderItem();
        item.setLocalOrderDetailId(detailId);
        item.setProductName("Tomato");
        item.setOrderedQuantity("1");
        item.setUnitName("kg");
        // A null status leaves the item with no OrderStatus at all, not an empty one.
        if (status != null) {
            OrderStatus orderStatus = new OrderStatus();
            orderStatus.setDescription(status);
            item.setStatus(orderStatus);
        }
        return item;
    }

    /** Taps the cart in the product list's toolbar and opens what it starts. */
    private AddToCartActivity openCart(HomePageActivity home) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getActionView().performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // 123 is the request code the home screen uses for the cart. The intent is kept for
        // receiveResult.
        assertEquals(123, started.requestCode);
        cartIntent = started.intent;
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class, started.intent).setup().get();
        Host.idle(1);
        return cart;
    }

    private AddToCartActivity openDeliveryDate(HomePageActivity home) {
        AddToCartActivity cart = openCart(home);
        cart.findViewById(R.id.btn_create_order).performClick();
        Host.idle(1);
        return cart;
    }

    private static DatePickerDialog openDatePicker(AddToCartActivity cart) {
        ((View) cart.findViewById(R.id.tv_date).getParent().getParent()).performClick();
        Host.idle(1);
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void pickDate(DatePickerDialog picker, int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The date reaches the app only through the positive button's click, not through
        // updateDate alone.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
    }

    /** Lifts the finger from a held button. */
    private static void release(View button) {
        // The event has down time 0, position 0,0 and no meta state; only ACTION_UP matters to
        // stop the repeat.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        Host.idle(1);
    }

    private static View nextButton(Activity activity) {
        // The place-order button is found by its text, searching the whole window.
        return byText(activity.getWindow().getDecorView(), activity.getString(R.string.place_order));
    }

    private static Fragment shown(AddToCartActivity cart) {
        return cart.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static TransactionsFragment myOrders(HomePageActivity home) {
        // Returns the TransactionsFragment among the home container's child pages, or null if the
        // pager has not created it.
        for (Fragment page : home.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments())
            if (page instanceof TransactionsFragment) return (TransactionsFragment) page;
        return null;
    }

    private static RecyclerView myOrdersList(HomePageActivity home) {
        return (RecyclerView) myOrders(home).getView().findViewById(R.id.recyclerView);
    }

    /** What the swipe gesture ends in: the layout's refresh listener. */
    private static void pullToRefresh(HomePageActivity home) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) myOrders(home).getView().findViewById(R.id.swipe_refresh);
        // The listener is read from the private mListener field because SwipeRefreshLayout offers
        // no getter.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, so the isRefreshing assertion proves the listener turned it
        // off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Host.idle(1);
        assertFalse(swipe.isRefreshing());
    }

    private void assertStatus(View row, String text, int colour, int icon) {
        assertEquals(text, text(row, R.id.tv_status));
        assertEquals(app.getResources().getColor(colour),
                ((ColorDrawable) row.findViewById(R.id.order_status_background).getBackground()).getColor());
        // The icon is checked through the shadow's record of the resource it was created from.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.img_icon_2)).getDrawable()).getCreatedFromResId());
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling lets the layout bind the holder, since
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list.scrollToPosition(position);
        Host.idle(1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int groupId, int child) {
        return ((TextView) ((ViewGroup) parent.findViewById(groupId)).getChildAt(child)).getText().toString();
    }

    private static View byText(View view, String text) {
        // Depth-first, it returns the first view whose text equals the given text, or null.
        // contentEquals compares the CharSequence without needing a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static String day(int daysAhead, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(day.getTime());
    }

    /** Delivers an incoming SMS as the radio does: a GSM SMS-DELIVER PDU in SMS_RECEIVED. */
    private void receiveSms(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The address length counts 4-bit semi-octets of the packed 7-bit sender: 9 characters are
        // 63 bits, and (63+3)/4 gives 16.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.writeBytes(pack(septets(sender)));
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x61, 0x00, 0x00, 0x00, 0x00});
        int[] text = septets(body);
        // The length byte counts septets, escapes included: "TOSU|251|AAA15:3" has 16 characters
        // but 18 septets.
        pdu.write(text.length);
        pdu.writeBytes(pack(text));
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        Host.idle(1);
    }

    /** GSM 7-bit default alphabet for letters, digits and ":-; "; "|" is the escaped 0x40. */
    private static int[] septets(String text) {
        List<Integer> out = new ArrayList<>();
        for (char c : text.toCharArray()) {
            if (c == '|') {
                out.add(0x1B);
                out.add(0x40);
            } else {
                out.add((int) c);
            }
        }
        return out.stream().mapToInt(Integer::intValue).toArray();
    }

    private static byte[] pack(int[] septets) {
        // There are ceil(7n/8) bytes, so 18 septets take 16 bytes.
        byte[] out = new byte[(septets.length * 7 + 7) / 8];
        for (int i = 0; i < septets.length; i++) {
            int bit = i * 7;
            // Septets are packed low bit first. Septet 1 starts at bit 7: its low bit goes to the
            // top of byte 0 and the rest, shifted right 1, into byte 1.
            out[bit / 8] |= (byte) (septets[i] << (bit % 8));
            // When the septet starts at bit 0 or 1 of a byte it fits in that byte, so nothing
            // carries over.
            if (bit % 8 > 1) out[bit / 8 + 1] |= (byte) (septets[i] >> (8 - bit % 8));
        }
        return out;
    }
}
