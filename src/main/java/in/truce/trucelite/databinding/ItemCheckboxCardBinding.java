/*
 * Binds a selectable card row: a CardView holding a RadioButton, a title and a subtitle inside a
 * LinearLayout root. The constructor resolves all four child views by id in a single mapBindings
 * pass and then schedules a rebind. Because no variables exist, the checked state and the texts
 * are set by whoever holds the public fields.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import in.truce.trucelite.R;

public class ItemCheckboxCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Card, selector, title and subtitle take slots 1 to 4, leaving slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.rd_selector, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
    }

    public final CardView cardView;
    public final RadioButton rdSelector;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    private final LinearLayout rootLayout;
    /**
     * Holds -1 only until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public ItemCheckboxCardBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 5 is the root plus four id slots; changing the map above means changing this count
        // and the reads below together.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The LinearLayout root is kept private, and its tag is cleared after mapping.
        this.rootLayout.setTag(null);
        this.rdSelector = (RadioButton) bindings[2];
        this.tvSubtitle = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    public static ItemCheckboxCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the expected tag, null included, throws rather than being bound.
        if ("layout/item_checkbox_card_0".equals(view.getTag())) {
            return new ItemCheckboxCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Swapping under the lock means a concurrent invalidateAll either lands before the
            // read or sets the flag again afterwards.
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
