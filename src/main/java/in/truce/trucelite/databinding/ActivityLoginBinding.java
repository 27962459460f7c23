/*
 * Gives typed access to the root RelativeLayout, the container FrameLayout and the progressBar of
 * the activity_login layout. mapBindings walks the tree into three slots: 0 for the root, and 1
 * and 2 for the ids listed in sViewsWithIds. No variables or observed fields exist, so setVariable
 * and onFieldChange return false and executeBindings only resets the dirty flags.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import in.truce.trucelite.R;

public class ActivityLoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout container;
    public final ProgressBar progressBar;
    public final RelativeLayout rootLayout;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's plain tag is cleared after mapping; setRootTag then ties this binding to the
        // root.
        this.rootLayout.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        setRootTag(root);
        // Sets the flags to 1 and asks for a rebind, so hasPendingBindings is true until the first
        // executeBindings.
        this.invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and reset under the lock, so an invalidateAll from another thread is not overwritten.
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
        sViewsWithIds.put(R.id.progressBar, 2);
    }
    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag, so a view from another layout cannot
        // be bound.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
