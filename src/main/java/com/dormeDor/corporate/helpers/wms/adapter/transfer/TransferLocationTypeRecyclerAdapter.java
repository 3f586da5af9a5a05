/*
 * Shows a list of ItemEntry records as tiles, one per entry, each labelled with the entry's code.
 * RecyclerView asks onCreateViewHolder for a row inflated from item_transfer_location_type, then
 * onBindViewHolder hands the entry at that index to the holder's bind. The holder's bind picks the
 * text colour and background from the entry's verified flag. Taps are not handled here: the holder
 * forwards them to the ItemEventListener given to the constructor, as an array tagged "select"
 * with the row index.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.warehouse.ItemEntry;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class TransferLocationTypeRecyclerAdapter extends RecyclerView.Adapter<TransferLocationTypeRecyclerAdapter.TransferLocationTypeViewHolder> {

    /**
     * Used by the inner holder to resolve colours and drawables; the holder class is non-static so
     * it can read this field.
     */
    private Context context;
    /**
     * Stored as passed in, so changes the caller makes to this list reach the screen only after a
     * notify call on this adapter.
     */
    private List<ItemEntry> items;
    private ItemEventListener listener;

    public TransferLocationTypeRecyclerAdapter(Context context, List<ItemEntry> items, ItemEventListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull TransferLocationTypeViewHolder holder, int position) {
        holder.bind(items.get(position), position, listener);
    }

    @NonNull
    @Override
    public TransferLocationTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row root's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transfer_location_type, parent, false);
        return new TransferLocationTypeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Events arrive as an untyped array whose first element is an action name; this adapter sends
     * {"select", position} with the index as an Integer.
     */
    public interface ItemEventListener {
        void onEvent(Object[] param);
    }

    class TransferLocationTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.location_type_title)
        TextView title;
        @BindView(R.id.location_type_view_group)
        ConstraintLayout viewGroup;

        private TransferLocationTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ItemEntry object, int position, ItemEventListener listener) {

            title.setText(object.getCode());

            // Verified entries get white text on the active background and all others the title
            // colour on the plain one. Both branches set both values, so a recycled row never
            // keeps the previous entry's look.
            if (object.isVerified()) {
                title.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.glossary_character_active_bg));
            } else {
                title.setTextColor(ContextCompat.getColor(context, R.color.title));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.glossary_character_bg));
            }

            // The listener is replaced on every bind, and the captured position is the index as of
            // this bind.
            itemView.setOnClickListener(v -> dispatchSelect(listener, position, v));

        }

        private void dispatchSelect(ItemEventListener listener, int position, View v) {
            listener.onEvent(new Object[]{"select", position});
        }
    }

}
