/*
 * Renders a plain text chat message: sender name, message text, formatted time and, when the model
 * asks for one, a date header above it. bind copies these values into views looked up once in the
 * constructor. A long press on the row sends "message_info" with the row position to the adapter's
 * listener.
 */
package app.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import app.util.CommonUtils;

public class UserMessageViewHolder extends RecyclerView.ViewHolder {

    private TextView userName;
    private TextView time;
    private TextView messageText;
    private RelativeLayout dateLayout;
    private TextView dateText;

    public UserMessageViewHolder(View itemView, Context context) {
        super(itemView);
        userName = itemView.findViewById(R.id.userNameText);
        time = itemView.findViewById(R.id.messageTimeText);
        messageText = itemView.findViewById(R.id.userMessageText);
        ImageView tickSign = itemView.findViewById(R.id.tickSign);
        dateLayout = itemView.findViewById(R.id.dateLayout);
        dateText = itemView.findViewById(R.id.message_date);
    }

    /**
     * Returns true so that the long press is treated as handled.
     */
    private static boolean onMessageLongClick(final MessageAdapter.MessageActionListener listener, final int position, View v) {
        listener.onAction(new Object[]{"message_info", position});
        return true;
    }

    public void bind(final MessageModel model, final int position, final MessageAdapter.MessageActionListener listener) {
        userName.setText(model.getSenderName());
        messageText.setText(model.getMessageText());
        time.setText(CommonUtils.formatTime(model.getTime()));
        // Each bind sets the header to shown or hidden, so a recycled row does not keep a header
        // from another message.
        if (model.isShowDate()) {
            dateText.setText(CommonUtils.formatDate(model.getTime()));
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }
        // Rebinding replaces the long-press listener, so the event carries the position passed to
        // this call.
        itemView.setOnLongClickListener(v -> onMessageLongClick(listener, position, v));
    }
}
