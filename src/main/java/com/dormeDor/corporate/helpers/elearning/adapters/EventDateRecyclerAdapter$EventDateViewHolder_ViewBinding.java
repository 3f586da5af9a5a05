/*
 * Fills the four text fields of an event date row holder by looking up each view by resource id in
 * the row view and casting it to TextView. A missing or wrongly typed view throws an exception
 * that names the field.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class EventDateRecyclerAdapter$EventDateViewHolder_ViewBinding implements Unbinder {
  public EventDateRecyclerAdapter$EventDateViewHolder_ViewBinding(
      EventDateRecyclerAdapter.EventDateViewHolder target, View source) {
    target.startDate = Utils.findRequiredViewAsType(source, R.id.item_event_date_start_date, "field 'startDate'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.item_event_date_start_time, "field 'startTime'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.item_event_date_end_date, "field 'endDate'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.item_event_date_end_time, "field 'endTime'", TextView.class);
  }

  /**
   * Nothing to clear here.
   */
  @Override
  public void unbind() {
  }
}
