/*
 * Lists orders as a mixed list. A String entry shows a header whose taps dial customer care, each
 * Order entry shows a live-order card, and a Boolean entry shows a footer whose value toggles a
 * progress view. Each live-order card nests its own RecyclerView, filled by a new
 * OrderStatusAdapter built from the order's details each time the card is bound. Entries of any
 * other class get -1 as their view type, the empty layout, and no binding.
 */
package in.truce.trucelite.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.ItemDrawerEmptyViewBinding;
import in.truce.trucelite.databinding.ItemLiveOrdersBinding;
import in.truce.trucelite.databinding.ItemLiveOrdersFooterBinding;
import in.truce.trucelite.databinding.ItemOrdersHeaderBinding;
import in.truce.trucelite.d.Order;
import in.truce.trucelite.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ids that getItemViewType picks from the entry's class; -1 goes to the empty layout.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_LIVE_ORDERS = 1;
    private final int TYPE_FOOTER = 2;

    private List<Object> items = new ArrayList<>();
    private Context context;

    public OrdersAdapter(List<Object> items, Context context){
        // Keeps the caller's list itself rather than a copy.
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LIVE_ORDERS: {
                ItemLiveOrdersBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_live_orders, parent, false);
                holder = new LiveOrdersViewHolder(binding);
                break;
            }
            case TYPE_HEADER: {
                in.truce.trucelite.databinding.ItemOrdersHeaderBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_orders_header, parent, false);
                holder = new HeaderViewHolder(binding);
                break;
            }
            case TYPE_FOOTER: {
                in.truce.trucelite.databinding.ItemLiveOrdersFooterBinding binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_live_orders_footer, parent, false);
                holder = new FooterViewHolder(binding);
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
        // Only the three known types are bound; a -1 row is left as inflated.
        switch (viewHolder.getItemViewType()) {
            case TYPE_HEADER:
                bindHeader((HeaderViewHolder) viewHolder, position);
                break;
            case TYPE_LIVE_ORDERS:
                bindLiveOrders((LiveOrdersViewHolder) viewHolder, position);
                break;
            case TYPE_FOOTER:
                bindFooter((FooterViewHolder) viewHolder, position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // String is tested before Order and Boolean; null matches none and becomes -1.
        return items.get(position) instanceof String ? TYPE_HEADER : items.get(position) instanceof Order ? TYPE_LIVE_ORDERS : items.get(position) instanceof Boolean ? TYPE_FOOTER : -1;
    }

    private void bindFooter(FooterViewHolder holder, int position) {
        if (items.get(position) != null && items.get(position) instanceof Boolean) {
            // For example, TRUE shows the progress view and FALSE hides it. Unboxing is safe
            // because the check above rules out null.
            Boolean shouldShowProgress = (Boolean) items.get(position);
            if (shouldShowProgress) {
                holder.binding.progressView.setVisibility(View.VISIBLE);
            } else {
                holder.binding.progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaves the holder untouched when the entry is null or not an Order.
     */
    private void bindLiveOrders(LiveOrdersViewHolder holder, int position) {

        if (items.get(position) != null && items.get(position) instanceof Order) {
            Order order = (Order) items.get(position);
            // setOrder hands the order to the data-bound layout before the nested list is set up.
            holder.binding.setOrder(order);

            // The details are copied into a List<Object>, the type the nested adapter takes. That
            // adapter then picks each row's layout from the detail's class.
            List<Object> orderStatuses = new ArrayList<>();
            orderStatuses.addAll(order.getOrderDetails());

            // showActions is true here, so the nested adapter shows the details container on its
            // status-three rows. A new adapter and layout manager are set on every bind, replacing
            // the ones the recycled card had before.
            OrderStatusAdapter statusAdapter = new OrderStatusAdapter(orderStatuses, context, true);
            holder.binding.liveOrdersList.setLayoutManager(new LinearLayoutManager(context));
            holder.binding.liveOrdersList.setAdapter(statusAdapter);

        }
    }

    private void bindHeader(HeaderViewHolder holder, int position) {
        if (items.get(position) != null && items.get(position) instanceof String) {
            holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.dialCustomerCare(context);
                }
            });
            holder.binding.iconContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.dialCustomerCare(context);
                }
            });
        }
    }

    /**
     * Each holder keeps only its generated binding. EmptyViewHolder is used for unknown view
     * types.
     */
    private static class LiveOrdersViewHolder extends RecyclerView.ViewHolder {
        ItemLiveOrdersBinding binding;

        LiveOrdersViewHolder(ItemLiveOrdersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        ItemLiveOrdersFooterBinding binding;

        FooterViewHolder(ItemLiveOrdersFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        in.truce.trucelite.databinding.ItemOrdersHeaderBinding binding;

        HeaderViewHolder(in.truce.trucelite.databinding.ItemOrdersHeaderBinding binding) {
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
