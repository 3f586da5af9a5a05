/*
 * Lists the products of a transfer order, narrowed by a text query, and shows for each one its
 * quantities and a status whose wording and colour depend on the order's warehouse type and the
 * product's version number. The constructor starts the visible list as the full list. getFilter
 * builds a Filter whose performFiltering computes the matching products and whose publishResults
 * swaps them in and redraws. Each row's bind loads the image, writes the from and to text and
 * default quantity lines, then, per warehouse type, may override the second quantity heading, its
 * value and the status. The order bundle is read on every bind.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.store.OrderBundle;
import app.store.Product;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;

public class TransferInfoItemRecyclerAdapter extends RecyclerView.Adapter<TransferInfoItemRecyclerAdapter.TransferItemInfoViewHolder> implements Filterable {
    public interface TransferInfoCallback {
    }

    private Context context;
    private TransferInfoCallback listener;
    /**
     * The caller's list, never filtered; filteredItems points either at this same list (empty
     * query) or at a new sublist, and getItemCount and onBindViewHolder index only filteredItems.
     */
    private ArrayList<Product> allItems;
    private List<Product> filteredItems;
    private OrderBundle session;
    private ImageLoader imageLoader;
    /**
     * Last query seen by performFiltering, which Android's Filter runs on a worker thread.
     */
    private String filterText;

    public TransferInfoItemRecyclerAdapter(final Context context, OrderBundle session, ArrayList<Product> items, TransferInfoCallback listener) {
        this.context = context;
        this.listener = listener;
        this.allItems = items;
        this.session = session;
        // Starts with no filter, so both fields share one list.
        filteredItems = allItems;
        // One loader per adapter, shared by every row.
        imageLoader = new ImageLoader(context);
        filterText = "";
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query must not be null, since toString is called on it.
                filterText = charSequence.toString();
                List<Product> result;
                // An empty query returns the full list itself rather than a copy.
                if (filterText.isEmpty()) {
                    result = allItems;
                }
                else {
                    List<Product> filterList = new ArrayList<>();
                    for (Product product : allItems) {
                        // Case-insensitive substring match on title or name; for example the query
                        // "Ab" keeps a product titled "Cable", because "cable" contains "ab".
                        if (product.getTitle().toLowerCase().contains(filterText.toLowerCase()) || product.getName().toLowerCase().contains(filterText.toLowerCase())) {
                            filterList.add(product);
                        }
                    }
                    result = filterList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread. Both possible results are ArrayLists (allItems is
                // declared as one and the sublist is built as one), so the cast holds; then every
                // row is redrawn.
                filteredItems = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(TransferItemInfoViewHolder homeViewHolder, int i) {
        // The index points into filteredItems, so the same index can name different products as
        // the query changes.
        homeViewHolder.bind(filteredItems.get(i), i, listener);
    }

    @Override
    public TransferItemInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row layout must contain every id the generated binding class looks up.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purchase_items_list_item, viewGroup, false);
        return new TransferItemInfoViewHolder(view);
    }

    class TransferItemInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemIcon) ImageView itemIcon;
        @BindView(R.id.productNameText) TextView productNameText;
        @BindView(R.id.palletsHeadingText) TextView palletsHeadingText;
        @BindView(R.id.palletsText) TextView palletsText;
        @BindView(R.id.storingPositionHeadingText) TextView storingPositionHeadingText;
        @BindView(R.id.receivingStatusText) TextView receivingStatusText;
        @BindView(R.id.locationIcon) ImageView locationIcon;
        @BindView(R.id.itemFromHeadText) TextView itemFromHeadText;
        @BindView(R.id.itemFromText) TextView itemFromText;
        @BindView(R.id.itemToHeadText) TextView itemToHeadText;
        @BindView(R.id.itemToText) TextView itemToText;
        @BindView(R.id.storingPosText) TextView storingPosText;
        @BindView(R.id.parentLayout) ConstraintLayout parentLayout;

        void bind(final Product product, final int position, final TransferInfoCallback listener) {
            // An empty image string shows the bundled default icon; any other value is handed to
            // the image loader.
            if (product.getImage().length() == 0) {
                itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
            }
            else {
                imageLoader.loadUrl(product.getImage(), itemIcon);
            }

            productNameText.setText(product.getTitle());
            // Defaults for every row: the first line shows the reorder level as total quantity,
            // the second the pack size as quantity transferred. The tbl and wb branches below may
            // replace the second heading and value.
            palletsHeadingText.setText("Total Quantity : ");
            palletsText.setText(String.valueOf(product.getReorderLevel()));
            storingPositionHeadingText.setText("Quantity Transferred : ");
            storingPosText.setText(String.valueOf(product.getPackSize()));
            // Set on every bind, so each row shows both views whatever state it had before.
            palletsHeadingText.setVisibility(View.VISIBLE);
            palletsText.setVisibility(View.VISIBLE);
            itemFromHeadText.setText(R.string.wms_transfer_item_from_title);
            // The from text is the SKU, followed by " / " and the brand only when the brand is
            // non-empty; SKU "A1" with brand "B" gives "A1 / B", and with an empty brand gives
            // "A1".
            String itemFromValue = product.getSku();
            if (product.getBrand().length() > 0) {
                itemFromValue += " / " + product.getBrand();
            }
            itemFromText.setText(String.valueOf(itemFromValue));
            itemToHeadText.setText(R.string.wms_transfer_item_to_title);
            // The to text joins supplier and description in the same way.
            String itemToValue = product.getSupplier();
            if (product.getDescription().length() > 0) {
                itemToValue += " / " + product.getDescription();
            }
            itemToText.setText(String.valueOf(itemToValue));

            // The warehouse type is compared without regard to case against three codes. For any
            // other type the status text and colour are not set by this bind, and the default
            // quantity lines stand.
            if (session.getOrder().getWarehouseType().equalsIgnoreCase("twl")) {
                // For twl only the status changes: versions 1 and 2 get their own texts, and every
                // other version, including 0, falls to the default status in red.
                switch (product.getVersion()) {
                    case 1: {
                        receivingStatusText.setText(context.getString(R.string.transfer_twl_status_1));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                        break;
                    }
                    case 2: {
                        receivingStatusText.setText(context.getString(R.string.transfer_twl_status_2));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                        break;
                    }
                    default: {
                        receivingStatusText.setText(context.getString(R.string.transfer_twl_status_0));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                        break;
                    }
                }
            }
            else if (session.getOrder().getWarehouseType().equalsIgnoreCase("tbl")) {
                // For tbl the version picks the second heading, its value and the status. Versions
                // 0 and 1 show reorder level minus pack size, versions 2, 3, 4 and 6 show the
                // reorder level, and version 5 shows the pack size.
                switch (product.getVersion()) {
                    case 0: {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
                        // For example a reorder level of 10 and a pack size of 4 show 6; a pack
                        // size larger than the reorder level shows a negative number, so 3 and 5
                        // show -2.
                        storingPosText.setText(String.valueOf(product.getReorderLevel() - product.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_0));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                        break;
                    }
                    case 1: {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
                        storingPosText.setText(String.valueOf(product.getReorderLevel() - product.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_1));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange));
                        break;
                    }
                    case 2: {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_pack);
                        storingPosText.setText(String.valueOf(product.getReorderLevel()));
                        receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_2));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                        break;
                    }
                    case 3: {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_load);
                        storingPosText.setText(String.valueOf(product.getReorderLevel()));
                        receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_3));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                        break;
                    }
                    case 4: {
                        storingPositionHeadingText.setText(R.string.tbl_qty_loaded);
                        storingPosText.setText(String.valueOf(product.getReorderLevel()));
                        receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_4));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                        break;
                    }
                    case 5: {
                        storingPositionHeadingText.setText(R.string.tbl_qty_picked);
                        storingPosText.setText(String.valueOf(product.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_5));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                        break;
                    }
                    case 6: {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_pack);
                        storingPosText.setText(String.valueOf(product.getReorderLevel()));
                        receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_6));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                        break;
                    }
                    // Unlisted versions keep the default quantity lines and do not set the status.
                    default: {
                        break;
                    }
                }
            }
            else if (session.getOrder().getWarehouseType().equalsIgnoreCase("wb")) {
                // For wb, versions 0 to 3 all show reorder level minus pack size as the quantity
                // still to receive and differ only in status text and colour; version 4 shows the
                // pack size as the quantity received.
                switch (product.getVersion()) {
                    case 0: {
                        storingPositionHeadingText.setText(R.string.wb_qty_to_receive);
                        storingPosText.setText(String.valueOf(product.getReorderLevel() - product.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.transfer_wb_item_ready_transit_title));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                        break;
                    }
                    case 1: {
                        storingPositionHeadingText.setText(R.string.wb_qty_to_receive);
                        storingPosText.setText(String.valueOf(product.getReorderLevel() - product.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.transfer_wb_item_in_transit_title));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                        break;
                    }
                    case 2: {
                        storingPositionHeadingText.setText(R.string.wb_qty_to_receive);
                        storingPosText.setText(String.valueOf(product.getReorderLevel() - product.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.transfer_wb_item_ready_to_receive_title));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                        break;
                    }
                    case 3: {
                        storingPositionHeadingText.setText(R.string.wb_qty_to_receive);
                        storingPosText.setText(String.valueOf(product.getReorderLevel() - product.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.transfer_wb_item_partial_receive_title));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange));
                        break;
                    }
                    case 4: {
                        storingPositionHeadingText.setText(R.string.wb_qty_received);
                        storingPosText.setText(String.valueOf(product.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.transfer_wb_item_received_title));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                        break;
                    }
                    // As with tbl, unlisted versions keep the defaults and do not set the status.
                    default: {
                        break;
                    }
                }
            }
        }

        private TransferItemInfoViewHolder(View itemView) {
            super(itemView);
            // Assigns the annotated fields before any bind uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
