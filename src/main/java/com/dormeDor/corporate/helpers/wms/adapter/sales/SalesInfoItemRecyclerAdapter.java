/*
 * Shows the products of a sales order in a RecyclerView, one row per product, and lets the list be
 * narrowed by a text query. The full list stays in items, while rows read from visibleItems. The
 * Filter from getFilter builds a narrowed list, and publishResults swaps it into visibleItems, so
 * getItemCount and onBindViewHolder always index that shown list. Each row is a
 * SalesOrderItemInfoViewHolder whose bind fills its texts from Product getters, loads an image or
 * a default icon, and picks a quantity label, quantity, status text and colour from the product's
 * getVersion value.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.store.OrderBundle;
import app.store.Product;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

public class SalesInfoItemRecyclerAdapter extends RecyclerView.Adapter<SalesInfoItemRecyclerAdapter.SalesOrderItemInfoViewHolder>  implements Filterable {

    private Context context;
    private ArrayList<Product> items;
    /**
     * The list the rows are drawn from: either the items list itself or a filtered list built by
     * the Filter.
     */
    private List<Product> visibleItems;
    private ItemActionListener listener;
    private ImageLoader imageLoader;
    /**
     * The last query passed to the filter, kept as a String; an empty value means no narrowing.
     */
    private String filterText;

    public SalesInfoItemRecyclerAdapter(Context context, OrderBundle bundle, ArrayList<Product> items, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        // Holds the same list object as items, so every product shows until a filter is published.
        this.visibleItems = items;
        this.imageLoader = new ImageLoader(context);
        this.filterText = "";
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on a worker thread and publishResults on the UI thread, which is
        // standard Filter behaviour, so visibleItems is only swapped on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                filterText = charSequence.toString();
                List<Product> shownItems;
                // An empty query hands back the items list itself rather than a copy, restoring
                // every row.
                if (filterText.isEmpty()){
                    shownItems = items;
                }
                else {
                    List<Product> filteredItems = new ArrayList<>();
                    for (Product product : items) {
                        // Matching is a case-insensitive substring test on title or name. A query
                        // of "BOLT" keeps a product titled "Hex bolt" because both sides are
                        // lower-cased first.
                        if (product.getTitle().toLowerCase().contains(filterText.toLowerCase()) ||
                                product.getName().toLowerCase().contains(filterText.toLowerCase())){
                            filteredItems.add(product);
                        }
                    }
                    shownItems = filteredItems;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The cast holds for both branches: items is declared as an ArrayList and the
                // filtered list is built as one. notifyDataSetChanged redraws every row because
                // positions may all have shifted.
                visibleItems = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Fields are package-visible rather than private so the separate binding class can assign them
     * directly.
     */
    class SalesOrderItemInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parentLayout)
        ConstraintLayout parentLayout;
        @BindView(R.id.productNameText)
        TextView productNameText;
        @BindView(R.id.palletsText)
        TextView palletsText;
        @BindView(R.id.receivingStatusText)
        TextView receivingStatusText;
        @BindView(R.id.storingPosText)
        TextView storingPosText;
        @BindView(R.id.itemIcon)
        ImageView itemIcon;
        @BindView(R.id.locationIcon)
        ImageView locationIcon;
        @BindView(R.id.palletsHeadingText)
        TextView palletsHeadingText;
        @BindView(R.id.storingPositionHeadingText)
        TextView storingPositionHeadingText;
        @BindView(R.id.itemFromHeadText)
        TextView itemFromHeadText;
        @BindView(R.id.itemFromText)
        TextView itemFromText;
        @BindView(R.id.itemToHeadText)
        TextView itemToHeadText;
        @BindView(R.id.itemToText)
        TextView itemToText;

        private SalesOrderItemInfoViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; this must happen before bind touches any
            // view.
            ButterKnife.bind(this, itemView);
        }

        void bind(Product product, int position, ItemActionListener itemListener) {

            // An empty image string shows the bundled default icon instead of starting a URL load.
            if (product.getImage().length() == 0){
                itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
            }
            else {
                imageLoader.loadUrl(product.getImage(), itemIcon);
            }
            //sales info
            productNameText.setText(product.getTitle());

            // These labels and values are defaults. For versions 0 to 7 the switch below replaces
            // the second label and value, so only other versions keep "Quantity Transferred" with
            // the pack size.
            palletsHeadingText.setText("Total Quantity : ");
            palletsText.setText(String.valueOf(product.getReorderLevel()));
            storingPositionHeadingText.setText("Quantity Transferred : ");
            storingPosText.setText(String.valueOf(product.getPackSize()));


            palletsHeadingText.setVisibility(View.VISIBLE);
            palletsText.setVisibility(View.VISIBLE);

            itemFromHeadText.setText(R.string.wms_transfer_item_from_title);
            // Builds "sku / brand", or just the sku when the brand is empty; for example sku "A1"
            // and brand "Main" give "A1 / Main".
            String itemFrom = product.getSku();
            if (product.getBrand().length() > 0){
                itemFrom = itemFrom + " / " + product.getBrand();
            }
            itemFromText.setText(String.valueOf(itemFrom));

            itemToHeadText.setText(R.string.wms_transfer_item_to_title);
            // Same joining for the destination: the supplier, then " / " and the description when
            // the description is not empty.
            String itemTo = product.getSupplier();
            if (product.getDescription().length() > 0){
                itemTo = itemTo + " / " + product.getDescription();
            }
            itemToText.setText(String.valueOf(itemTo));

            // Cases 0 and 1 show the quantity still to pick, cases 2, 3, 4, 6 and 7 show the
            // reorder level, and case 5 shows the pack size. Versions outside 0 to 7 leave
            // receivingStatusText as a previous bind on this recycled holder set it.
            switch (product.getVersion()){

                case 0:
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
                    // The remaining quantity is reorder level minus pack size; a reorder level of
                    // 10 and a pack size of 4 show 6.
                    storingPosText.setText(String.valueOf((product.getReorderLevel()-product.getPackSize())));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_0));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                    break;

                case 1:
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
                    storingPosText.setText(String.valueOf((product.getReorderLevel()-product.getPackSize())));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_1));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange));
                    break;

                case 2:
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_pack);
                    storingPosText.setText(String.valueOf(product.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_2));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;

                case 3:
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_load);
                    storingPosText.setText(String.valueOf(product.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_3));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;

                case 4:
                    storingPositionHeadingText.setText(R.string.tbl_qty_loaded);
                    storingPosText.setText(String.valueOf(product.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_4));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;

                case 5:
                    storingPositionHeadingText.setText(R.string.tbl_qty_picked);
                    storingPosText.setText(String.valueOf(product.getPackSize()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_5));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;

                case 6:
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_pack);
                    storingPosText.setText(String.valueOf(product.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_6));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;

                case 7:
                    storingPositionHeadingText.setText(R.string.tbl_qty_loaded);
                    storingPosText.setText(String.valueOf(product.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_7));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    break;

            }
        }

    }

    /**
     * Counts the shown list, so after filtering the RecyclerView sees only the matching products.
     */
    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SalesOrderItemInfoViewHolder holder, int position) {
        // Positions index visibleItems, not items, so a position refers to the filtered order.
        holder.bind(visibleItems.get(position), position, listener);
    }

    @NonNull
    @Override
    public SalesOrderItemInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_items_list_item, parent, false);
        return new SalesOrderItemInfoViewHolder(view);
    }

    /**
     * Declares no methods, so the listener passed to the adapter and to bind gives the rows
     * nothing to call.
     */
    public interface ItemActionListener {

    }
}
