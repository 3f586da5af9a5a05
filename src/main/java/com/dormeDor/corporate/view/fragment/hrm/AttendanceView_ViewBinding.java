package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

/**
 * Binds the attendance screen. Several field names differ from their ids, so renaming either side
 * means updating this mapping.
 */
public class AttendanceView_ViewBinding implements Unbinder {
    public AttendanceView_ViewBinding(AttendanceView target, View view) {
        target.viewGroup = a_2.d(view, R.id.attendance_view_group, "field 'viewGroup'", ConstraintLayout.class);
        // The toolbar ids are the same ones LeaveDetailView_ViewBinding looks up.
        target.toolbarLayout = a_2.d(view, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.searchLayout = a_2.d(view, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        target.back = a_2.d(view, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = a_2.d(view, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        // yearFilter is filled from the second toolbar title view.
        target.yearFilter = a_2.d(view, R.id.toolbar_elearning_title2, "field 'yearFilter'", TextView.class);
        // attendanceLocationRecycler is filled from attendance_type_recycler.
        target.attendanceLocationRecycler = a_2.d(view, R.id.attendance_type_recycler, "field 'attendanceLocationRecycler'", RecyclerView.class);
        target.attendanceRecycler = a_2.d(view, R.id.attendance_recycler, "field 'attendanceRecycler'", RecyclerView.class);
        target.emptyTitle = a_2.d(view, R.id.attendance_empty_title, "field 'emptyTitle'", TextView.class);
        target.attendanceApply = a_2.d(view, R.id.attendance_apply, "field 'attendanceApply'", TextView.class);
    }
}
