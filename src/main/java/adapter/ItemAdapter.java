/*
 * Binds ItemsModel rows to the item_wms_order_item layout for a RecyclerView. Each holder looks up
 * its row views once. onBindViewHolder fills them from the item's product and counts. A click on
 * the row's parentLayout goes to whichever OnItemClickListener is set at that moment.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;
import java.util.ArrayList;

import app.image.ImageLoader;
import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;

/**
 * The item rows of an inbound order's lists (receiving, received, put-away, in transit, stored,
 * item info): picture, name, barcode and the count in the item's unit. A tap on a row hands the
 * item and the tapped view (parentLayout) to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    /**
     * Shared with the caller by reference until updateItems swaps in another list.
     */
    private ArrayList<ItemsModel> items;
    private final ImageLoader imageLoader;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ItemsModel item, View view);
    }

    /**
     * The list is kept by reference. The flag and the order the screens pass are not read here.
     */
    public ItemAdapter(ArrayList<ItemsModel> items, Context context, boolean flag, OrderSummary order) {
        this.items = items;
        // Each adapter builds its own ImageLoader, so ReceiveItemFragment's setupList also makes a
        // new loader every time it rebuilds the adapter.
        this.imageLoader = new ImageLoader(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given rows (a search result) in place of the list.
     */
    public void updateItems(ArrayList<ItemsModel> items) {
        // From here on the adapter shows the given list, and rows added to the caller's original
        // list are not seen until that list is handed back through updateItems or a new adapter.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wms_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ItemsModel item = items.get(position);
        // The product code is what the loader is given for the row's icon.
        imageLoader.loadUrl(item.getProduct().getCode(), holder.itemIcon);
        holder.itemName.setText(item.getProduct().getName());
        holder.itemCode.setText(item.getProduct().getCategory());
        // MessageFormat puts the description in {0} and received pallets over number of boxes in
        // {1}/{2}, so "Box", 3 and 10 give "Box(s) : 3/10". The numbers are locale-formatted, so
        // 1500 shows as "1,500" in an English locale.
        holder.itemCount.setText(MessageFormat.format("{0}(s) : {1}/{2}", item.getDescription(),
                item.getReceivedPallets(), item.getNumberOfBoxes()));
        // The listener field is read when the tap happens, not when the row is bound, so a
        // listener set after binding still gets taps; with none set a tap does nothing.
        holder.parentLayout.setOnClickListener(view -> {
            if (listener != null) listener.onItemClick(item, view);
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list currently shown, which after updateItems is the replacement list.
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final View parentLayout;
        final ImageView itemIcon;
        final TextView itemName, itemCode, itemCount;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Looking views up here rather than in onBindViewHolder means a recycled row is
            // rebound without any findViewById.
            parentLayout = itemView.findViewById(R.id.parentLayout);
            itemIcon = itemView.findViewById(R.id.itemIcon);
            itemName = itemView.findViewById(R.id.itemName);
            itemCode = itemView.findViewById(R.id.itemCode);
            itemCount = itemView.findViewById(R.id.itemCount);
        }
    }
}
