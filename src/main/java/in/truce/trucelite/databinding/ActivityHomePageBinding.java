/*
 * Gives typed access to the root RelativeLayout and the container FrameLayout of the
 * activity_home_page layout. The constructor maps the view tree once into a two-slot array, with
 * slot 0 for the root and slot 1 for the view listed in sViewsWithIds, then marks the binding
 * dirty. The layout has no variables or observed fields, so executeBindings only clears the flags
 * and setVariable rejects every id.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import in.truce.trucelite.R;

public class ActivityHomePageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout container;
    public final RelativeLayout rootLayout;

    public ActivityHomePageBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed local fields, and there are none here.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (FrameLayout) bindings[1];
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Nonzero means bindings are pending: -1 at field initialization, 1 once the constructor calls
     * invalidateAll, and 0 after executeBindings.
     */
    private long mDirtyFlags = -1;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing share one lock so an invalidateAll in between is kept.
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
        sViewsWithIds.put(R.id.container, 1);
    }
    public static ActivityHomePageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout; any other tag, or none, throws an exception
        // naming what was found.
        if (!"layout/activity_home_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomePageBinding(bindingComponent, view);
    }
}
