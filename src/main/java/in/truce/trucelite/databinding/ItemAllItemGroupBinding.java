/*
 * Holds direct references to the views of one item-group row (a header container, its label, a
 * "view more" text, a RecyclerView grid and a view-all button), so callers can reach them without
 * repeated lookups. The constructor walks the inflated tree once through mapBindings and then
 * marks the binding dirty. bind() is the entry point and checks the root's tag first. No variables
 * are declared, so executeBindings only clears the pending flag.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class ItemAllItemGroupBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array returned by mapBindings; slot 0 is reserved for
     * the root, which is why numbering starts at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_header, 1);
        sViewsWithIds.put(R.id.lblListHeader, 2);
        sViewsWithIds.put(R.id.tv_view_more, 3);
        sViewsWithIds.put(R.id.itemGridView, 4);
        sViewsWithIds.put(R.id.btn_view_all_product, 5);
    }

    public final Button btnViewAllProduct;
    public final RecyclerView itemGridView;
    public final TextView lblListHeader;
    public final RelativeLayout viewHeader;
    private final LinearLayout rootLayout;
    public final TextView tvViewMore;
    /**
     * Starts with every bit set so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public ItemAllItemGroupBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The size 6 covers the root plus the five views with ids; every index read below must
        // match the slot given in sViewsWithIds, or the cast throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.btnViewAllProduct = (Button) bindings[5];
        this.itemGridView = (RecyclerView) bindings[4];
        this.lblListHeader = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, which still holds the layout marker that bind() matched.
        this.rootLayout.setTag(null);
        this.tvViewMore = (TextView) bindings[3];
        this.viewHeader = (RelativeLayout) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public static ItemAllItemGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one with a
        // null tag, gets a RuntimeException that names the tag found.
        if ("layout/item_all_item_group_0".equals(view.getTag())) {
            return new ItemAllItemGroupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock keeps a concurrent invalidateAll from being lost
        // between the read and the reset.
        synchronized (this) {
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
