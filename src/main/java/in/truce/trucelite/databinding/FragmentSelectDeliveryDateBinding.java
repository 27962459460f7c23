/*
 * Binds the delivery date screen to a DeliveryDateFragment under variable id 1 and routes two
 * clicks to it: the card to showDatePicker() and the next button to confirmSelection(). The
 * constructor makes callbacks 1 and 2, invalidateAll() sets bit 0x2, and executeBindings() then
 * attaches them to cardView and btnNext. setViewModel sets bit 0x1, which schedules a pass that
 * leaves the listeners alone. Clicks read viewModel when they happen, and with none set they do
 * nothing.
 */
package in.truce.trucelite.databinding;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import in.truce.trucelite.R;
import in.truce.trucelite.ui.order.DeliveryDateFragment;

public class FragmentSelectDeliveryDateBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final Button btnNext;
    public final CardView cardView;
    private final FrameLayout rootLayout;
    public final RadioButton rdSelector;
    public final RecyclerView recyclerView;
    public final TextView tvDate;
    
    private DeliveryDateFragment viewModel;
    private long mDirtyFlags = -1L;

    public FragmentSelectDeliveryDateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // Six slots: root at 0, cardView at 1 and btnNext at 2 found by their binding tags, and
        // the id-mapped recyclerView, rd_selector and tv_date at 3, 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[2];
        // btnNext and cardView are located by binding tags rather than sViewsWithIds. Each tag is
        // cleared once the view is held.
        this.btnNext.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rdSelector = (RadioButton) bindings[4];
        this.recyclerView = (RecyclerView) bindings[3];
        this.tvDate = (TextView) bindings[5];
        setRootTag(root);
        // Callback numbers must match the cases in _internalCallbackOnClick(int, View): 1 is the card and 2 the next
        // button. They are made before invalidateAll() so that any pass after it finds them set.
        this.callback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.callback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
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
            // Bit 0x2 is the one executeBindings() checks before attaching the two click listeners.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast rejects any type but DeliveryDateFragment with ClassCastException. A null value
        // is accepted and disables both clicks.
        if (variableId == 1) {
            setViewModel((DeliveryDateFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    /**
     * Stores the reference, sets bit 0x1 and requests a pass. From flags 0 this gives 1, and from
     * a pending full rebind of 2 it gives 3. Either way the clicks see the new viewModel, since
     * they read it live.
     */
    public void setViewModel(in.truce.trucelite.ui.order.DeliveryDateFragment viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // notify observers of the bound variable (id 1)
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeliveryDateFragment viewModel = this.viewModel;
        // click listeners are set only when the whole binding was invalidated
        if ((dirtyFlags & 0x2L) != 0) {
            // A pass with flags of 1 skips this block, so the listeners are attached once per
            // invalidateAll(), not on every setViewModel().
            this.btnNext.setOnClickListener(this.callback2);
            this.cardView.setOnClickListener(this.callback1);
        }
    }
    
    public static FragmentSelectDeliveryDateBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws RuntimeException naming the tag. A root bound before
        // fails too, because construction clears its tag.
        if (!"layout/fragment_select_delivery_date_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentSelectDeliveryDateBinding(bindingComponent, root);
    }
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        in.truce.trucelite.ui.order.DeliveryDateFragment viewModel = this.viewModel;
        
        // sourceId 2 comes from btnNext's callback and 1 from cardView's. Any other value matches
        // no case and nothing happens.
        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.confirmSelection();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showDatePicker();
                }
                break;
            }
        }
    }
    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        // Only the three views without click handling are mapped by id; indexes 1 and 2 are left
        // for the tagged card and button.
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.rd_selector, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
    }
    private final android.view.View.OnClickListener callback2;
    private final android.view.View.OnClickListener callback1;

}
