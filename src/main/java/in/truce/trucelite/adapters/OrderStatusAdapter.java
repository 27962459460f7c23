/*
 * Lays out a mixed list of order rows, choosing each row's layout from the runtime class of its
 * entry. Status rows match the item's status description against comma-separated lists read from
 * Firebase Remote Config at construction. One list holds codes, one holds ticked statuses, and one
 * holds display texts in the language stored under the "lang_pref" preference. The codes and texts
 * lists are parallel, so a code's index picks its text. When a lookup fails, the first text is
 * shown, or the status background is hidden if there are no texts.
 */
package in.truce.trucelite.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.crash.FirebaseCrash;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.ItemDrawerEmptyViewBinding;
import in.truce.trucelite.databinding.ItemOrderStatusOneBinding;
import in.truce.trucelite.databinding.ItemOrderStatusThreeBinding;
import in.truce.trucelite.databinding.ItemOrderStatusTwoBinding;
import in.truce.trucelite.d.OrderItem;
import in.truce.trucelite.tools.AnalyticsTracker;
import in.truce.trucelite.tools.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class OrderStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. getItemViewType returns 0, 1 or 4 from the entry's class, or -1 when none
     * matches.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_STATUS_ONE = 1;
    private final int TYPE_STATUS_TWO = 2;
    private final int TYPE_STATUS_THREE = 3;
    private final int TYPE_CARD = 4;

    /**
     * Entries may be String, OrderItem, Boolean or anything else; the entry's class decides the
     * view type.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    private boolean showActions = false;

    private List<String> statusCodes = new ArrayList<>();
    private List<String> statusTexts = new ArrayList<>();
    private List<String> tickStatuses = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy.
     */
    OrderStatusAdapter(List<Object> items, Context context, boolean showActions) {
        this.items = items;
        this.context = context;
        this.showActions = showActions;
        // Values are read once here, so each adapter sees the config as it stood when the adapter
        // was built.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Arrays.asList gives fixed-size lists backed by the split arrays; these lists are only
        // read, through contains, indexOf, get and size.
        statusCodes = Arrays.asList(remoteConfig.getString("list_of_status_code").split(","));
        tickStatuses = Arrays.asList(remoteConfig.getString("list_of_tick_status").split(","));
        PrefsStore store = new PrefsStore(context);
        // Picks the text list by language preference, defaulting to "en". "hi" and "mr" have their
        // own keys, and any other value uses the English list.
        switch (store.getString("lang_pref", "en")) {
            case "en":
                statusTexts = Arrays.asList(remoteConfig.getString("list_of_status_en").split(","));
                break;

            case "hi":
                statusTexts = Arrays.asList(remoteConfig.getString("list_of_status_hi").split(","));
                break;

            case "mr":
                statusTexts = Arrays.asList(remoteConfig.getString("list_of_status_mr").split(","));
                break;
            default:
                statusTexts = Arrays.asList(remoteConfig.getString("list_of_status_en").split(","));
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // TYPE_CARD, TYPE_EMPTY and the -1 returned for unknown entries all get the empty layout.
        switch (viewType) {
            case TYPE_EMPTY: {
                ItemDrawerEmptyViewBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_drawer_empty_view, parent, false);
                holder = new EmptyViewHolder(binding);
                break;
            }
            case TYPE_STATUS_TWO: {
                in.truce.trucelite.databinding.ItemOrderStatusTwoBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_order_status_two, parent, false);
                holder = new StatusTwoViewHolder(binding);
                break;
            }
            case TYPE_STATUS_THREE: {
                in.truce.trucelite.databinding.ItemOrderStatusThreeBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_order_status_three, parent, false);
                holder = new StatusThreeViewHolder(binding);
                break;
            }
            case TYPE_CARD: {
                in.truce.trucelite.databinding.ItemDrawerEmptyViewBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_drawer_empty_view, parent, false);
                holder = new EmptyViewHolder(binding);
                break;
            }
            case TYPE_STATUS_ONE: {
                in.truce.trucelite.databinding.ItemOrderStatusOneBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_order_status_one, parent, false);
                holder = new StatusOneViewHolder(binding);
                break;
            }
            default: {
                in.truce.trucelite.databinding.ItemDrawerEmptyViewBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_drawer_empty_view, parent, false);
                holder = new EmptyViewHolder(binding);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only the three status types need binding; empty and card rows keep their layout as
        // inflated.
        switch (viewHolder.getItemViewType()) {
            case TYPE_STATUS_ONE:
                bindStatusOne((StatusOneViewHolder) viewHolder, position);
                break;
            case TYPE_STATUS_TWO:
                bindStatusTwo((StatusTwoViewHolder) viewHolder, position);
                break;
            case TYPE_STATUS_THREE:
                bindStatusThree((StatusThreeViewHolder) viewHolder, position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: String, then OrderItem, then Boolean. A null entry matches none
        // and gets -1.
        return items.get(position) instanceof String ?
                TYPE_EMPTY :
                items.get(position) instanceof OrderItem ?
                        TYPE_STATUS_ONE :
                        items.get(position) instanceof Boolean ? TYPE_CARD : -1;
    }

    private void bindStatusOne(StatusOneViewHolder holder, int position) {

        if (items.get(position) != null && items.get(position) instanceof OrderItem) {
            final OrderItem statusDetails = (OrderItem) items.get(position);
            // The binding gets the item before the icon, background and text are set by hand.
            holder.binding.setOrderStatus(statusDetails);


            try {
                // The tick icon is chosen by exact membership of the description in the tick list.
                // This happens before any parsing, so the icon is set even when the parse below
                // fails.
                if (tickStatuses.contains(statusDetails.getStatusDescription())) {
                    holder.binding.imgIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_check_box_blue_500_24dp));
                } else {
                    holder.binding.imgIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_check_box_outline_blank_blue_500_24dp));
                }

                // The description must parse as an int. A value of 1 or more gives the primary
                // colour and 0 or below gives the squash colour, and both then set the text. "abc"
                // throws, which lands in the catch.
                int code = Integer.parseInt(statusDetails.getStatusDescription());
                if (code >= 1) {
                    holder.binding.orderStatusBackground.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary));
                    bindStatusOneText(holder, statusDetails);
                } else {
                    holder.binding.orderStatusBackground.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.squash));
                    bindStatusOneText(holder, statusDetails);
                }
            } catch (Exception e) {
                // This fallback shows the first text as plain text, not HTML, and reports the
                // exception to Firebase Crash.
                if (statusTexts.size() > 0) {
                    holder.binding.tvStatus.setText(statusTexts.get(0));
                } else {
                    holder.binding.orderStatusBackground.setVisibility(View.GONE);
                }
                FirebaseCrash.report(e);
            }
        }
    }

    private void bindStatusOneText(StatusOneViewHolder holder, OrderItem statusDetails) {
        // For example, codes "1,2,3" and texts "x,y,z" with description "2" give index 1 and show
        // "y", parsed as HTML.
        int index = statusCodes.indexOf(statusDetails.getStatusDescription());
        if (index >= 0) {
            // If the texts list is shorter than the codes list, get throws for a high index and
            // the catch shows the first text instead. With five codes and three texts, index 4
            // takes this path.
            try {
                holder.binding.tvStatus.setText(Html.fromHtml(statusTexts.get(index)));
            } catch (Exception e) {
                if (statusTexts.size() > 0) {
                    holder.binding.tvStatus.setText(Html.fromHtml(statusTexts.get(0)));
                } else {
                    holder.binding.orderStatusBackground.setVisibility(View.GONE);
                }
            }
        } else {
            // A description not found among the codes shows the first text, as plain text.
            if (statusTexts.size() > 0) {
                holder.binding.tvStatus.setText(statusTexts.get(0));
            } else {
                holder.binding.orderStatusBackground.setVisibility(View.GONE);
            }
        }
    }

    private void bindStatusThree(final StatusThreeViewHolder holder, int position) {
        if (items.get(position) != null && items.get(position) instanceof OrderItem) {
            OrderItem item = (OrderItem) items.get(position);
            holder.binding.setItem(item);

            // The product image is resized with dpToPx(context, 40) for both sides.
            Picasso.with(context)
                    .load(item.getProductImageHref())
                    .resize(AnalyticsTracker.dpToPx(context, 40), AnalyticsTracker.dpToPx(context, 40))
                    .into(holder.binding.imgProduct);

            // The mark-delivered button shows only for status code "DISPATCHED". The comparison is
            // null-safe because the literal is the receiver.
            if ("DISPATCHED".equals(item.getStatusCode())) {
                holder.binding.btnMarkDelivered.setVisibility(View.VISIBLE);
            } else {
                holder.binding.btnMarkDelivered.setVisibility(View.GONE);
            }

            holder.binding.btnMarkDelivered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The details container follows the showActions flag given at construction.
            holder.binding.orderDetailsContainer.setVisibility(showActions ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * No view is set here beyond handing the item to the binding.
     */
    private void bindStatusTwo(StatusTwoViewHolder holder, int position) {
        if (items.get(position) != null && items.get(position) instanceof OrderItem) {
            OrderItem item = (OrderItem) items.get(position);
            holder.binding.setItem(item);
        }
    }

    /**
     * Each holder keeps only its generated binding, which the bind methods use.
     */
    private static class StatusOneViewHolder extends RecyclerView.ViewHolder {
        ItemOrderStatusOneBinding binding;

        StatusOneViewHolder(ItemOrderStatusOneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class StatusTwoViewHolder extends RecyclerView.ViewHolder {
        in.truce.trucelite.databinding.ItemOrderStatusTwoBinding binding;

        StatusTwoViewHolder(in.truce.trucelite.databinding.ItemOrderStatusTwoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class StatusThreeViewHolder extends RecyclerView.ViewHolder {
        in.truce.trucelite.databinding.ItemOrderStatusThreeBinding binding;

        StatusThreeViewHolder(in.truce.trucelite.databinding.ItemOrderStatusThreeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        ItemDrawerEmptyViewBinding binding;

        EmptyViewHolder(ItemDrawerEmptyViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
