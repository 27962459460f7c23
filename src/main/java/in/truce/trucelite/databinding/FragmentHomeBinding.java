/*
 * Holds direct references to the home layout's bottom navigation bar and pager, found in one walk
 * of the view tree, and binds no variables or expressions. bind(View, DataBindingComponent) checks
 * the root's layout tag and then constructs. The constructor maps the views through sViewsWithIds.
 * The dirty flags only move between nonzero and zero, because executeBindings() has nothing to
 * apply.
 */
package in.truce.trucelite.databinding;

import android.support.design.widget.BottomNavigationView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import in.truce.trucelite.R;
import in.truce.trucelite.ui.widget.NonSwipeableViewpager;

public class FragmentHomeBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final BottomNavigationView bottomNavigation;
    public final NonSwipeableViewpager childContainer;
    private final RelativeLayout rootLayout;
    
    /**
     * -1L has all 64 bits set, so hasPendingBindings() reports pending changes from construction onward.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // Size 3 covers the root at index 0 plus indexes 1 and 2 from the static block. Any larger
        // index placed in sViewsWithIds would fall outside this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomNavigation = (BottomNavigationView) bindings[2];
        // The cast throws ClassCastException if the layout's child_container is not a
        // NonSwipeableViewpager.
        this.childContainer = (NonSwipeableViewpager) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the same lock invalidateAll() takes, so a flag set
        // during a pass stays set for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentHomeBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails, since equals(null) is false, and the message then ends in "null".
        if (!"layout/fragment_home_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, root);
    }

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.child_container, 1);
        sViewsWithIds.put(R.id.bottom_navigation, 2);
    }

}
