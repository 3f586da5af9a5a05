/*
 * Backs a RecyclerView of chat channels that can be narrowed by a text query. The list given to
 * the constructor stays the source, and a second reference, the filtered list, is what every
 * count, view type and bind reads. The Filter from getFilter replaces that reference and refreshes
 * the whole list, and the query text is passed on to each row holder. getItemViewType chooses each
 * row's holder from the list title, the channel status and the channel category, and
 * onCreateViewHolder and onBindViewHolder switch on that same number.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;

import session.SessionManager;

import app.chat.holders.ChannelHolder;
import app.chat.holders.ChannelViewHolder;
import app.chat.holders.DirectMessageHolder;
import app.chat.holders.EmptyHolder;

import java.util.ArrayList;
import java.util.List;

import viewholders.PlaceholderViewHolder;

public class ChatChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Handed unchanged to each bound holder; the adapter itself never calls it.
     */
    private ChannelSelectionListener listener;
    /**
     * Source list for filtering; an empty query restores exactly this list object.
     */
    private List<ChannelModel> channels;
    /**
     * Starts as the same list object as channels, so until a filter publishes, changes to the
     * caller's list show here. After a non-empty query it is a separate list holding the same
     * model objects.
     */
    private List<ChannelModel> filteredChannels;
    /**
     * Compared with the chats_title string to pick the visibility rule in getItemViewType, and
     * passed to the project holder.
     */
    private String title;
    private Context context;
    /**
     * Empty until the first filter publishes.
     */
    private String filterText;

    public ChatChannelAdapter(Context context, String title, List<ChannelModel> channels, ChannelSelectionListener listener) {
        this.listener = listener;
        this.title = title;
        this.channels = channels;
        this.filteredChannels = channels;
        this.context = context;
        this.filterText = "";
    }

    /**
     * idx is a position in the filtered list, not in channels. Filtered rows are the same objects
     * as in channels, so the flipped flag survives later query changes. Only that one row is
     * redrawn.
     */
    public void toggleSelection(int idx) {
        filteredChannels.get(idx).setSelected(!filteredChannels.get(idx).isSelected());
        notifyItemChanged(idx);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<ChannelModel> result;

                // An empty query skips matching and hands back the source list itself.
                if(query.isEmpty()){
                    result = channels;
                }else{
                    List<ChannelModel> filteredList = new ArrayList<>();
                    for(ChannelModel item : channels){
                        // Category 2 channels are matched by the name of the other participant
                        if(item.getChannelCategory() == 2){
                            String name = "";
                            // If several participants differ from the current user, the last one
                            // iterated wins. If the only key is the current user, name stays
                            // empty, and an empty name never contains the non-empty query, so the
                            // channel is dropped. Example: query "ann" with participants {current
                            // user, "42" → Anna} gives name "Anna", and "anna" contains "ann", so
                            // the channel is kept.
                            for(String key : item.getSelectedParticipants().keySet()){
                                // The session value is turned into a string and compared with each
                                // key ignoring case, so the keys must be user ids in the same text
                                // form.
                                if(!String.valueOf(SessionManager.getInstance(BaseApplication.getInstance()).getValue("user_id")).equalsIgnoreCase(key)){
                                    name = item.getSelectedParticipants().get(key).getName();
                                }
                            }

                            if(name.toLowerCase().contains(query.toLowerCase())){
                                filteredList.add(item);
                            }
                        }else{
                            // Other categories match on the channel name, ignoring case: "General"
                            // matches "gen".
                            if(item.getChannelName().toLowerCase().contains(query.toLowerCase())){
                                filteredList.add(item);
                            }
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread. Assigning here before notifying keeps the list the RecyclerView reads in
                // step with the notification.
                // Kept in a field so that every later bind receives the current query.
                filterText = charSequence.toString();
                filteredChannels = (ArrayList<ChannelModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        // View types come from getItemViewType: 0 hides the row, 1 to 3 pick a layout per
        // category, and anything else (-2) gets the default placeholder.
        switch (viewType) {
            case 0:
                View emptyView = inflater.inflate(R.layout.item_chat_hide, parent, false);
                viewHolder = new EmptyHolder(emptyView);
                break;

            case 1:
                View channelView = inflater.inflate(R.layout.item_chat_channel, parent, false);
                viewHolder = new ChannelHolder(channelView, context);
                break;

            case 2:
                View directMessageView = inflater.inflate(R.layout.item_chat_dm, parent, false);
                viewHolder = new DirectMessageHolder(directMessageView, context);
                break;

            case 3:
                View projectView = inflater.inflate(R.layout.item_chat_project, parent, false);
                // Only the project holder receives the list title.
                viewHolder = new ChannelViewHolder(projectView, context, title);
                break;

            default:
                View v = inflater.inflate(R.layout.view_holder_default, parent, false);
                viewHolder = new PlaceholderViewHolder(v);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own type keeps each cast matched to the holder that
        // onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case 0:
                EmptyHolder emptyHolder = (EmptyHolder) holder;
                emptyHolder.reset();
                break;

            case 1:
                ChannelHolder channelHolder = (ChannelHolder) holder;
                // position is the index in the filtered list, the same index toggleSelection
                // expects.
                channelHolder.bind(filteredChannels.get(position), position, filterText, listener);
                break;

            case 2:
                DirectMessageHolder directMessageHolder = (DirectMessageHolder) holder;
                directMessageHolder.bind(filteredChannels.get(position), position, filterText, listener);
                break;

            case 3:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                channelViewHolder.bind(filteredChannels.get(position), position, filterText, listener);
                break;

            default:
                PlaceholderViewHolder v = (PlaceholderViewHolder) holder;
                v.reset();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ChannelModel channel = filteredChannels.get(position);

        // The chats list hides channels with status 2; any other list shows only those
        if(context.getString(R.string.chats_title).equals(title)){
            // Example: in the chats list a status-2 channel returns 0 and is bound to an
            // EmptyHolder. In any other list the same channel falls through to its category type.
            if(channel.getChannelStatus() == 2) return 0;
            if(channel.getChannelCategory() == 2) return 2;
            if(channel.getChannelCategory() == 1) return 1;
            if(channel.getChannelCategory() == 3) return 3;

            // Unknown categories fall to -2, which onCreateViewHolder turns into the placeholder.
            return -2;
        }

        if(channel.getChannelStatus() != 2) return 0;

        if(channel.getChannelCategory() == 2) return 2;
        if(channel.getChannelCategory() == 1) return 1;
        if(channel.getChannelCategory() == 3) return 3;

        return -2;
    }

    @Override
    public int getItemCount() {
        // Counts filtered rows, including hidden rows of type 0, which still take a position.
        return  filteredChannels.size();
    }


    public interface ChannelSelectionListener {
        void onSelect(Object... data);
    }
}
