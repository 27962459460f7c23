/*
 * Lets the user choose a delivery date and sends the cart as an order in one SMS. setupDateOptions
 * offers tomorrow and the day after as list rows, while showDatePicker and onDateSet set a custom
 * date in deliveryDate, and onRefresh clears that custom date again. confirmSelection settles on a
 * date and calls placeOrder, which encodes the cart into a compact text line, keeps the Order in a
 * field and hands the line to the SMS helper with this fragment as the listener. onEmpty then
 * saves the order and empties the cart, and onError only reports the message.
 */
package in.truce.trucelite.ui.order;

import android.app.DatePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import in.truce.trucelite.R;
import in.truce.trucelite.adapters.SingleChoiceAdapter;
import in.truce.trucelite.databinding.FragmentSelectDeliveryDateBinding;
import in.truce.trucelite.c.CartDao;
import in.truce.trucelite.c.OrderDao;
import in.truce.trucelite.d.Order;
import in.truce.trucelite.d.OrderItem;
import in.truce.trucelite.d.Product;
import in.truce.trucelite.g.MessageListener;
import in.truce.trucelite.g.RefreshListener;
import in.truce.trucelite.tools.AnalyticsTracker;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.tools.DateFormatter;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.tools.ToastHelper;
import in.truce.trucelite.ui.base.BaseFragment;
import in.truce.trucelite.ui.home.AddToCartActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeliveryDateFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, MessageListener, RefreshListener {
    FragmentSelectDeliveryDateBinding binding;
    private SingleChoiceAdapter adapter;
    /**
     * Holds the custom date from the picker; while it is non-null, confirmSelection uses it ahead
     * of the list selection.
     */
    private String deliveryDate;
    private Context context;
    private List<String> labels = new ArrayList<>();
    /**
     * Dates in dd MMMM yyyy form, matching labels index by index; confirmSelection parses the
     * selected one back with the same pattern.
     */
    private List<String> subtitles = new ArrayList<>();
    private Order order;

    /**
     * Rebuilds the lists and the adapter on every call, so any earlier list selection is lost. The
     * English locale keeps month names parseable later. Next is enabled only when the remote
     * allow_order flag is true.
     */
    private void setupDateOptions() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        binding.btnNext.setEnabled(remoteConfig.getBoolean("allow_order"));
        Calendar tomorrowDate = Calendar.getInstance();
        tomorrowDate.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
        String strDate = sdfDate.format(tomorrowDate.getTime());
        labels = new ArrayList<>();
        subtitles = new ArrayList<>();
        labels.add(getString(R.string.tomorrow));
        subtitles.add(strDate);
        // The calendar handles month and year rollover, so on the last day of a month the two
        // options fall on the 1st and 2nd of the next month.
        tomorrowDate.add(Calendar.DAY_OF_MONTH, 1);
        labels.add(getString(R.string.in_2_days));
        String dayAfterStringDate = sdfDate.format(tomorrowDate.getTime());
        subtitles.add(dayAfterStringDate);
        adapter = new SingleChoiceAdapter(labels, subtitles, context, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Clears the custom date so the list row decides, and Next stays visible only while a row
        // is selected.
        binding.tvDate.setText(context.getString(R.string.select_another_date));
        binding.rdSelector.setChecked(false);
        deliveryDate = null;
        if (adapter.getSelectedButton() != null) {
            binding.btnNext.setVisibility(View.VISIBLE);
        } else {
            binding.btnNext.setVisibility(View.GONE);
        }
    }

    public void placeOrder() {
        AnalyticsTracker.showProgressDialog(context, getString(R.string.please_wait_placing_order));
        // The new id is the stored last id plus one, with a default of 250, so the first order is
        // 251. The stored id moves forward only in onEmpty, so an order that fails to send reuses
        // its id next time.
        int theLastOrderIdInLocalStorage = new PrefsStore(context).getInt("last_local_order_id", 250);
        String newOrderId = String.valueOf(theLastOrderIdInLocalStorage + 1);
        String OrderLine = "TOCR" + "|" + newOrderId;
        String orderLine = OrderLine + ";" + DateFormatter.formatToPattern(deliveryDate, "yyyy-MM-dd") + "|";
        CartDao cartDao = new CartDao(context);
        List<Product> productList = cartDao.getAll();
        List<OrderItem> orderItems = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            OrderItem orderItem = new OrderItem();
            orderItem.setOrderedQuantity(productList.get(i).getQuantity());
            orderItem.setProductId(String.valueOf(productList.get(i).getProductId()));
            orderItem.setProductImageHref(productList.get(i).getImageLink());
            orderItem.setProductName(productList.get(i).getName());
            orderItem.setUnitName(productList.get(i).getUnitName());
            orderItem.setProductUnitId(String.valueOf(productList.get(i).getUnitId()));
            // The detail counter is read from preferences on each pass and written back at the end
            // of it. With the default of 13, the first item gets 14 and the second 15, each with
            // DateFormatter's unique prefix in front.
            int localOrderDetailId = new PrefsStore(context).getInt("local_order_detail_id", 13);
            localOrderDetailId = localOrderDetailId + 1;
            String detailId = String.valueOf(localOrderDetailId);
            String uniqueString = DateFormatter.getUniquePrefix().trim();
            String otherId = uniqueString + detailId;
            orderItem.setLocalOrderDetailId(otherId);
            // Each item is productId:unitId:quantity:detailId, and items are joined by semicolons
            // with none at the end. For example:
            // TOCR|251;<yyyy-MM-dd>|5:2:3:<prefix>14;7:1:1:<prefix>15.
            String trunoItem = productList.get(i).getProductId() + ":";
            trunoItem += (productList.get(i).getUnitId() + ":");
            trunoItem += (productList.get(i).getQuantity() + ":");
            trunoItem += orderItem.getLocalOrderDetailId();
            if ( i == productList.size() - 1) orderLine += trunoItem;
            else orderLine += (trunoItem + ";");
            strings.add(trunoItem);
            orderItems.add(orderItem);
            new PrefsStore(context).putInt("local_order_detail_id", Integer.parseInt(detailId));
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, newOrderId);
        bundle.putString(FirebaseAnalytics.Param.END_DATE, deliveryDate);
        bundle.putStringArrayList("ORDER_DETAILS", strings);
        // The purchase event is logged before any SMS is tried, so it is recorded even when the
        // line is too long or sending fails.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
        Order order = new Order();
        order.setOrderDetails(orderItems);
        order.setLocalOrderId(newOrderId);
        order.setCreatedAt(String.valueOf(DateFormatter.getCurrentTime()));
        // Kept in a field because onEmpty, not this method, saves the order.
        setOrder(order);
        // The order is saved and the cart emptied in onEmpty, once the SMS is sent. A line over 160
        // characters, the size of one SMS, only closes the progress dialog, shows a toast and
        // sends nothing.
        if (orderLine.length() > 160 ) {
            AnalyticsTracker.dismissProgressDialog();
            ToastHelper.showToast(context, getString(R.string.something_went_wrong_contact_truce));
        } else {
            // From API 22 the SIM is chosen by the subscription_id preference, which falls back to
            // the default SMS subscription. Older versions use the default manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(new PrefsStore(context).getInt("subscription_id", SmsManager.getDefaultSmsSubscriptionId()));
                AppUtils.sendSmsWithCallback(context, orderLine, smsManager, this);
            } else {
                SmsManager smsManager = SmsManager.getDefault();
                AppUtils.sendSmsWithCallback(context, orderLine, smsManager, this);
            }
        }
    }

    public Order getOrder() {
        return order;
    }

    @Override
    public void onEmpty() {
        OrderDao orderDao = new OrderDao(context);
        orderDao.insert(getOrder());
        new CartDao(context).deleteAll(context);
        if (getActivity() != null) {
            if (getActivity() instanceof AddToCartActivity) {
                AnalyticsTracker.dismissProgressDialog();
                new PrefsStore(context).putInt("last_local_order_id", Integer.parseInt(getOrder().getLocalOrderId()));
                ((AddToCartActivity) getActivity()).finishWithOrderId(getOrder().getLocalOrderId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_delivery_date, container, false);
        context = binding.getRoot().getContext();
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onError(String s) {
        AnalyticsTracker.dismissProgressDialog();
        ToastHelper.showToast(context, s);
    }

    @Override
    public void popFragment() {
        getActivity().finish();
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        // Opens on the current year and month, with the day of month plus two. The minimum is one
        // second before now, so today can still be picked.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DatePickerTheme, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 2);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = datePickerDialog.getWindow();
        if (window != null) {
            if (window.getAttributes() != null) {
                // Existing window attributes are copied first, so widening to full screen keeps
                // the other settings.
                lp.copyFrom(window.getAttributes());
            }
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (window != null) {
            window.setAttributes(lp);
        }
        datePickerDialog.show();
    }

    /**
     * A custom date takes precedence. Otherwise the selected row's subtitle is parsed back. With
     * neither, nothing happens.
     */
    public void confirmSelection() {
        if (deliveryDate != null) {
            placeOrder();
        } else if (adapter.getSelectedPosition() >= 0) {
            deliveryDate = DateFormatter.parseFromPattern(subtitles.get(adapter.getSelectedPosition()), "dd MMMM yyyy");
            placeOrder();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so binding and context are set before the options are built.
        setupDateOptions();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Rebuilding the options drops any list selection, which leaves the picked date as the
        // only choice.
        setupDateOptions();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 0);
        String currentDate = sdf.format(c.getTime());
        // Month arrives zero-based, hence month + 1: the 5th with month 0 becomes 5-1-year. Both
        // strings go through the same dd-MM-yyyy parse, which drops the time of day, so today is
        // accepted and only earlier days are refused.
        String selectedDate = dayOfMonth + "-" + (month + 1) + "-" + year;
        try {
            if (sdf.parse(selectedDate).before(sdf.parse(currentDate))) {
                ToastHelper.showToast(context, context.getString(R.string.message_error_date_is_already_passed));
            } else {
                deliveryDate = DateFormatter.parseFromPattern(String.format("%s-%s-%s", dayOfMonth, month + 1, year), "dd-MM-yyyy");
                binding.tvDate.setText(DateFormatter.formatToPattern(deliveryDate, "dd MMMM yyyy"));
                binding.rdSelector.setChecked(true);
                binding.btnNext.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A parse failure is only printed, and nothing is shown to the user.
            e.printStackTrace();
        }
    }

}
