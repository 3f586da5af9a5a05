/*
 * Lists the products of a transfer between locations, filterable by title or name, and turns each
 * product's version number into a status label, a color and a quantity line. Clicks and long
 * clicks change no state here; they send an Object array of action name, row position and product
 * to the listener given to the constructor. Whether a click goes through depends on two flags the
 * owner sets through setPackingEnabled and setDropingEnabled, and on the mode passed at
 * construction. All three are read when the click happens rather than when the row is bound.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.store.Product;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

import app.util.KeyboardUtils;

import androidx.core.content.ContextCompat;

public class TransferTblItemRecyclerAdapter extends RecyclerView.Adapter<TransferTblItemRecyclerAdapter.TransferItemTblViewHolder> implements Filterable {

    private ArrayList<Product> items;
    /**
     * Same list as items until a filter publishes a result; counts, positions and click payloads
     * refer to it.
     */
    private List<Product> filteredItems;
    private Context context;
    private String filterText;

    private TransferTblItemActionListener actionListener;
    /**
     * Only matters for version 1 rows. Mode 0 shows the quantity still to pick; any other value
     * shows the picked quantity and blocks clicks while dropping is enabled.
     */
    private int mode;

    private ImageLoader imageLoader;

    public TransferTblItemRecyclerAdapter(Context context, int mode, ArrayList<Product> items, TransferTblItemActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
        this.mode = mode;
        this.items = items;
        this.filteredItems = items;
        this.imageLoader = new ImageLoader(context);
        this.filterText = "";
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns items itself; any other query collects its matches into a
                // new list and leaves items unchanged.
                filterText = charSequence.toString();
                List<Product> results;
                if (filterText.isEmpty()) {
                    results = items;
                } else {
                    List<Product> products = new ArrayList<>();
                    for (Product product: items) {
                        // Case-insensitive substring test on title or name: the query "bol"
                        // matches the title "Bolts" because "bolts" contains "bol".
                        if (product.getTitle().toLowerCase().contains(filterText.toLowerCase())
                                || product.getName().toLowerCase().contains(filterText.toLowerCase())) {
                            products.add(product);
                        }
                    }
                    results = products;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Both possible results are ArrayLists, so the cast holds; notifyDataSetChanged
                // rebinds all rows so their captured positions match the new list.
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
    public void onBindViewHolder(TransferItemTblViewHolder holder, int position) {
        holder.bind(filteredItems.get(position), position, actionListener);
    }

    @Override
    public TransferItemTblViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.purchase_items_list_item, parent, false);
        return new TransferItemTblViewHolder(itemView);
    }

    class TransferItemTblViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parentLayout) ConstraintLayout parentLayout;
        @BindView(R.id.productNameText) TextView productNameText;
        @BindView(R.id.palletsText) TextView palletsText;
        @BindView(R.id.receivingStatusText) TextView receivingStatusText;
        @BindView(R.id.itemIcon) ImageView itemIcon;
        @BindView(R.id.locationIcon) ImageView locationIcon;
        @BindView(R.id.palletsHeadingText) TextView palletsHeadingText;
        @BindView(R.id.storingPositionHeadingText) TextView storingPositionHeadingText;
        @BindView(R.id.itemFromHeadText) TextView itemFromHeadText;
        @BindView(R.id.itemFromText) TextView itemFromText;
        @BindView(R.id.itemToHeadText) TextView itemToHeadText;
        @BindView(R.id.itemToText) TextView itemToText;
        @BindView(R.id.storingPosText) TextView storingPosText;

        private TransferItemTblViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Product item, int position, TransferTblItemActionListener actionListener) {

            // Empty image text falls back to the default product drawable; anything else is loaded
            // as a URL.
            if (item.getImage().length() == 0)
                itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
            else
                imageLoader.loadUrl(item.getImage(), itemIcon);

            productNameText.setText(item.getTitle());

            // Each version sets a heading, a quantity and a status color. The quantity to pick is
            // reorder level minus pack size, so a reorder level of 10 and a pack size of 4 show 6.
            // Versions 2, 3, 4 and 6 show the reorder level, and version 5 shows the pack size.
            switch (item.getVersion()) {
                case 0: {
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
                    storingPosText.setText(String.valueOf(item.getReorderLevel() - item.getPackSize()));
                    receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_0));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                    break;
                }
                case 1: {
                    // In mode 0 a version 1 row still shows what remains to pick; in any other
                    // mode it shows the pack size as the picked amount, for example 4.
                    if (mode == 0) {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
                        storingPosText.setText(String.valueOf(item.getReorderLevel() - item.getPackSize()));
                    } else {
                        storingPositionHeadingText.setText(R.string.tbl_qty_picked);
                        storingPosText.setText(String.valueOf(item.getPackSize()));
                    }
                    receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_1));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange));
                    break;
                }
                case 2: {
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_pack);
                    storingPosText.setText(String.valueOf(item.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_2));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;
                }
                case 3: {
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_load);
                    storingPosText.setText(String.valueOf(item.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_3));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;
                }
                case 4: {
                    storingPositionHeadingText.setText(R.string.tbl_qty_loaded);
                    storingPosText.setText(String.valueOf(item.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_4));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    break;
                }
                case 5: {
                    storingPositionHeadingText.setText(R.string.tbl_qty_picked);
                    storingPosText.setText(String.valueOf(item.getPackSize()));
                    receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_5));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;
                }
                case 6: {
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_pack);
                    storingPosText.setText(String.valueOf(item.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.transfer_tbl_status_6));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;
                }
            }

            // The pallet heading and value are hidden for every row.
            palletsHeadingText.setVisibility(View.GONE);
            palletsText.setVisibility(View.GONE);

            itemFromHeadText.setText(R.string.wms_transfer_item_from_title);
            // The from line is the SKU, followed by " / " and the brand when the brand is
            // non-empty: SKU "A1" with brand "B" gives "A1 / B".
            String itemFrom = item.getSku();
            if (item.getBrand().length() > 0)
                itemFrom += " / " + item.getBrand();
            itemFromText.setText(String.valueOf(itemFrom));

            itemToHeadText.setText(R.string.wms_transfer_item_to_title);
            // The to line follows the same rule with supplier and description; an empty
            // description leaves just the supplier.
            String itemTo = item.getSupplier();
            if (item.getDescription().length() > 0)
                itemTo += " / " + item.getDescription();
            itemToText.setText(String.valueOf(itemTo));

            // A shelf value of 1 gives the row the light blue background; any other value resets
            // it to white, which a recycled holder needs.
            if (item.getShelf() == 1)
                parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_blue_light));
            else
                parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));

            // Both lambdas capture this item and position at bind time.
            parentLayout.setOnClickListener((view) -> {
                onItemClick(item, actionListener, position, view);
            });

            // The long-click handler always returns true, which consumes the event, so a long
            // press never also fires the click.
            parentLayout.setOnLongClickListener((view) -> {
                return onItemLongClick(item, actionListener, position, view);
            });

        }

        /**
         * Only versions 0, 1, 2 and 5 react to a click; other versions are ignored.
         */
        private void onItemClick (Product product, TransferTblItemActionListener actionListener, int position, View view) {

            switch (product.getVersion()) {
                case 0: {
                    actionListener.onAction(new Object[]{ "Picking", position, product });
                    break;
                }
                case 1: {
                    // In mode 1 a version 1 row is blocked with an alert while dropping is
                    // enabled; otherwise it opens picking, as version 0 does.
                    if (mode == 1 && dropingEnabled)
                        KeyboardUtils.showMessage(context, context.getString(R.string.tbl_item_alert_3));
                    else
                        actionListener.onAction(new Object[]{"Picking", position, product});
                    break;
                }
                case 2: {
                    // Packing opens only while packingEnabled is true; otherwise the user gets an
                    // alert.
                    if (packingEnabled)
                        actionListener.onAction(new Object[]{ "Packing", position, product });
                    else
                        KeyboardUtils.showMessage(context, context.getString(R.string.tbl_item_alert_4));
                    break;
                }
                case 5: {
                    // Version 5 rows open dropping only while dropingEnabled is true.
                    if (dropingEnabled)
                        actionListener.onAction(new Object[]{ "Droping", position, product });
                    else
                        KeyboardUtils.showMessage(context, context.getString(R.string.tbl_item_alert_5));
                    break;
                }
            }

        }

        /**
         * A long press asks the listener to toggle a session. On a version 2 row it sends
         * Packing_stop while packing is enabled and Packing_start otherwise, and a version 5 row
         * does the same for dropping. The adapter never flips the flags itself, so the listener
         * must call the setters; other versions send nothing.
         */
        private boolean onItemLongClick (Product product, TransferTblItemActionListener actionListener, int position, View view) {

            if (product.getVersion() == 2) {
                if (packingEnabled)
                    actionListener.onAction(new Object[]{"Packing_stop", position, product});
                else
                    actionListener.onAction(new Object[]{ "Packing_start", position, product });
            } else if (product.getVersion() == 5) {
                if (dropingEnabled)
                    actionListener.onAction(new Object[]{"Droping_stop", position, product});
                else
                    actionListener.onAction(new Object[]{ "Droping_start", position, product });
            }

            return true;
        }

    }

    /**
     * Element 0 is the action string, element 1 the Integer position and element 2 the Product.
     */
    public interface TransferTblItemActionListener {
        void onAction(Object[] obj);
    }

    /**
     * Both flags start false and are read when a row is clicked, not when it is bound.
     */
    private boolean packingEnabled;
    private boolean dropingEnabled;

    /**
     * Does not call notifyDataSetChanged; no bound view depends on this flag, so later clicks see
     * the change at once.
     */
    public void setPackingEnabled(boolean packingEnabled) {
        this.packingEnabled = packingEnabled;
    }

    public void setDropingEnabled(boolean dropingEnabled) {
        this.dropingEnabled = dropingEnabled;
    }

}
