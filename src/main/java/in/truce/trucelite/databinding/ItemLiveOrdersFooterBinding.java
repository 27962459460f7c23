/*
 * Binds a list footer made of a RelativeLayout root and a ProgressBar. The constructor maps both
 * views in one pass and schedules a rebind. Showing or hiding the progress view is left to callers
 * through progressView.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import in.truce.trucelite.R;

public class ItemLiveOrdersFooterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The progress bar takes slot 1, the only child that is looked up.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressView, 1);
    }

    private final RelativeLayout rootLayout;
    public final ProgressBar progressView;
    /**
     * Starts as all bits set, then set to 1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemLiveOrdersFooterBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 2 covers the root and the progress bar.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressView = (ProgressBar) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public static ItemLiveOrdersFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout throws a RuntimeException here rather than being cast.
        if ("layout/item_live_orders_footer_0".equals(view.getTag())) {
            return new ItemLiveOrdersFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reset under the lock so hasPendingBindings, which takes the same lock, sees a
            // consistent value.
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
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
