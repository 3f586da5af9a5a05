/*
 * Shows a list of Option rows, each drawn as a highlighted or plain button according to its
 * selected flag, and reports taps to a SelectionCallback. onCreateViewHolder inflates a row, and
 * onBindViewHolder hands the option at that index and the callback to the holder's bind, which
 * sets the text, colours and click listener. The adapter keeps the caller's list itself, not a
 * copy, so changes to that list appear only after the caller notifies the adapter.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.warehouse.Option;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class CreateTransferSelectionRecyclerAdapter extends RecyclerView.Adapter<CreateTransferSelectionRecyclerAdapter.SelectionViewHolder> {
    /**
     * Used by bind to resolve colours and drawables for each row.
     */
    private Context context;
    private List<Option> items;
    private SelectionCallback listener;

    public interface SelectionCallback {
        void onSelected(String action, Object object);
    }

    public CreateTransferSelectionRecyclerAdapter(Context context, List<Option> items, SelectionCallback listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SelectionViewHolder holder, int position) {
        holder.bind(items.get(position), position, listener);
    }

    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_create_transfer_selection, viewGroup, false);
        return new SelectionViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SelectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_selection_view_group) ConstraintLayout viewGroup;
        @BindView(R.id.item_selection_title) TextView title;

        private void onItemClicked(SelectionCallback listener, int position, View view) {
            // Sends the action "select" with the row position boxed as an Integer; the option
            // itself is not passed, so the receiver must look it up in the same list. The position
            // is the one captured at bind time.
            listener.onSelected("select", position);
        }

        void bind(final Option item, final int position, final SelectionCallback listener) {
            title.setText(item.getLabel());
            // Both branches set the text colour and the background, so a recycled row never keeps
            // the look of the option it showed before.
            if (item.isSelected()) {
                title.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_primary_dark));
            }
            else {
                title.setTextColor(ContextCompat.getColor(context, R.color.title));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            }
            // The listener is replaced on every bind, so it always carries this bind's position.
            itemView.setOnClickListener((view) -> onItemClicked(listener, position, view));
        }

        private SelectionViewHolder(View itemView) {
            super(itemView);
            // Assigns the annotated fields through the generated binding class; this must happen
            // before bind touches title or viewGroup.
            ButterKnife.bind(this, itemView);
        }
    }
}
