/*
 * Shows a product catalogue in a RecyclerView, using either the list passed to the constructor or
 * one loaded through ProductListPresenter, which reports back through onLoadStart, onItemsLoaded
 * and onLoadEnd. showProducts chooses the adapter. With a network connection it uses a two-column
 * grid adapter; without one it uses a single-column offline adapter. Loaded products are also
 * written to local storage in a background task. The options menu holds a cart badge, whose count
 * comes from CartDao, and a search view whose text filters whichever adapter is active.
 * onCreateView must run first because it sets the binding and context that every later method
 * uses, and the presenter registered in startPresenter is unregistered in onDestroyView.
 */
package in.truce.trucelite.ui.home;

import android.databinding.DataBindingUtil;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import in.truce.trucelite.R;
import in.truce.trucelite.adapters.OfflineProductListAdapter;
import in.truce.trucelite.adapters.ProductListAdapter;
import in.truce.trucelite.databinding.FragmentSelectProductBinding;
import in.truce.trucelite.c.CartDao;
import in.truce.trucelite.c.ItemDao;
import in.truce.trucelite.g.ItemCheckListener;
import in.truce.trucelite.g.ItemListListener;
import in.truce.trucelite.d.Product;
import in.truce.trucelite.d.ProductsResponse;
import in.truce.trucelite.e.ProductListPresenter;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.tools.ToastHelper;
import in.truce.trucelite.ui.base.BaseFragment;
import in.truce.trucelite.ui.base.ParentActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectProductFragment extends BaseFragment implements ItemListListener, ItemCheckListener {
    /**
     * Assigned in onCreateView; every method that touches views depends on it, so none of them may
     * run before the view is created.
     */
    FragmentSelectProductBinding binding;
    private Context context;
    private ProductListPresenter presenter;
    /**
     * At most one of the two adapters is non-null at a time, because showProducts sets one and
     * nulls the other; search filtering and onResume check which one is active.
     */
    private ProductListAdapter gridAdapter;
    private OfflineProductListAdapter linearAdapter;
    /**
     * Badge inside the cart menu item's action view; it stays null until onCreateOptionsMenu runs,
     * and updateCartCount skips its work until then.
     */
    private TextView cartCountView;
    private SearchView searchView;
    /**
     * A non-empty list here makes onActivityCreated display it directly instead of starting the
     * presenter.
     */
    private List<Product> products = new ArrayList<>();

    public SelectProductFragment() {}

    /**
     * When the system recreates the fragment it uses the no-argument constructor, so this list is
     * lost and onActivityCreated falls back to loading through the presenter.
     */
    @SuppressLint("ValidFragment")
    public SelectProductFragment(List<Product> products) {
        this.products = products;
    }

    /**
     * The back arrow is toggled only when the host is HomePageActivity. In other hosts
     * setupToolbar shows it permanently. Called with true when search opens and with false when it
     * closes.
     */
    private void setNavigationBackIcon(boolean enable) {
        if (getActivity() instanceof HomePageActivity) {
            if (enable)
                binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            else
                binding.toolbar.setNavigationIcon(null);
        }
    }

    private void updateCartCount() {
        if (cartCountView != null) {
            // CartDao is queried once for the test and again for the text; with three cart rows
            // the badge shows "3", and with none, or with no context, it is hidden.
            if (context != null && new CartDao(context).getAll().size() > 0) {
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(new CartDao(context).getAll().size()));
            } else {
                cartCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The title is cleared so that the logo alone shows. Navigation clicks go through popFragment,
     * so the back arrow first collapses an open search. The host must be a ParentActivity because
     * of the cast below.
     */
    private void setupToolbar() {
        binding.toolbar.setTitle("");
        binding.toolbar.setLogo(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.logo_typeface));
        if (!(getActivity() instanceof HomePageActivity))
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        ParentActivity parentActivity = ((ParentActivity) getActivity());
        parentActivity.setSupportActionBar(binding.toolbar);
    }

    /**
     * Clearing both adapters keeps search and onResume from acting on a stale list until
     * showProducts runs for the new data; register is called before loadData and is undone in
     * onDestroyView.
     */
    public void startPresenter() {
        gridAdapter = null;
        linearAdapter = null;
        presenter = new ProductListPresenter(context, this);
        presenter.register();
        presenter.loadData();
    }

    @Override
    public void onLoadStart() {
        // The list is hidden while loading so only the progress bar is visible until onLoadEnd
        // swaps them back.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadEnd() {
        binding.progressBar.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    public SearchView getSearchView() {
        return searchView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_product, container, false);
        // The context is taken from the inflated root, so it exists only after this method and is
        // reused by every later call.
        context = binding.getRoot().getContext();
        // Without this flag onCreateOptionsMenu would never be called and the cart badge and
        // search view would stay null.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void popFragment() {
        // Back with an expanded search view only collapses it; a second back pops the fragment.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.popFragment();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        //Inflate the menu from xml
        getActivity().getMenuInflater().inflate(R.menu.menu_home, menu);
        MenuItem itemCart = menu.findItem(R.id.action_cart);
        MenuItem searchViewItem = menu.findItem(R.id.menu_search);
        // The cart item uses a custom action view, so it gets its own click listener. It launches
        // AddToCartActivity with request code 123 through the host activity, so the result goes to
        // the activity.
        View view = itemCart.getActionView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addToCartIntent = new Intent(context, AddToCartActivity.class);
                getActivity().startActivityForResult(addToCartIntent, 123);
            }
        });
        cartCountView = (TextView) view.findViewById(R.id.tv_cart_count);
        searchView = (SearchView) searchViewItem.getActionView();
        if (searchView != null) {
            // Removing the width cap lets the expanded search view fill the toolbar.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setQueryHint(context.getString(R.string.search));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submission to the SearchView's default handling;
                    // filtering already happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Both branches hand the current text to the active adapter, the grid adapter
                    // checked first; clearing the box passes "" to that adapter.
                    if (newText.length() > 0) {
                        if (gridAdapter != null)
                            gridAdapter.filter(newText);
                        else if (linearAdapter != null)
                            linearAdapter.filter(newText);
                    } else {
                        if (gridAdapter != null)
                            gridAdapter.filter("");
                        else if (linearAdapter != null)
                            linearAdapter.filter("");
                    }
                    return true;
                }
            });
            // If the host activity was started with the boolean extra "search" set to true, the
            // search view opens already expanded.
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null && extras.getBoolean("search")) {
                searchView.setIconifiedByDefault(false);
                searchView.setIconified(true);
                searchView.onActionViewExpanded();
            }
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNavigationBackIcon(true);
                    // Warn when the active keyboard does not match the chosen app language, English
                    // when none is stored. With no keyboard subtype there is nothing to compare.
                    InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The locale check is a substring test. With lang_pref "hi" and a keyboard
                    // subtype locale "en_US" the Hindi warning shows, while "en" against "en_US"
                    // shows nothing. A stored language outside the four cases never warns.
                    if (im.getCurrentInputMethodSubtype() != null && !im.getCurrentInputMethodSubtype().getLocale().contains(new PrefsStore(context).getString("lang_pref", "en"))) {
                        switch (new PrefsStore(context).getString("lang_pref", "en")) {
                            case "mr":
                                ToastHelper.showToast(context, getString(R.string.error_keyboard_marathi));
                                break;
                            case "hi":
                                ToastHelper.showToast(context, getString(R.string.error_keyboard_hindi));
                                break;
                            case "en":
                                ToastHelper.showToast(context, getString(R.string.error_keyboard_english));
                                break;
                            case "gu":
                                ToastHelper.showToast(context, getString(R.string.error_keyboard_gujarati));
                                break;
                        }
                    }
                }
            });
            // Returning false keeps the SearchView's normal collapse behaviour after the back
            // arrow is hidden.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    setNavigationBackIcon(false);
                    return false;
                }
            });
        }
        // The badge view exists only from this point, so the count is filled in here as well as in
        // onResume.
        updateCartCount();
    }

    @Override
    public void onItemChanged(Product product, boolean cartEmpty) {
        updateCartCount();
        if (cartEmpty) {
            Intent addToCartIntent = new Intent(context, AddToCartActivity.class);
            getActivity().startActivityForResult(addToCartIntent, 123);
        }
    }

    /**
     * Network availability is checked on every call, so a reload can switch between the grid and
     * the list. After the call exactly one adapter field is non-null, and the layout manager
     * matches it.
     */
    public void showProducts(List<Product> productList) {
        if (AppUtils.isNetworkAvailable(context)) {
            gridAdapter = new ProductListAdapter(productList, context, this);
            linearAdapter = null;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            binding.recyclerView.setAdapter(gridAdapter);
        } else {
            linearAdapter = new OfflineProductListAdapter(productList, context, this);
            gridAdapter = null;
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            binding.recyclerView.setAdapter(linearAdapter);
        }
    }

    @Override
    public void onItemsLoaded(List<Product> products) {
        // A null or empty result changes nothing here: the stored list, the display and the local
        // copy stay as they were.
        if (products != null && products.size() > 0) {
            this.products = products;
            showProducts(products);
            ProductsResponse productsResponse = new ProductsResponse();
            productsResponse.setProducts(products);
            // The products are wrapped in a ProductsResponse for SaveProductsTask, which writes
            // them with ItemDao off the main thread.
            new SelectProductFragment.SaveProductsTask(productsResponse).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selection through the menu opens the same cart screen as the action view click; the
        // superclass result is still returned.
        if (item.getItemId() == R.id.action_cart) {
            Intent addToCartIntent = new Intent(context, AddToCartActivity.class);
            getActivity().startActivityForResult(addToCartIntent, 123);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is installed before any products are shown, so the action bar exists when
        // the menu is built.
        setupToolbar();
        // Products passed in are shown at once; onLoadEnd is called directly to hide the progress
        // bar because no load callback will come.
        if (products != null && products.size() > 0) {
            onLoadEnd();
            showProducts(products);
        } else
            startPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the visible rows of whichever adapter is active
        if (gridAdapter != null && linearAdapter == null) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
            gridAdapter.refreshVisibleItems(gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager.findLastVisibleItemPosition());
        } else if (linearAdapter != null && gridAdapter == null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
            linearAdapter.refreshVisibleItems(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
        }
        // Refreshing on resume picks up cart changes made on the cart screen.
        updateCartCount();
    }

    @Override
    public void onDestroyView() {
        // The presenter is null when products came through the constructor, because startPresenter
        // never ran.
        if (presenter != null)
            presenter.unregister();
        super.onDestroyView();
    }

    // Stores the loaded products locally in the background
    private class SaveProductsTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The ItemDao is created in the constructor using the fragment's context, before the
         * background work starts.
         */
        ProductsResponse productList;
        private ItemDao writer;

        SaveProductsTask(ProductsResponse productList) {
            this.productList = productList;
            this.writer = new ItemDao(context);
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            // The first exception ends the loop and returns false; products after the failing one
            // are not attempted.
            try {
                for (Product product : productList.getProducts()) {
                    writer.save(product);
                }
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // onPostExecute runs on the main thread, so the failure toast can be shown directly.
            if (success) {
                Log.d(getClass().getName(), "Successfully Updating Data");
            } else {
                Log.d(getClass().getName(), "Error : Updating Data");
                ToastHelper.showToast(context, context.getString(R.string.something_went_wrong_contact_truce));
            }
        }
    }
}
