/*
 * Keeps references to the order summary screen's cart scroll view, its list, an empty-state block
 * and two buttons, each found once by id. Nothing is bound, so setVariable and onFieldChange
 * refuse every input, and a rebind pass only resets the flags.
 */
package in.truce.trucelite.databinding;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import in.truce.trucelite.R;

public class FragmentOrderSummaryBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final Button btnBackToShop;
    public final Button btnCreateOrder;
    public final NestedScrollView cartView;
    private final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout viewEmptyState;
    
    /**
     * -1L marks every bit dirty. invalidateAll() in the constructor then replaces it with 2, so
     * the binding stays pending either way until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentOrderSummaryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 passed up is the count of observable fields this binding watches, which is why
        // onFieldChange(int, Object, int) has no case to handle.
        super(bindingComponent, root, 0);
        
        // Six slots hold the root at 0 plus cart_view, recyclerView, view_empty_state,
        // btn_back_to_shop and btn_create_order at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnBackToShop = (Button) bindings[4];
        this.btnCreateOrder = (Button) bindings[5];
        this.cartView = (NestedScrollView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.viewEmptyState = (LinearLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // This sets 2. executeBindings() zeroes the field regardless of which bit is set.
            mDirtyFlags = 2;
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
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentOrderSummaryBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Checked before constructing because the constructor casts fixed array slots. A view from
        // another layout throws here, and so does one already bound, since the constructor clears
        // this tag.
        if (!"layout/fragment_order_summary_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentOrderSummaryBinding(bindingComponent, root);
    }

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cart_view, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.view_empty_state, 3);
        sViewsWithIds.put(R.id.btn_back_to_shop, 4);
        sViewsWithIds.put(R.id.btn_create_order, 5);
    }

}
