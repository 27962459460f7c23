/*
 * Binds a home trend row made of a LinearLayout root and one TextView for a price and location
 * line. A single mapBindings pass fills both fields, and then the binding schedules a rebind. The
 * text is not bound by a variable, so callers write it through tvPriceLocation.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class ItemHomeTrendViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only tv_price_location is mapped, at slot 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_price_location, 1);
    }

    private final LinearLayout rootLayout;
    public final TextView tvPriceLocation;
    /**
     * -1 marks everything pending until invalidateAll sets 1.
     */
    private long mDirtyFlags = -1;

    public ItemHomeTrendViewBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Array size 2 is the root and the single id slot.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPriceLocation = (TextView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public static ItemHomeTrendViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view from any other layout with a RuntimeException that names the tag it
        // carries.
        if ("layout/item_home_trend_view_0".equals(view.getTag())) {
            return new ItemHomeTrendViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The read and reset happen in one synchronized block so a flag set concurrently is
            // not wiped out unseen.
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
