/*
 * Looks up the radio button and the four date and time text views of an event-date row by resource
 * id, and assigns them to the holder's fields. ButterKnife's Utils fails the lookup if any of them
 * is missing or has the wrong type.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class SelectEventDateRecyclerAdapter$SelectEventDateViewHolder_ViewBinding implements Unbinder {
  public SelectEventDateRecyclerAdapter$SelectEventDateViewHolder_ViewBinding(
      SelectEventDateRecyclerAdapter.SelectEventDateViewHolder holder, View source) {
    holder.radio = Utils.findRequiredViewAsType(source, R.id.item_select_event_date_radio, "field 'radio'", RadioButton.class);
    holder.startDate = Utils.findRequiredViewAsType(source, R.id.item_select_event_date_start_date, "field 'startDate'", TextView.class);
    holder.startTime = Utils.findRequiredViewAsType(source, R.id.item_select_event_date_start_time, "field 'startTime'", TextView.class);
    holder.endDate = Utils.findRequiredViewAsType(source, R.id.item_select_event_date_end_date, "field 'endDate'", TextView.class);
    holder.endTime = Utils.findRequiredViewAsType(source, R.id.item_select_event_date_end_time, "field 'endTime'", TextView.class);
  }

  /**
   * Nothing is cleared here, so the holder keeps its views after unbind is called.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
