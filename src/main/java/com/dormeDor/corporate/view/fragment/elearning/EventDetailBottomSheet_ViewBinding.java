/*
 * Binds each view of the event detail sheet layout by id into the EventDetailBottomSheet fields of
 * the same name. The typed lookups cast to TextView or RecyclerView. ButterKnife's Utils lookups
 * throw when an id is missing from the inflated view, and the quoted "field ..." text names the
 * field in that error. unbind has an empty body, so the fields keep their views.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class EventDetailBottomSheet_ViewBinding implements Unbinder {
	public EventDetailBottomSheet_ViewBinding(EventDetailBottomSheet target, View source) {
		// close is declared as a plain View, so the untyped lookup is enough and no cast is
		// applied.
		target.close = Utils.findRequiredView(source, R.id.event_detail_bottomsheet_close_helper_view, "field 'close'");
		target.eventName = Utils.findRequiredViewAsType(source, R.id.event_detail_bottomsheet_name, "field 'eventName'", TextView.class);
		target.eventDescription = Utils.findRequiredViewAsType(source, R.id.event_detail_bottomsheet_description, "field 'eventDescription'", TextView.class);
		target.startDateTitle = Utils.findRequiredViewAsType(source, R.id.event_detail_bottomsheet_start_date, "field 'startDateTitle'", TextView.class);
		target.endDateTitle = Utils.findRequiredViewAsType(source, R.id.event_detail_bottomsheet_end_date, "field 'endDateTitle'", TextView.class);
		target.timeLeft = Utils.findRequiredViewAsType(source, R.id.event_detail_bottomsheet_time_left, "field 'timeLeft'", TextView.class);
		target.eventButton = Utils.findRequiredViewAsType(source, R.id.event_detail_bottomsheet_button, "field 'eventButton'", TextView.class);
		target.eventCancel = Utils.findRequiredViewAsType(source, R.id.event_detail_bottomsheet_cancel, "field 'eventCancel'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.event_detail_bottomsheet_recycler, "field 'recyclerView'", RecyclerView.class);
	}

    @Override
    public void unbind() {
    }
}
