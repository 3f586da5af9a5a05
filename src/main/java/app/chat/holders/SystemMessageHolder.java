/*
 * Binds a system message line. When the signed-in user sent the message, every occurrence of their
 * full name in the text is replaced with "You". The full name is built from the session's first
 * and last name fields with one space between them. Messages from anyone else are shown unchanged.
 */
package app.chat.holders;

import session.SessionManager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

public class SystemMessageHolder extends RecyclerView.ViewHolder {

    private TextView systemText;
    private SessionManager session;

    public SystemMessageHolder(View itemView, Context context) {
        super(itemView);
        systemText = itemView.findViewById(R.id.message_system);
        session = SessionManager.getInstance(context);
    }

    public void bind(MessageModel messageModel, int position, MessageAdapter.MessageActionListener messageActionListener) {
        String messageText = messageModel.getMessageText();
        // The sender ID is compared as an int with the session's user ID.
        if (messageModel.getSender_id() == session.getInt("user_id")) {
            String name = session.getString("user_name") + " " + session.getString("user_sur_name");
            // String.replace swaps every exact, case-sensitive occurrence of the full name. If the
            // text holds the name in any other form, it stays as it is.
            messageText = messageModel.getMessageText().replace(name, "You");
        }
        systemText.setText(messageText);
    }
}
