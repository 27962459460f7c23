/*
 * Shows one live order. setOrder stores an Order and raises dirty bit 1, and invalidateAll raises
 * bit 2; either bit makes executeBindings read the order's creation-time text, detail-count text
 * and detail flag. Those values fill the title and subtitle, and the subtitle is hidden when there
 * are no details. The remaining views (the container, the live-order card, the list and two fixed
 * texts) are mapped by id for callers to use. setVariable routes id 4 to setOrder, and setOrder
 * passes the same id to notifyPropertyChanged.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;
import in.truce.trucelite.d.Order;

public class ItemLiveOrdersBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 belong to the two text views filled from the order, found by tag, so the
     * id-mapped views start at 3.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_live_orders, 3);
        sViewsWithIds.put(R.id.text_1, 4);
        sViewsWithIds.put(R.id.view_live_order, 5);
        sViewsWithIds.put(R.id.card_live_orders, 6);
        sViewsWithIds.put(R.id.text_3, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
    }

    public final LinearLayout cardLiveOrders;
    public final RecyclerView liveOrdersList;
    /**
     * Read only in executeBindings; null is allowed and leaves the title and subtitle empty.
     */
    private Order mOrder;
    public final FrameLayout rootLayout;

    public final RelativeLayout containerLiveOrders;
    private final TextView tvTitle;
    /**
     * Bit 1 means the order changed, and bit 2 means a full invalidate.
     */
    private long mDirtyFlags = -1;

    public final TextView textOne;
    public final TextView tvSubtitle;
    public final TextView textThree;

    public final FrameLayout viewLiveOrder;

    public ItemLiveOrdersBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 9 is the root, the two tagged texts and six id slots.
        Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.cardLiveOrders = (LinearLayout) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLiveOrders = (RelativeLayout) bindings[3];
        this.tvTitle = (TextView) bindings[1];
        // The tags on the two order-bound texts are cleared after they are found, so they carry no
        // leftover marker.
        this.tvTitle.setTag(null);
        this.liveOrdersList = (RecyclerView) bindings[8];
        this.textOne = (TextView) bindings[4];
        this.tvSubtitle = (TextView) bindings[2];
        this.tvSubtitle.setTag(null);
        this.textThree = (TextView) bindings[7];
        this.viewLiveOrder = (FrameLayout) bindings[5];
        setRootTag(view);
        invalidateAll();
    }

    public static ItemLiveOrdersBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_live_orders_0".equals(view.getTag())) {
            return new ItemLiveOrdersBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setOrder(Order order) {
        // The field is written before the flag is raised, so the rebind this schedules always sees
        // the new order.
        this.mOrder = order;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers watching variable id 4 are told it changed before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String orderDetailCountText = null;
        int subtitleVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean hasOrderDetail = false;
        Order order = this.mOrder;
        String formattedCreatedAt = null;
        // Mask 3 matches either setOrder (bit 1) or invalidateAll (bit 2); for example, after the
        // constructor the flags are 2, and 2 & 3 = 2, so a first pass runs even with no order set.
        if ((dirtyFlags & 3) != 0) {
            if (order != null) {
                formattedCreatedAt = order.getFormattedCreatedAt();
                hasOrderDetail = order.hasOrderDetails();
                orderDetailCountText = order.getOrderDetailCountText();
            }
            if ((dirtyFlags & 3) != 0) {
                // The 8 or 4 is ORed into the local copy only; the later test uses mask 3, so
                // these higher bits do not change which views are written.
                dirtyFlags = hasOrderDetail ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            // The subtitle is hidden when the order has no details
            if (!hasOrderDetail) {
                // 8 is View.GONE. A null order also leaves hasOrderDetail false, so a cleared
                // order hides the subtitle as well as blanking both texts.
                subtitleVisibility = 8;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, formattedCreatedAt);
            TextViewBindingAdapter.setText(this.tvSubtitle, orderDetailCountText);
            // The subtitle's text and visibility are written in the same pass, so a reused row
            // never shows stale detail text.
            this.tvSubtitle.setVisibility(subtitleVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 rather than 1, so the pass reruns without claiming the order changed.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            // A non-null value that is not an Order throws ClassCastException here; null simply
            // clears the order.
            setOrder((Order) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
