/*
 * Connects a location selection row's radio button and title text to the matching holder fields by
 * layout id, casting each to its field type. A missing id or a wrong view type throws while the
 * row is bound.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class AttendanceLocationSelectionRecyclerAdapter$AttendanceLocationSelectionViewHolder_ViewBinding implements Unbinder {
  public AttendanceLocationSelectionRecyclerAdapter$AttendanceLocationSelectionViewHolder_ViewBinding(AttendanceLocationSelectionRecyclerAdapter.AttendanceLocationSelectionViewHolder target,
      View source) {
    target.radio = Utils.findRequiredViewAsType(source, R.id.item_attendance_location_radio, "field 'radio'", RadioButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_attendance_location_title, "field 'title'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
