/*
 * Assigns the view fields of an AttendanceDetailBottomSheet from its inflated layout, looking each
 * one up by resource id. Close is kept as a plain View, and the other eight fields are cast to
 * TextView.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AttendanceDetailBottomSheet_ViewBinding implements Unbinder {
    /**
     * All nine assignments run before the sheet can touch any field, so the sheet may use its
     * fields as non-null once this constructor returns.
     */
    public AttendanceDetailBottomSheet_ViewBinding(AttendanceDetailBottomSheet sheet, View view) {
        // The quoted string names the field; if the id is absent, the lookup throws an exception
        // carrying that name instead of leaving the field null.
        sheet.close = Utils.findRequiredView(view, R.id.attendance_detail_bottomsheet_close_helper_view, "field 'close'");
        sheet.title = Utils.findRequiredViewAsType(view, R.id.attendance_detail_bottomsheet_title, "field 'title'", TextView.class);
        sheet.clockIn = Utils.findRequiredViewAsType(view, R.id.attendance_detail_clock_in, "field 'clockIn'", TextView.class);
        sheet.clockInReason = Utils.findRequiredViewAsType(view, R.id.attendance_detail_clock_in_reason, "field 'clockInReason'", TextView.class);
        sheet.clockOut = Utils.findRequiredViewAsType(view, R.id.attendance_detail_clock_out, "field 'clockOut'", TextView.class);
        sheet.clockOutReason = Utils.findRequiredViewAsType(view, R.id.attendance_detail_clock_out_reason, "field 'clockOutReason'", TextView.class);
        sheet.hourTotal = Utils.findRequiredViewAsType(view, R.id.attendance_detail_hour_total, "field 'hourTotal'", TextView.class);
        sheet.description = Utils.findRequiredViewAsType(view, R.id.attendance_detail_bottomsheet_description, "field 'description'", TextView.class);
        sheet.apply = Utils.findRequiredViewAsType(view, R.id.attendance_detail_bottomsheet_apply, "field 'apply'", TextView.class);
    }

    /**
     * Nothing is released here, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
