/*
 * Cart review step. Each onResume reloads the cart rows from CartDao into a CartAdapter and
 * switches between the list and an empty state. The create-order button checks the quantities
 * before moving on to DeliveryDateFragment. The adapter is handed this fragment, which as a
 * RefreshListener switches to the empty state once the stored cart has no rows. The back-to-shop
 * button posts a sticky ProductsResponse built from ItemDao on the EventBus, so a subscriber that
 * registers later still receives it, then starts AllProductActivity.
 */
package in.truce.trucelite.ui.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import in.truce.trucelite.R;
import in.truce.trucelite.adapters.CartAdapter;
import in.truce.trucelite.c.CartDao;
import in.truce.trucelite.c.ItemDao;
import in.truce.trucelite.databinding.FragmentOrderSummaryBinding;
import in.truce.trucelite.g.RefreshListener;
import in.truce.trucelite.d.Product;
import in.truce.trucelite.d.ProductsResponse;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.tools.ToastHelper;
import in.truce.trucelite.ui.base.BaseFragment;
import in.truce.trucelite.ui.order.DeliveryDateFragment;
import in.truce.trucelite.ui.product.AllProductActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderSummaryFragment extends BaseFragment implements RefreshListener {

    private Context context;
    FragmentOrderSummaryBinding binding;

    /**
     * Rebuilt with a fresh copy of the rows on each onResume that finds items. It stays null until
     * then, and validateQuantities returns false while it is null.
     */
    private CartAdapter adapter;

    /**
     * Returns false for a null or empty list. Stops at the first bad row and marks its quantity
     * field, or shows a toast when no view is found for that row. A quantity must be a non-blank
     * number above zero: "1.5" passes, while "0", "-2", " " and "." fail.
     */
    private boolean validateQuantities(){
        boolean proceed = false;
        if(adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0){
            List<Product> products = adapter.getItems();
            for(int i = 0; i < products.size(); i++){
                Product product = products.get(i);
                // The null and blank checks come before isNumber, so the parseFloat on the next
                // branch only sees strings that passed isNumber.
                if(product.getQuantity() == null
                        || (product.getQuantity() != null && product.getQuantity().trim().isEmpty())
                        || !AppUtils.isNumber(product.getQuantity())){
                    // findViewByPosition returns null when row i is not laid out at the moment,
                    // for example when it is scrolled off screen.
                    View view = binding.recyclerView.getLayoutManager().findViewByPosition(i);
                    if(view != null){
                        showError(view, getString(R.string.enter_your_quantity));
                    }else{
                        ToastHelper.showToast(context, getString(R.string.enter_your_quantity));
                    }
                    return proceed;
                }else if(product.getQuantity() != null && Float.parseFloat(product.getQuantity()) <= 0){
                    View view = binding.recyclerView.getLayoutManager().findViewByPosition(i);
                    if(view != null){
                        showError(view, getString(R.string.quantity_cannot_be_zero));
                    }else{
                        ToastHelper.showToast(context, getString(R.string.quantity_cannot_be_zero));
                    }
                    return proceed;
                }
            }
            return true;
        }
        return proceed;
    }


    /**
     * Expects the row layout to contain edt_quantity. requestFocus moves the cursor to the bad
     * field, where EditText shows its error popup.
     */
    private void showError(View view, String message){
        EditText editText = (EditText) view.findViewById(R.id.edt_quantity);
        editText.setError(message);
        editText.requestFocus();
    }

    @Override
    public void onRefresh() {
        // Reads the stored cart, not the adapter. It only hides the list; the next onResume shows
        // it again if rows exist.
        if(new CartDao(context).getAll().size() <= 0){
            binding.cartView.setVisibility(View.GONE);
            binding.btnCreateOrder.setVisibility(View.GONE);
            binding.viewEmptyState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding  = DataBindingUtil.inflate(inflater, R.layout.fragment_order_summary, container, false);
        context = binding.getRoot().getContext();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is read again from CartDao on every onResume() call, and the adapter gets its own copy
        // of the list.
        List products = new ArrayList<>();
        products.addAll(new CartDao(context).getAll());

        // Set on every resume, whether or not the cart is empty.
        binding.btnBackToShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductsResponse response = new ProductsResponse();
                response.setProducts(new ItemDao(context).getAll());
                EventBus.getDefault().postSticky(response);
                startActivity(new Intent(context, AllProductActivity.class));
                // finish() on getActivity() runs after startActivity, so the product list opens first.
                getActivity().finish();
            }
        });

        if (products.size() > 0) {
            List productsCopy = new ArrayList<>();
            binding.cartView.setVisibility(View.VISIBLE);
            binding.btnCreateOrder.setVisibility(View.VISIBLE);
            binding.viewEmptyState.setVisibility(View.GONE);
            productsCopy.addAll(products);

            adapter = new CartAdapter(productsCopy, context, this);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            binding.recyclerView.setAdapter(adapter);

            binding.btnCreateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addFragment keys the back stack on DeliveryDateFragment's class name, so a
                    // delivery step already on the stack is returned to rather than added a second
                    // time.
                    if(validateQuantities()){
                        if(getActivity() != null){
                            addFragment(in.truce.trucelite.R.id.container, new DeliveryDateFragment(), false);
                        }
                    }
                }
            });
        }else{
            binding.cartView.setVisibility(View.GONE);
            binding.btnCreateOrder.setVisibility(View.GONE);
            binding.viewEmptyState.setVisibility(View.VISIBLE);
        }
    }
}
