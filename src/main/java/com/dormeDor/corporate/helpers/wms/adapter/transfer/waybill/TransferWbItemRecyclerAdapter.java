/*
 * Lists waybill products in a RecyclerView with a text filter, and sends a receive action for rows
 * that can still be received. items holds the full list and filteredItems holds the rows on
 * screen. Both start as the same list, and getFilter swaps filteredItems and calls
 * notifyDataSetChanged, so getItemCount and onBindViewHolder read the filtered list. bind fills a
 * row from its product: the image, the title, a quantity and status chosen by the product's
 * version and the adapter mode, and from and to texts. Taps go through onItemClicked.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.waybill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.store.Product;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;

public class TransferWbItemRecyclerAdapter extends RecyclerView.Adapter<TransferWbItemRecyclerAdapter.TransferWbItemViewHolder> implements Filterable {

    private Context context;
    private ArrayList<Product> items;
    private List<Product> filteredItems;
    /**
     * Only the value 4 is checked, and only for version 3 products, where it switches the shown
     * quantity from received to still-to-receive.
     */
    private int mode;
    private ImageLoader imageLoader;
    private TransferWbItemActionListener listener;
    /**
     * Holds the text of the last filter run; it starts empty.
     */
    private String query;

    public TransferWbItemRecyclerAdapter(Context context, int mode, ArrayList<Product> items,
                                         TransferWbItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.items = items;
        // filteredItems starts as the same list object as items, so changes to the caller's list
        // show on screen until a non-empty query replaces it.
        this.filteredItems = items;
        imageLoader = new ImageLoader(context);
        this.query = "";
    }

    @Override
    public void onBindViewHolder(TransferWbItemViewHolder holder, int position) {
        holder.bind(filteredItems.get(position), position, listener);
    }

    @Override
    public TransferWbItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.purchase_items_list_item, parent, false);
        return new TransferWbItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the main thread,
        // so the list swap and notifyDataSetChanged happen on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                query = charSequence.toString();

                List<Product> result;
                // An empty query puts back the full list object itself, not a copy.
                if (query.isEmpty()) {
                    result = items;
                } else {
                    List<Product> filteredList = new ArrayList<>();
                    for (Product model : items) {
                        // Matching is a case-insensitive substring test on the title or the name.
                        // For example, the query "box" keeps a product titled "Box 12" and one
                        // named "CARDBOX".
                        if (model.getTitle().toLowerCase().contains(query.toLowerCase())
                                || model.getName().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(model);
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
                // The cast holds because both branches produce an ArrayList: items is declared as
                // one, and filteredList is created as one.
                filteredItems = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class TransferWbItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemIcon) ImageView itemIcon;
        @BindView(R.id.locationIcon) ImageView locationIcon;
        @BindView(R.id.productNameText) TextView productNameText;
        @BindView(R.id.palletsText) TextView palletsText;
        @BindView(R.id.receivingStatusText) TextView receivingStatusText;
        @BindView(R.id.parentLayout) ConstraintLayout parentLayout;
        @BindView(R.id.palletsHeadingText) TextView palletsHeadingText;
        @BindView(R.id.storingPositionHeadingText) TextView storingPositionHeadingText;
        @BindView(R.id.storingPosText) TextView storingPosText;
        @BindView(R.id.itemFromHeadText) TextView itemFromHeadText;
        @BindView(R.id.itemFromText) TextView itemFromText;
        @BindView(R.id.itemToHeadText) TextView itemToHeadText;
        @BindView(R.id.itemToText) TextView itemToText;

        private TransferWbItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClicked(Product product,
                                          TransferWbItemActionListener listener,
                                          int position, View view) {
            // Only items that are ready or partially received can be received
            if (!(product.getVersion() == 2 || product.getVersion() == 3)) return;
            // Payload slot 0 is the action name, followed by the row position and the product.
            listener.onAction(new Object[]{"receive", position, product});
        }

        void bind(final Product product, final int position, final TransferWbItemActionListener
                listener) {

            // An empty image string shows the default product drawable; any other value is handed
            // to the ImageLoader to load into the icon.
            if (product.getImage().length() == 0) {
                itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
            } else {
                imageLoader.loadUrl(product.getImage(), itemIcon);
            }

            productNameText.setText(product.getTitle());

            // The version selects the status: 2 is ready, 3 is partial and 4 is received. Other
            // versions match no case, so the heading, quantity and status keep whatever an earlier
            // bind set on this view.
            switch (product.getVersion()) {
                case 2:
                    storingPositionHeadingText.setText(R.string.wb_qty_to_receive);
                    // The quantity still to receive is the reorder level minus the pack size, for
                    // example 10 - 4 = 6. It is shown as is, so it is zero or negative when the
                    // pack size is as large as or larger than the reorder level.
                    int quantityToReceive = product.getReorderLevel() - product.getPackSize();
                    storingPosText.setText(String.valueOf(quantityToReceive));
                    receivingStatusText.setText(context.getString(R.string.transfer_wb_item_ready_to_receive_title));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                    break;
                case 3:
                    // In mode 4, a partial item shows what is left to receive; in any other mode
                    // it shows what has already arrived.
                    if (mode == 4) {
                        storingPositionHeadingText.setText(R.string.wb_qty_to_receive);
                        quantityToReceive = product.getReorderLevel() - product.getPackSize();
                        storingPosText.setText(String.valueOf(quantityToReceive));
                    } else {
                        storingPositionHeadingText.setText(R.string.wb_qty_received);
                        int quantityReceived = product.getPackSize();
                        storingPosText.setText(String.valueOf(quantityReceived));
                    }
                    receivingStatusText.setText(context.getString(R.string.transfer_wb_item_partial_receive_title));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange));
                    break;
                case 4:
                    storingPositionHeadingText.setText(R.string.wb_qty_received);
                    int quantityReceived = product.getPackSize();
                    storingPosText.setText(String.valueOf(quantityReceived));
                    receivingStatusText.setText(context.getString(R.string.transfer_wb_item_received_title));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context,R.color.appGreen));
                    break;
            }

            // The pallet heading and value are hidden on every row.
            palletsHeadingText.setVisibility(View.GONE);
            palletsText.setVisibility(View.GONE);

            itemFromHeadText.setText(R.string.wms_transfer_item_from_title);
            // The from text is the SKU, followed by " / " and the brand when the brand is not
            // empty, for example "A1 / North".
            String itemFrom = product.getSku();
            if (product.getBrand().length() > 0) {
                itemFrom = itemFrom + " / " + product.getBrand();
            }
            itemFromText.setText(String.valueOf(itemFrom));

            itemToHeadText.setText(R.string.wms_transfer_item_to_title);
            // The to text follows the same pattern with the supplier and the description.
            String itemTo = product.getSupplier();
            if (product.getDescription().length() > 0) {
                itemTo = itemTo + " / " + product.getDescription();
            }
            itemToText.setText(String.valueOf(itemTo));

            // A shelf value of exactly 1 gives the row a light blue background. Any other value
            // sets it to white, which also replaces a colour set by an earlier bind.
            if (product.getShelf() == 1) {
                parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_blue_light));
            } else {
                parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            }

            // The listener is set on parentLayout, and each bind replaces the previous listener
            // with one for the current product and position.
            parentLayout.setOnClickListener((view) ->
                    onItemClicked(product, listener, position, view));

        }
    }

    /**
     * onItemClicked fills the payload, and the only action it sends is "receive".
     */
    public interface TransferWbItemActionListener {

        void onAction(Object[] data);
    }
}
