/*
 * Binds a screen of five tappable rows to an OtherFragment held under variable id 1. The
 * constructor finds the rows, icons and labels and creates five OnClickListener callbacks numbered
 * 1 to 5. invalidateAll() then sets bit 0x2, so the next executeBindings() attaches each callback
 * to its row. A tap returns through _internalCallbackOnClick(int, View), which reads the current
 * viewModel and calls one of its methods chosen by the callback's number. Nothing happens while no
 * viewModel is set.
 */
package in.truce.trucelite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;
import in.truce.trucelite.ui.home.OtherFragment;

public class FragmentOtherBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final ImageView imgIcon1;
    public final ImageView imgIcon2;
    public final ImageView imgIcon3;
    public final ImageView imgIcon4;
    public final ImageView imgIcon5;
    private final RelativeLayout rootLayout;
    public final TextView tvAboutUs;
    public final TextView tvChangeLanguage;
    public final TextView tvCustomerCare;
    public final TextView tvPrivacy;
    public final TextView tvShare;
    public final TextView tvVersion;
    
    public final RelativeLayout rowFour;
    public final RelativeLayout rowTwo;
    public final RelativeLayout rowFive;
    public final RelativeLayout rowOne;
    public final RelativeLayout rowThree;
    
    private OtherFragment viewModel;
    private long mDirtyFlags = -1L;

    public FragmentOtherBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // 17 slots hold the root at 0, the five rows at 1 to 5, and the eleven id-mapped icons and
        // labels at 6 to 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.imgIcon1 = (ImageView) bindings[9];
        this.imgIcon2 = (ImageView) bindings[11];
        this.imgIcon3 = (ImageView) bindings[13];
        this.imgIcon4 = (ImageView) bindings[15];
        // imgIcon5 reads slot 7, next to tv_share at 6, while icons 1 to 4 read the odd slots 9 to
        // 15. Each index must match the static block.
        this.imgIcon5 = (ImageView) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAboutUs = (TextView) bindings[12];
        this.tvChangeLanguage = (TextView) bindings[10];
        this.tvCustomerCare = (TextView) bindings[8];
        this.tvPrivacy = (TextView) bindings[14];
        this.tvShare = (TextView) bindings[6];
        this.tvVersion = (TextView) bindings[16];
        // The rows occupy slots 1 to 5 without entries in sViewsWithIds. mapBindings finds them by
        // their binding tags, and the setTag(null) calls clear those tags once each view is held.
        this.rowFour = (RelativeLayout) bindings[4];
        this.rowFour.setTag(null);
        this.rowTwo = (RelativeLayout) bindings[2];
        this.rowTwo.setTag(null);
        this.rowFive = (RelativeLayout) bindings[5];
        this.rowFive.setTag(null);
        this.rowOne = (RelativeLayout) bindings[1];
        this.rowOne.setTag(null);
        this.rowThree = (RelativeLayout) bindings[3];
        this.rowThree.setTag(null);
        setRootTag(root);
        // Each callback's number is the sourceId that _internalCallbackOnClick(int, View) switches on, so renumbering one
        // means changing the matching case. The callbacks are created before invalidateAll(), so
        // any pass after it finds them assigned.
        this.callback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.callback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.callback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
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
            // Bit 0x2 marks a full rebind. executeBindings() attaches the row listeners only when this bit is
            // present.
            mDirtyFlags = 2;
        }
        // requestRebind() only schedules the pass; the row listeners are attached when
        // executeBindings() later sees bit 0x2.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the only variable. The cast throws ClassCastException for any other type, and
        // null is accepted, which turns every click into a no-op.
        if (variableId == 1) {
            setViewModel((OtherFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    /**
     * Sets bit 0x1 before notifying, so the flags go from 0 to 1, or from 2 to 3 if a full rebind
     * is still pending. With flags of 1 alone, executeBindings() leaves the listeners as they were. They need no
     * reattaching because _internalCallbackOnClick(int, View) reads viewModel at click time.
     */
    public void setViewModel(in.truce.trucelite.ui.home.OtherFragment viewModel) {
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
            // The snapshot decides this pass. A setViewModel() call arriving mid-pass sets bit 0x1
            // again and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OtherFragment viewModel = this.viewModel;
        // click listeners are set only when the whole binding was invalidated
        if ((dirtyFlags & 0x2L) != 0) {
            // Row-to-callback pairing, traced through _internalCallbackOnClick: rowOne gets 1
            // (shareApp), rowTwo 2 (openLanguageChooser), rowThree 3 (callCustomerCare), rowFour 4
            // (openWebsite) and rowFive 5 (openPrivacyPolicy).
            this.rowFour.setOnClickListener(this.callback4);
            this.rowTwo.setOnClickListener(this.callback2);
            this.rowFive.setOnClickListener(this.callback5);
            this.rowOne.setOnClickListener(this.callback1);
            this.rowThree.setOnClickListener(this.callback3);
        }
    }
    
    public static FragmentOtherBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must be this layout's marker. Because construction clears it, a second
        // bind(root) on the same view throws.
        if (!"layout/fragment_other_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentOtherBinding(bindingComponent, root);
    }
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg0) {
        // Copying the field into a local means the null check and the method call use the same
        // reference, even if setViewModel runs on another thread meanwhile.
        in.truce.trucelite.ui.home.OtherFragment viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        
        // An unknown sourceId matches no case and the click is ignored. Each case re-checks for
        // null, so a tap before setViewModel() does nothing.
        switch(sourceId) {
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openPrivacyPolicy();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openWebsite();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.callCustomerCare();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openLanguageChooser();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.shareApp();
                }
                break;
            }
        }
    }
    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        // Indexes start at 6 because 0 is the root and 1 to 5 are the tagged rows. The 17 passed
        // to mapBindings is one past the highest index, 16.
        sViewsWithIds.put(R.id.tv_share, 6);
        sViewsWithIds.put(R.id.img_icon_5, 7);
        sViewsWithIds.put(R.id.tv_customer_care, 8);
        sViewsWithIds.put(R.id.img_icon_1, 9);
        sViewsWithIds.put(R.id.tv_change_language, 10);
        sViewsWithIds.put(R.id.img_icon_2, 11);
        sViewsWithIds.put(R.id.tv_about_us, 12);
        sViewsWithIds.put(R.id.img_icon_3, 13);
        sViewsWithIds.put(R.id.tv_privacy, 14);
        sViewsWithIds.put(R.id.img_icon_4, 15);
        sViewsWithIds.put(R.id.tv_version, 16);
    }
    /**
     * These final fields are declared after their use, which Java allows. The constructor assigns
     * all five before invalidateAll() can schedule a pass that reads them.
     */
    private final android.view.View.OnClickListener callback5;
    private final android.view.View.OnClickListener callback4;
    private final android.view.View.OnClickListener callback3;
    private final android.view.View.OnClickListener callback2;
    private final android.view.View.OnClickListener callback1;

}
