/*
 * Shows products as rows with an image, a name and an add or remove button whose state mirrors a
 * CartDao cart. The full list stays in products, and the rows come from filteredProducts, which a
 * FilterTask replaces after matching names off the main thread. Binding loads the image with
 * Picasso and reads the cart to choose the button's look. A tap reads the cart again, moves the
 * item into or out of the cart and selectedProducts, and reports the change to the
 * ItemCheckListener. refreshVisibleItems rebinds a range of rows against the cart.
 */
package in.truce.trucelite.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.ItemProductListBinding;
import in.truce.trucelite.c.CartDao;
import in.truce.trucelite.g.ItemCheckListener;
import in.truce.trucelite.d.Product;
import in.truce.trucelite.tools.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The full list from the constructor, held by reference; each FilterTask matches against it.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * The rows on screen, indexed by adapter position. Only the constructor and
     * FilterTask.onPostExecute change it, and onPostExecute runs on the main thread.
     */
    private List<Product> filteredProducts = new ArrayList<>();
    /**
     * Product ids and products added by a tap here, in insertion order; an entry is removed again
     * when a tap takes the item out of the cart.
     */
    private HashMap<Long, Product> selectedProducts = new LinkedHashMap<>();
    private long selectedId = 0;
    private Context context;
    private CartDao cartStore;
    private ItemCheckListener listener;

    /**
     * filteredProducts starts as a copy of every element of list, so all products show before the
     * first filter; list must not be null.
     */
    public ProductListAdapter(List<Product> list, Context context, ItemCheckListener listener) {
        this.products = list;
        this.context = context;
        this.listener = listener;
        this.filteredProducts.addAll(list);
        this.cartStore = new CartDao(context);
    }

    @Override
    public int getItemCount() {
        return filteredProducts != null ? filteredProducts.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemProductListBinding binding = (ItemProductListBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_product_list, parent, false);
        return new ProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProductViewHolder) {
            final ProductViewHolder productHolder = (ProductViewHolder) holder;
            // The image is loaded at 80 dp square converted to pixels. Picasso needs resize before
            // centerCrop, and noFade shows the bitmap without the fade-in. Loading into the same
            // ImageView replaces the request started for the row this holder showed before.
            Picasso.with(context)
                    .load(filteredProducts.get(productHolder.getAdapterPosition()).getImageLink())
                    .centerCrop()
                    .noFade()
                    .resize(AnalyticsTracker.dpToPx(context, 80), AnalyticsTracker.dpToPx(context, 80))
                    .into(productHolder.binding.productImage);

            // Remove is shown when the cart has a record for this product with a positive id; a
            // null lookup, or an id of zero or less, shows Add.
            Product product = cartStore.findByItemId(String.valueOf(filteredProducts.get(productHolder.getAdapterPosition()).getProductId()));
            if (product != null && product.getProductId() > 0) {
                updateButton(productHolder, false);
            } else {
                updateButton(productHolder, true);
            }

            productHolder.binding.productName.setText(filteredProducts.get(productHolder.getAdapterPosition()).getName());
            // Captures the holder, so the tap acts on whatever product sits at the holder's
            // current adapter position.
            productHolder.binding.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(productHolder);
                }
            });
        }
    }

    /**
     * Decides from the cart at tap time, not from the button text. Example: a product absent from
     * the cart turns the button to Remove, is put in selectedProducts, is saved and is reported
     * with true; tapping again finds it, shows Add, removes it from the map, deletes it and
     * reports false.
     */
    private void toggleSelection(ProductViewHolder holder) {
        Product product = cartStore.findByItemId(String.valueOf(filteredProducts.get(holder.getAdapterPosition()).getProductId()));
        if (product != null && product.getProductId() > 0) {
            updateButton(holder, true);
            if (selectedProducts.containsKey(filteredProducts.get(holder.getAdapterPosition()).getProductId())) {
                selectedProducts.remove(filteredProducts.get(holder.getAdapterPosition()).getProductId());
            }
            cartStore.delete(filteredProducts.get(holder.getAdapterPosition()));
            listener.onItemChanged(filteredProducts.get(holder.getAdapterPosition()), false);
        } else {
            updateButton(holder, false);
            selectedProducts.put(filteredProducts.get(holder.getAdapterPosition()).getProductId(), filteredProducts.get(holder.getAdapterPosition()));
            cartStore.save(filteredProducts.get(holder.getAdapterPosition()));
            listener.onItemChanged(filteredProducts.get(holder.getAdapterPosition()), true);
        }
    }

    /**
     * Both branches set text, color, background and start icon, because a reused holder would
     * otherwise keep part of the look of the row it showed before.
     */
    private void updateButton(ProductViewHolder holder, boolean isAdd) {
        if (isAdd) {
            holder.binding.addButton.setText(context.getString(R.string.add));
            holder.binding.addButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.binding.addButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_theme_unselected));
            holder.binding.addButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_add_black_18dp), null, null, null);
        } else {
            holder.binding.addButton.setText(context.getString(R.string.remove));
            holder.binding.addButton.setTextColor(ContextCompat.getColor(context, R.color.md_red_400));
            holder.binding.addButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_theme_selected));
            holder.binding.addButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_remove_black_18dp), null, null, null);
        }
    }

    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        ItemProductListBinding binding;

        ProductViewHolder(ItemProductListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void filter(String searchString) {
        // Matching runs on AsyncTask's serial default executor, so results arrive in the order
        // typed. The shown list changes and the view refreshes in onPostExecute on the main thread.
        new FilterTask(searchString).execute();
    }

    /**
     * Rebinds the rows from first to last so each shows the cart's current add or remove state.
     * Nothing is rebound when first is -1, as when no row is visible.
     */
    public void refreshVisibleItems(int first, int last) {
        if (first >= 0) {
            // The count includes both ends: first 0 and last 4 rebind 5 rows.
            notifyItemRangeChanged(first, last - first + 1);
        }
    }

    /**
     * Filters on a worker thread. The term is fixed at construction, matches are gathered into the
     * task's own list in doInBackground, and the shown list is swapped only in onPostExecute on
     * the main thread.
     */
    private class FilterTask extends AsyncTask<Void, Void, Void> {

        String searchTerm;
        /**
         * Each task has its own list, so two queued tasks never add to the same matches.
         */
        List<Product> matches = new ArrayList<>();

        FilterTask(String searchString) {
            searchTerm = searchString;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A null or empty term matches every product; otherwise a product matches when its
            // lowercased name contains the lowercased term, so "RICE" keeps "Brown rice".
            if (TextUtils.isEmpty(searchTerm)) {
                matches.addAll(products);
            } else {
                for (Product product : products) {
                    if (product.getName().toLowerCase().contains(searchTerm.toLowerCase())) {
                        matches.add(product);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing, refilling and notifying happen in one main-thread call, so the
            // RecyclerView never lays out a half-filled list.
            filteredProducts.clear();
            filteredProducts.addAll(matches);
            notifyDataSetChanged();
        }
    }
}
