/*
 * Shows the channels chosen so far, each with a close icon that reports a removal request to the
 * listener. The adapter never edits the list; it only passes on the tapped row's current position.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;

import java.util.List;

public class SelectChannelRecyclerAdapter extends RecyclerView.Adapter<SelectChannelRecyclerAdapter.SelectChannelViewHolder> {

    /**
     * This is the same list object the caller passed, so a removal the listener makes on that list
     * is what getItemCount reports next.
     */
    private List<ChannelModel> channels;
    private SelectChannelListener listener;

    public SelectChannelRecyclerAdapter(List<ChannelModel> channels, SelectChannelListener listener) {
        this.listener = listener;
        this.channels = channels;
    }

    public interface SelectChannelListener {
        void onAction(String id, Object object);
    }

    @NonNull
    @Override
    public SelectChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_channel, parent, false);
        return new SelectChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectChannelViewHolder holder, int position) {
        holder.bind(channels.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class SelectChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_select_channel_close)
        ImageView remove;
        @BindView(R.id.item_select_channel_title)
        TextView name;

        private void onRemoveClick(SelectChannelListener listener, int position, View view) {
            // object carries the row's current adapter position.
            listener.onAction("remove", position);
        }

        private SelectChannelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(ChannelModel model, final int position, final SelectChannelListener listener) {
            name.setText(model.getChannelName());
            // The position is read at tap time with getAdapterPosition, because a position
            // captured at bind time goes stale when an earlier row is removed and the rest shift
            // without a rebind. For example, after row 0 of three is removed, the old row 2
            // reports 1. NO_POSITION means the row is being removed or its data awaits a layout
            // pass, so the tap is dropped.
            remove.setOnClickListener(v -> {
                int current = getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    onRemoveClick(listener, current, v);
                }
            });
        }
    }

}
