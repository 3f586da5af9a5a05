/*
 * Lists restaurant tables and lets them be searched by name or capacity. It keeps the full list
 * and the list currently shown; the Filter from getFilter builds a matching subset of the full
 * list and swaps it in as the shown list. A table with children gets a nested RecyclerView driven
 * by RestaurantChildTableRecyclerAdapter. For "all_table" lists, an ItemTouchHelper with a
 * TableSwipeCallback is attached to that nested list to report merges. Row taps go to
 * onTableOrderAction, while merges and relayed child actions go to onTableMerge with the parent
 * row's position.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.SwipeActionListener;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.utility.TableSwipeCallback;

import java.util.ArrayList;
import java.util.List;

import model.ChildTableItem;

public class RestaurantTableRecyclerAdapter
        extends RecyclerView.Adapter<RestaurantTableRecyclerAdapter.RestaurantTableRecyclerViewHolder> implements Filterable {

    /**
     * The full list passed in; every search starts from it.
     */
    private List<ChildTableItem> allTables;
    /**
     * The list that rows are bound from. It starts as the same reference as allTables and is
     * replaced in publishResults.
     */
    private List<ChildTableItem> visibleTables;
    private TableActionListener listener;
    private Context context;
    private String tableType;

    
    public RestaurantTableRecyclerAdapter(Context context, List<ChildTableItem> allTables, String tableType, TableActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.tableType = tableType;
        this.allTables = allTables;
        this.visibleTables = allTables;
    }

    @Override
    public RestaurantTableRecyclerAdapter.RestaurantTableRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_items, parent, false);
        return new RestaurantTableRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RestaurantTableRecyclerViewHolder holder, int position) {
        holder.bind(visibleTables.get(position), position, listener);
    }

    /**
     * Each position is its own view type, so a holder returns only to the position it was created
     * for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return visibleTables.size();
    }

    /**
     * Returns a new Filter on each call. Per the Android Filter contract, performFiltering runs on
     * a worker thread and publishResults runs on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ChildTableItem> result;
                // An empty query hands back the full list itself, not a copy.
                if (charString.isEmpty()) {
                    result = allTables;
                } else {
                    List<ChildTableItem> filteredList = new ArrayList<>();
                    for (ChildTableItem row : allTables) {

                        // Matches case-insensitively on the name or on the capacity's decimal
                        // text. For example, the query "4" matches a table with capacity 4 and
                        // also one with capacity 14.
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())
                                || String.valueOf(row.getCapacity())
                                .toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults
                    (CharSequence charSequence, FilterResults filterResults) {

                // Replaces the shown list and redraws every row. Positions reported to the
                // listener after this index into the filtered list, not into allTables.
                visibleTables = (ArrayList<ChildTableItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holder for one table row. The table field keeps the last bound item so hasChildren can read
     * it.
     */
    public class RestaurantTableRecyclerViewHolder extends RecyclerView.ViewHolder {

        private ChildTableItem table;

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

        @BindView(R.id.table_item_recycler)
        RecyclerView childRecycler;

        /**
         * The helper and decoration from the previous bindChildren call, kept so that a rebind can
         * detach them before attaching new ones.
         */
        private ItemTouchHelper touchHelper;
        private RecyclerView.ItemDecoration pendingDecoration;

        private RestaurantTableRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Builds a fresh child adapter on each call. Its actions are relayed with this row's
         * position through forwardAction.
         */
        private void bindChildren(ChildTableItem item, int position, TableActionListener listener) {

            RestaurantChildTableRecyclerAdapter adapter =
                    new RestaurantChildTableRecyclerAdapter(context, item.getChildren(), tableType,
                            (type, data) -> forwardAction(listener, position, type, data));
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            childRecycler.setLayoutManager(manager);
            childRecycler.setAdapter(adapter);

            // Swipe and merge handling is set up only for the all_table type.
            if (tableType.equals("all_table")) {
                TableSwipeCallback swipeCallback = new TableSwipeCallback(tableType, true, new SwipeActionListener() {
                    @Override
                    public void onSwipe(int position, int swipeAction) {
                        super.onSwipe(position, swipeAction);
                    }

                    @Override
                    public void onMerge(int toPosition) {
                        super.onMerge(toPosition);
                        // Inside onMerge, position refers to this table's row position, and
                        // toPosition is the child position the callback supplies; both go out with
                        // type merge_table.
                        listener.onTableMerge("merge_table", position, toPosition);
                    }
                });

                // Detaches the previous helper and removes its decoration first. Without this,
                // each rebind would stack another helper and another decoration on the same child
                // list.
                if (touchHelper != null) {
                    touchHelper.attachToRecyclerView(null);
                    childRecycler.removeItemDecoration(pendingDecoration);
                }

                ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeCallback);
                itemTouchhelper.attachToRecyclerView(childRecycler);
                touchHelper = itemTouchhelper;

                // Lets the swipe callback draw its pending actions over the child list.
                pendingDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        swipeCallback.drawPendingActions(c);
                    }
                };
                childRecycler.addItemDecoration(pendingDecoration);

            }
        }

        /**
         * Stores the item and fills in name and capacity, then picks one of three states: free,
         * split with children, or ordered.
         */
        void bind(ChildTableItem item, int position, TableActionListener listener) {

            table = item;
            name.setText(item.getName());
            String capacityText = "Max : " + item.getCapacity() + " people";
            capacity.setText(capacityText);

            // Unordered tables are free or split depending on whether they have children.
            if (!item.isOrdered()) {
                orderCount.setVisibility(View.GONE);
                if (item.getChildren().size() == 0) {
                    more.setVisibility(View.GONE);
                    childRecycler.setVisibility(View.GONE);
                    status.setText("Free");
                    status.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    itemView.setOnClickListener(v -> onTakeOrder(listener, position, v));
                } else {
                    more.setVisibility(View.VISIBLE);
                    status.setText("Splitted");
                    status.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));

                    // The item's expanded flag decides whether the child list shows and whether
                    // the more icon is rotated 90 degrees. bind only reads this flag and never
                    // changes it.
                    if (item.isExpanded()) {
                        childRecycler.setVisibility(View.VISIBLE);
                        more.setRotation(90f);
                    } else {
                        childRecycler.setVisibility(View.GONE);
                        more.setRotation(0f);
                    }
                    // Children are bound even while collapsed, so the nested list is already
                    // filled when it is shown.
                    bindChildren(item, position, listener);
                    itemView.setOnClickListener(v -> onViewChild(listener, position, v));
                }
            } else {
                // Ordered tables show the item's own count and status; for example, order count 2
                // gives "Orders : 2". The child list is hidden and a tap reports view_order.
                orderCount.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);
                childRecycler.setVisibility(View.GONE);

                String orderCountText = "Orders : " + item.getOrderCount();
                orderCount.setText(orderCountText);
                status.setText(item.getStatus());
                status.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                itemView.setOnClickListener(v -> onViewOrder(listener, position, v));
            }
        }

        /**
         * Reads the table from the last bind, so it needs bind to have run first; before that,
         * table is null.
         */
        public boolean hasChildren() {
            return !(table.getChildren().size() == 0);
        }

        private void onViewChild(TableActionListener listener, int position, View v) {
            listener.onTableOrderAction("view_child", position);
        }

        private void onTakeOrder(TableActionListener listener, int position, View v) {
            listener.onTableOrderAction("take_order", position);
        }

        private void onViewOrder(TableActionListener listener, int position, View v) {
            listener.onTableOrderAction("view_order", position);
        }

        // Passes a child table action on together with the parent table's position.
        private void forwardAction(TableActionListener listener, int position, String type, Object data) {
            // type and data arrive unchanged from the child adapter, for example take_order with
            // the child's position as data.
            listener.onTableMerge(type, position, data);
        }
    }

    /**
     * Every call carries a string action type. onTableOrderAction gets the row position as data.
     * onTableMerge gets the parent row position plus either a target child position or the child's
     * own action data.
     */
    public interface TableActionListener {
        void onTableOrderAction(String type, Object data);

        void onTableMerge(String type, int position, Object data);
    }
}
