/*
 * Lists the child tables of one restaurant table, using the same table_items row layout as the
 * parent list. The tableType string, fixed at construction, decides how a row looks and what a tap
 * reports. For "all_table", rows show a free or split state. For any other type, rows show order
 * and bill text. Each tap becomes an action string plus the row position, passed to a
 * ChildTableActionListener; the parent adapter supplies that listener and relays the actions
 * upward.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import model.ChildTableItem;

public class RestaurantChildTableRecyclerAdapter
        extends RecyclerView.Adapter<RestaurantChildTableRecyclerAdapter.RestaurantChildTableRecyclerViewHolder> {

    private List<ChildTableItem> tables;
    private ChildTableActionListener listener;
    private Context context;
    /**
     * Compared with "all_table" on every bind. It must not be null, since equals is called on it.
     */
    private String tableType;

    
    public RestaurantChildTableRecyclerAdapter(Context context, List<ChildTableItem> tables, String tableType, ChildTableActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.tableType = tableType;
        this.tables = tables;
    }

    @Override
    public RestaurantChildTableRecyclerAdapter.RestaurantChildTableRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_items, parent, false);
        return new RestaurantChildTableRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RestaurantChildTableRecyclerViewHolder holder, int position) {
        holder.bind(tables.get(position), position, listener);
    }

    /**
     * Each position is its own view type, so a holder is reused only for the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return tables.size();
    }

    class RestaurantChildTableRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.table_item_view_group)
        ConstraintLayout viewGroup;

        @BindView(R.id.table_item_name)
        TextView name;

        @BindView(R.id.table_item_capacity)
        TextView capacity;

        @BindView(R.id.table_item_order_count)
        TextView orderCount;

        @BindView(R.id.table_item_status)
        TextView status;

        @BindView(R.id.table_item_button)
        ImageView more;

        private RestaurantChildTableRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Resets the background and elevation on every bind, then fills name and capacity; for
         * example, capacity 4 gives "Max : 4 people".
         */
        void bind(ChildTableItem item, int position, ChildTableActionListener listener) {

            viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_light_gray));
            viewGroup.setElevation(0f);
            name.setText(item.getName());

            String capacityText = "Max : " + item.getCapacity() + " people";
            capacity.setText(capacityText);

            if (tableType.equals("all_table")) {
                orderCount.setVisibility(View.GONE);
                // A child with no children of its own shows Free and a tap reports take_order.
                // Otherwise the more icon appears, the status reads Splitted and a tap reports
                // view_child.
                if (item.getChildren().size()==0) {
                    more.setVisibility(View.GONE);
                    status.setText("Free");
                    status.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    itemView.setOnClickListener(v -> onTakeOrder(listener, position, v));
                } else {
                    more.setVisibility(View.VISIBLE);
                    status.setText("Splitted");
                    status.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    itemView.setOnClickListener(v -> onViewChild(listener, position, v));
                }
            } else {
                // Types other than "all_table" always show the order count and hide the more icon,
                // and a tap reports view_order.
                orderCount.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);

                String orderCountText = "Orders : 1";
                orderCount.setText(orderCountText);
                String statusText = "Current Bill : 100";
                status.setText(statusText);
                status.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                itemView.setOnClickListener(v -> onViewOrder(listener, position, v));
            }

        }

        /**
         * Each of these three helpers turns a tap into one action name, with the row position as
         * data.
         */
        private void onViewChild(ChildTableActionListener listener, int position, View v) {
            listener.onChildAction("view_child", position);
        }

        private void onTakeOrder(ChildTableActionListener listener, int position, View v) {
            listener.onChildAction("take_order", position);
        }

        private void onViewOrder(ChildTableActionListener listener, int position, View v) {
            listener.onChildAction("view_order", position);
        }
    }

    /**
     * From these holders, data is the row position boxed as an Integer. It is declared as Object
     * so the parent adapter's forwarding lambda can pass it on unchanged.
     */
    public interface ChildTableActionListener {
        void onChildAction(String type, Object data);
    }
}
