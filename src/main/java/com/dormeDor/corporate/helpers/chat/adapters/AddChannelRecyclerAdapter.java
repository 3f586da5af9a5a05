/*
 * Shows channels as rows made of a name and a radio button, whose checked state comes from each
 * channel's selected flag. Taps are only reported to the ChannelClickListener with an empty option
 * and the row position. The adapter never changes the selection itself, so the list's owner must
 * update the flags and notify it.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;

import java.util.List;

public class AddChannelRecyclerAdapter extends RecyclerView.Adapter<AddChannelRecyclerAdapter.AddChannelViewHolder> {

    private List<ChannelModel> channels;
    private ChannelClickListener listener;

    /**
     * Keeps the caller's list, so updates to it need a notify call to appear.
     */
    public AddChannelRecyclerAdapter(List<ChannelModel> channels, ChannelClickListener channelClickListener){
        this.listener = channelClickListener;
        this.channels = channels;
    }

    @Override
    public void onBindViewHolder(@NonNull AddChannelViewHolder holder, int position) {
        holder.bind(channels.get(position), position, listener);
    }

    @NonNull
    @Override
    public AddChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_channel, parent, false);
        return new AddChannelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Static, because it needs nothing from the adapter; the listener arrives through bind.
     */
    static class AddChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_add_channel_radio) RadioButton radio;
        @BindView(R.id.item_add_channel_title) TextView name;

        void bind(ChannelModel channelModel, int position, ChannelClickListener channelClickListener){
            name.setText(channelModel.getChannelName());
            // Set on every bind, because a recycled row would otherwise keep the last channel's
            // checked state.
            radio.setChecked(channelModel.isSelected());

            // The option is an empty string, and data is the boxed int position at bind time.
            itemView.setOnClickListener(view -> channelClickListener.onAction("", position));
        }

        private AddChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * For this adapter, data carries the row position.
     */
    public interface ChannelClickListener {
        void onAction(String option, Object data);
    }

}
