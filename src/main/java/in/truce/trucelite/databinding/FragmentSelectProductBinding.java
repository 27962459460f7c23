/*
 * Holds the product list screen's app bar, toolbar, list and progress bar, found by id under a
 * CoordinatorLayout root. With no variables or expressions, binding comes down to setting and
 * clearing a dirty flag. hasPendingBindings() is true from construction until the first
 * executeBindings().
 */
package in.truce.trucelite.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import in.truce.trucelite.R;

public class FragmentSelectProductBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final AppBarLayout appBarLayout;
    private final CoordinatorLayout coordinatorLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    
    /**
     * All bits set: the binding is dirty until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    public FragmentSelectProductBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // Five slots: the root at 0 and appbar, toolbar, recyclerView and progressBar at 1 to 4,
        // from the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The layout id is appbar while the field is appBarLayout; the link between them is index
        // 1 in sViewsWithIds.
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clearing the root's layout tag makes a second bind() on this view fail its tag check.
        this.coordinatorLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.recyclerView = (RecyclerView) bindings[3];
        this.toolbar = (Toolbar) bindings[2];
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
            // Setting 1 rather than keeping -1 still leaves the flags nonzero, which is all that
            // hasPendingBindings() tests.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentSelectProductBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_select_product_0".equals(root.getTag())) {
            // A root without this exact tag, such as one with a null tag or one from another
            // layout, throws before any cast is attempted.
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentSelectProductBinding(bindingComponent, root);
    }

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

}
