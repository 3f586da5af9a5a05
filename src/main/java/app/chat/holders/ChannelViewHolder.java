package app.chat.holders;

import session.SessionManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.swipe.SwipeActionCallback;
import app.util.CommonUtils;
import app.util.SwipeActionListener;

import com.google.firebase.database.DatabaseReference;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ChatChannelAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;

import java.util.Locale;

/**
 * Row for a parent channel. When expanded, it hosts its child channels in a nested list, and the
 * badge sums the children's unread counts. The constructor's searchText feeds the nested adapter
 * and swipe callback, while bind highlights the title using its own search argument.
 */
public class ChannelViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private String searchText;
    private TextView title;
    private TextView time;
    private TextView description;
    private ImageView arrow;
    private ImageView initialBg;
    private TextView initial;
    private TextView unreadCount;
    private RecyclerView childRecycler;
    private ChannelModel channel;
    private SessionManager session;
    public ChannelViewHolder(View itemView, Context context, String searchText) {
        super(itemView);
        this.context = context;
        this.searchText = searchText;
        title = itemView.findViewById(R.id.item_chat_project_title);
        time = itemView.findViewById(R.id.item_chat_project_time);
        description = itemView.findViewById(R.id.item_chat_project_description);
        arrow = itemView.findViewById(R.id.item_chat_project_arrow);
        initialBg = itemView.findViewById(R.id.item_chat_project_initial_bg);
        initial = itemView.findViewById(R.id.item_chat_project_initial);
        unreadCount = itemView.findViewById(R.id.item_chat_project_unread_count);
        childRecycler = itemView.findViewById(R.id.item_chat_project_child_recycler);
        session = SessionManager.getInstance(context);
    }

    /**
     * Payload is {"select_project", this row's position, model}. The position is the one captured
     * when the row was bound.
     */
    private static void selectProject(ChatChannelAdapter.ChannelSelectionListener listener, int position, ChannelModel model, View v) {
        listener.onSelect(new Object[]{"select_project", position, model});
    }

    /**
     * Rewrites a nested-adapter payload into the parent form: tag, this row's position, then the
     * child's elements 2 and 1 in swapped order. "select_channel" becomes "select_child_channel"
     * so the listener can tell it from a top-level pick, and other tags pass through. The payload
     * needs at least three elements.
     */
    private static void forwardChannelSelection(int position, ChatChannelAdapter.ChannelSelectionListener selectionListener, Object[] value) {
        if ("select_channel".equals((String) value[0])) {
            selectionListener.onSelect(new Object[]{"select_child_channel", position, value[2], value[1]});
        } else {
            selectionListener.onSelect(new Object[]{value[0], position, value[2], value[1]});
        }
    }

    /**
     * Status writes go to channels/<child channel name> under the session's root key, so child
     * channel names act as keys there.
     */
    private void setupChildRecycler(final ChannelModel channel, int position, ChatChannelAdapter.ChannelSelectionListener listener) {

        final DatabaseReference ref = BaseApplication.getInstance().getDatabase().child(String.valueOf(session.getAccountId())).child("channels");
        ChatChannelAdapter mAdapter = new ChatChannelAdapter(context, searchText, channel.getChannelList(), value -> forwardChannelSelection(position, listener, value));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        childRecycler.setLayoutManager(mLayoutManager);
        childRecycler.setItemAnimator(null);
        childRecycler.setAdapter(mAdapter);
        // Inside this listener, position is the swiped child's index in channel.getChannelList(),
        // not the parent row's position.
        SwipeActionCallback simpleItemTouchCallback = new SwipeActionCallback(searchText, true,  new SwipeActionListener() {
            @Override
            public void onSwipeAction(int position, int direction) {
                super.onSwipeAction(position, direction);
                // switches the child channel between inactive (0) and active (1)
                if (direction == 0) {
                    if (channel.getChannelList().get(position).getChannelStatus() == 0) {
                        ref.child(channel.getChannelList().get(position).getChannelName()).child("channelStatus").setValue(1);
                    } else if (channel.getChannelList().get(position).getChannelStatus() == 1) {
                        ref.child(channel.getChannelList().get(position).getChannelName()).child("channelStatus").setValue(0);
                    }
                }
            }

            @Override
            public void onSecondaryAction(int position) {
                super.onSecondaryAction(position);
                // switches the child channel between closed (2) and active (1)
                if (channel.getChannelList().get(position).getChannelStatus() == 2) {
                    ref.child(channel.getChannelList().get(position).getChannelName()).child("channelStatus").setValue(1);
                } else {
                    ref.child(channel.getChannelList().get(position).getChannelName()).child("channelStatus").setValue(2);
                }
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(childRecycler);
        // The decoration hands each canvas to the swipe callback so its pending actions are drawn
        // with the list.
        childRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                simpleItemTouchCallback.drawPendingActions(c);
            }
        });
    }

    public void bind(ChannelModel channel, int position, String search, ChatChannelAdapter.ChannelSelectionListener listener) {
        this.channel = channel;
        // Holders are recycled, so the badge and arrow are reset on every bind, in both branches.
        initialBg.setImageResource(R.drawable.white_cirlce_bg);
        ImageViewCompat.setImageTintList(initialBg, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
        initial.setText(CommonUtils.initials(channel.getChannelName()));
        // The nested list is rebuilt only while the channel is expanded. Collapsed rows just hide
        // it.
        if (channel.isSelected()) {
            setupChildRecycler(channel, position, listener);
            arrow.setRotation(90);
            ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            childRecycler.setVisibility(View.VISIBLE);
        } else {
            arrow.setRotation(0);
            ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.subTitle)));
            childRecycler.setVisibility(View.GONE);
        }
        // Highlights the first match, ignoring case. Example: name "Sales Team" with search "team"
        // gives a span from 6 to 10. An empty search matches at 0 and yields an empty span, so the
        // name shows plain.
        String dataName = channel.getChannelName().toLowerCase(Locale.getDefault());
        String searchName = search.toLowerCase(Locale.getDefault());
        if (dataName.contains(searchName)) {
            int startPos = dataName.indexOf(searchName);
            int endPos = startPos + searchName.length();
            Spannable spanText = new SpannableString(channel.getChannelName());
            spanText.setSpan(new BackgroundColorSpan(Color.YELLOW), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spanText, TextView.BufferType.SPANNABLE);
        } else {
            title.setText(channel.getChannelName());
        }
        title.setEllipsize(TextUtils.TruncateAt.END);
        // 0 and 1 get an inactive or active icon. Any other value, such as 2, shows none.
        if (channel.getChannelStatus() == 0) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chat_channel_inactive, 0);
        } else if (channel.getChannelStatus() == 1) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chat_channel_active, 0);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        String description = context.getString(R.string.created) + " " + CommonUtils.formatDateWithPattern(channel.getStartedOn(), "dd MMM");
        this.description.setText(description);
        time.setText(CommonUtils.timeAgo(channel.getLastUpdate()));
        // Counts only child channels where the current user is a participant; the parent's own
        // participants are ignored. Example: children holding 3, 0 and one without the user give
        // 3. No children gives 0 and hides the badge.
        int unreadMsgCount = 0;
        for (ChannelModel child : channel.getChannelList()) {
            if (child.getSelectedParticipants().containsKey(String.valueOf(session.getNumber("user_id")))) {
                unreadMsgCount += child.getSelectedParticipants().get(String.valueOf(session.getNumber("user_id"))).getUnreadMessageCount();
            }
        }
        if (unreadMsgCount > 0) {
            this.unreadCount.setText(String.valueOf(unreadMsgCount));
            this.unreadCount.setVisibility(View.VISIBLE);
        } else {
            this.unreadCount.setVisibility(View.GONE);
        }
        // The position is captured at bind time.
        itemView.setOnClickListener((View v) -> selectProject(listener, position, channel, v));
    }

    /**
     * Valid only after bind, which assigns channel. True only when the current user is a
     * participant with rights value 2.
     */
    public boolean isAdmin() {
        return channel.getSelectedParticipants().containsKey(String.valueOf(session.getNumber("user_id"))) && channel.getSelectedParticipants().get(String.valueOf(session.getNumber("user_id"))).getUserRights() == 2;
    }

    public boolean isClosed() {
        return channel.getChannelStatus() == 2;
    }

    public boolean isActive() {
        return channel.getChannelStatus() == 1;
    }

    public boolean isExpanded() {
        return channel.isSelected();
    }
}
