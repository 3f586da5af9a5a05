/*
 * Lists products during stock taking as RecyclerView rows, with text filtering and with tap and
 * long-press actions reported to a listener. The adapter keeps the full product list and a visible
 * list. getFilter's Filter builds a subset by title or name, and publishResults swaps it in as the
 * visible list that getItemCount and onBindViewHolder read. A product's version number decides its
 * row's look: versions 0, 1 and 2 each get their own status label and colour. Touches call back
 * through StockTakingItemListener with an Object array of action name, row position and product.
 * The approving flag set by setApproving decides which action a version 1 row sends.
 */
package com.dormedor.corporate.helpers.wms.adapter.telritec;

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
import androidx.core.content.ContextCompat;
import app.store.Product;
import app.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StockTakingItemRecyclerAdapter extends RecyclerView.Adapter<StockTakingItemRecyclerAdapter.StockTakingItemViewHolder> implements Filterable {
    /**
     * Read only when a row is clicked or long-pressed, never in bind, so a change takes effect on
     * the next touch without rebinding rows.
     */
    private boolean approving;
    /**
     * Unfiltered source list; the filter reads it but never changes its contents.
     */
    private ArrayList<Product> allItems;
    private Context context;
    private String filterText;
    private ImageLoader imageLoader;
    private StockTakingItemListener listener;
    /**
     * Starts as the same list object as allItems. publishResults swaps it for either allItems or a
     * new filtered ArrayList, and positions handed to the listener index this list, not allItems.
     */
    private List<Product> visibleItems;

    class StockTakingItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemFromHeadText)
        TextView itemFromHeadText;
        @BindView(R.id.itemFromText)
        TextView itemFromText;
        @BindView(R.id.itemIcon)
        ImageView itemIcon;
        @BindView(R.id.itemToHeadText)
        TextView itemToHeadText;
        @BindView(R.id.itemToText)
        TextView itemToText;
        @BindView(R.id.locationIcon)
        ImageView locationIcon;
        @BindView(R.id.palletsHeadingText)
        TextView palletsHeadingText;
        @BindView(R.id.palletsText)
        TextView palletsText;
        @BindView(R.id.parentLayout)
        ConstraintLayout parentLayout;
        @BindView(R.id.productNameText)
        TextView productNameText;
        @BindView(R.id.receivingStatusText)
        TextView receivingStatusText;
        @BindView(R.id.storingPosText)
        TextView storingPosText;
        @BindView(R.id.storingPositionHeadingText)
        TextView storingPositionHeadingText;

        private StockTakingItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * i is the position captured at bind time, and -1 sends nothing. Version 0 sends Checking.
         * Version 1 sends Approving in approval mode and otherwise only shows the pst_item_alert_1
         * message. Other versions, 2 included, do nothing.
         */
        private void handleClick(int i, Product product, StockTakingItemListener stockTakingItemListener, View view) {
            if (i != -1) {
                int version = product.getVersion();
                if (version == 0) {
                    stockTakingItemListener.onAction(new Object[]{"Checking", Integer.valueOf(i), product});
                } else if (version == 1) {
                    if (StockTakingItemRecyclerAdapter.this.approving) {
                        stockTakingItemListener.onAction(new Object[]{"Approving", Integer.valueOf(i), product});
                    } else {
                        KeyboardUtils.showMessage(StockTakingItemRecyclerAdapter.this.context, StockTakingItemRecyclerAdapter.this.context.getString(R.string.pst_item_alert_1));
                    }
                }
            }
        }

        /**
         * Returning false for position -1 leaves the long press unconsumed, and every other case
         * returns true. Only version 1 rows act: Approving_Stop when approving is on,
         * Approving_Start when it is off.
         */
        private boolean handleLongClick(int i, Product product, StockTakingItemListener stockTakingItemListener, View view) {
            if (i == -1) {
                return false;
            }
            if (product.getVersion() != 1) {
                return true;
            }
            if (StockTakingItemRecyclerAdapter.this.approving) {
                stockTakingItemListener.onAction(new Object[]{"Approving_Stop", Integer.valueOf(i), product});
            } else {
                stockTakingItemListener.onAction(new Object[]{"Approving_Start", Integer.valueOf(i), product});
            }
            return true;
        }

        void bind(Product product, int i, StockTakingItemListener listener) {
            // An empty image string shows the bundled default product drawable, and any other
            // string is loaded through imageLoader. getImage must not return null, because
            // length() is called on it.
            if (product.getImage().length() == 0) {
                this.itemIcon.setImageDrawable(ContextCompat.getDrawable(StockTakingItemRecyclerAdapter.this.context, R.drawable.ic_default_product));
            } else {
                StockTakingItemRecyclerAdapter.this.imageLoader.loadUrl(product.getImage(), this.itemIcon);
            }
            this.productNameText.setText(product.getTitle());
            // Version 0 shows the reorder level as the stock quantity, hides the current-quantity
            // pair and shows status_0 in red. Versions 1 and 2 also show the pack size as the
            // current quantity, with status_1 in orange or status_2 in green. Visibility is set in
            // each of these branches because a holder can be recycled from a row of another
            // version.
            int version = product.getVersion();
            if (version != 0) {
                if (version != 1) {
                    if (version == 2) {
                        this.storingPositionHeadingText.setText(R.string.pst_qty_in_stock);
                        this.storingPosText.setText(String.valueOf(product.getReorderLevel()));
                        this.itemFromHeadText.setText(R.string.pst_qty_in_current);
                        this.itemFromText.setText(String.valueOf(product.getPackSize()));
                        this.itemFromHeadText.setVisibility(View.VISIBLE);
                        this.itemFromText.setVisibility(View.VISIBLE);
                        this.receivingStatusText.setText(StockTakingItemRecyclerAdapter.this.context.getString(R.string.physical_stock_pst_status_2));
                        this.receivingStatusText.setTextColor(ContextCompat.getColor(StockTakingItemRecyclerAdapter.this.context, R.color.appGreen2));
                    }
                } else {
                    this.storingPositionHeadingText.setText(R.string.pst_qty_in_stock);
                    this.storingPosText.setText(String.valueOf(product.getReorderLevel()));
                    this.itemFromHeadText.setText(R.string.pst_qty_in_current);
                    this.itemFromText.setText(String.valueOf(product.getPackSize()));
                    this.itemFromHeadText.setVisibility(View.VISIBLE);
                    this.itemFromText.setVisibility(View.VISIBLE);
                    this.receivingStatusText.setText(StockTakingItemRecyclerAdapter.this.context.getString(R.string.physical_stock_pst_status_1));
                    this.receivingStatusText.setTextColor(ContextCompat.getColor(StockTakingItemRecyclerAdapter.this.context, R.color.appOrange2));
                }
            } else {
                this.storingPositionHeadingText.setText(R.string.pst_qty_in_stock);
                this.storingPosText.setText(String.valueOf(product.getReorderLevel()));
                this.itemFromHeadText.setVisibility(View.GONE);
                this.itemFromText.setVisibility(View.GONE);
                this.receivingStatusText.setText(StockTakingItemRecyclerAdapter.this.context.getString(R.string.physical_stock_pst_status_0));
                this.receivingStatusText.setTextColor(ContextCompat.getColor(StockTakingItemRecyclerAdapter.this.context, R.color.appRed2));
            }
            // Pallet fields are always hidden, and the itemTo pair is reused under the stock
            // position label.
            this.palletsHeadingText.setVisibility(View.GONE);
            this.palletsText.setVisibility(View.GONE);
            this.itemToHeadText.setText(R.string.pst_stock_position_title);
            // The brand is appended after a slash only when it is non-empty: sku A12 with brand
            // Blue shows A12 / Blue, and with an empty brand just A12.
            String sku = product.getSku();
            if (product.getBrand().length() > 0) {
                sku = sku + " / " + product.getBrand();
            }
            this.itemToText.setText(String.valueOf(sku));
            // Shelf value 1 picks the light blue background, and every other value resets it to
            // white, which matters for recycled rows.
            if (product.getShelf() == 1) {
                this.parentLayout.setBackground(ContextCompat.getDrawable(StockTakingItemRecyclerAdapter.this.context, R.drawable.button_bg_blue_light));
            } else {
                this.parentLayout.setBackground(ContextCompat.getDrawable(StockTakingItemRecyclerAdapter.this.context, R.drawable.button_bg_white));
            }
            // Listeners are replaced on every bind so they capture the current product and
            // position.
            this.parentLayout.setOnClickListener(wms -> handleClick(i, product, listener, wms));
            this.parentLayout.setOnLongClickListener(wms -> handleLongClick(i, product, listener, wms));
        }
    }

    public interface StockTakingItemListener {
        void onAction(Object[] objArr);
    }

    /**
     * Both item lists start as the caller's list itself, so everything shows until a filter runs.
     * filterText starts empty to match that unfiltered state, and each adapter creates its own
     * ImageLoader from the context.
     */
    public StockTakingItemRecyclerAdapter(Context context, int i, ArrayList<Product> list, StockTakingItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.allItems = list;
        this.visibleItems = list;
        this.imageLoader = new ImageLoader(context);
        this.filterText = "";
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on the Filter's worker thread and leaves visibleItems to be written only in
                // publishResults. Matching is a case-insensitive substring test on title or name,
                // so "bo" matches "Blue Box". Empty text restores allItems itself.
                StockTakingItemRecyclerAdapter.this.filterText = charSequence.toString();
                List result;
                if (StockTakingItemRecyclerAdapter.this.filterText.isEmpty()) {
                    result = StockTakingItemRecyclerAdapter.this.allItems;
                } else {
                    List filteredList = new ArrayList();
                    Iterator it = StockTakingItemRecyclerAdapter.this.allItems.iterator();
                    while (it.hasNext()) {
                        Product item = (Product) it.next();
                        if (item.getTitle().toLowerCase().contains(StockTakingItemRecyclerAdapter.this.filterText.toLowerCase()) || item.getName().toLowerCase().contains(StockTakingItemRecyclerAdapter.this.filterText.toLowerCase())) {
                            filteredList.add(item);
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
                // The cast holds because the results are either allItems or the ArrayList built in
                // performFiltering. notifyDataSetChanged is used because the whole list may
                // differ.
                StockTakingItemRecyclerAdapter.this.visibleItems = (ArrayList) filterResults.values;
                StockTakingItemRecyclerAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public void onBindViewHolder(StockTakingItemViewHolder stockTakingItemViewHolder, int i) {
        // Binds from visibleItems, so while a filter is active, i is the index in the filtered
        // list.
        stockTakingItemViewHolder.bind(this.visibleItems.get(i), i, this.listener);
    }

    @Override
    public StockTakingItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new StockTakingItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purchase_items_list_item, viewGroup, false));
    }

    /**
     * Does not notify the adapter, since bind never reads the flag.
     */
    public void setApproving(boolean approving) {
        this.approving = approving;
    }
}
