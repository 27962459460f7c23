/*
 * Captures the language screen's title, radio group and four language radio buttons as fields from
 * one walk of the view tree. There are no variables, bound expressions or observed fields, so a
 * rebind pass only clears the flags. The constructor's invalidateAll() still schedules one pass.
 */
package in.truce.trucelite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.truce.trucelite.R;

public class FragmentSelectLanguageBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    private final FrameLayout rootLayout;
    public final RadioButton rdEnglish;
    public final RadioButton rdGujarati;
    public final RadioButton rdHindi;
    public final RadioButton rdMarathi;
    public final RadioGroup rgLanguage;
    public final TextView tvTitle;
    
    /**
     * -1L sets every bit, so hasPendingBindings() is true from construction until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentSelectLanguageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // Seven slots: root at 0, tv_title at 1, rg_language at 2, then English, Hindi, Marathi
        // and Gujarati at 3 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // The root here is a FrameLayout. Clearing its layout tag means a later bind() on this
        // same view throws.
        this.rootLayout.setTag(null);
        this.rdEnglish = (RadioButton) bindings[3];
        // rdGujarati reads slot 6 and rdHindi slot 4. The slots follow the static block's order,
        // not the fields' order, and must be kept in step with it.
        this.rdGujarati = (RadioButton) bindings[6];
        this.rdHindi = (RadioButton) bindings[4];
        this.rdMarathi = (RadioButton) bindings[5];
        this.rgLanguage = (RadioGroup) bindings[2];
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
        // Flags are read and zeroed under the lock shared with invalidateAll(), so one set during
        // a pass is kept for the next.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentSelectLanguageBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // The check guards the constructor's casts. Any root other than this layout's, including
        // one with a null tag, throws.
        if (!"layout/fragment_select_language_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentSelectLanguageBinding(bindingComponent, root);
    }

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rg_language, 2);
        sViewsWithIds.put(R.id.rd_english, 3);
        sViewsWithIds.put(R.id.rd_hindi, 4);
        sViewsWithIds.put(R.id.rd_marathi, 5);
        sViewsWithIds.put(R.id.rd_gujarati, 6);
    }

}
