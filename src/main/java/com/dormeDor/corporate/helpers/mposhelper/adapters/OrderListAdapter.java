/*
 * Lists orders (StockItem objects) as expandable cards showing id, date, the first register's
 * customer and place, a product count and a nested product list that is visible only while the
 * card is expanded. Tapping a card's more icon opens that card, closes every other card and
 * redraws the whole list. The Filter copies the full list into filteredItems on its first run and
 * then always searches that copy. publishResults replaces items, which every bind, count and
 * toggle reads.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;

import model.StockItem;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> implements Filterable {

    /**
     * Unfiltered snapshot of the orders, taken from items on the first filter run; later runs
     * search this copy rather than the narrowed items.
     */
    private ArrayList<StockItem> filteredItems;
    private ArrayList<StockItem> items;
    private Context context;
    /**
     * Overwritten on every bind, so it only refers to the inner adapter built most recently.
     */
    private CartProductListAdapter productAdapter;

    public OrderListAdapter(ArrayList<StockItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_list_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListAdapter.OrderViewHolder holder, final int position) {
        holder.orderId.setText(this.items.get(position).getOrderId());
        holder.dateTime.setText(this.items.get(position).getDateTime());
        // Customer and place are taken from the first register, and cleared when the order has
        // none.
        int size = items.get(position).getRegisters().size();
        if (size > 0) {
            holder.customerName.setText(items.get(position).getRegisters().get(0).getCustomerName());
            holder.orderPlace.setText(items.get(position).getRegisters().get(0).getPlaceName());
        } else {
            holder.customerName.setText("");
            holder.orderPlace.setText("");
        }

        // The totalPrice view shows the product count, e.g. an order with 3 products reads "3
        // items".
        holder.totalPrice.setText(items.get(position).getProducts().size() + " items");
        holder.orderedProducts.setVisibility(items.get(position).isExpanded() ? View.VISIBLE : View.GONE);
        // The icon is turned 180 degrees while the card is open and back to 0 when it is closed.
        holder.moreIcon.setRotation(items.get(position).isExpanded() ? 180 : 0);

        // A new layout manager and CartProductListAdapter are built on each bind, so a recycled
        // card always shows the products of the order now at this position; the inner adapter's
        // action callback is empty.
        holder.orderedProducts.setHasFixedSize(true);
        holder.orderedProducts.setLayoutManager(new LinearLayoutManager(this.context));
        productAdapter = new CartProductListAdapter(context, items.get(position).getProducts(), "previous_inventory_item", (action, object) -> {

        });
        holder.orderedProducts.setAdapter(productAdapter);

        // position is captured at bind time; toggleExpanded redraws every row, so captured
        // positions are refreshed after each tap.
        holder.moreIcon.setOnClickListener(view -> toggleExpanded(position, view));
    }

    /**
     * Flips the tapped card and forces all others closed, so at most one card is open afterwards.
     * Example with three orders and order 0 open: tapping 2 leaves 0 closed, 1 closed, 2 open;
     * tapping 2 again leaves all three closed.
     */
    private void toggleExpanded(int position, View view) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                boolean value = items.get(i).isExpanded();
                items.get(i).setExpanded(!value);
            } else {
                items.get(i).setExpanded(false);
            }
        }

        // Several expanded flags can change in one tap, so every row is rebound.
        this.notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter each call, but the snapshot it reads lives in the adapter and is
        // shared by all of them.
        return new OrderFilter();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class OrderFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The first run comes before any result has been published, so this copy holds the
            // full list given to the constructor.
            if (filteredItems == null) {
                synchronized (items) {
                    filteredItems = new ArrayList<>(items);
                }
            }

            // An empty or null query returns a fresh copy of the whole snapshot, bringing back
            // every order.
            if (prefix == null || prefix.length() == 0) {
                synchronized (items) {
                    ArrayList<StockItem> list = new ArrayList<>(filteredItems);

                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // The query is lowercased once and each field is lowercased before the check, so a
                // query of "ab" matches an order id "AB-12".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<StockItem> values = filteredItems;
                int count = values.size();

                ArrayList<StockItem> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    // An order is kept when any one check matches: id, date, its own customer
                    // name, the first register's customer or place, or the register count as text,
                    // so a query of "2" also keeps orders with 2, 12 or 20 registers.
                    StockItem stockItem = values.get(i);

                    // an order may have no registers
                    if (stockItem.getOrderId().toLowerCase().contains(prefixString)
                            || stockItem.getDateTime().toLowerCase().contains(prefixString)
                            || stockItem.getCustomerName().toLowerCase().contains(prefixString)
                            || (!stockItem.getRegisters().isEmpty()
                                    && (stockItem.getRegisters().get(0).getCustomerName().toLowerCase().contains(prefixString)
                                            || stockItem.getRegisters().get(0).getPlaceName().toLowerCase().contains(prefixString)))
                            || String.valueOf(stockItem.getRegisters().size()).contains(prefixString)
                    ) {
                        newValues.add(stockItem);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            //noinspection unchecked
            items = (ArrayList<StockItem>) results.values;
            // items now points at the matches, so counts, binds and toggle positions all index the
            // filtered list.
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the card's child views once when the row is inflated so each bind can reuse them.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView orderId;
        TextView dateTime;
        TextView customerName;
        TextView totalPrice;
        TextView orderPlace;
        private ImageView moreIcon;
        RecyclerView orderedProducts;

        OrderViewHolder(View view) {
            super(view);
            orderId = view.findViewById(R.id.orderIdText);
            dateTime = view.findViewById(R.id.transactionDateTimeText);
            customerName = view.findViewById(R.id.customerNameText);
            totalPrice = view.findViewById(R.id.totalPriceText);
            orderPlace = view.findViewById(R.id.orderPlaceText);
            LinearLayout parentLayout = view.findViewById(R.id.transactionParentLayout);
            moreIcon = view.findViewById(R.id.more_icon);
            orderedProducts = view.findViewById(R.id.orderedProductsList);
        }
    }


}
