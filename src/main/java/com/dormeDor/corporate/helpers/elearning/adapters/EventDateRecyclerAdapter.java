/*
 * Lists event date entries, each showing its start and end date and time as the entry's getters
 * return them. Rows whose entry reports active are drawn in the primary colour, the rest in the
 * subtitle colour. The click listener is kept and passed to each bind. The adapter reads the
 * events list directly by position.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import app.course.EventDateTime;

public class EventDateRecyclerAdapter extends RecyclerView.Adapter<EventDateRecyclerAdapter.EventDateViewHolder> {
    /**
     * Used as given; getItemCount and onBindViewHolder index it directly.
     */
    private List<EventDateTime> events;
    private Context context;
    private EventDateClickListener clickListener;

    public EventDateRecyclerAdapter(Context context, List<EventDateTime> events, EventDateClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.events = events;
    }

    public interface EventDateClickListener {
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(EventDateViewHolder holder, int position) {
        holder.bind(events.get(position), position, clickListener);
    }

    @Override
    public EventDateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, since the RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_event_date, viewGroup, false);
        return new EventDateViewHolder((view));
    }

    class EventDateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_event_date_start_date)
        TextView startDate;
        @BindView(R.id.item_event_date_start_time)
        TextView startTime;
        @BindView(R.id.item_event_date_end_date)
        TextView endDate;
        @BindView(R.id.item_event_date_end_time)
        TextView endTime;

        /**
         * ButterKnife.bind fills the four text fields here, before bind runs.
         */
        private EventDateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(final EventDateTime eventDateTime, final int position, final EventDateClickListener clickListener) {
            // The date and time values are shown exactly as the entry returns them; no formatting
            // happens here.
            startDate.setText(eventDateTime.getStartDate());
            startTime.setText(eventDateTime.getStartTime());
            endDate.setText(eventDateTime.getEndDate());
            endTime.setText(eventDateTime.getEndTime());

            // Both branches set all four colours because holders are recycled: without the else
            // branch, a row reused from an active entry would keep the primary colour.
            if (eventDateTime.isActive()) {
                startDate.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                startTime.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                endDate.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                endTime.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                startDate.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                startTime.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                endDate.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                endTime.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
            }
        }
    }
}
