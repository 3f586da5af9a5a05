/*
 * Shows a list of events as rows with a picture, name, description, the first date entry's start
 * and end, a count of further dates and one action label. onCreateViewHolder inflates the row, and
 * its holder binds the annotated views; onBindViewHolder passes the event at that position to the
 * holder's bind. The adapter-wide registrationMode, fixed at construction, picks the label style
 * and which action a row click reports. Clicks reach the caller's EventActionListener as an array
 * of action name, row position and Event.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.course.Event;
import app.course.EventDateTime;
import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class EventRecyclerAdapter extends RecyclerView.Adapter<EventRecyclerAdapter.EventViewHolder> {

    // region | Interfaces |
    public interface EventActionListener {
        /**
         * Receives {action, position, event}, where action is "register" or "join"; the array's
         * shape is the only contract, so the receiver must cast each element.
         */
        void onAction(Object[] parameters);
    }
    // endregion

    // region | Private Fields |
    private Context context;
    private List<Event> events;
    /**
     * 0 means register, 1 join and 2 completed; bind reads it for every row, so all rows share one
     * mode.
     */
    private int registrationMode;
    private ImageLoader imageLoader;

    private EventRecyclerAdapter.EventActionListener actionListener;
    // endregion

    // region | Constructors |
    public EventRecyclerAdapter(Context context, int registrationMode, List<Event> events, EventRecyclerAdapter.EventActionListener actionListener){
        this.context = context;
        this.actionListener = actionListener;
        this.events = events;
        this.registrationMode = registrationMode;

        // One loader is built per adapter from the given context and reused by every holder's
        // bind.
        imageLoader = new ImageLoader(context);
    }
    // endregion

    // region | Adapter |
    @Override
    public EventRecyclerAdapter.EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View eventView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elearning_event, parent, false);
        return new EventRecyclerAdapter.EventViewHolder(eventView);
    }

    @Override
    public void onBindViewHolder(@NonNull EventRecyclerAdapter.EventViewHolder holder, int position) {
        // The list is read live by index, so changes to the passed list must be followed by a
        // notify call before the next layout.
        holder.bind(events.get(position), position, actionListener);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
    // endregion

    // region | View Holder |
    class EventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_image)
        ImageView image;
        @BindView(R.id.item_event_name)
        TextView name;
        @BindView(R.id.item_event_description)
        TextView description;

        @BindView(R.id.item_event_more_date)
        TextView moreDate;

        @BindView(R.id.item_event_start_date_title)
        TextView startDateTitle;
        @BindView(R.id.item_event_start_date)
        TextView startDate;
        @BindView(R.id.item_event_start_time)
        TextView startTime;

        @BindView(R.id.item_event_end_date_title)
        TextView endDateTitle;
        @BindView(R.id.item_event_end_date)
        TextView endDate;
        @BindView(R.id.item_event_end_time)
        TextView endTime;

        @BindView(R.id.item_event_register)
        TextView eventRegister;

        private EventViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Every visibility is set in both branches because holders are reused, and a row left as a
         * previous event set it would still show that event's dates.
         */
        void bind(Event event, int position, EventRecyclerAdapter.EventActionListener actionListener){
            name.setText(event.getEventName());
            description.setText(event.getEventDescription());

            // getEventImage() must not be null; an empty string sends the view to
            // imageLoader.clear instead of a load.
            if(event.getEventImage().length() > 0){
                imageLoader.loadWithLogo(event.getEventImage(), image);
            }else{
                imageLoader.clear(image);
            }

            // Only the first participant entry supplies the shown dates; each element is cast to
            // EventDateTime, so the list must hold that type.
            if(event.getParticipants().size() > 0) {
                startDate.setText(((EventDateTime) event.getParticipants().get(0)).getStartDate());
                startTime.setText(((EventDateTime) event.getParticipants().get(0)).getStartTime());
                startDateTitle.setVisibility(View.VISIBLE);
                startDate.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
                endDate.setText(((EventDateTime) event.getParticipants().get(0)).getEndDate());
                endTime.setText(((EventDateTime) event.getParticipants().get(0)).getEndTime());
                endDateTitle.setVisibility(View.VISIBLE);
                endDate.setVisibility(View.VISIBLE);
                endTime.setVisibility(View.VISIBLE);

                // Counts the entries beyond the first: with three entries the format string
                // receives 2.
                if(event.getParticipants().size() > 1) {
                    moreDate.setText(String.format(context.getString(R.string.item_event_more_date), (event.getParticipants().size() - 1)));
                    moreDate.setVisibility(View.VISIBLE);
                }else{
                    moreDate.setVisibility(View.GONE);
                }
            }else{
                startDateTitle.setVisibility(View.GONE);
                startDate.setVisibility(View.GONE);
                startTime.setVisibility(View.GONE);
                endDateTitle.setVisibility(View.GONE);
                endDate.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
                moreDate.setVisibility(View.GONE);
            }

            // Any mode other than 0, 1 or 2 leaves the label text, style and click handler as they
            // were.
            switch(registrationMode) {
                // Register
                case 0:
                    eventRegister.setText(R.string.event_register);
                    eventRegister.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    eventRegister.setPadding(0,0,0,0);
                    eventRegister.setBackground(null);

                    // The lambda captures position and event at bind time, so a click reports the
                    // values from the last bind.
                    itemView.setOnClickListener(view -> onRegisterClick(actionListener, position, event, view));
                    break;
                // Join
                case 1:
                    eventRegister.setText(R.string.event_join);
                    eventRegister.setTextColor(ContextCompat.getColor(context,R.color.appWhite));
                    // Join is drawn as a padded button on a rounded background, while register and
                    // completed reset padding and background to plain text.
                    eventRegister.setPadding(20,10,20,10);
                    eventRegister.setBackground(ContextCompat.getDrawable(context,R.drawable.button_bg_primary_dark_round));

                    itemView.setOnClickListener(view -> onJoinClick(actionListener, position, event, view));
                    break;
                // Complete
                case 2:
                    // Completed rows get no click listener in this method.
                    eventRegister.setText(R.string.event_completed);
                    eventRegister.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    eventRegister.setPadding(0,0,0,0);
                    eventRegister.setBackground(null);
                    break;
            }
        }

        private void onRegisterClick(EventRecyclerAdapter.EventActionListener actionListener, int position, Event event, View view){
            // actionListener must be non-null when a row is tapped; position is boxed to an
            // Integer inside the array.
            actionListener.onAction(new Object[]{"register", position, event});
        }

        private void onJoinClick(EventRecyclerAdapter.EventActionListener actionListener, int position, Event event, View view){
            actionListener.onAction(new Object[]{"join", position, event});
        }
    }
    // endregion
}
