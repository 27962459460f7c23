/*
 * Shows the product picker in this activity's container. The product list comes from the sticky
 * ProductsResponse event on the default EventBus. With no event, a null list or an empty list, the
 * activity finishes at once. A back press first collapses the fragment's expanded search view, and
 * only when the search view is already collapsed does it run the normal back behavior.
 */
package in.truce.trucelite.ui.product;

import android.os.Bundle;

import in.truce.trucelite.R;
import in.truce.trucelite.d.ProductsResponse;
import in.truce.trucelite.ui.base.ParentActivity;
import in.truce.trucelite.ui.home.SelectProductFragment;

import org.greenrobot.eventbus.EventBus;

public class AllProductActivity extends ParentActivity {

    private SelectProductFragment productFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_product);
        // getStickyEvent returns the last posted event of this type without removing it.
        ProductsResponse productsResponse = EventBus.getDefault().getStickyEvent(ProductsResponse.class);
        if (productsResponse != null && productsResponse.getProducts() != null
                && productsResponse.getProducts().size() > 0) {
            productFragment = new SelectProductFragment(productsResponse.getProducts());
            replaceFragment(this, R.id.container, productFragment,
                    false);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // productFragment is null when onCreate took the finish branch, so the null check comes
        // before getSearchView().
        if (productFragment != null && !productFragment.getSearchView().isIconified()) {
            productFragment.getSearchView().setIconified(true);
        } else {
            super.onBackPressed();
        }
    }
}
