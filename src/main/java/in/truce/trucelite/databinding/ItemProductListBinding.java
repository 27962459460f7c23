/*
 * Gives typed access to the views of one item_product_list row: baseView, productImage, checkBox,
 * productName and addButton, with the root CardView kept private. mapBindings fills six slots,
 * with the root at 0 and the ids from sViewsWithIds at 1 to 5. ProductListAdapter reads
 * productImage, productName and addButton from it. No variables or observed fields exist, so
 * executeBindings only clears the flags.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class ItemProductListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout baseView;
    /**
     * A TextView bound to btn_add; the adapters set its text, colors, background and start icon.
     */
    public final TextView addButton;
    /**
     * Bound to the img_count id.
     */
    public final CheckBox checkBox;
    private final CardView cardView;
    public final ImageView productImage;
    public final TextView productName;

    public ItemProductListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.baseView = (LinearLayout) bindings[1];
        this.addButton = (TextView) bindings[5];
        this.checkBox = (CheckBox) bindings[3];
        this.productImage = (ImageView) bindings[2];
        this.cardView = (CardView) bindings[0];
        // The root's plain tag is cleared once the tree is mapped; setRootTag then links this
        // binding to the root.
        this.cardView.setTag(null);
        this.productName = (TextView) bindings[4];
        setRootTag(root);
        this.invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taken and cleared under the lock so an invalidateAll arriving between the two steps stays
        // recorded.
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
        sViewsWithIds.put(R.id.img_product, 2);
        sViewsWithIds.put(R.id.img_count, 3);
        sViewsWithIds.put(R.id.product_name, 4);
        sViewsWithIds.put(R.id.btn_add, 5);
    }
    public static ItemProductListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A row view from another layout fails this tag check with a RuntimeException.
        if (!"layout/item_product_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductListBinding(bindingComponent, view);
    }
}
