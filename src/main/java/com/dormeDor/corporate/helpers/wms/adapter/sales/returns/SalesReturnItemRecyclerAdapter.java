/*
 * Shows the items of a sales return as rows in a RecyclerView and lets the user search them. The
 * adapter keeps the full list in items and the shown list in filteredItems, and getFilter narrows
 * the shown list by a case-insensitive text match and redraws. Each row's holder picks its
 * quantity heading, quantity and coloured status label from the product's version field. It turns
 * taps and long presses into ItemActionListener calls carrying an action tag, the row index and
 * the product, and the receivingMode flag, set from outside, decides what those gestures do on a
 * not-yet-received item.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.returns;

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
import app.store.Product;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

import app.util.KeyboardUtils;

public class SalesReturnItemRecyclerAdapter extends RecyclerView.Adapter<SalesReturnItemRecyclerAdapter.SalesReturnItemViewHolder> implements Filterable {
    private Context context;
    /**
     * Full, unfiltered list; every search starts from it.
     */
    private ArrayList<Product> items;
    /**
     * List the rows are drawn from; it starts as the same object as items, so until a filter has
     * run, changes made to items show up at the next redraw.
     */
    private List<Product> filteredItems;
    /**
     * Read only for status 2 rows: 1 shows the quantity still left to put away, and any other
     * value shows the quantity already put away.
     */
    private int viewMode;
    private ItemActionListener listener;
    /**
     * Last query passed to the filter, kept as typed.
     */
    private String searchText;
    private ImageLoader imageLoader;
    /**
     * Defaults to false; while false, tapping a status 0 row shows a message instead of calling
     * the listener.
     */
    private boolean receivingMode;

    public SalesReturnItemRecyclerAdapter(Context context, int viewMode, ArrayList<Product> items, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.viewMode = viewMode;
        this.items = items;
        filteredItems = items;
        imageLoader = new ImageLoader(context);
        this.searchText = "";
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; Android's Filter runs performFiltering off the main
        // thread and publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                searchText = charSequence.toString();

                List<Product> result;
                // An empty query restores the full list object itself rather than a copy.
                if (searchText.isEmpty()) {
                    result = items;
                } else {
                    List<Product> filteredList = new ArrayList<>();
                    for (Product row : items) {
                        // Both sides are lowercased, so the query "mat" matches a title of "Foam
                        // Mattress"; a match on either title or name keeps the row, and the
                        // original order is preserved.
                        if (row.getTitle().toLowerCase().contains(searchText.toLowerCase()) || row.getName().toLowerCase().contains(searchText.toLowerCase())) {
                            filteredList.add(row);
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
                // Swaps the shown list and redraws every row at once, since no per-row change
                // positions are worked out.
                filteredItems = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts only the rows that passed the current filter.
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(SalesReturnItemViewHolder holder, int position) {
        holder.bind(filteredItems.get(position), position, listener);
    }

    @Override
    public SalesReturnItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_items_list_item, parent, false);
        return new SalesReturnItemViewHolder(v);
    }

    /**
     * Also affects rows already bound, because the click listeners read this field when they fire;
     * row appearance does not depend on it, so no redraw is needed.
     */
    public void setReceivingMode(boolean receivingMode) {
        this.receivingMode = receivingMode;
    }

    /**
     * Receives {action tag, row index in filteredItems, product}; the tags sent are "Receiving",
     * "Putting", "Droping_start" and "Droping_stop".
     */
    public interface ItemActionListener {
        void onAction(Object[] data);
    }

    class SalesReturnItemViewHolder extends RecyclerView.ViewHolder {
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

        private SalesReturnItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called on every rebind of a recycled row; position is the index into filteredItems at
         * bind time and is captured by both listeners below.
         */
        void bind(final Product product, final int position, ItemActionListener actionListener) {
            // An empty image string shows the bundled default icon; otherwise the URL is handed to
            // the ImageLoader to fill itemIcon.
            if (product.getImage().length() == 0) {
                itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
            } else {
                imageLoader.loadUrl(product.getImage(), itemIcon);
            }

            productNameText.setText(product.getTitle());

            // Item status: 0 to receive, 1 to put away, 2 partly put away, 3 put away
            switch (product.getVersion()) {
                case 0:
                    storingPositionHeadingText.setText(R.string.grn_qty_to_receive);
                    // The reorder level field is shown as the quantity under this heading, as it
                    // is for status 1.
                    storingPosText.setText(String.valueOf(product.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_return_grn_status_0));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appRed2));
                    break;
                case 1:
                    storingPositionHeadingText.setText(R.string.grn_qty_to_put_away);
                    storingPosText.setText(String.valueOf(product.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_return_grn_status_1));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;
                case 2:
                    if (viewMode == 1) {
                        storingPositionHeadingText.setText(R.string.grn_qty_remaining_to_put);
                        // Remaining is the reorder level minus the pack size, e.g. a reorder level
                        // of 10 and a pack size of 4 shows 6.
                        storingPosText.setText(String.valueOf(product.getReorderLevel() - product.getPackSize()));
                    } else {
                        storingPositionHeadingText.setText(R.string.grn_qty_put_away);
                        storingPosText.setText(String.valueOf(product.getPackSize()));
                    }
                    receivingStatusText.setText(context.getString(R.string.sales_return_grn_status_2));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                    break;
                case 3:
                    // Fully put-away rows show the pack size field as the quantity put away, as
                    // status 2 does outside view mode 1.
                    storingPositionHeadingText.setText(R.string.grn_qty_put_away);
                    storingPosText.setText(String.valueOf(product.getPackSize()));
                    receivingStatusText.setText(context.getString(R.string.sales_return_grn_status_3));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    break;
            }

            // The pallet heading and value are hidden on every row of this list.
            palletsHeadingText.setVisibility(View.GONE);
            palletsText.setVisibility(View.GONE);

            itemFromHeadText.setText(R.string.wms_transfer_item_from_title);
            String sku = product.getSku();
            // Joins SKU and brand with a slash only when brand is non-empty, e.g. "A12" and "Blue"
            // give "A12 / Blue", while an empty brand leaves just "A12".
            if (product.getBrand().length() > 0) {
                sku += " / " + product.getBrand();
            }
            itemFromText.setText(String.valueOf(sku));

            itemToHeadText.setText(R.string.wms_transfer_item_to_title);
            // Supplier and description are joined the same way and shown as the destination.
            String location = product.getSupplier();
            if (product.getDescription().length() > 0) {
                location += " / " + product.getDescription();
            }
            itemToText.setText(String.valueOf(location));

            // A shelf value of exactly 1 highlights the row with the light blue background; every
            // other value sets white, which also clears a highlight left by a previous binding of
            // this view.
            if (product.getShelf() == 1) {
                parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_blue_light));
            } else {
                parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            }

            parentLayout.setOnClickListener(view -> {
                // Status 3 rows, and any status without a case here, do nothing when tapped.
                if (position != RecyclerView.NO_POSITION) {
                    switch (product.getVersion()) {
                        case 0:
                            if (receivingMode) {
                                actionListener.onAction(new Object[]{"Receiving", position, product});
                            } else {
                                // Outside receiving mode the user only sees a message, and the
                                // listener is not called.
                                KeyboardUtils.showMessage(context, context.getString(R.string.grn_item_alert_1));
                            }
                            break;
                        case 1:
                        case 2:
                            // Statuses 1 and 2 both send "Putting", whatever receivingMode is.
                            actionListener.onAction(new Object[]{"Putting", position, product});
                            break;
                    }
                }
            });
            parentLayout.setOnLongClickListener(view -> {
                if (position != RecyclerView.NO_POSITION) {
                    // Only status 0 rows send anything; the tag depends on receivingMode,
                    // "Droping_stop" while it is on and "Droping_start" while it is off.
                    if (product.getVersion() == 0) {
                        if (receivingMode) {
                            actionListener.onAction(new Object[]{"Droping_stop", position, product});
                        } else {
                            actionListener.onAction(new Object[]{"Droping_start", position, product});
                        }
                    }
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire for the same gesture; this holds for every status once the index is
                    // valid.
                    return true;
                }
                return false;
            });
        }
    }
}
