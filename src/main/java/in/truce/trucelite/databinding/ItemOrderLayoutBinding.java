/*
 * Holds the views of an order row: a product-details container, the product image, name and unit,
 * a status text, and a delivery location with its title. One mapBindings pass fills every field,
 * and the constructor then requests a rebind. No variables are bound, so callers fill these views
 * themselves through the public fields.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class ItemOrderLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids map to slots 1 to 7, and the root keeps 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_details, 1);
        sViewsWithIds.put(R.id.img_product, 2);
        sViewsWithIds.put(R.id.tv_product_name, 3);
        sViewsWithIds.put(R.id.tv_unit, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(R.id.tv_delivery_location_title, 6);
        sViewsWithIds.put(R.id.tv_delivery_location, 7);
    }

    public final ImageView imgProduct;
    public final RelativeLayout productDetails;
    private final RelativeLayout rootLayout;
    public final TextView tvDeliveryLocation;
    public final TextView tvDeliveryLocationTitle;
    public final TextView tvProductName;
    public final TextView tvStatus;
    public final TextView tvUnit;
    /**
     * Held at -1 only until the constructor's invalidateAll sets 1.
     */
    private long mDirtyFlags = -1;

    public ItemOrderLayoutBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 8 is the root plus seven id slots; for example, tv_delivery_location at slot 7
        // becomes tvDeliveryLocation.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.imgProduct = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared so it no longer holds the layout marker.
        this.rootLayout.setTag(null);
        this.productDetails = (RelativeLayout) bindings[1];
        this.tvDeliveryLocation = (TextView) bindings[7];
        this.tvDeliveryLocationTitle = (TextView) bindings[6];
        this.tvProductName = (TextView) bindings[3];
        this.tvStatus = (TextView) bindings[5];
        this.tvUnit = (TextView) bindings[4];
        setRootTag(view);
        invalidateAll();
    }

    public static ItemOrderLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views carrying any other tag, or none, cause a RuntimeException.
        if ("layout/item_order_layout_0".equals(view.getTag())) {
            return new ItemOrderLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The local copy dies at the end of the block; the only effect is resetting the flags
            // to 0.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so no id is ever taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
