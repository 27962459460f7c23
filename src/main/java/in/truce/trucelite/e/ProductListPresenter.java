/*
 * Loads the product list for an ItemListListener view. Online it asks ItemFetcher to fetch
 * products and receives the outcome as events on its own main-thread bus. Offline it shows
 * products stored through ItemDao, or else reads bundled products in a background task, shows them
 * and saves them through ItemDao for later offline loads. Product names are switched to a local
 * form when the language preference is not en.
 */
package in.truce.trucelite.e;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.otto.Subscribe;

import in.truce.trucelite.MainThreadBus;
import in.truce.trucelite.R;
import in.truce.trucelite.c.ItemDao;
import in.truce.trucelite.d.ErrorModel;
import in.truce.trucelite.d.Product;
import in.truce.trucelite.d.ProductsResponse;
import in.truce.trucelite.d.Response;
import in.truce.trucelite.f.ItemFetcher;
import in.truce.trucelite.g.ItemListListener;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.tools.ProductLoader;
import in.truce.trucelite.tools.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenter extends BasePresenter<ItemListListener> {

    private ItemFetcher repository;

    public ProductListPresenter(Context context, ItemListListener view) {
        // Each presenter creates its own MainThreadBus and passes it to ItemFetcher, so the fetch
        // results arrive on that bus.
        super(context, view, new MainThreadBus());
        this.repository = new ItemFetcher(getApiRequest(), getEventBus());
    }

    /**
     * The view must be set when this runs, since onLoadStart is called without a null check;
     * register must be called first, or Otto drops the fetch events before they reach the handlers
     * below.
     */
    public void loadData() {
        getView().onLoadStart();
        // Offline: use the stored products, else the bundled JSON file.
        if (AppUtils.isNetworkAvailable(getContext())) {
            repository.fetchItems(getSavedToken(), getLanguage(), getAppVersion(), getAppVersionName());
        } else {
            // getAll runs twice, once to test for stored products and once to pass them to the
            // view.
            if (new ItemDao(getContext()).getAll().size() > 0) {
                getView().onLoadEnd();
                getView().onItemsLoaded(new ItemDao(getContext()).getAll());
            } else {
                loadFromLocalJson();
            }
        }
    }


    private void loadFromLocalJson() {
        // Runs on the shared thread pool rather than the serial executor, so it can overlap other
        // AsyncTasks.
        new LoadLocalProductsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Subscribe
    public void errorModelEvent(ErrorModel errorModel) {
        // Passing false keeps showError from calling handleApiResponse, so an error event only
        // ends the loading state.
        super.showError(errorModel, false);
        if (getView() != null)
            getView().onLoadEnd();
    }


    @Subscribe
    public void responseModelEvent(Response data) {
        // Only a meta status code of 200 ends loading here; any other code leaves the loading
        // state unchanged.
        if (getView() != null && data != null) {
            if (data.getMeta().getStatusCode() == 200) {
                getView().onLoadEnd();
            }
        }
    }

    /**
     * Otto picks handlers by the event's runtime class, so this one receives posted ArrayList
     * events; the list is changed in place before it reaches the view.
     */
    @Subscribe
    public void responseModelEvent(ArrayList<Product> data) {
        if (getView() != null && data != null) {
            getView().onLoadEnd();

            for (int i = 0; i < data.size(); i++) {
                // Any language other than en, with en assumed when unset, replaces each name with
                // localName; the preference is read again for every product.
                if (!new PrefsStore(getContext()).getString("lang_pref", "en").equals("en"))
                    data.get(i).setName(data.get(i).getLocalName());
            }
            getView().onItemsLoaded(data);
        }
    }


    /**
     * Saves the given products through ItemDao one at a time. Any exception stops the loop, so
     * items saved before it stay stored, and the user is shown a toast.
     */
    private class SyncProductsTask extends AsyncTask<Void, Void, Boolean> {
        ProductsResponse products;
        ItemDao itemDao;

        SyncProductsTask(ProductsResponse products) {
            this.products = products;
            // The DAO is created on the calling thread, before doInBackground runs.
            itemDao = new ItemDao(getContext());
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean status;
            try {
                for (Product item : this.products.getProducts()) {
                    itemDao.save(item);
                }
                status = true;
            } catch (Exception ex) {
                status = false;
            }
            return status;
        }


        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            if (status) {
                Log.d(this.getClass().getName(), "Successfully Updating Data");
            } else {
                Log.d(this.getClass().getName(), "Error : Updating Data");
                ToastHelper.showToast(getContext(), getContext().getString(R.string.something_went_wrong_contact_truce));
            }
        }
    }

    /**
     * Reads the bundled products through ProductLoader off the main thread, then shows and stores
     * them on the main thread.
     */
    private class LoadLocalProductsTask extends AsyncTask<Void, Void, Boolean> {
        ProductsResponse products;

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean status;
            try {
                // Any failure here, including a null result from ProductLoader, sets status to
                // false and leaves products null.
                List<Product> productsList = ProductLoader.loadProduct(getContext()).getProducts();
                for (int i = 0; i < productsList.size(); i++) {
                    // Here nameMr, not localName, replaces the name when the language is not en.
                    if (!new PrefsStore(getContext()).getString("lang_pref", "en").equals("en"))
                        productsList.get(i).setName(productsList.get(i).getNameMr());
                }
                products = new ProductsResponse();
                products.setProducts(productsList);
                status = true;
            } catch (Exception ex) {
                status = false;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            // Runs whether or not loading succeeded. The view is null after unregister, and then
            // only the products are saved.
            if (getView() != null)
                getView().onLoadEnd();
            if (status) {
                Log.d(this.getClass().getName(), "Successfully fetched from local JSON file");
                if (getView() != null)
                    getView().onItemsLoaded(products.getProducts());
                // The same list, with its names already switched, is written to the store, so the
                // next offline load takes the ItemDao branch.
                new SyncProductsTask(products).execute();
            } else {
                Log.d(this.getClass().getName(), "Error : Fetched from local JSON file");
                ToastHelper.showToast(getContext(), getContext().getString(R.string.something_went_wrong_contact_truce));
            }
        }
    }


}
