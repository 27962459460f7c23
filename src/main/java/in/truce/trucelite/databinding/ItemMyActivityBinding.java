/*
 * Displays one activity entry as three lines: title, subtitle and caption, each copied from an
 * ActivityItem. setActivity stores the item and raises dirty bit 1, while invalidateAll raises bit
 * 2; either bit makes executeBindings write all three texts. A null item writes null to all three,
 * which clears them. No views are looked up by id; all three are found by tag.
 */
package in.truce.trucelite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.truce.trucelite.d.ActivityItem;

public class ItemMyActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every child view used is found by tag, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    public final TextView tvSubtitle;
    private ActivityItem mActivity;
    private final TextView tvCaption;
    public final TextView tvTitle;
    /**
     * Bit 1 means the item changed, and bit 2 means a full invalidate.
     */
    private long mDirtyFlags = -1;

    public ItemMyActivityBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 4 holds the root at 0, the subtitle at 1, the title at 2 and the caption at 3.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCaption = (TextView) bindings[3];
        this.tvCaption.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[1];
        // Each tagged text has its tag cleared once it has been captured.
        this.tvSubtitle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static ItemMyActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_my_activity_0".equals(view.getTag())) {
            return new ItemMyActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        String caption = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = null;
        String subtitle = null;
        ActivityItem activityItem = this.mActivity;
        // Getters are called only when a pass is due and an item is set; otherwise the three
        // strings stay null.
        if ((dirtyFlags & 3) != 0 && activityItem != null) {
            title = activityItem.getTitle();
            subtitle = activityItem.getSubtitle();
            caption = activityItem.getCaption();
        }
        // All three texts are written together, so a reused row never mixes lines from two items.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvCaption, caption);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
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
            // Bit 2 lets the first pass after construction run even before setActivity is called.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setActivity(ActivityItem activity) {
        // Unlike the variable setters of the other bindings, this one raises no property-change
        // notification; it only flags bit 1 and schedules the rebind.
        this.mActivity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // mActivity is set through setActivity; no variable id is taken here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
