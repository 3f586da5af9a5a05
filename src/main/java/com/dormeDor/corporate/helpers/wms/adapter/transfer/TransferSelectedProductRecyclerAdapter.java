/*
 * Shows the products picked for a transfer as a filterable list in which each row has an image,
 * caption, quantity box and add and subtract buttons. items holds the full list and filteredItems
 * holds what is shown; the Filter from getFilter rebuilds filteredItems and redraws the rows. The
 * buttons change nothing here: they send an action with the row position to the listener given to
 * the constructor.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import androidx.core.content.ContextCompat;

import app.store.ProductLabel;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

public class TransferSelectedProductRecyclerAdapter extends RecyclerView.Adapter<TransferSelectedProductRecyclerAdapter.TransferSelectedProductViewHolder> implements Filterable {

    /**
     * The caller's list, kept by reference; filtering reads it but never changes it.
     */
    private ArrayList<ProductLabel> items;
    /**
     * Starts as the same list object as items; counts and positions refer to it.
     */
    private List<ProductLabel> filteredItems;
    private Context context;
    private String filterText;
    private ImageLoader imageLoader;

    private SelectedProductActionListener actionListener;

    public TransferSelectedProductRecyclerAdapter(Context context, ArrayList<ProductLabel> items, SelectedProductActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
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
                // new list.
                filterText = charSequence.toString();
                List<ProductLabel> result;
                if (filterText.isEmpty()) {
                    result = items;
                } else {
                    List<ProductLabel> products = new ArrayList<>();
                    for (ProductLabel string: items) {
                        // Case-insensitive substring test on caption, side text or front text: the
                        // query "ab" matches the caption "Tabs".
                        if (string.getLabelCaption().toLowerCase().contains(filterText.toLowerCase())
                                || string.getSideText().toLowerCase().contains(filterText.toLowerCase())
                                || string.getFrontText().toLowerCase().contains(filterText.toLowerCase())) {
                            products.add(string);
                        }
                    }
                    result = products;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Both possible results are ArrayLists, so the cast holds, and
                // notifyDataSetChanged rebinds all rows so their positions match the new list.
                filteredItems = (ArrayList<ProductLabel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(TransferSelectedProductViewHolder holder, int position) {
        // The position is an index into filteredItems, so after filtering the listener gets a
        // filtered index, not one into items.
        holder.bind(filteredItems.get(position), position, actionListener);
    }

    @Override
    public TransferSelectedProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transfer_selected_product, parent, false);
        return new TransferSelectedProductViewHolder(itemView);
    }

    class TransferSelectedProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemName) TextView itemName;
        @BindView(R.id.itemIcon) ImageView itemIcon;
        @BindView(R.id.boxItemSubtractIcon) ImageView itemSubtract;
        @BindView(R.id.boxSettlementItemCountView) EditText itemQty;
        @BindView(R.id.boxItemAddIcon) ImageView itemAdd;

        /**
         * Binds the layout's views into the annotated fields; a missing view throws here.
         */
        private TransferSelectedProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ProductLabel item, int position, SelectedProductActionListener actionListener) {

            // Empty back text shows the default product drawable; any other value is loaded as an
            // image URL.
            if (item.getBackText().length() == 0)
                itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
            else
                imageLoader.loadUrl(item.getBackText(), itemIcon);

            itemName.setText(item.getLabelCaption());
            // Zero or fewer copies leave the box empty and show the label id as hint text.
            if (item.getCopies() > 0) {
                itemQty.setText(String.valueOf(item.getCopies()));
            } else {
                itemQty.setText("");
                itemQty.setHint(String.valueOf(item.getLabelId()));
            }

            // Both lambdas capture the position from this bind call.
            itemSubtract.setOnClickListener((view) -> {
                onSubtractClick(actionListener, position, view);
            });

            itemAdd.setOnClickListener((view) -> {
                onAddClick(actionListener, position, view);
            });

        }

        private void onAddClick (SelectedProductActionListener actionListener, int position, View view) {
            // The payload is {"add", position} and subtract sends {"subtract", position}, so the
            // listener tells them apart only by element 0.
            actionListener.onAction(new Object[] { "add", position });
        }

        private void onSubtractClick (SelectedProductActionListener actionListener, int position, View view) {
            actionListener.onAction(new Object[] { "subtract", position });
        }

    }

    public interface SelectedProductActionListener {
        void onAction(Object[] obj);
    }

}
