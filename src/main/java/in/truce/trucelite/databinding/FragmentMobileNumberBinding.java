/*
 * Gives typed access to the mobile number screen's SIM radio group, its two radio buttons, two
 * text views and a next button. It also holds a MobileNumberFragment under variable id 1.
 * setVariable(int, Object) routes that id to setViewModel, which keeps the reference. No
 * expression reads it, so executeBindings() only clears the flags.
 */
package in.truce.trucelite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;
import in.truce.trucelite.ui.login.MobileNumberFragment;

public class FragmentMobileNumberBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final Button btnNext;
    private final RelativeLayout rootLayout;
    public final RadioButton rbOne;
    public final RadioButton rbTwo;
    public final RadioGroup rgSim;
    public final TextView tvText;
    public final TextView tvText1;
    
    private MobileNumberFragment viewModel;
    /**
     * -1L sets every bit, so hasPendingBindings() is true until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    public FragmentMobileNumberBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // Seven slots hold the root at 0 and the six ids mapped in the static block, from rg_sim
        // at 1 through btn_next at 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbOne = (RadioButton) bindings[2];
        this.rbTwo = (RadioButton) bindings[3];
        // rgSim sits at 1 with its buttons at 2 and 3. The slots follow the static block's order,
        // not the field order.
        this.rgSim = (RadioGroup) bindings[1];
        this.tvText = (TextView) bindings[4];
        this.tvText1 = (TextView) bindings[5];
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
            // This sets 2 rather than 1. executeBindings() clears the field whatever bits it holds.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No notify call names an id here; 1 is the one the other viewModel bindings use.
        if (variableId == 1) {
            // The cast throws ClassCastException if another type is passed under id 1. A null
            // value passes the cast and clears the stored reference.
            setViewModel((MobileNumberFragment) variable);
            return true;
        }
        // Any other id is refused with false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    /**
     * Only stores the reference. No dirty bit is set, so hasPendingBindings() and the next executeBindings() are unaffected by
     * this call.
     */
    public void setViewModel(in.truce.trucelite.ui.login.MobileNumberFragment viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    protected void executeBindings() {
        // Snapshot and reset happen under one lock, so a flag that invalidateAll() sets during a
        // pass stays set for the next.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentMobileNumberBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // This also rejects a root that was already bound once, because the constructor clears its
        // layout tag.
        if (!"layout/fragment_mobile_number_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentMobileNumberBinding(bindingComponent, root);
    }

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_sim, 1);
        sViewsWithIds.put(R.id.rb_one, 2);
        sViewsWithIds.put(R.id.rb_two, 3);
        sViewsWithIds.put(R.id.tv_text, 4);
        sViewsWithIds.put(R.id.tv_text_1, 5);
        sViewsWithIds.put(R.id.btn_next, 6);
    }

}
