/*
 * Shows the cart's products in a RecyclerView and keeps each row's quantity in step with the cart
 * database. Each bind restores the row's quantity from the database, then attaches a text watcher
 * that writes every numeric edit back to the in-memory product and the database. The tap and
 * hold-to-repeat buttons only change the field's text, so their values reach the database through
 * that watcher. Holding a button sets a shared flag and starts a chain of runnables on one handler
 * that repeats every 50 ms until a touch up or cancel clears the flag.
 */
package in.truce.trucelite.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.ItemCartProductBinding;
import in.truce.trucelite.tools.AnalyticsTracker;
import in.truce.trucelite.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the rows. getItems hands out this live list, and removals and
     * quantity changes are made to it.
     */
    private List<in.truce.trucelite.d.Product> items = new ArrayList<>();
    private in.truce.trucelite.c.CartDao cartDb;

    private Context context;

    /**
     * Told to refresh after a row is deleted.
     */
    private in.truce.trucelite.g.RefreshListener callback;
    /**
     * One counter shared by every row. The hold-to-repeat methods first set it from the quantity
     * of the row being held, then step it.
     */
    private int quantity = 1;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * adapter, and every repeat runnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * These flags are shared by all rows. A long press sets one, the matching touch up or cancel
     * clears it, and AutoRepeatRunnable keeps rescheduling itself only while one is set.
     */
    private boolean incrementing = false;
    private boolean decrementing = false;

    public CartAdapter(List<in.truce.trucelite.d.Product> items, Context context, in.truce.trucelite.g.RefreshListener callback) {
        this.context = context;
        // Copies the given products, so deletions made here do not alter the caller's list.
        this.items.addAll(items);
        cartDb = new in.truce.trucelite.c.CartDao(context);
        this.callback = callback;
    }

    public List<in.truce.trucelite.d.Product> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ItemCartProductBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_cart_product, parent, false);
        return new CartViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CartViewHolder) {
            final CartViewHolder holder = (CartViewHolder) viewHolder;
            // Captured once per bind. The tap listeners below write the new quantity straight onto
            // this object, while other steps look the row up again by adapter position.
            final in.truce.trucelite.d.Product product = items.get(holder.getAdapterPosition());
            Picasso.with(context)
                    .load(items.get(holder.getAdapterPosition()).getImageLink()).centerCrop()
                    .noFade().resize(AnalyticsTracker.dpToPx(context, 80), AnalyticsTracker.dpToPx(context, 80)).into(holder.binding.imgProduct);
            holder.binding.imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order matters: the row is deleted from the database and the list before the
                    // notify, and getAdapterPosition still reports the old index because the
                    // RecyclerView has not yet been told of the change.
                    cartDb.delete(items.get(holder.getAdapterPosition()));
                    items.remove(holder.getAdapterPosition());
                    // The first row uses a full refresh instead of a removal animation.
                    if (holder.getAdapterPosition() != 0)
                        notifyItemRemoved(holder.getAdapterPosition());
                    else
                        notifyDataSetChanged();
                    callback.onRefresh();
                }
            });
            // The watcher from this holder's last bind is removed first, so one watcher runs per row.
            holder.binding.edtQuantity.removeTextChangedListener(holder.quantityWatcher);
            // The saved quantity is read by product id and put in the field before the new watcher
            // is attached, so this restore does not write back. Null, empty or "0.0" counts as
            // unset: the field shows "1" and the row is saved with quantity "1".
            in.truce.trucelite.d.Product savedProduct = cartDb.findByItemId(String.valueOf(product.getProductId()));
            if (savedProduct != null && savedProduct.getQuantity() != null && !savedProduct.getQuantity().isEmpty() && !savedProduct.getQuantity().equals("0.0")) {
                holder.binding.edtQuantity.setText(savedProduct.getQuantity());
            } else {
                holder.binding.edtQuantity.setText("1");
                items.get(holder.getAdapterPosition()).setQuantity("1");
                cartDb.update(items.get(holder.getAdapterPosition()));
            }
            holder.binding.edtQuantity.addTextChangedListener(holder.quantityWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty field only clears the quantity in memory and flags the field;
                    // nothing is written to the database.
                    if (editable.toString().isEmpty()) {
                        holder.binding.edtQuantity.setError("Enter your quantity");
                        items.get(holder.getAdapterPosition()).setQuantity("");

                    } else {
                        items.get(holder.getAdapterPosition()).setQuantity(holder.binding.edtQuantity.getText().toString());
                        try {
                            // The text is stored on the product first, then parsed. The database
                            // update runs only when parsing succeeds, so "2.5" stays on the
                            // product in memory but is not saved.
                            quantity = Integer.parseInt(holder.binding.edtQuantity.getText().toString());
                            cartDb.update(items.get(holder.getAdapterPosition()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            holder.binding.productName.setText(items.get(holder.getAdapterPosition()).getName());

            // Returning false leaves the long press unconsumed, so lifting the finger also runs
            // the button's tap listener.
            holder.binding.imgIncrement.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    incrementing = true;
                    handler.post(new AutoRepeatRunnable(holder));
                    return false;
                }
            });

            holder.binding.imgDecrement.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    decrementing = true;
                    handler.post(new CartAdapter.AutoRepeatRunnable(holder));
                    return false;
                }
            });

            // The touch listeners return false so the button's own click and long-click handling
            // still see every event. They only stop the repeat chain on release or cancel.
            holder.binding.imgIncrement.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && incrementing) {
                        incrementing = false;
                    }
                    return false;
                }
            });

            holder.binding.imgDecrement.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && decrementing) {
                        decrementing = false;
                    }
                    return false;
                }
            });

            holder.binding.imgDecrement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Decrement never goes below 1: an empty or non-numeric field, or a value of 1
                    // or less, resets the text to "1". Decimal text is truncated before stepping,
                    // so "3.7" becomes 2.
                    if (AppUtils.isNumber(holder.binding.edtQuantity.getText().toString()) && Float.parseFloat(holder.binding.edtQuantity.getText().toString()) > 1) {

                        int value = (int) Double.parseDouble(holder.binding.edtQuantity.getText().toString());
                        value = value - 1;
                        // Setting the text fires the row's watcher, which saves the new value to
                        // the database.
                        holder.binding.edtQuantity.setText(String.valueOf(value));
                        product.setQuantity(String.valueOf(value));

                    } else {
                        // This reset also passes through the watcher, so "1" is saved.
                        holder.binding.edtQuantity.setText("1");
                    }
                }
            });

            holder.binding.imgIncrement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or non-numeric field becomes empty. Otherwise the text is truncated
                    // to an int and raised by one, so "2.9" becomes 3.
                    if (!AppUtils.isNumber(holder.binding.edtQuantity.getText().toString())) {
                        holder.binding.edtQuantity.setText("");
                    } else {
                        int value = (int) Double.parseDouble(holder.binding.edtQuantity.getText().toString());
                        value = value + 1;
                        holder.binding.edtQuantity.setText(String.valueOf(value));
                        product.setQuantity(String.valueOf(value));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Adds 1 to the row's quantity per tick and writes it to both the field and the item. An empty
     * or non-numeric quantity is left as it is.
     */
    private void incrementQuantity(CartViewHolder item) {
        if (!AppUtils.isNumber(items.get(item.getAdapterPosition()).getQuantity()))
            return;
        // Starts from the product's stored quantity rather than the field, truncated to an int, so
        // "4.6" becomes 4, then 5.
        quantity = (int) Float.parseFloat(items.get(item.getAdapterPosition()).getQuantity());
        quantity = quantity + 1;
        item.binding.edtQuantity.setText(String.valueOf(quantity));
        items.get(item.getAdapterPosition()).setQuantity(item.binding.edtQuantity.getText().toString());
    }

    /**
     * Steps down from the item's quantity only while it is above 1. An empty or non-numeric
     * quantity, or one of 1 or less, resets the field to "1", as with a tap.
     */
    private void decrementQuantity(CartViewHolder item) {
        // Reads the product's stored quantity, not the field's text. For example, "3" gives 2 in
        // the field and on the product, and setting the text sends it to the database through the
        // watcher.
        if (AppUtils.isNumber(items.get(item.getAdapterPosition()).getQuantity()) && Float.parseFloat(items.get(item.getAdapterPosition()).getQuantity()) > 1){
            quantity = (int) Float.parseFloat(items.get(item.getAdapterPosition()).getQuantity());
            if (quantity != 0) {
                quantity = quantity - 1;
                item.binding.edtQuantity.setText(String.valueOf(quantity));
                items.get(item.getAdapterPosition()).setQuantity(String.valueOf(quantity));
            } else {
                items.get(item.getAdapterPosition()).setQuantity("1");
            }
        }else {
            item.binding.edtQuantity.setText("1");
        }

    }

    /**
     * Keeps the row binding and the watcher attached at its last bind, so the next bind can remove
     * that watcher.
     */
    private static class CartViewHolder extends RecyclerView.ViewHolder {
        ItemCartProductBinding binding;
        TextWatcher quantityWatcher;

        CartViewHolder(ItemCartProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Repeats the quantity change every 50 ms while a button is held down.
     */
    private class AutoRepeatRunnable implements Runnable {
        private CartViewHolder item;

        AutoRepeatRunnable(CartViewHolder item) {
            this.item = item;
        }

        @Override
        public void run() {
            // Increment is checked first, so it wins if both flags are set. When neither flag is
            // set the runnable returns without reposting, which ends the chain.
            if (incrementing) {
                incrementQuantity(item);
                handler.postDelayed(new AutoRepeatRunnable(item), 50);
            } else if (decrementing) {
                decrementQuantity(item);
                handler.postDelayed(new AutoRepeatRunnable(item), 50);
            }
        }
    }
}
