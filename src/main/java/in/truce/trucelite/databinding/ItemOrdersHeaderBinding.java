/*
 * Gives typed access to the title, the icon and its container, and the root of the
 * item_orders_header layout. sViewsWithIds places tv_title at slot 1, view_icon at 2 and img_icon
 * at 3, with the root at 0, and the constructor casts each slot to its field's type. No variables
 * or observed fields exist, so the dirty flags are only set and cleared.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class ItemOrdersHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView icon;
    /**
     * Backed by the view_icon id; title is tv_title and icon is img_icon.
     */
    public final RelativeLayout iconContainer;
    public final RelativeLayout rootLayout;
    public final TextView title;

    public ItemOrdersHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots; a view whose type differs from its cast fails here with a
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[3];
        this.title = (TextView) bindings[1];
        this.iconContainer = (RelativeLayout) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The read and clear happen under the same lock, so a concurrent invalidateAll is never
        // dropped.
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
        // Schedules executeBindings, which clears the flag set just above.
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
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.view_icon, 2);
        sViewsWithIds.put(R.id.img_icon, 3);
    }
    public static ItemOrdersHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries the item_orders_header tag.
        if (!"layout/item_orders_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrdersHeaderBinding(bindingComponent, view);
    }
}
