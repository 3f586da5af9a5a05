/*
 * Renders a chat message that carries a file attachment, showing the sender, the time, an optional
 * date header and the document name. A tap sends a chat_file_download action and a long press a
 * message_info action, each together with the bound position.
 */
package app.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageFileModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import app.util.CommonUtils;

public class FileMessageViewHolder extends RecyclerView.ViewHolder{
    private TextView userNameView;
    private TextView timeView;
    private TextView messageView;

    private RelativeLayout dateLayout;
    private TextView messageDateView;

    public FileMessageViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.userNameView = itemView.findViewById(R.id.userNameText);
        this.timeView = itemView.findViewById(R.id.messageTimeText);
        this.messageView = itemView.findViewById(R.id.userMessageText);

        this.dateLayout = itemView.findViewById(R.id.dateLayout);
        this.messageDateView = itemView.findViewById(R.id.message_date);

        ImageView tickSign = itemView.findViewById(R.id.tickSign);
    }

    public void bind(MessageModel messageModel,int position, MessageAdapter.MessageActionListener listener) {
        userNameView.setText(messageModel.getSenderName());
        timeView.setText(CommonUtils.formatTime(messageModel.getTime()));

        // The date header is shown only when the model flags it. Otherwise it is hidden, so a
        // recycled row drops a header set by an earlier binding.
        if(messageModel.isShowDate()){
            messageDateView.setText(CommonUtils.formatDate(messageModel.getTime()));
            dateLayout.setVisibility(View.VISIBLE);
        }else{
            dateLayout.setVisibility(View.GONE);
        }

        // Each document overwrites the text, so the view ends with the name from the last value in
        // the map's iteration order. With no documents, the text stays as the previous binding
        // left it.
        for (MessageFileModel messageFileModel : messageModel.getDocuments().values()){
            messageView.setText(messageFileModel.getDocumentName());
        }

        itemView.setOnClickListener(v -> listener.onAction(new Object[]{"chat_file_download", position}));

        // Returning true marks the long press as handled, so the download click does not also
        // fire.
        itemView.setOnLongClickListener(v -> {
            listener.onAction(new Object[]{"message_info", position});
            return true;
        });
    }
}
