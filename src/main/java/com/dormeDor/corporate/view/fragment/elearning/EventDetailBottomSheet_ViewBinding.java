package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class EventDetailBottomSheet_ViewBinding implements Unbinder {
	public EventDetailBottomSheet_ViewBinding(EventDetailBottomSheet target, View source) {
		// close is looked up as a plain View, unlike the TextView and RecyclerView fields below.
		target.close = a_2.c(source, R.id.event_detail_bottomsheet_close_helper_view, "field 'close'");
		target.eventName = a_2.d(source, R.id.event_detail_bottomsheet_name, "field 'eventName'", TextView.class);
		target.eventDescription = a_2.d(source, R.id.event_detail_bottomsheet_description, "field 'eventDescription'", TextView.class);
		target.startDateTitle = a_2.d(source, R.id.event_detail_bottomsheet_start_date, "field 'startDateTitle'", TextView.class);
		target.endDateTitle = a_2.d(source, R.id.event_detail_bottomsheet_end_date, "field 'endDateTitle'", TextView.class);
		target.timeLeft = a_2.d(source, R.id.event_detail_bottomsheet_time_left, "field 'timeLeft'", TextView.class);
		target.eventButton = a_2.d(source, R.id.event_detail_bottomsheet_button, "field 'eventButton'", TextView.class);
		target.eventCancel = a_2.d(source, R.id.event_detail_bottomsheet_cancel, "field 'eventCancel'", TextView.class);
		target.recyclerView = a_2.d(source, R.id.event_detail_bottomsheet_recycler, "field 'recyclerView'", RecyclerView.class);
	}
}
