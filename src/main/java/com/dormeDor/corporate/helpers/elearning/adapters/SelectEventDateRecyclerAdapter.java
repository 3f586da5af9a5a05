/*
 * Lists event dates for the user to pick from, one item_select_event_date row each. bind shows the
 * start and end date and time, then compares the end value with the current time. Dates still
 * ahead get an accent-tinted radio checked from isFlagged; past ones get a gray radio. A click
 * reports the position to the listener as either a "select_date" or an "invalid_date" action.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.course.EventDateTime;

import java.util.Calendar;
import java.util.List;

public class SelectEventDateRecyclerAdapter extends RecyclerView.Adapter<SelectEventDateRecyclerAdapter.SelectEventDateViewHolder> {
    private Context context;
    private List<EventDateTime> dates;
    private OnEventDateSelectListener listener;

    public SelectEventDateRecyclerAdapter(Context context, List<EventDateTime> dates, OnEventDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.dates = dates;
    }

    @Override
    public void onBindViewHolder(SelectEventDateViewHolder holder, int position) {
        holder.bind(dates.get(position), position, listener);
    }

    @Override
    public SelectEventDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_event_date, parent, false);
        return new SelectEventDateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public interface OnEventDateSelectListener {
        /**
         * action is "select_date" or "invalid_date", and result is the Integer adapter position.
         */
        void onDateSelected(String action, Object result);
    }

    class SelectEventDateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_select_event_date_radio) RadioButton radio;
        @BindView(R.id.item_select_event_date_start_date) TextView startDate;
        @BindView(R.id.item_select_event_date_start_time) TextView startTime;
        @BindView(R.id.item_select_event_date_end_date) TextView endDate;
        @BindView(R.id.item_select_event_date_end_time) TextView endTime;

        private SelectEventDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final EventDateTime eventDate, int position, OnEventDateSelectListener listener) {

            startDate.setText(eventDate.getStartDate());
            startTime.setText(eventDate.getStartTime());
            endDate.setText(eventDate.getEndDate());
            endTime.setText(eventDate.getEndTime());

            // current is the time in seconds (milliseconds divided by 1000), and getEndMillis() is
            // compared against it directly.
            long current = Calendar.getInstance().getTimeInMillis() / 1000;
            if(eventDate.getEndMillis() > current) {
                radio.setButtonTintList(ContextCompat.getColorStateList(context, R.color.colorAccent));
                // The checked state is set only for dates still ahead; for past dates the radio's
                // checked state is left as it was.
                radio.setChecked(eventDate.isFlagged());
            }else{
                radio.setButtonTintList(ContextCompat.getColorStateList(context, R.color.appLightGray1));
            }

            // current is captured at bind time, so a click is judged against the moment of
            // binding, not the moment of the click.
            itemView.setOnClickListener(v -> notifyDateClick(eventDate, current, listener, position, v));
        }

        private void notifyDateClick(EventDateTime eventDate, long current, OnEventDateSelectListener listener, int position, View v) {
            if(eventDate.getEndMillis() > current) {
                listener.onDateSelected("select_date", position);
            }else{
                listener.onDateSelected("invalid_date", position);
            }
        }
    }
}
