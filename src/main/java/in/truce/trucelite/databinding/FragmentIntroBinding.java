/*
 * Exposes the intro screen's title, three onboarding text views and next button as public final
 * fields, located once in the constructor. No variables or expressions are bound, so
 * setVariable(int, Object) rejects every id and executeBindings() only clears the dirty flags. Any
 * text or listeners go through the public fields.
 */
package in.truce.trucelite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class FragmentIntroBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final Button btnNext;
    private final RelativeLayout rootLayout;
    public final TextView tvOnBoardingText1;
    public final TextView tvOnBoardingText2;
    public final TextView tvOnBoardingText3;
    public final TextView tvTitle;
    
    /**
     * All bits are set (-1L), so the binding counts as dirty until executeBindings() first runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentIntroBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // mapBindings fills each slot from sViewsWithIds. For example, R.id.btn_next maps to 5, so
        // bindings[5] is the button; 6 slots cover the root at 0 and indexes 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag means a later bind() on this same view throws, because
        // its tag no longer matches.
        this.rootLayout.setTag(null);
        this.tvOnBoardingText1 = (TextView) bindings[2];
        this.tvOnBoardingText2 = (TextView) bindings[3];
        this.tvOnBoardingText3 = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, since this binding stores no variable.
     */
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
    
    public static FragmentIntroBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is checked before construction because the constructor casts fixed array slots
        // to fixed view types.
        if (!"layout/fragment_intro_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentIntroBinding(bindingComponent, root);
    }

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_on_boarding_text_1, 2);
        sViewsWithIds.put(R.id.tv_on_boarding_text_2, 3);
        sViewsWithIds.put(R.id.tv_on_boarding_text_3, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
    }

}
