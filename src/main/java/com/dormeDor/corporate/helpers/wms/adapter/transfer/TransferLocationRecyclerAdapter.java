/*
 * Shows warehouse location entries as a radio list that can be filtered by code. It tracks one
 * selection in two index spaces: selectedPosition indexes the full list and selectedChildPosition
 * indexes the current filtered list. The selection is stored as the verified flag on the entries
 * themselves, and bind reads that flag for the radio state. A tap does not select anything; it
 * only reports the entry to the callback, and flags change only through updateSelection. Both
 * updateSelection and publishResults also report back through the same callback with tagged Object
 * arrays.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.warehouse.ItemEntry;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;

public class TransferLocationRecyclerAdapter extends RecyclerView.Adapter<TransferLocationRecyclerAdapter.TransferLocationViewHolder> implements Filterable {
    public interface TransferLocationCallback {
        void onUpdate(Object[] object);
    }

    private List<ItemEntry> allLocations;
    private List<ItemEntry> filteredLocations;
    private TransferLocationCallback listener;
    private String filterText;
    /**
     * Index into allLocations; -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    /**
     * Index into filteredLocations; it is reset to -1 whenever a filter result is published.
     */
    private int selectedChildPosition = -1;

    public TransferLocationRecyclerAdapter(Context context, List<ItemEntry> allLocations, TransferLocationCallback listener) {
        this.listener = listener;
        this.allLocations = allLocations;
        // With no filter both fields share one list, so the two index spaces coincide.
        filteredLocations = allLocations;
        filterText = "";
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                filterText = charSequence.toString();
                List<ItemEntry> resultList;
                if (filterText.isEmpty()) {
                    // An empty query returns the full list itself rather than a copy.
                    resultList = allLocations;
                }
                else {
                    List<ItemEntry> filterList = new ArrayList<>();
                    for (ItemEntry location : allLocations) {
                        // Case-insensitive substring match on the code alone; for example "a1"
                        // matches "RA12".
                        if (location.getCode().toLowerCase().contains(filterText.toLowerCase())) {
                            filterList.add(location);
                        }
                    }
                    resultList = filterList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredLocations = (ArrayList<ItemEntry>) filterResults.values;
                // Filtered indexes from before this pass no longer apply.
                selectedChildPosition = -1;
                notifyDataSetChanged();
                // After the redraw, the new visible list is reported under the tag
                // "update_character_list".
                listener.onUpdate(new Object[] { "update_character_list", filterResults.values });
            }
        };
    }

    @Override
    public void onBindViewHolder(TransferLocationViewHolder viewHolder, int i) {
        viewHolder.bind(filteredLocations.get(i), i, listener);
    }

    @Override
    public TransferLocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_transfer_location, viewGroup, false);
        return new TransferLocationViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return filteredLocations.size();
    }

    class TransferLocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_transfer_location_radio) MaterialRadioButton radio;
        @BindView(R.id.item_transfer_location_title) TextView title;
        @BindView(R.id.item_transfer_location_description) TextView description;

        private void onItemClicked(TransferLocationCallback listener, ItemEntry category, int position, View view) {
            // Passes the entry's total, not its code, with its filtered-list position.
            listener.onUpdate(new Object[] { "select", category.getTotal(), position });
        }

        void bind(ItemEntry location, int position, TransferLocationCallback listener) {
            // The radio mirrors the verified flag, so it changes only after updateSelection
            // changes the flags and the row is redrawn.
            radio.setChecked(location.isVerified());
            title.setText(location.getCode());
            description.setText("Available");
            itemView.setOnClickListener((view) -> onItemClicked(listener, location, position, view));
        }

        private TransferLocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Handles each index separately: when it differs from the stored value, the old entry is
     * unflagged and redrawn, then the new one is flagged and redrawn. position must be a valid
     * index into allLocations and childPosition a valid index into filteredLocations; -1 as a new
     * value throws from get.
     */
    public void updateSelection(String type, int position, int childPosition) {
        if (position != selectedPosition) {
            if (selectedPosition != -1) {
                allLocations.get(selectedPosition).setVerified(false);
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            // The new full-list index is reported under "update_selection" before its flag is set.
            listener.onUpdate(new Object[] { "update_selection", selectedPosition });
            allLocations.get(selectedPosition).setVerified(true);
            notifyItemChanged(selectedPosition);
        }

        // Right after a filter publish the stored child index is -1, so this block only flags the
        // new entry.
        if (childPosition != selectedChildPosition) {
            if (selectedChildPosition != -1) {
                filteredLocations.get(selectedChildPosition).setVerified(false);
                notifyItemChanged(selectedChildPosition);
            }
            selectedChildPosition = childPosition;
            filteredLocations.get(selectedChildPosition).setVerified(true);
            notifyItemChanged(selectedChildPosition);
        }
    }
}
