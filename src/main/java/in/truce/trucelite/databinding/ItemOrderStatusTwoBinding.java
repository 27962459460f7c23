/*
 * Binds an OrderItem to the second order-status row layout. The constructor resolves nine view
 * slots: slots 5–8 are found by id, and slots 0–4 are the root plus four text views that show item
 * data. setItem or setVariable records the item, sets a dirty bit and requests a rebind.
 * executeBindings reads the product name, variety name, status description and ordered quantity
 * text and writes them into the four text views, using the same dirty-flag scheme as the other
 * order-status binding.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;
import in.truce.trucelite.d.OrderItem;

public class ItemOrderStatusTwoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Only the four views that are not data-bound are looked up by id, filling slots 5–8 of
        // the bindings array.
        sViewsWithIds.put(R.id.img_icon_1, 5);
        sViewsWithIds.put(R.id.order_container_1, 6);
        sViewsWithIds.put(R.id.img_product, 7);
        sViewsWithIds.put(R.id.btn_seller_option, 8);
    }

    public final Button btnSellerOption;
    public final ImageView imgIconOne;
    public final ImageView imgProduct;
    public final RelativeLayout orderContainer;
    public final TextView textSellerLocation;
    public final TextView textSellerName;
    public final TextView textPrice;
    public final TextView textVerified;
    public final RelativeLayout rootLayout;
    private OrderItem item;
    /**
     * -1 makes every flag bit set initially, so the first binding pass writes the texts even
     * before an item exists.
     */
    private long mDirtyFlags = -1;

    public ItemOrderStatusTwoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0, the four bound text views at 1–4, and the id-mapped views at
        // 5–8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnSellerOption = (Button) bindings[8];
        this.imgIconOne = (ImageView) bindings[5];
        this.imgProduct = (ImageView) bindings[7];
        this.orderContainer = (RelativeLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textSellerLocation = (TextView) bindings[3];
        this.textSellerLocation.setTag(null);
        this.textSellerName = (TextView) bindings[1];
        this.textSellerName.setTag(null);
        this.textPrice = (TextView) bindings[4];
        this.textPrice.setTag(null);
        this.textVerified = (TextView) bindings[2];
        this.textVerified.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemOrderStatusTwoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag, otherwise a RuntimeException reports the
        // tag that was found.
        if (!"layout/item_order_status_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderStatusTwoBinding(bindingComponent, view);
    }

    /**
     * Setting bit 0x1 and calling requestRebind schedules executeBindings; the new item is read
     * only when that pass runs.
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
            // Flags are read and zeroed under the lock, so later changes set bits again and are
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String itemProductName = null;
        String itemVarietyName = null;
        String itemStatusDescription = null;
        String itemOrderedQuantityText = null;
        OrderItem item = this.item;

        // Both the item bit 0x1 and the invalidate bit 0x2 trigger the reads; with flags 0x2 only,
        // 0x2 & 0x3 = 2 is nonzero, so the values are still read.
        if ((dirtyFlags & 0x3) != 0) {



                if (item != null) {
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

                // The view names do not decide what is shown: textSellerLocation gets the variety
                // name, textSellerName gets the product name, textPrice gets the status
                // description, and textVerified gets the ordered quantity text.
                TextViewBindingAdapter.setText(this.textSellerLocation, itemVarietyName);
                TextViewBindingAdapter.setText(this.textSellerName, itemProductName);
                TextViewBindingAdapter.setText(this.textPrice, itemStatusDescription);
                TextViewBindingAdapter.setText(this.textVerified, itemOrderedQuantityText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2 instead of OR-ing, which is enough to force a full
            // refresh through the 0x3 mask.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the only one recognised here; it goes through setItem so the dirty bit
        // and rebind happen the same way.
        if (variableId == 3) {
            setItem((OrderItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered on this binding.
        return false;
    }
}
