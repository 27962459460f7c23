/*
 * Holds the permission screen's title, two permission headings with their descriptions, an
 * onboarding panel with three text lines, and a next button. Each is a field filled from one walk
 * of the view tree. The binding has no variables, so a rebind pass changes no view and only clears
 * the dirty flags.
 */
package in.truce.trucelite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.truce.trucelite.R;

public class FragmentPermissionBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final Button btnNext;
    private final RelativeLayout rootLayout;
    public final RelativeLayout obBoardingView;
    public final TextView tvPermission1;
    public final TextView tvPermission1Text;
    public final TextView tvPermission2;
    public final TextView tvPermission2Text;
    public final TextView tvText1;
    public final TextView tvText2;
    public final TextView tvText3;
    public final TextView tvTitle;
    
    /**
     * All bits are set, so the binding reads as dirty until executeBindings() first clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentPermissionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // Eleven slots hold the root and the ten ids from the static block, from tv_title at 1 up
        // to btn_next at 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // obBoardingView reads slot 6, between the permission texts at 2 to 5 and tv_text_1 at 7,
        // following the static block's order. Any other view type at that id throws
        // ClassCastException.
        this.obBoardingView = (RelativeLayout) bindings[6];
        this.tvPermission1 = (TextView) bindings[2];
        this.tvPermission1Text = (TextView) bindings[3];
        this.tvPermission2 = (TextView) bindings[4];
        this.tvPermission2Text = (TextView) bindings[5];
        this.tvText1 = (TextView) bindings[7];
        this.tvText2 = (TextView) bindings[8];
        this.tvText3 = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[1];
        // setRootTag(root) records this binding on the root so it can be found from the view
        // later. It runs after the root's layout tag has been cleared.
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
            // Value 1 marks the binding dirty. Since executeBindings() applies nothing, the value
            // matters only as nonzero for hasPendingBindings().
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentPermissionBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a null tag or a root from any other layout before the constructor's fixed-index
        // casts could fail less clearly.
        if (!"layout/fragment_permission_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentPermissionBinding(bindingComponent, root);
    }

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_permission_1, 2);
        sViewsWithIds.put(R.id.tv_permission_1_text, 3);
        sViewsWithIds.put(R.id.tv_permission_2, 4);
        sViewsWithIds.put(R.id.tv_permission_2_text, 5);
        sViewsWithIds.put(R.id.ob_boarding_view, 6);
        sViewsWithIds.put(R.id.tv_text_1, 7);
        sViewsWithIds.put(R.id.tv_text_2, 8);
        sViewsWithIds.put(R.id.tv_text_3, 9);
        sViewsWithIds.put(R.id.btn_next, 10);
    }

}
