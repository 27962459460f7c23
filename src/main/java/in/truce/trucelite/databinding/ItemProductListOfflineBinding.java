/*
 * Gives typed access to the views of one item_product_list_offline row: baseView, productName and
 * addButton, with the root CardView kept private and no image view. Four slots are filled, with
 * the root at 0 and base_view, product_name and btn_add at 1 to 3. OfflineProductListAdapter sets
 * the name and the button through it. No variables or observed fields exist, so executeBindings
 * only clears the flags.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class ItemProductListOfflineBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout baseView;
    /**
     * Bound to btn_add; a TextView styled as the add or remove button.
     */
    public final TextView addButton;
    private final CardView cardView;
    public final TextView productName;

    public ItemProductListOfflineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.baseView = (RelativeLayout) bindings[1];
        this.addButton = (TextView) bindings[3];
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.productName = (TextView) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * -1 until the constructor's invalidateAll sets 1; executeBindings sets 0, and
     * hasPendingBindings is true for any nonzero value.
     */
    private long mDirtyFlags = -1;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and resetting happen in one synchronized block, so a concurrent invalidateAll is not
        // cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_view, 1);
        sViewsWithIds.put(R.id.product_name, 2);
        sViewsWithIds.put(R.id.btn_add, 3);
    }
    public static ItemProductListOfflineBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws.
        if (!"layout/item_product_list_offline_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductListOfflineBinding(bindingComponent, view);
    }
}
