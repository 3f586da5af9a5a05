/*
 * Finds each of the five views by resource id in the inflated layout and assigns it to the
 * matching AttendanceClockInBottomSheet field. A missing view, or one of the wrong type, fails
 * with a message naming the field.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class AttendanceClockInBottomSheet_ViewBinding implements Unbinder {
  public AttendanceClockInBottomSheet_ViewBinding(AttendanceClockInBottomSheet target,
      View source) {
    target.close = Utils.findRequiredView(source, R.id.attendance_clock_in_bottomsheet_close_helper_view, "field 'close'");
    target.title = Utils.findRequiredViewAsType(source, R.id.attendance_clock_in_bottomsheet_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.attendance_clock_in_bottomsheet_description, "field 'description'", TextView.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.attendance_clock_in_bottomsheet_apply, "field 'apply'", TextView.class);
    target.manualApply = Utils.findRequiredViewAsType(source, R.id.attendance_clock_in_bottomsheet_manual_apply, "field 'manualApply'", TextView.class);
  }

  /**
   * Releases nothing, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
