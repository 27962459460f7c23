/*
 * Shows one order line and its status. setOrderStatus stores an OrderItem and raises dirty bit 1,
 * and invalidateAll raises bit 2; either makes executeBindings copy the product name into tvTitle,
 * the variety name into tvTime and the ordered-quantity text into tvSubtitle. The icon, container,
 * status background and status texts are mapped by id for callers to set. setVariable routes id 3
 * to setOrderStatus, which passes the same id to notifyPropertyChanged.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;
import in.truce.trucelite.d.OrderItem;

public class ItemOrderStatusOneBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 go to the three item-bound texts found by tag, so the id-mapped views start at
     * 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_icon_2, 4);
        sViewsWithIds.put(R.id.order_container_1, 5);
        sViewsWithIds.put(R.id.tv_status_text, 6);
        sViewsWithIds.put(R.id.order_status_background, 7);
        sViewsWithIds.put(R.id.tv_status_title, 8);
        sViewsWithIds.put(R.id.tv_status, 9);
    }

    public final ImageView imgIcon;
    public final RelativeLayout rootLayout;

    public final RelativeLayout orderContainer;
    public final LinearLayout orderStatusBackground;
    /**
     * Null is allowed; executeBindings then writes null to all three bound texts.
     */
    private OrderItem mOrderStatus;
    public final TextView tvTitle;
    /**
     * Bit 1 means the item changed, and bit 2 means invalidateAll ran.
     */
    private long mDirtyFlags = -1;
    public final TextView tvTime;

    public final TextView tvSubtitle;
    public final TextView tvStatus;
    public final TextView tvStatusText;

    public final TextView tvStatusTitle;

    public ItemOrderStatusOneBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 10 is the root, three tagged texts and six id slots.
        Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.imgIcon = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orderContainer = (RelativeLayout) bindings[5];
        this.orderStatusBackground = (LinearLayout) bindings[7];
        this.tvTitle = (TextView) bindings[3];
        // The tags of the bound texts are cleared after capture, as with the root.
        this.tvTitle.setTag(null);
        this.tvTime = (TextView) bindings[1];
        this.tvTime.setTag(null);
        this.tvSubtitle = (TextView) bindings[2];
        this.tvSubtitle.setTag(null);
        this.tvStatus = (TextView) bindings[9];
        this.tvStatusText = (TextView) bindings[6];
        this.tvStatusTitle = (TextView) bindings[8];
        setRootTag(view);
        invalidateAll();
    }

    public static ItemOrderStatusOneBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_order_status_one_0".equals(view.getTag())) {
            return new ItemOrderStatusOneBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setOrderStatus(OrderItem orderStatus) {
        // Assigned before the flag is raised, so the scheduled pass reads the new item.
        this.mOrderStatus = orderStatus;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers of variable id 3 are notified before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String varietyName;
        String productName = null;
        String orderedQuantityText = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OrderItem orderItem = this.mOrderStatus;
        // Mask 3 fires for either bit; for example, setOrderStatus(null) gives 1 & 3 = 1, but the
        // null check skips the getters, so all three texts are written as null.
        if ((dirtyFlags & 3) != 0 && orderItem != null) {
            varietyName = orderItem.getVarietyName();
            productName = orderItem.getProductName();
            orderedQuantityText = orderItem.getOrderedQuantityText();
        } else {
            // The explicit null keeps varietyName definitely assigned on the branch where no item
            // is read.
            varietyName = null;
        }
        // The writes are tied to the same mask, so a pass with no relevant bit leaves the texts
        // untouched.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, productName);
            TextViewBindingAdapter.setText(this.tvTime, varietyName);
            TextViewBindingAdapter.setText(this.tvSubtitle, orderedQuantityText);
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
            // Bit 2 makes the first pass after construction write the texts even if no item has
            // been set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 3) {
            // A non-null value of another type throws ClassCastException; null clears the item.
            setOrderStatus((OrderItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
