/*
 * Wraps a drawer placeholder layout that holds only a LinearLayout root, with no child views to
 * look up. The constructor maps just that root, clears its tag and requests a rebind. bind()
 * checks the layout tag before constructing.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ItemDrawerEmptyViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is looked up by id; mapBindings then only fills the root slot.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final LinearLayout rootLayout;
    /**
     * All bits start set; the constructor's invalidateAll lowers this to 1.
     */
    private long mDirtyFlags = -1;

    public ItemDrawerEmptyViewBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 1 holds only the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static ItemDrawerEmptyViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for this layout throws, so a wrong view is never cast to
        // LinearLayout.
        if ("layout/item_drawer_empty_view_0".equals(view.getTag())) {
            return new ItemDrawerEmptyViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Nothing depends on the flags here, so running this pass only resets them to 0.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
