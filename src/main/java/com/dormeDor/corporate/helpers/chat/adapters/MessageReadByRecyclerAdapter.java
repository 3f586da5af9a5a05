/*
 * Lists the participants who read a message, showing each one's name and a read time formatted
 * from epoch milliseconds. Rows take no input: the listener interface declares no methods and is
 * only passed along to bind.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.content.Context;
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
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.image.ImageLoader;
import session.SessionManager;

public class MessageReadByRecyclerAdapter extends RecyclerView.Adapter<MessageReadByRecyclerAdapter.MessageReadByViewHolder> {

    private List<SelectedParticipantsModel> participants;
    private MessageReadByListener listener;
    /**
     * One formatter is shared by every row and used only from bind on the UI thread, since
     * SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat dateFormat;

    public MessageReadByRecyclerAdapter(Context context, List<SelectedParticipantsModel> participants, MessageReadByListener listener) {
        this.listener = listener;
        this.participants = participants;
        new ImageLoader(context);
        SessionManager.getInstance(context);
        // The pattern uses hh, a 12-hour clock, with the am/pm marker from Locale.UK, so a read at
        // 14:05 shows "02:05" plus the pm marker. Day comes before month and year.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.UK);
    }

    public interface MessageReadByListener {
    }

    @NonNull
    @Override
    public MessageReadByViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_ready_by, parent, false);
        return new MessageReadByViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageReadByViewHolder holder, int position) {
        holder.bind(participants.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    class MessageReadByViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_message_read_by_image)
        ImageView image;
        @BindView(R.id.item_message_read_by_title)
        TextView title;
        @BindView(R.id.item_message_read_by_time)
        TextView time;

        private MessageReadByViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(SelectedParticipantsModel model, final int position, final MessageReadByListener listener) {
            title.setText(model.getName());

            // The Calendar uses the device's default time zone, so the time shown is local to the
            // viewer.
            Calendar calendar = Calendar.getInstance();
            // getTime is read as milliseconds since the epoch.
            calendar.setTimeInMillis(model.getTime());
            time.setText(dateFormat.format(calendar.getTime()));
        }
    }

}
