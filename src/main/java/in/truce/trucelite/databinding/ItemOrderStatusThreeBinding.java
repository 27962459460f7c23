/*
 * Binds an OrderItem to the order-status row layout and keeps references to its child views. The
 * constructor resolves all 26 view slots with mapBindings: slots 6–25 are found by resource id
 * through sViewsWithIds, and slots 0–5 are the root and the five text views that show item data.
 * setItem or setVariable stores the item, marks it dirty and asks for a rebind. executeBindings
 * then reads the item's strings and pushes them into the five bound text views. The dirty-flag
 * word, guarded by synchronizing on the instance, records whether a rebind is pending.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;
import in.truce.trucelite.d.OrderItem;

public class ItemOrderStatusThreeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps each view id to its slot in the bindings array; slots 0–5 are absent because those
     * views are located by tag rather than id.
     */
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_icon_3, 6);
        sViewsWithIds.put(R.id.order_container_1, 7);
        sViewsWithIds.put(R.id.img_product, 8);
        sViewsWithIds.put(R.id.view_order_details, 9);
        sViewsWithIds.put(R.id.text_order_3_status, 10);
        sViewsWithIds.put(R.id.text_order_3_btn, 11);
        sViewsWithIds.put(R.id.text_order_3_price, 12);
        sViewsWithIds.put(R.id.text_order_3_unit_price, 13);
        sViewsWithIds.put(R.id.text_order_3_total_price, 14);
        sViewsWithIds.put(R.id.text_order_3_total_unit_price, 15);
        sViewsWithIds.put(R.id.text_7, 16);
        sViewsWithIds.put(R.id.order_status, 17);
        sViewsWithIds.put(R.id.img_profile, 18);
        sViewsWithIds.put(R.id.text_seller_name, 19);
        sViewsWithIds.put(R.id.text_order_3_seller_location, 20);
        sViewsWithIds.put(R.id.text_order_3_verified, 21);
        sViewsWithIds.put(R.id.rating_bar, 22);
        sViewsWithIds.put(R.id.text_8, 23);
        sViewsWithIds.put(R.id.img_icon_status_1, 24);
        sViewsWithIds.put(R.id.btn_mark_delivered, 25);
    }

    public final Button btnMarkDelivered;
    public final ImageView imgIconThree;
    public final ImageView imgIconStatusOne;
    public final ImageView imgProduct;
    public final ImageView imgProfile;
    public final RelativeLayout orderContainer;
    public final RelativeLayout orderStatusContainer;
    public final RatingBar ratingBar;
    public final TextView textSeven;
    public final TextView textEight;
    public final RelativeLayout rootLayout;
    public final TextView textButton;
    public final TextView textOrderStatus;
    public final TextView textOrderPrice;
    public final TextView textOrderUnitPrice;
    public final TextView textSellerLocation;
    public final View viewOrderDetails;
    public final TextView textTotalPrice;
    public final TextView textTotalUnitPrice;
    public final TextView textOrderCount;
    public final TextView textUnitPrice;
    public final TextView textVerified;
    public final TextView textSellerName;
    public final RelativeLayout orderDetailsContainer;
    private final TextView textItemName;
    private final TextView textItemStatus;
    private OrderItem item;
    /**
     * Starting at -1 sets every bit, so the first executeBindings pass always pushes values even
     * before an item is set. Bit 0x1 means the item changed, and bit 0x2 means everything was
     * invalidated.
     */
    private long mDirtyFlags = -1;

    public ItemOrderStatusThreeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 26 slots cover the root at 0, the five bound text views at 1–5, and the twenty
        // id-mapped views at 6–25.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.btnMarkDelivered = (Button) bindings[25];
        this.imgIconThree = (ImageView) bindings[6];
        this.imgIconStatusOne = (ImageView) bindings[24];
        this.imgProduct = (ImageView) bindings[8];
        this.imgProfile = (ImageView) bindings[18];
        this.textItemName = (TextView) bindings[4];
        // Clearing the tag on each bound view removes the binding marker it carried; the id-only
        // views keep their tags.
        this.textItemName.setTag(null);
        this.textItemStatus = (TextView) bindings[5];
        this.textItemStatus.setTag(null);
        this.orderContainer = (RelativeLayout) bindings[7];
        this.orderStatusContainer = (RelativeLayout) bindings[17];
        this.ratingBar = (RatingBar) bindings[22];
        this.textSeven = (TextView) bindings[16];
        this.textEight = (TextView) bindings[23];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textButton = (TextView) bindings[11];
        this.textOrderStatus = (TextView) bindings[3];
        this.textOrderStatus.setTag(null);
        this.textOrderPrice = (TextView) bindings[1];
        this.textOrderPrice.setTag(null);
        this.textOrderUnitPrice = (TextView) bindings[12];
        this.textSellerLocation = (TextView) bindings[20];
        this.viewOrderDetails = (View) bindings[10];
        this.textTotalPrice = (TextView) bindings[14];
        this.textTotalUnitPrice = (TextView) bindings[15];
        this.textOrderCount = (TextView) bindings[2];
        this.textOrderCount.setTag(null);
        this.textUnitPrice = (TextView) bindings[13];
        this.textVerified = (TextView) bindings[21];
        this.textSellerName = (TextView) bindings[19];
        this.orderDetailsContainer = (RelativeLayout) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemOrderStatusThreeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding is refused with a RuntimeException unless the root's tag equals this layout's
        // marker string, so a view from another layout cannot be wrapped.
        if (!"layout/item_order_status_three_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderStatusThreeBinding(bindingComponent, view);
    }

    /**
     * The item is stored before the dirty bit is set, so the rebind that follows always sees the
     * new item; passing null later clears all five texts.
     */
    public void setItem(OrderItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a setItem that arrives during the
            // pass sets a fresh bit and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String itemStatusTitle = null;
        String itemProductName = null;
        String itemVarietyName = null;
        String itemStatusDescription = null;
        String itemOrderedQuantityText = null;
        OrderItem item = this.item;

        // Mask 0x3 passes when either the item changed or everything was invalidated; for example,
        // a fresh binding with flags -1 gives -1 & 0x3 = 3, so the texts are set.
        if ((dirtyFlags & 0x3) != 0) {




                // With a null item all five strings stay null, so the text views are set from null
                // values.
                if (item != null) {
                    // read item.statusTitle
                    itemStatusTitle = item.getStatusTitle();
                    // read item.productName
                    itemProductName = item.getProductName();
                    // read item.varietyName
                    itemVarietyName = item.getVarietyName();
                    // read item.orderedQuantityText
                    itemOrderedQuantityText = item.getOrderedQuantityText();
                    // read item.statusDescription
                    itemStatusDescription = item.getStatusDescription();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3) != 0) {

                // Each view gets the getter shown: textItemName gets the status title,
                // textItemStatus gets the status description, textOrderStatus gets the variety
                // name, textOrderPrice gets the product name, and textOrderCount gets the ordered
                // quantity text.
                TextViewBindingAdapter.setText(this.textItemName, itemStatusTitle);
                TextViewBindingAdapter.setText(this.textItemStatus, itemStatusDescription);
                TextViewBindingAdapter.setText(this.textOrderStatus, itemVarietyName);
                TextViewBindingAdapter.setText(this.textOrderPrice, itemProductName);
                TextViewBindingAdapter.setText(this.textOrderCount, itemOrderedQuantityText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag, including the initial -1, counts as a pending binding.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 rather than OR-ing it replaces any pending item bit, but 0x2 alone
            // still passes the 0x3 mask, so all texts are refreshed.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted, and it is routed through setItem; any other id returns
        // false and changes nothing.
        if (variableId == 3) {
            setItem((OrderItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever marks this binding dirty.
        return false;
    }
}
