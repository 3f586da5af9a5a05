/*
 * Lists ProductLabel records for picking, with a live text search and a printed flag per product.
 * It keeps two lists: allItems, the full list as given, and filteredItems, the rows the
 * RecyclerView shows. Both start as the same list object, and getFilter replaces filteredItems
 * with either allItems or a new subset of matches. A tap does not toggle anything here: the holder
 * sends a "select" event carrying the row and the product. toggleSelection, given the item's index
 * in both lists and a running count, flips the flag in both lists and reports the adjusted count
 * through the same listener.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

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

import androidx.core.content.ContextCompat;

import app.image.ImageLoader;

import app.store.ProductLabel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;

public class TransferSelectProductRecyclerAdapter extends RecyclerView.Adapter<TransferSelectProductRecyclerAdapter.TransferSelectProductViewHolder> implements Filterable {

    private Context context;
    /**
     * Displayed list; getItemCount and onBindViewHolder index into this one, so row positions are
     * positions in the filtered view.
     */
    private List<ProductLabel> filteredItems;
    /**
     * Full list, searched by the filter and indexed by positionP in toggleSelection.
     */
    private ArrayList<ProductLabel> allItems;
    private ItemEventListener listener;
    private ImageLoader imageLoader;
    /**
     * Set from each filter request; starts empty.
     */
    private String query;

    public TransferSelectProductRecyclerAdapter(Context context, ArrayList<ProductLabel> items, ItemEventListener listener) {
        this.context = context;
        this.listener = listener;
        this.allItems = items;
        this.filteredItems = items;
        // A single image loader is created per adapter and shared by all holders.
        imageLoader = new ImageLoader(context);
        query = "";
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, but every one of them writes the same query and
        // filteredItems fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                query = charSequence.toString();
                List<ProductLabel> results;
                if (query.isEmpty()) {
                    // An empty query returns allItems itself, so after the search is cleared both
                    // fields point at one list again.
                    results = allItems;
                } else {
                    List<ProductLabel> orderFilteredItems = new ArrayList<>();
                    for (ProductLabel order : allItems) {
                        // Case-insensitive substring match on the caption, side text or front
                        // text; for example, the query "ab" matches the caption "Cable".
                        if (order.getLabelCaption().toLowerCase().contains(query.toLowerCase())
                            || order.getSideText().toLowerCase().contains(query.toLowerCase())
                            || order.getFrontText().toLowerCase().contains(query.toLowerCase())) {
                            orderFilteredItems.add(order);
                        }
                    }
                    results = orderFilteredItems;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because results is always either allItems, which is an ArrayList,
                // or a new ArrayList.
                filteredItems = (ArrayList<ProductLabel>) filterResults.values;
                // The whole list is redrawn because the new subset can differ from the last one in
                // any way.
                notifyDataSetChanged();
            }
        };

    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TransferSelectProductViewHolder holder, int position) {
        holder.bind(filteredItems.get(position), position, listener);
    }

    @NonNull
    @Override
    public TransferSelectProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transfer_select_product, parent, false);
        return new TransferSelectProductViewHolder(itemView);
    }

    /**
     * positionP indexes allItems and positionF indexes filteredItems; neither is range-checked, so
     * each must be valid for its own list. count is the caller's running total.
     */
    public void toggleSelection(String page, int positionP, int positionF, int count, int copies) {
        int actualPosition;
        // The flag is flipped once, in allItems, and then copied to filteredItems rather than
        // flipped again. When both lists are the same object and the indices match, this keeps the
        // same product from being toggled straight back.
        allItems.get(positionP).setPrinted(!allItems.get(positionP).getPrinted());
        allItems.get(positionP).setCopies(copies);
        actualPosition = positionP;
        notifyItemChanged(actualPosition);

        filteredItems.get(positionF).setPrinted(allItems.get(positionP).getPrinted());
        filteredItems.get(positionF).setCopies(copies);
        actualPosition = positionF;
        notifyItemChanged(actualPosition);

        // count moves by one toward the new state: with count 3, selecting gives 4 and deselecting
        // gives 2. The result is only sent to the listener, not stored.
        if (allItems.get(positionP).getPrinted()) {
            count += 1;
        } else {
            count -= 1;
        }

        listener.onEvent(new Object[]{"update_view", count});
    }


    /**
     * Event arrays start with an action name: "select" followed by the page count, position and
     * product, or "update_view" followed by the new count.
     */
    public interface ItemEventListener {
        void onEvent(Object[] param);
    }

    class TransferSelectProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parentLayout)
        ConstraintLayout parentLayout;
        @BindView(R.id.productNameText)
        TextView productNameText;
        @BindView(R.id.palletsText)
        TextView palletsText;
        @BindView(R.id.receivingStatusText)
        TextView receivingStatusText;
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
        @BindView(R.id.storingPosText)
        TextView storingPosText;
        @BindView(R.id.item_select_product_radio)
        MaterialRadioButton radio;

        private TransferSelectProductViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ProductLabel object, int position, ItemEventListener listener) {

            // Set on every bind so a recycled row never shows another product's selection.
            radio.setChecked(object.getPrinted());

            // An empty back text shows the default product icon; any other back text is handed to
            // the image loader as an image URL.
            if (object.getBackText().length() == 0) {
                itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
            } else {
                imageLoader.loadUrl(object.getBackText(), itemIcon);
            }

            productNameText.setText(object.getLabelCaption());

            // The headings are fixed English strings. The values shown are the front text as ERP
            // code, the label name as position, the label id as stock and the side text as brand.
            palletsHeadingText.setText("ERP Code : ");
            palletsText.setText(object.getFrontText());

            storingPositionHeadingText.setText("Position : ");
            storingPosText.setText(object.getLabelName());

            palletsHeadingText.setVisibility(View.VISIBLE);
            palletsText.setVisibility(View.VISIBLE);

            itemFromHeadText.setText("Stock : ");
            // String.valueOf turns the label id into text; for example, 12 becomes "12".
            itemFromText.setText(String.valueOf(object.getLabelId()));

            itemToHeadText.setText("Brand : ");
            itemToText.setText(object.getSideText());

            // The click carries the bound product object as well as its position, so the receiver
            // can use the product without indexing filteredItems.
            itemView.setOnClickListener(v -> dispatchSelect(listener, object, position, v));

        }

        private void dispatchSelect(ItemEventListener listener, ProductLabel object, int position, View v) {
            // Sends {"select", page count, position, product}; tapping does not change the radio
            // by itself.
            listener.onEvent(new Object[]{"select", object.getPageCount(), position, object});
        }
    }

}
