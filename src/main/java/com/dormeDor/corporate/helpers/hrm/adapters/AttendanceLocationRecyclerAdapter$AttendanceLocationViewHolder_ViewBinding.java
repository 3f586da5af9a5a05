package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class AttendanceLocationRecyclerAdapter$AttendanceLocationViewHolder_ViewBinding implements Unbinder {
  /**
   * Looks up the three views by ID and assigns them to the holder. A missing ID, or a view of
   * another type, throws with the field name in the message.
   */
  public AttendanceLocationRecyclerAdapter$AttendanceLocationViewHolder_ViewBinding(AttendanceLocationRecyclerAdapter.AttendanceLocationViewHolder target,
      View source) {
    target.location = Utils.findRequiredViewAsType(source, R.id.item_attendance_location, "field 'location'", TextView.class);
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.item_attendance_location_title, "field 'locationTitle'", TextView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.item_attendance_location_view_group, "field 'viewGroup'", ConstraintLayout.class);
  }

    @Override
    public void unbind() {
    }
}
