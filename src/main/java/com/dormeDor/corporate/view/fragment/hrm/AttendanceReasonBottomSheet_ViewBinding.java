package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class AttendanceReasonBottomSheet_ViewBinding implements Unbinder {
    public AttendanceReasonBottomSheet_ViewBinding(AttendanceReasonBottomSheet sheet, View view) {
        sheet.close = a_2.c(view, R.id.attendance_reason_bottomsheet_close_helper_view, "field 'close'");
        sheet.recycler = a_2.d(view, R.id.attendance_reason_bottomsheet_recycler, "field 'recycler'", RecyclerView.class);
    }
}
