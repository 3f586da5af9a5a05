/*
 * Lists order Products in a filterable RecyclerView. Each row shows the image and title, a
 * quantity and status chosen from the product's version code and the adapter mode, the SKU with
 * its brand, the tag, and a highlight when shelf is 1. Taps and long taps become {action,
 * position, product} arrays for OnItemActionListener, gated by version, mode and the dropping and
 * packing flags that are set from outside. getFilter narrows visibleItems by a case-insensitive
 * match on title or name, while allItems keeps the full list.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.orders;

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
import app.util.KeyboardUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;

public class SalesOrderItemRecyclerAdapter extends RecyclerView.Adapter<SalesOrderItemRecyclerAdapter.SalesOrderItemViewHolder> implements Filterable {

    private Context context;
    /**
     * allItems is the unfiltered source. visibleItems starts as the very same list and is replaced
     * by each filter result, and every count and bind reads visibleItems.
     */
    private ArrayList<Product> allItems;
    private List<Product> visibleItems;
    private String filterText;
    private OnItemActionListener listener;
    /**
     * dropping and packing change only through their setters. onItemClick and onItemLongClick read
     * them when a tap happens, not at bind time, so toggling them needs no rebind.
     */
    private boolean dropping;
    private boolean packing;
    private ImageLoader imageLoader;
    /**
     * mode 0 gives versions 1, 3 and 6 the to-pick display and makes them send picking taps. Other
     * values switch those versions to their later-stage text, and mode 1 with dropping on blocks
     * picking of version 1.
     */
    private int mode;

    public SalesOrderItemRecyclerAdapter(Context context, int mode, ArrayList<Product> items, OnItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.allItems = items;
        this.visibleItems = items;
        this.imageLoader = new ImageLoader(context);

        filterText = "";
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. Filter runs performFiltering on a worker thread
        // and publishResults on the main thread, so visibleItems is swapped only on the main
        // thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                filterText = charSequence.toString();

                List<Product> resultList;
                // An empty query restores allItems itself, not a copy, so the full list shows
                // again.
                if (filterText.isEmpty()) {
                    resultList = allItems;

                } else {

                    List<Product> filteredList = new ArrayList<>();

                    for (Product item :allItems) {

                        // Matches when the query appears anywhere in the title or the name,
                        // ignoring case; e.g. "box" keeps a product titled "Cardboard Box". Both
                        // getters must return non-null values, or toLowerCase throws.
                        if (item.getTitle().toLowerCase().contains(filterText.toLowerCase()) ||
                        	item.getName().toLowerCase().contains(filterText.toLowerCase())) {

                            filteredList.add(item);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;

                return filterResults;
            }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The cast holds because both branches store an ArrayList, since allItems is
                    // declared as one. The whole list is redrawn because no per-item change is
                    // computed.
                    visibleItems = (ArrayList<Product>) filterResults.values;

                    notifyDataSetChanged();
                }
        };
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public void onBindViewHolder(SalesOrderItemViewHolder holder, int position) {
        holder.bind(visibleItems.get(position), position, listener);
    }

    @Override
    public SalesOrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_items_list_item, parent, false);
        return new SalesOrderItemViewHolder(v);

    }

    public void setDropping(boolean dropping) {
        this.dropping = dropping;
    }

    public void setPacking(boolean packing) {
        this.packing = packing;
    }

    class SalesOrderItemViewHolder extends RecyclerView.ViewHolder {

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

        private SalesOrderItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Product item, int position, OnItemActionListener listener) {

	        // An empty image string falls back to the bundled default drawable, and any other
	        // value goes to ImageLoader to load into the icon. getImage must not return null.
	        if (item.getImage().length() == 0) {
		        itemIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
	        } else {
		        imageLoader.loadUrl(item.getImage(), itemIcon);
	        }

            productNameText.setText(item.getTitle());

            // Each version code picks the quantity heading, the number, the status text and its
            // colour. To-pick figures are reorderLevel minus packSize, e.g. reorderLevel 10 and
            // packSize 4 show 6. Picked counts show packSize, and the pack, load and loaded stages
            // show reorderLevel. In mode 0, versions 1, 3 and 6 show the to-pick figure, and 3 and
            // 6 also take status 1's text and colour. A version outside 0 to 7 sets none of these,
            // so a recycled holder keeps the previous row's values.
            switch (item.getVersion()) {
                case 0:
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
		            storingPosText.setText(String.valueOf(item.getReorderLevel() - item.getPackSize()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_0));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                    break;
                case 1:
                    if (mode == 0) {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
			            storingPosText.setText(String.valueOf(item.getReorderLevel() - item.getPackSize()));
                    } else {
                        storingPositionHeadingText.setText(R.string.tbl_qty_picked);
			            storingPosText.setText(String.valueOf(item.getPackSize()));
                    }
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_1));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange));
                    break;
                case 2:
                    storingPositionHeadingText.setText(R.string.tbl_qty_to_pack);
		            storingPosText.setText(String.valueOf(item.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_2));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;
                case 3:
                    if (mode == 0) {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
			            storingPosText.setText(String.valueOf(item.getReorderLevel() - item.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_1));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange));
                    } else {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_load);
			            storingPosText.setText(String.valueOf(item.getReorderLevel()));
                        receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_3));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    }
                    break;
                case 4:
                    storingPositionHeadingText.setText(R.string.tbl_qty_loaded);
		            storingPosText.setText(String.valueOf(item.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_4));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;
                case 5:
                    storingPositionHeadingText.setText(R.string.tbl_qty_picked);
		            storingPosText.setText(String.valueOf(item.getPackSize()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_5));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    break;
                case 6:
                    if (mode == 0) {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_pick);
				        storingPosText.setText(String.valueOf(item.getReorderLevel() - item.getPackSize()));
                        receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_1));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange));
                    } else {
                        storingPositionHeadingText.setText(R.string.tbl_qty_to_pack);
			            storingPosText.setText(String.valueOf(item.getReorderLevel()));
                        receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_6));
                        receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    }
                    break;
                case 7:
                    storingPositionHeadingText.setText(R.string.tbl_qty_loaded);
		            storingPosText.setText(String.valueOf(item.getReorderLevel()));
                    receivingStatusText.setText(context.getString(R.string.sales_order_pr_status_7));
                    receivingStatusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    break;
            }

	        // Pallet views are hidden on every bind, whatever the version.
	        palletsHeadingText.setVisibility(View.GONE);
	        palletsText.setVisibility(View.GONE);
	        itemFromHeadText.setText(R.string.wms_transfer_item_from_title);

	        String fromSKU = item.getSku();
	        // The brand is appended only when it is non-empty, e.g. SKU "A1" with brand "B" shows
	        // "A1 / B", and an empty brand shows just "A1".
	        if (item.getBrand().length() > 0) {
		        fromSKU = fromSKU + " / " + item.getBrand();
	        }

	        itemFromText.setText(String.valueOf(fromSKU));

            itemToHeadText.setText(R.string.sales_order_number_title);
            itemToText.setText(String.valueOf(item.getTag()));

            // A shelf value of 1 gives the row the light blue background. Any other value resets
            // it to white, so a recycled row does not keep the highlight.
            if (item.getShelf() == 1) {
                parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_blue_light));
            } else {
                parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            }

            // Both listeners are replaced on each bind and capture this item and its bind-time
            // position.
            parentLayout.setOnClickListener((v) -> onItemClick(position,item,listener,v));
            parentLayout.setOnLongClickListener((v) -> onItemLongClick(position,item,listener,v));
        }

        /**
         * Only versions 0, 1, 2, 3, 5 and 6 can produce an action; 4, 7 and other codes do
         * nothing. Version 0 always sends "Picking". Version 1 sends it unless mode is 1 and
         * dropping is on, which shows an alert instead. Version 2 sends "Packing" only while
         * packing is on. Versions 3 and 6 send "Picking" only in mode 0 and otherwise ignore the
         * tap. Version 5 sends "Droping" only while dropping is on. In the blocked cases an alert
         * string is shown and the listener is not called.
         */
        private void onItemClick(int position, Product item, OnItemActionListener listener, View v) {

	        // -1 is RecyclerView's NO_POSITION, and a tap with it is ignored.
	        if (position != -1) {

		        switch (item.getVersion()){

			        case 0:
				        listener.onAction(new Object[]{"Picking", position, item});
				        break;

			        case 1:

				        if (mode == 1 && dropping) {

					        KeyboardUtils.showMessage(context, context.getString(R.string.tbl_item_alert_3));

				        } else {
					        listener.onAction(new Object[]{"Picking", position, item});
				        }
				        break;

			        case 2:

				        if (packing) {
					        listener.onAction(new Object[]{"Packing", position, item});
				        } else {

					        KeyboardUtils.showMessage(context, context.getString(R.string.tbl_item_alert_4));
				        }

				        break;

			        case 3:

				        if (mode == 0) {
					        listener.onAction(new Object[]{"Picking", position, item});
				        }
				        break;

			        case 5:

				        if (dropping) {

					        listener.onAction(new Object[]{"Droping", position, item});

				        } else {

					        KeyboardUtils.showMessage(context, context.getString(R.string.tbl_item_alert_5));
				        }
				        break;

			        case 6:

				        if (mode == 0) {
					        listener.onAction(new Object[]{"Picking", position, item});
				        }
				        break;

		        }
	        }
        }

	    /**
	     * A long tap on version 2 toggles the packing stage and on version 5 the dropping stage.
	     * It sends a _start action when the flag is off and a _stop action when it is on. The
	     * adapter never flips the flag itself; it changes only through setPacking or setDropping.
	     */
	    private boolean onItemLongClick(int position, Product item, OnItemActionListener listener, View view) {

		    if (position != -1) {

			    if (item.getVersion() == 2) {

				    if (packing) {

					    listener.onAction(new Object[]{"Packing_stop", position, item});

				    } else {

					    listener.onAction(new Object[]{"Packing_start", position, item});
				    }

			    } else if (item.getVersion() == 5) {

				    if (dropping) {

					    listener.onAction(new Object[]{"Droping_stop", position, item});

				    } else {

					    listener.onAction(new Object[]{"Droping_start", position, item});
				    }
			    }

			    // Returning true consumes the long press for every version, including those that
			    // send nothing, so Android does not also deliver a click for it.
			    return true;
		    }

		    return false;
	    }

    }

    /**
     * Each call carries {String action, Integer position, Product item}. The actions are
     * "Picking", "Packing", "Droping" and the _start/_stop variants for packing and dropping.
     */
    public interface OnItemActionListener {
        void onAction(Object[] packets);
    }
}
