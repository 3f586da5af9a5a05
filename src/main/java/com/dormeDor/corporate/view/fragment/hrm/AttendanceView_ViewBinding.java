/*
 * Assigns the views an AttendanceView uses, looking each up by id in the given root and casting it
 * to the expected widget type. Five fields come from a shared toolbar layout and the rest from the
 * attendance screen. A missing id or wrong type throws, naming the field, before any later field
 * is set.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AttendanceView_ViewBinding implements Unbinder {
    public AttendanceView_ViewBinding(AttendanceView target, View view) {
        target.viewGroup = Utils.findRequiredViewAsType(view, R.id.attendance_view_group, "field 'viewGroup'", ConstraintLayout.class);
        // These toolbar ids are the same ones LeaveDetailView_ViewBinding reads, so each screen's
        // layout must contain that toolbar.
        target.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        // yearFilter is the toolbar's second title view, not a separate filter widget.
        target.yearFilter = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_title2, "field 'yearFilter'", TextView.class);
        // The attendanceLocationRecycler field is read from the attendance_type_recycler id.
        target.attendanceLocationRecycler = Utils.findRequiredViewAsType(view, R.id.attendance_type_recycler, "field 'attendanceLocationRecycler'", RecyclerView.class);
        target.attendanceRecycler = Utils.findRequiredViewAsType(view, R.id.attendance_recycler, "field 'attendanceRecycler'", RecyclerView.class);
        target.emptyTitle = Utils.findRequiredViewAsType(view, R.id.attendance_empty_title, "field 'emptyTitle'", TextView.class);
        target.attendanceApply = Utils.findRequiredViewAsType(view, R.id.attendance_apply, "field 'attendanceApply'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
