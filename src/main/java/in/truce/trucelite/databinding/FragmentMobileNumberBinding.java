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

/**
 * Binding for fragment_mobile_number. It holds a SIM radio group with two buttons, two texts and a
 * next button, plus a stored MobileNumberFragment.
 */
public class FragmentMobileNumberBinding extends android.a.i {
    
    private static final android.a.i.b_2 sIncludes;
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
     * -1L sets every bit, so c() is true until the first b().
     */
    private long mDirtyFlags = -1L;

    public FragmentMobileNumberBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // There are seven slots: the root at 0, then rg_sim at 1 through btn_next at 6, in
        // sViewsWithIds order rather than field order.
        final Object[] bindings = a(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbOne = (RadioButton) bindings[2];
        this.rbTwo = (RadioButton) bindings[3];
        this.rgSim = (RadioGroup) bindings[1];
        this.tvText = (TextView) bindings[4];
        this.tvText1 = (TextView) bindings[5];
        a(root);
        invalidateAll();
    }
    
    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // This sets 2 rather than 1. b() clears the field whatever bits it holds.
            mDirtyFlags = 2;
        }
        e();
    }
    
    /**
     * Only stores the reference. No dirty bit is set, so c() and the next b() are unaffected by
     * this call.
     */
    public void setViewModel(in.truce.trucelite.ui.login.MobileNumberFragment viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    protected void b() {
        long dirtyFlags = 0;
        // Read and reset share one lock, so a flag set concurrently survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentMobileNumberBinding bind(View root, android.a.d bindingComponent) {
        // Any tag other than this exact string, null included, throws.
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
