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

/**
 * Binding for fragment_select_delivery_date. Card and next-button clicks go through two numbered
 * callbacks to the stored DeliveryDateFragment.
 */
public class FragmentSelectDeliveryDateBinding extends android.a.i implements android.a.b.a.a_2.a_3 {
    
    private static final android.a.i.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final Button btnNext;
    public final CardView cardView;
    private final FrameLayout rootLayout;
    public final RadioButton rdSelector;
    public final RecyclerView recyclerView;
    public final TextView tvDate;
    
    private DeliveryDateFragment viewModel;
    private long mDirtyFlags = -1L;

    public FragmentSelectDeliveryDateBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        
        // There are six slots: root 0, cardView 1, btnNext 2, then the list, radio button and date
        // text at 3 to 5. Only 3 to 5 are listed in sViewsWithIds. Slots 1 and 2 are the views
        // whose tags the constructor clears.
        final Object[] bindings = a(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[2];
        this.btnNext.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rdSelector = (RadioButton) bindings[4];
        this.recyclerView = (RecyclerView) bindings[3];
        this.tvDate = (TextView) bindings[5];
        a(root);
        // Callback numbers must match the cases in a(int, View): 1 is the card and 2 the next
        // button. They are made before invalidateAll() so that any pass after it finds them set.
        this.callback2 = new android.a.b.a.a_2(this, 2);
        this.callback1 = new android.a.b.a.a_2(this, 1);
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
            // Bit 0x2 is the one b() checks before attaching the two click listeners.
            mDirtyFlags = 2;
        }
        e();
    }
    
    public void setViewModel(in.truce.trucelite.ui.order.DeliveryDateFragment viewModel) {
        this.viewModel = viewModel;
        // Bit 0x1 alone never reattaches the listeners. Only the 0x2 bit from invalidateAll()
        // does, e.g. flags of 1 skip that block and flags of 3 run it.
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // notify observers of the bound variable (id 1)
        a(1);
        super.e();
    }
    
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing share one lock, so a bit set concurrently is kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeliveryDateFragment viewModel = this.viewModel;
        // click listeners are set only when the whole binding was invalidated
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnNext.setOnClickListener(this.callback2);
            this.cardView.setOnClickListener(this.callback1);
        }
    }
    
    public static FragmentSelectDeliveryDateBinding bind(View root, android.a.d bindingComponent) {
        // A null or different tag throws here.
        if (!"layout/fragment_select_delivery_date_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentSelectDeliveryDateBinding(bindingComponent, root);
    }
    
    @Override
    public final void a(int sourceId, android.view.View callbackArg0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // A local copy keeps the null check and the call on the same reference. A null view model
        // or an unlisted sourceId makes the click do nothing.
        in.truce.trucelite.ui.order.DeliveryDateFragment viewModel = this.viewModel;
        
        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onNextClicked();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCardClicked();
                }
                break;
            }
        }
    }
    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.rd_selector, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
    }
    private final android.view.View.OnClickListener callback2;
    private final android.view.View.OnClickListener callback1;

}
