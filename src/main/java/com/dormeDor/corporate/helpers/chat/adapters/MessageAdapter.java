/*
 * Renders a chat conversation in a RecyclerView, choosing a holder for each message from its type.
 * getItemViewType turns each message's type, and for leave and attendance messages also its
 * response, into a view type. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts back by the same number and hands the message, its position and the
 * shared listener to that holder. Types that match no case become -2 and show a placeholder. The
 * message list is held by reference, so changes to it appear only after the usual notify calls.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import viewholders.PlaceholderViewHolder;

import java.util.List;

import app.chat.holders.ActionMessageViewHolder;
import app.chat.holders.AttendanceViewHolder;
import app.chat.holders.DiscountViewHolder;
import app.chat.holders.EmptyHolder;
import app.chat.holders.FileMessageViewHolder;
import app.chat.holders.ImageMessageHolder;
import app.chat.holders.LeaveMessageHolder;
import app.chat.holders.SystemMessageHolder;
import app.chat.holders.TaskMessageViewHolder;
import app.chat.holders.UserMessageViewHolder;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every bound holder; the adapter itself never calls it.
     */
    private MessageActionListener listener;
    /**
     * The same list object the caller gave; counts and binds read it directly.
     */
    private List<MessageModel> messages;
    private Context context;

    public MessageAdapter(Context context, List<MessageModel> messages, MessageActionListener listener) {
        this.listener = listener;
        this.messages = messages;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        // Case numbers must stay in step with getItemViewType and onBindViewHolder: -3 is the
        // hidden row, -1 a system message, and 1 has no case.
        switch (viewType) {
            case -3:
                View emptyView = inflater.inflate(R.layout.item_chat_hide, parent, false);
                viewHolder = new EmptyHolder(emptyView);
                break;

            case 0:
                View userMessageView = inflater.inflate(R.layout.item_message_text, parent, false);
                viewHolder = new UserMessageViewHolder(userMessageView, context);
                break;

            case 2:
                View actionView = inflater.inflate(R.layout.item_message_action, parent, false);
                viewHolder = new ActionMessageViewHolder(actionView, context);
                break;

            case -1:
                View systemView = inflater.inflate(R.layout.item_message_system, parent, false);
                viewHolder = new SystemMessageHolder(systemView, context);
                break;

            case 3:
                View taskView = inflater.inflate(R.layout.item_message_task, parent, false);
                viewHolder = new TaskMessageViewHolder(taskView, context);
                break;

            case 4:
                View pictureView = inflater.inflate(R.layout.item_message_image, parent, false);
                viewHolder = new ImageMessageHolder(pictureView, context);
                break;

            case 5:
                View fileView = inflater.inflate(R.layout.item_message_file, parent, false);
                viewHolder = new FileMessageViewHolder(fileView, context);
                break;

            case 6:
                View leaveView = inflater.inflate(R.layout.item_message_leave, parent, false);
                viewHolder = new LeaveMessageHolder(leaveView, context);
                break;

            case 7:
                View discountView = inflater.inflate(R.layout.item_message_discount_request, parent, false);
                viewHolder = new DiscountViewHolder(discountView, context);
                break;

            case 8:
                View attendanceView = inflater.inflate(R.layout.item_message_attendance, parent, false);
                viewHolder = new AttendanceViewHolder(attendanceView, context);
                break;

            // -2, and any other value, gets the default placeholder layout.
            default:
                View v = inflater.inflate(R.layout.view_holder_default, parent, false);
                viewHolder = new PlaceholderViewHolder(v);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return  messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's stored type, rather than recomputing it, keeps each cast
        // matched to the holder that was created.
        switch (holder.getItemViewType()) {
            case -3:
                EmptyHolder emptyHolder = (EmptyHolder) holder;
                // Hidden and placeholder rows only reset and never read a message.
                emptyHolder.reset();
                break;

            case 0:
                UserMessageViewHolder userMessageViewHolder = (UserMessageViewHolder) holder;
                userMessageViewHolder.bind(messages.get(position), position, listener);
                break;

            case 2:
                ActionMessageViewHolder actionMessageViewHolder = (ActionMessageViewHolder) holder;
                actionMessageViewHolder.bind(messages.get(position), position, listener);
                break;

            case -1:
                SystemMessageHolder systemMessageHolder = (SystemMessageHolder) holder;
                systemMessageHolder.bind(messages.get(position), position, listener);
                break;

            case 3:
                TaskMessageViewHolder taskMessageViewHolder = (TaskMessageViewHolder) holder;
                taskMessageViewHolder.bind(messages.get(position), position, listener);
                break;

            case 4:
                ImageMessageHolder imageMessageHolder = (ImageMessageHolder) holder;
                imageMessageHolder.bind(messages.get(position), position, listener);
                break;

            case 5:
                FileMessageViewHolder fileMessageViewHolder = (FileMessageViewHolder) holder;
                fileMessageViewHolder.bind(messages.get(position), position, listener);
                break;

            case 6:
                LeaveMessageHolder leaveMessageHolder = (LeaveMessageHolder) holder;
                leaveMessageHolder.bind(messages.get(position), position, listener);
                break;

            case 7:
                DiscountViewHolder discountViewHolder = (DiscountViewHolder) holder;
                discountViewHolder.bind(messages.get(position), position, listener);
                break;

            case 8:
                AttendanceViewHolder attendanceViewHolder = (AttendanceViewHolder) holder;
                attendanceViewHolder.bind(messages.get(position), position, listener);
                break;

            default:
                PlaceholderViewHolder v = (PlaceholderViewHolder) holder;
                v.reset();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        MessageModel message = messages.get(position);

        // Types 0, 4, 5 and -1 map to themselves.
        if (message.getType() == 0) return 0;
        if (message.getType() == 4) return 4;
        if (message.getType() == 5) return 5;
        if (message.getType() == -1) return -1;

        // Leave and attendance messages without a response use the hidden row (-3)
        if (message.getType() == 6) {
            if (message.getLeaveResponse() == 0) return -3;
            return 6;
        }

        if (message.getType() == 2) return 2;
        if (message.getType() == 3) return 3;
        if (message.getType() == 7) return 7;

        // Attendance messages follow the same rule, checked on the attendance response instead.
        if (message.getType() == 8) {
            if (message.getAttendanceResponse() == 0) return -3;
            return 8;
        }

        // Unlisted types, including 1, give -2 and the placeholder holder.
        return -2;
    }

    /**
     * Single vararg callback; its arguments come from whichever holder fires it.
     */
    public interface MessageActionListener {
        void onAction(Object... data);
    }
}
