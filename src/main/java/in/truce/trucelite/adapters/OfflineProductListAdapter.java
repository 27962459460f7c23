/*
 * Shows products as rows with a name and an add or remove button whose state mirrors a CartDao
 * cart, without images. The full list is kept in products, and the rows come from
 * filteredProducts, which filter rebuilds on the calling thread by case-insensitive name match.
 * Binding reads the cart to choose the button's look. A tap reads the cart again, moves the item
 * into or out of the cart and selectedProducts, and reports the change to the ItemCheckListener.
 * refreshVisibleItems rebinds a range of rows against the cart.
 */
package in.truce.trucelite.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.ItemProductListOfflineBinding;
import in.truce.trucelite.c.CartDao;
import in.truce.trucelite.g.ItemCheckListener;
import in.truce.trucelite.d.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class OfflineProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor, kept by reference; filter always starts from it, so it
     * must stay complete.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * The rows on screen; adapter positions index this list, not products. It is a separate
     * ArrayList, so clearing it in filter leaves products intact.
     */
    private List<Product> filteredProducts = new ArrayList<>();
    /**
     * Product id to product for items added by a tap on this adapter, in the order they were
     * added; an item is dropped again when a tap removes it.
     */
    private HashMap<Long, Product> selectedProducts = new LinkedHashMap<>();
    private long selectedId = 0;
    private Context context;
    /**
     * The cart store decides the button's look: each bind and each tap look the product up here by
     * its id as a string.
     */
    private CartDao cartStore;
    private ItemCheckListener listener;

    /**
     * Copies the elements of list into filteredProducts, so every product shows until the first
     * filter call; list must not be null, since addAll and the filter loop both use it.
     */
    public OfflineProductListAdapter(List<Product> list, Context context, ItemCheckListener listener) {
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
        // The row is inflated against parent for its layout params but is not attached, because
        // RecyclerView attaches it itself.
        ItemProductListOfflineBinding binding = (ItemProductListOfflineBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_product_list_offline, parent, false);
        return new OfflineProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OfflineProductViewHolder) {
            final OfflineProductViewHolder productHolder = (OfflineProductViewHolder) holder;
            // A row shows Remove when the cart holds a record for this product with an id above
            // zero, and Add otherwise, including when the lookup returns null.
            Product product = cartStore.findByItemId(String.valueOf(filteredProducts.get(productHolder.getAdapterPosition()).getProductId()));
            if (product != null && product.getProductId() > 0) {
                updateButton(productHolder, false);
            } else {
                updateButton(productHolder, true);
            }

            productHolder.binding.productName.setText(filteredProducts.get(productHolder.getAdapterPosition()).getName());
            // The listener is set again on each bind and captures the holder, so a tap resolves
            // the product from the holder's current adapter position, not from the position this
            // bind ran for.
            productHolder.binding.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(productHolder);
                }
            });
        }
    }

    /**
     * The cart is queried again at tap time, so the toggle follows the stored state. Example:
     * product 42 not in the cart gets Remove, is put in selectedProducts, is saved and is reported
     * with true; a second tap finds it, shows Add, drops it from the map, deletes it and reports
     * false.
     */
    private void toggleSelection(OfflineProductViewHolder holder) {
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
     * Both branches set all four button properties because holders are reused; skipping one would
     * leave another row's text, color, background or start icon on this row.
     */
    private void updateButton(OfflineProductViewHolder holder, boolean isAdd) {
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

    private static class OfflineProductViewHolder extends RecyclerView.ViewHolder {
        ItemProductListOfflineBinding binding;

        OfflineProductViewHolder(ItemProductListOfflineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Runs on the calling thread and refreshes the whole list at once. A null or empty string
     * restores every product; otherwise names are matched by lowercase substring, so "mil" keeps
     * both "Milk" and "SOY MILK".
     */
    public void filter(String searchString) {
        filteredProducts.clear();
        if (TextUtils.isEmpty(searchString)) {
            filteredProducts.addAll(products);
        } else {
            for (Product product : products) {
                if (product.getName().toLowerCase().contains(searchString.toLowerCase())) {
                    filteredProducts.add(product);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds the rows from first to last so each shows the cart's current add or remove state.
     * Nothing is rebound when first is -1, as when no row is visible.
     */
    public void refreshVisibleItems(int first, int last) {
        if (first >= 0) {
            // The count includes both ends: first 3 and last 7 rebind 5 rows.
            notifyItemRangeChanged(first, last - first + 1);
        }
    }
}
