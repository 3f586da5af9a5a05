/*
 * Binds one direct-message channel row in a RecyclerView list. bind takes the title from a
 * participant other than the signed-in user and highlights the search match in that title. It also
 * fills in the last message and how long ago the channel was last updated, and shows the signed-in
 * user's unread count when it is above zero. A click hands the channel and its position to the
 * adapter's selection listener as "select_dm". The session is fetched once in the constructor and
 * is read again on every bind.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ChatChannelAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;

import java.util.Locale;

public class DirectMessageHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once per holder and reused whenever the holder is recycled for another channel.
     */
    private TextView nameText, timeText, descText, unreadText;
    private SessionManager session;

    public DirectMessageHolder(View itemView, Context context) {
        super(itemView);
        nameText = itemView.findViewById(R.id.item_chat_dm_title);
        timeText = itemView.findViewById(R.id.item_chat_dm_time);
        descText = itemView.findViewById(R.id.item_chat_dm_description);
        ImageView imageView = itemView.findViewById(R.id.item_chat_dm_image);
        unreadText = itemView.findViewById(R.id.item_chat_dm_unread_count);
        session = SessionManager.getInstance(context);
    }

    public void bind(ChannelModel channel, int position, String searchTerm, ChatChannelAdapter.ChannelSelectionListener channelSelectionListener) {
        // The title is the name of a participant other than the current user
        String name = "";
        // Participants are keyed by user ID as a string. Every key that differs from the signed-in
        // user's ID overwrites name, so the title is the last such participant in map order. If
        // the user is the only participant, the title stays "".
        for (String key : channel.getSelectedParticipants().keySet()) {
            SessionManager sessionManager = SessionManager.getInstance(BaseApplication.getInstance());
            String user_ID = String.valueOf(sessionManager.getInt("user_id"));
            if (!user_ID.equalsIgnoreCase(key)) {
                name = ((SelectedParticipantsModel) channel.getSelectedParticipants().get(key)).getName();
            }
        }
        // Both sides are lowered with the same locale, so the match ignores case. The span still
        // applies to the original name, so its casing is kept.
        String lowerCaseName = name.toLowerCase(Locale.getDefault());
        String lowerCaseQuery = searchTerm.toLowerCase(Locale.getDefault());
        // For a name of "Anna Lee" and a query of "lee", indexOf gives 5 and endPos gives 8, so
        // "Lee" gets the yellow background. An empty query matches at 0 with a zero-width span, so
        // nothing is highlighted.
        if (lowerCaseName.contains(lowerCaseQuery)) {
            int startPos = lowerCaseName.indexOf(lowerCaseQuery);
            int endPos = startPos + lowerCaseQuery.length();
            Spannable spannable = new SpannableString(name);
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            nameText.setText(name);
        }
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setText(channel.getLastMessage());
        timeText.setText(CommonUtils.timeAgo(channel.getLastUpdate()));
        // The unread badge reads the signed-in user's own participant entry, found by the same
        // string ID used for the title lookup.
        if (channel.getSelectedParticipants().containsKey(String.valueOf(session.getInt("user_id")))) {
            int count = ((SelectedParticipantsModel) channel.getSelectedParticipants().get(String.valueOf(session.getInt("user_id")))).getUnreadMessageCount();
            if (count > 0) {
                unreadText.setText(String.valueOf(count));
                unreadText.setVisibility(View.VISIBLE);
            } else {
                unreadText.setVisibility(View.GONE);
            }
        }
        // The position captured here is the one passed to this bind call, and it is sent on
        // unchanged when the row is clicked.
        itemView.setOnClickListener(view -> onDirectMessageClick(channelSelectionListener, position, channel, view));
    }

    private static void onDirectMessageClick(ChatChannelAdapter.ChannelSelectionListener channelSelectionListener, int position, ChannelModel channel, View view) {
        channelSelectionListener.onSelect("select_dm", position, channel);
    }
}
