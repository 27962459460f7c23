/*
 * Gives a cart row direct access to its card content: the product image and name, a clear icon,
 * and a quantity EditText between decrement and increment icons. Construction maps the view tree
 * once into an array and copies each slot into a final field. The binding then requests an initial
 * rebind. No variable is bound, so wiring clicks and text to these views is left to the caller
 * holding the fields.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class ItemCartProductBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here are the indexes read in the constructor; for example, img_decrement goes
     * to slot 5 and lands in imgDecrement.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_view, 1);
        sViewsWithIds.put(R.id.img_clear, 2);
        sViewsWithIds.put(R.id.img_product, 3);
        sViewsWithIds.put(R.id.product_name, 4);
        sViewsWithIds.put(R.id.img_decrement, 5);
        sViewsWithIds.put(R.id.edt_quantity, 6);
        sViewsWithIds.put(R.id.img_increment, 7);
    }

    public final RelativeLayout baseView;
    public final EditText edtQuantity;
    public final ImageView imgClear;
    public final ImageView imgDecrement;
    public final ImageView imgIncrement;
    public final ImageView imgProduct;
    public final TextView productName;
    private final CardView rootCardView;
    /**
     * Initially all bits are set; invalidateAll in the constructor replaces this with 1 before any
     * rebind runs.
     */
    private long mDirtyFlags = -1;

    public ItemCartProductBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Array size 8 is the root at slot 0 plus the seven id slots 1 to 7.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.baseView = (RelativeLayout) bindings[1];
        this.edtQuantity = (EditText) bindings[6];
        this.imgClear = (ImageView) bindings[2];
        this.imgDecrement = (ImageView) bindings[5];
        this.imgIncrement = (ImageView) bindings[7];
        this.imgProduct = (ImageView) bindings[3];
        this.rootCardView = (CardView) bindings[0];
        // The root CardView's tag is reset so it no longer carries the layout marker string.
        this.rootCardView.setTag(null);
        this.productName = (TextView) bindings[4];
        setRootTag(view);
        invalidateAll();
    }

    public static ItemCartProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views inflated from a different layout with a RuntimeException instead of
        // producing mismatched casts later.
        if ("layout/item_cart_product_0".equals(view.getTag())) {
            return new ItemCartProductBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flag is swapped to 0 atomically so hasPendingBindings reports false once this pass
        // has run.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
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
        // This layout declares no variables, so every id is reported as not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
