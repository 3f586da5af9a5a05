/*
 * Fills each view field of an event row's holder with the matching child of the inflated row, when
 * ButterKnife.bind runs in that holder's constructor.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class EventRecyclerAdapter$EventViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which throws IllegalStateException
   * naming the quoted field when the id is absent from source or the view is of another type, so
   * the row layout must hold all eleven ids.
   */
  public EventRecyclerAdapter$EventViewHolder_ViewBinding(EventRecyclerAdapter.EventViewHolder target,
      View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_event_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_event_description, "field 'description'", TextView.class);
    target.moreDate = Utils.findRequiredViewAsType(source, R.id.item_event_more_date, "field 'moreDate'", TextView.class);
    target.startDateTitle = Utils.findRequiredViewAsType(source, R.id.item_event_start_date_title, "field 'startDateTitle'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.item_event_start_date, "field 'startDate'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.item_event_start_time, "field 'startTime'", TextView.class);
    target.endDateTitle = Utils.findRequiredViewAsType(source, R.id.item_event_end_date_title, "field 'endDateTitle'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.item_event_end_date, "field 'endDate'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.item_event_end_time, "field 'endTime'", TextView.class);
    target.eventRegister = Utils.findRequiredViewAsType(source, R.id.item_event_register, "field 'eventRegister'", TextView.class);
  }

  /**
   * Has no body, so unbinding leaves every holder field pointing at its view.
   */
  @Override
  public void unbind() {
  }
}
