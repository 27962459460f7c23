/*
 * Locates the transactions screen's views and keeps them as fields: a swipe-refresh container, its
 * list, and an empty-state block with title, subtitle and button. It binds no data. The dirty
 * flags start at -1, become 1 on invalidateAll() and 0 in executeBindings(), and
 * hasPendingBindings() reports only whether they are nonzero.
 */
package in.truce.trucelite.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class FragmentMyTransactionsBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final Button btnBackToShop;
    private final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    public final LinearLayout viewEmptyState;
    
    /**
     * Starting at -1L keeps hasPendingBindings() true until the first pass runs, even though
     * invalidateAll() in the constructor then replaces the value with 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentMyTransactionsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // Seven slots hold the root at index 0 and swipe_refresh at 1 through btn_back_to_shop at
        // 6, as the static block assigns them.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnBackToShop = (Button) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each field's index must match sViewsWithIds. For example, recyclerView maps to 2 and
        // swipe_refresh to 1, so swapping the two reads would throw ClassCastException.
        this.recyclerView = (RecyclerView) bindings[2];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.tvSubtitle = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[4];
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
    
    /**
     * Setting the flag before requestRebind() means the scheduled pass finds work pending; with no
     * bound data, that pass only zeroes it.
     */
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentMyTransactionsBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_my_transactions_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentMyTransactionsBinding(bindingComponent, root);
    }

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.view_empty_state, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_subtitle, 5);
        sViewsWithIds.put(R.id.btn_back_to_shop, 6);
    }

}
