package app.chat.holders;

import session.SessionManager;
import app.util.CommonUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ChatChannelAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;

import java.util.Locale;

/**
 * Binds one channel row: name with search highlight, status icon, last message, relative time and
 * the current user's unread count. The bound channel is kept for the admin and status queries
 * below.
 */
public class ChannelHolder extends RecyclerView.ViewHolder {

    private ChannelModel channel;
    private ConstraintLayout layout;
    private TextView nameText, timeText, descText, unreadText;
    private SessionManager session;

    public ChannelHolder(View itemView, Context context) {
        super(itemView);
        layout = itemView.findViewById(R.id.item_chat_channel_view_group);
        nameText = itemView.findViewById(R.id.item_chat_channel_title);
        timeText = itemView.findViewById(R.id.item_chat_channel_time);
        descText = itemView.findViewById(R.id.item_chat_channel_description);
        ImageView imageView = itemView.findViewById(R.id.item_chat_channel_image);
        imageView = itemView.findViewById(R.id.item_chat_channel_image);
        unreadText = itemView.findViewById(R.id.item_chat_channel_unread_count);
        session = SessionManager.getInstance(context);
    }

    /**
     * Valid only after bind has set channel. The current user's entry is keyed by the session
     * "user_id" as a string. Rights value 2 counts as admin, and a missing entry counts as not
     * admin.
     */
    public boolean isCurrentUserAdmin() {
        if (channel.getSelectedParticipants().containsKey(String.valueOf(session.getInt("user_id")))) {
            return ((SelectedParticipantsModel) channel.getSelectedParticipants().get(String.valueOf(session.getInt("user_id")))).getUserRights() == 2;
        }
        return false;
    }

    /**
     * Status 2 is archived and 1 is active. bind shows the inactive icon for 0 and no icon for 2
     * or any other value.
     */
    public boolean isArchived() {
        return channel.getChannelStatus() == 2;
    }

    public boolean isActive() {
        return channel.getChannelStatus() == 1;
    }

    public void bind(ChannelModel channelModel, int position, String query, ChatChannelAdapter.ChannelSelectionListener channelSelectionListener) {
        channel = channelModel;
        String name = channelModel.getChannelName();
        // A child channel (parent id above 0) gets a 12 px margin on left, top and right. It shows
        // only the second "-"-separated part of its name, so "team-design" shows "design". The
        // name needs at least one "-".
        if (channelModel.getParentChannelId() > 0) {
            ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(12, 12, 12, 0);
            layout.setLayoutParams(params);
            String[] split = channelModel.getChannelName().split("-");
            name = split[1];
        }
        String lowerCaseChannelName = name.toLowerCase(Locale.getDefault());
        String lowerCaseQuery = query.toLowerCase(Locale.getDefault());
        // Highlight the search match in the channel name
        if (lowerCaseChannelName.contains(lowerCaseQuery)) {
            // Offsets come from the lower-cased copy and are applied to the original name. Name
            // "Sales" with query "al" highlights 1..3. An empty query matches at 0 with an empty
            // span.
            int startPos = lowerCaseChannelName.indexOf(lowerCaseQuery);
            int endPos = startPos + lowerCaseQuery.length();
            Spannable spannable = new SpannableString(name);
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            nameText.setText(name);
        }
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        if (channelModel.getChannelStatus() == 0) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chat_channel_inactive, 0);
        } else if (channelModel.getChannelStatus() == 1) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chat_channel_active, 0);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        descText.setText(channelModel.getLastMessage());
        timeText.setText(CommonUtils.timeAgo(channelModel.getLastUpdate()));
        // When the current user has no participant entry, the badge text and visibility are left
        // as they are.
        if (channelModel.getSelectedParticipants().containsKey(String.valueOf(session.getInt("user_id")))) {
            int count = ((SelectedParticipantsModel) channelModel.getSelectedParticipants().get(String.valueOf(session.getInt("user_id")))).getUnreadMessageCount();
            if (count > 0) {
                unreadText.setText(String.valueOf(count));
                unreadText.setVisibility(View.VISIBLE);
            } else {
                unreadText.setVisibility(View.GONE);
            }
        }
        // The listener gets the model and position captured at bind time.
        itemView.setOnClickListener(view -> onChannelClick(channelSelectionListener, position, channelModel, view));
    }

    private static void onChannelClick(ChatChannelAdapter.ChannelSelectionListener channelSelectionListener, int position, ChannelModel channelModel, View view) {
        channelSelectionListener.onSelect("select_channel", position, channelModel);
    }
}
