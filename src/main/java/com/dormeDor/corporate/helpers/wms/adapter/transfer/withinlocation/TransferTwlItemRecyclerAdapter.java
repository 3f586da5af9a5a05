/*
 * Shows a filterable RecyclerView list of products for a transfer within one location, and a mode
 * fixed in the constructor decides what each row shows. allItems keeps the full list and
 * displayItems the list on screen; both start as the same reference, and the filter swaps
 * displayItems and then calls notifyDataSetChanged. The inner holder binds each row: mode picks
 * the quantity fields, the product's version picks the status label and color, and unless mode is
 * -1 a tap goes to the ItemClickListener as an array of mode, position and product.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.withinlocation;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.store.Product;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

public class TransferTwlItemRecyclerAdapter extends RecyclerView.Adapter<TransferTwlItemRecyclerAdapter.TransferItemInfoViewHolder> implements Filterable {
    private Context context;
    private ItemClickListener listener;
    private ArrayList<Product> allItems;
    private List<Product> displayItems;
    /**
     * Read in bind to choose among 0, 1 and every other value; -1 also turns off click handling.
     */
    private int mode;
    private ImageLoader imageLoader;
    /**
     * Holds the last query seen by the filter, and starts empty, which matches the unfiltered
     * state.
     */
    private String filterText;

    public TransferTwlItemRecyclerAdapter(Context context, int mode, ArrayList<Product> itemList, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        // The caller's list is kept by reference rather than copied, so later changes the caller
        // makes to itemList show up here.
        allItems = itemList;
        displayItems = itemList;
        imageLoader = new ImageLoader(context);
        filterText = "";
    }

    class TransferItemInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parentLayout)
        ConstraintLayout parentLayout;
        @BindView(R.id.productNameText)
        TextView productNameText;
        @BindView(R.id.itemFromHeadText)
        TextView itemFromHeadText;
        @BindView(R.id.itemFromText)
        TextView itemFromText;
        @BindView(R.id.itemToHeadText)
        TextView itemToHeadText;
        @BindView(R.id.itemToText)
        TextView itemToText;
        @BindView(R.id.palletsText)
        TextView palletsText;
        @BindView(R.id.receivingStatusText)
        TextView receivingStatusText;
        @BindView(R.id.storingPositionHeadingText)
        TextView storingPositionHeadingText;
        @BindView(R.id.palletsHeadingText)
        TextView palletsHeadingText;
        @BindView(R.id.storingPosText)
        TextView storingPosText;
        @BindView(R.id.itemIcon)
        ImageView itemIcon;
        @BindView(R.id.locationIcon)
        ImageView locationIcon;

        private TransferItemInfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void notifyItemClicked(ItemClickListener listener, int index, Product item, View view) {
            // The listener gets mode first, then the adapter position, then the product.
            Object[] obj=new Object[] { mode, index, item };
            listener.onItemClick(obj);
        }

        void bind(Product item, int position, ItemClickListener listener) {
            // An empty image string shows the bundled default icon instead of starting a load.
            if (item.getImage().length() == 0) {
                itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
            }
            else {
                imageLoader.loadUrl(item.getImage(), itemIcon);
            }
            productNameText.setText(item.getTitle());
            // Mode 0 shows reorder level minus pack size, so 10 and 3 give 7; mode 1 shows pack
            // size alone; both hide the pallets row.
            if (mode==0) {
                storingPositionHeadingText.setText("Quantity Remaining : ");
                storingPosText.setText(String.valueOf(item.getReorderLevel() - item.getPackSize()));
                palletsHeadingText.setVisibility(View.GONE);
                palletsText.setVisibility(View.GONE);
            }
            else if (mode==1) {
                storingPositionHeadingText.setText("Quantity Transferred : ");
                storingPosText.setText(String.valueOf(item.getPackSize()));
                palletsHeadingText.setVisibility(View.GONE);
                palletsText.setVisibility(View.GONE);
            }
            else {
                // Any other mode, -1 included, shows reorder level as the total and pack size as
                // the amount transferred, and makes the pallets row visible.
                palletsHeadingText.setText("Total Quantity : ");
                palletsText.setText(String.valueOf(item.getReorderLevel()));
                storingPositionHeadingText.setText("Quantity Transferred : ");
                storingPosText.setText(String.valueOf(item.getPackSize()));
                palletsHeadingText.setVisibility(View.VISIBLE);
                palletsText.setVisibility(View.VISIBLE);
            }
            itemFromHeadText.setText(R.string.wms_transfer_item_from_title);
            // The from text is the sku, with " / brand" added when brand is non-empty, so sku A1
            // and brand B give "A1 / B".
            String itemFromStr = item.getSku();
            if (item.getBrand().length()>0) {
                itemFromStr += " / "+item.getBrand();
            }
            itemFromText.setText(String.valueOf(itemFromStr));
            itemToHeadText.setText(R.string.wms_transfer_item_to_title);
            // The to text follows the same pattern, using supplier and description.
            String itemToStr = item.getSupplier();
            if (item.getDescription().length()>0) {
                itemToStr += " / "+item.getDescription();
            }
            itemToText.setText(String.valueOf(itemToStr));

            // Versions 1 and 2 have their own label and color; any other value shows status_0 in
            // red.
            switch (item.getVersion()) {
                case 1:
                    receivingStatusText.setText(context.getString(R.string.transfer_twl_status_1));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                    break;
                case 2:
                    receivingStatusText.setText(context.getString(R.string.transfer_twl_status_2));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    break;
                default:
                    receivingStatusText.setText(context.getString(R.string.transfer_twl_status_0));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            }

            // Rows in mode -1 get no click listener here, so tapping them calls nothing.
            if (mode!=-1) {
                // The lambda captures position and item at bind time, so a tap reports the values
                // from this holder's last bind.
                parentLayout.setOnClickListener(view -> notifyItemClicked(listener, position, item, view));
            }
        }
    }

    @Override
    public TransferItemInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent so its layout params resolve, but it is not attached,
        // because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_items_list_item, parent, false);
        return new TransferItemInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransferItemInfoViewHolder holder, int position) {
        holder.bind(displayItems.get(position), position, this.listener);
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Filter runs performFiltering on a worker thread, so filterText is written from
                // that thread.
                filterText = charSequence.toString();
                List<Product> resultList;
                // An empty query returns the full list by reference. Otherwise a product matches
                // when its title or name contains the query, ignoring case, so "bolt" matches "Hex
                // Bolt".
                if (filterText.isEmpty()) {
                    resultList = allItems;
                }
                else {
                    List<Product> filteredList = new ArrayList<>();
                    for (Product item : allItems) {
                        if (item.getTitle().toLowerCase().contains(filterText.toLowerCase()) || item.getName().toLowerCase().contains(filterText.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the main thread, so the list swap and the notify happen
                // together there, and getItemCount and onBindViewHolder read the new list.
                displayItems = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the array built in notifyItemClicked.
     */
    public interface ItemClickListener {
        void onItemClick(Object[] data);
    }

}
