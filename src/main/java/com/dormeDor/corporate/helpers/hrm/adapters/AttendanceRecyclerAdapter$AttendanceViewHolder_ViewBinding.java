/*
 * Fills the five view fields of AttendanceRecyclerAdapter.AttendanceViewHolder from a row view,
 * looking each one up by id. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name plus _ViewBinding and runs this constructor with the holder and the row
 * view.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AttendanceRecyclerAdapter$AttendanceViewHolder_ViewBinding implements Unbinder {

    public AttendanceRecyclerAdapter$AttendanceViewHolder_ViewBinding(AttendanceRecyclerAdapter.AttendanceViewHolder holder, View view) {
        super();
        // Utils.findRequiredViewAsType throws if the id is missing from the layout or has the
        // wrong type, naming the quoted field in the message. The fields are written directly, so
        // the holder's fields cannot be private.
        holder.viewGroup = Utils.findRequiredViewAsType(view, R.id.item_attendance_view_group, "field \'viewGroup\'", ConstraintLayout.class);
        holder.locationName = Utils.findRequiredViewAsType(view, R.id.item_attendance_location_title, "field \'locationName\'", TextView.class);
        holder.date = Utils.findRequiredViewAsType(view, R.id.item_attendance_date, "field \'date\'", TextView.class);
        holder.clockIn = Utils.findRequiredViewAsType(view, R.id.item_attendance_check_in, "field \'clockIn\'", TextView.class);
        holder.clockOut = Utils.findRequiredViewAsType(view, R.id.item_attendance_check_out, "field \'clockOut\'", TextView.class);
    }

    @Override  // butterknife.Unbinder
    public void unbind() {
    }
}
