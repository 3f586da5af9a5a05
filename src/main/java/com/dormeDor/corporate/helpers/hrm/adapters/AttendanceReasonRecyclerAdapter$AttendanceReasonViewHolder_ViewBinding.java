/*
 * Connects a reason row's radio button and title text to the matching holder fields by layout id,
 * casting each to its field type. A missing id or a wrong view type throws during binding.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class AttendanceReasonRecyclerAdapter$AttendanceReasonViewHolder_ViewBinding implements Unbinder {
  public AttendanceReasonRecyclerAdapter$AttendanceReasonViewHolder_ViewBinding(AttendanceReasonRecyclerAdapter.AttendanceReasonViewHolder target,
      View source) {
    target.radio = Utils.findRequiredViewAsType(source, R.id.item_attendance_reason_radio, "field 'radio'", RadioButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_attendance_reason_title, "field 'title'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
