/*
 * Lists stored orders from OrderDao under a single leading "Header" row, shows an empty state when
 * there are none and reloads on pull-to-refresh. loadTransactions builds a new list and a new
 * OrdersAdapter on every call. onActivityCreated, the swipe listener and refresh(), which
 * HomeFragment calls, all go through it.
 */
package in.truce.trucelite.ui.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import in.truce.trucelite.R;
import in.truce.trucelite.adapters.OrdersAdapter;
import in.truce.trucelite.c.ItemDao;
import in.truce.trucelite.c.OrderDao;
import in.truce.trucelite.databinding.FragmentMyTransactionsBinding;
import in.truce.trucelite.d.ProductsResponse;
import in.truce.trucelite.ui.base.BaseFragment;
import in.truce.trucelite.ui.product.AllProductActivity;

import java.util.ArrayList;
import java.util.List;

public class TransactionsFragment extends BaseFragment {

    FragmentMyTransactionsBinding binding;
    private Context context;
    private List<Object> transactions = new ArrayList<>();

    /**
     * Reads OrderDao synchronously and then stops the refresh spinner, so a pull ends as soon as
     * this reload runs. The back-to-shop listener is set again on each call, with the same
     * behaviour.
     */
    private void loadTransactions(){
        List orders = new OrderDao(context).getAll();

        binding.btnBackToShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductsResponse response = new ProductsResponse();
                response.setProducts(new ItemDao(context).getAll());
                EventBus.getDefault().postSticky(response);
                startActivity(new Intent(context, AllProductActivity.class));
            }
        });

        if(binding.swipeRefresh.isRefreshing()){
            binding.swipeRefresh.setRefreshing(false);
        }

        if (orders.size() > 0) {

            // "Header" sits at index 0, so the adapter sees orders.size() + 1 items; with 3 orders
            // the list holds 4. A new list is made each time, so an earlier adapter keeps its old
            // list.
            transactions = new ArrayList<>();
            transactions.add("Header");
            transactions.addAll(orders);

            binding.viewEmptyState.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            OrdersAdapter adapter = new OrdersAdapter(transactions, context);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            binding.recyclerView.setAdapter(adapter);
        }else{
            binding.viewEmptyState.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    public void refresh(){
        // Skipped while context is null, that is, before onCreateView, or when getActivity() is null.
        if(context != null && getActivity() != null){
            loadTransactions();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding  = DataBindingUtil.inflate(inflater, R.layout.fragment_my_transactions, container, false);
        context = binding.getRoot().getContext();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called directly, without refresh()'s checks, because onCreateView has already set
        // binding and context at this point.
        loadTransactions();

        binding.swipeRefresh.setColorSchemeResources(in.truce.trucelite.R.color.colorAccent);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTransactions();
            }
        });
    }
}
