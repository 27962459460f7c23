/*
 * Gives typed access to the fullscreenContent FrameLayout and the progressBar of the
 * activity_splash_screen layout, with the root FrameLayout kept private. The constructor fills
 * three slots, with the root at 0 and the ids from sViewsWithIds at 1 and 2, then invalidates.
 * With no variables or observed fields, executeBindings only clears the flags and setVariable
 * returns false for every id.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import in.truce.trucelite.R;

public class ActivitySplashScreenBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout fullscreenContent;
    public final ProgressBar progressBar;
    /**
     * Private, so callers reach the root through getRoot rather than through a field.
     */
    private final FrameLayout rootLayout;

    public ActivitySplashScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fullscreenContent = (FrameLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Starts at -1, becomes 1 in the constructor's invalidateAll and becomes 0 after
     * executeBindings; hasPendingBindings reports any nonzero value as pending.
     */
    private long mDirtyFlags = -1;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and zeroed under one lock, so a concurrent invalidateAll survives.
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
        sViewsWithIds.put(R.id.fullscreen_content, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }
    public static ActivitySplashScreenBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must match this layout's tag, or a RuntimeException is thrown.
        if (!"layout/activity_splash_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashScreenBinding(bindingComponent, view);
    }
}
