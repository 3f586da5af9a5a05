/*
 * Displays saved orders in a RecyclerView with text search, in one of two row styles chosen by the
 * restaurant-mode preference. The full list lives in orders and the rows shown come from
 * filteredOrders. getFilter's performFiltering builds a new list from orders, and publishResults
 * swaps it into filteredOrders and redraws. Each row click hands a type string and the bind-time
 * position to OrderActionListener. The date formatters are shared by the filter and every holder.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.prefs.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import model.SavedOrder;

public class SavedOrderRecyclerAdapter extends RecyclerView.Adapter<SavedOrderRecyclerAdapter.SavedOrderRecyclerViewHolder> implements Filterable {

    /**
     * filteredOrders starts as the very list object passed in, and an empty query sets it back to
     * that same object rather than to a copy.
     */
    private List<SavedOrder> orders, filteredOrders;
    private Context context;
    private OrderActionListener listener;
    private AppPreferences settings;
    /**
     * Locale.US keeps month names and the AM/PM marker in English whatever the device language,
     * which also fixes the text that a time search must match.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    private SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM", Locale.US);
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);

    public SavedOrderRecyclerAdapter(Context context, List<SavedOrder> orderList, OrderActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.orders = orderList;
        this.filteredOrders = orderList;
        this.settings = AppPreferences.getInstance(context);
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<SavedOrder> result;
                if (query.isEmpty()) {
                    result = orders;
                } else {
                    List<SavedOrder> filteredList = new ArrayList<>();
                    for (SavedOrder order : orders) {
                        // Builds the same label that rows show for unnamed orders outside
                        // restaurant mode, so typing part of "Order ID : 42" finds order 42.
                        String orderId = "Order ID : " + order.getOrderId();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(order.getCreatedAt());

                        // Only the time of day is searchable, not the day. An order created at
                        // 14:05 formats as "02:05 PM", so the queries "02:05" and "pm" both match
                        // it.
                        String date = timeFormat.format(calendar.getTime());

                        // Name, order-id label and time are compared case-insensitively, but the
                        // description is compared with the query exactly as typed.
                        if (order.getName().toLowerCase().contains(query.toLowerCase())
                                || order.getDescription().contains(query)
                                || orderId.toLowerCase().contains(query.toLowerCase())
                                || date.toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(order);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // When the query is empty the constructor's list is published unchanged, so this
                // cast requires that list to be an ArrayList.
                filteredOrders = (ArrayList<SavedOrder>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Using the position as the view type gives every row its own type, so RecyclerView only hands
     * a recycled holder to a row at the same position, and onCreateViewHolder runs once per new
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return filteredOrders.size();
    }

    @Override
    public void onBindViewHolder(SavedOrderRecyclerViewHolder holder, int position) {
        // The position indexes the filtered list, not orders.
        SavedOrder order = filteredOrders.get(position);
        holder.bind(order, position, listener);
    }

    @Override
    public SavedOrderRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_order_item, parent, false);
        return new SavedOrderRecyclerViewHolder(view);
    }

    /**
     * Non-static so that bind and formatDate can reach the adapter's settings, context and shared
     * formatters.
     */
    class SavedOrderRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.saved_order_item_view_group)
        ConstraintLayout viewGroup;
        @BindView(R.id.saved_order_item_name)
        TextView name;
        @BindView(R.id.saved_order_item_description)
        TextView description;
        @BindView(R.id.saved_order_item_date)
        TextView date;
        @BindView(R.id.saved_order_item_status)
        TextView status;

        private SavedOrderRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Picks a format by age. After the start of today it shows the time only, such as "09:15
         * AM". After the start of this year it shows day and short month. Anything older also gets
         * the year. Both comparisons are strict, so a timestamp equal to a boundary falls into the
         * older tier.
         */
        private String formatDate(long createdAt) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(createdAt);
            Calendar startOfTodayCalendar = Calendar.getInstance();
            startOfTodayCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startOfTodayCalendar.set(Calendar.MINUTE, 0);
            startOfTodayCalendar.set(Calendar.SECOND, 0);
            Calendar startOfYearCalendar = Calendar.getInstance();
            startOfYearCalendar.set(Calendar.DAY_OF_YEAR, 1);
            startOfYearCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startOfYearCalendar.set(Calendar.MINUTE, 0);
            startOfYearCalendar.set(Calendar.SECOND, 0);
            long startOfYear = startOfYearCalendar.getTimeInMillis();
            long startOfToday = startOfTodayCalendar.getTimeInMillis();

            String data = "";
            if (createdAt > startOfToday) {
                data = timeFormat.format(calendar.getTime());
            } else if (createdAt > startOfYear) {
                data = dayMonthFormat.format(calendar.getTime());
            } else {
                data = fullDateFormat.format(calendar.getTime());
            }
            return data;
        }

        void bind(SavedOrder order, int position, OrderActionListener listener) {
            // In restaurant mode the label uses position + 1 instead of getOrderId, so the number
            // shown follows list order and changes when the list is filtered. The amount is the
            // euro symbol joined to getTotal with no number formatting.
            if (settings.isRestaurantModeEnable()) {
                final String orderId = "Order ID : " + (position + 1);
                this.name.setText(orderId);
                String amount = context.getString(R.string.euro_symbol) + order.getTotal();
                this.description.setText(amount);
                this.date.setVisibility(View.VISIBLE);
                this.date.setText(formatDate(order.getCreatedAt()));
                this.status.setVisibility(View.VISIBLE);
                this.status.setText(order.getStatus());
                // Statuses outside both groups leave the text color at whatever the view last had.
                switch (order.getStatus()) {
                    case "Placed":
                    case "Ready to pick up":
                    case "In Preparation":
                    case "Delivered":
                        status.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                        break;
                    case "Paid":
                    case "Partially Paid":
                        status.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                        break;
                }
                if (order.isSelected()) {
                    viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white_border2));
                } else {
                    viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
                }
                // The lambda captures the position at bind time and reports it with the "view"
                // action.
                itemView.setOnClickListener((v) -> {
                    listener.onAction("view", position);
                });
            } else {
                // Falls back to the real order id only when the name is exactly empty.
                if (order.getName().equals("")) {
                    final String orderId = "Order ID : " + order.getOrderId();
                    this.name.setText(orderId);
                } else {
                    this.name.setText(order.getName());
                }
                // The date is folded into the description line here, as "description | date", or
                // the date alone when there is no description.
                if (order.getDescription().equals("")) {
                    this.description.setText(formatDate(order.getCreatedAt()));
                } else {
                    this.description.setText(order.getDescription() + " | " + formatDate(order.getCreatedAt()));
                }
                if (order.isSelected()) {
                    viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_blue_light_border));
                } else {
                    viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_blue_light));
                }
                // Both branches set visibility explicitly, so a view shown in restaurant mode is
                // hidden again when the preference is off.
                this.date.setVisibility(View.GONE);
                this.status.setVisibility(View.GONE);

                itemView.setOnClickListener((v) -> {
                    listener.onAction("selected", position);
                });
            }
        }
    }

    /**
     * From this adapter the type is "view" in restaurant mode or "selected" otherwise, paired with
     * the row's position at bind time.
     */
    public interface OrderActionListener {
        void onAction(String type, int position);
    }
}
