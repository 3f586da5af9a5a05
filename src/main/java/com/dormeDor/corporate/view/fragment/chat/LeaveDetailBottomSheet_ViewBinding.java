/*
 * Assigns LeaveDetailBottomSheet's nine bound view fields from the inflated layout when
 * ButterKnife.bind runs on it, and fails if an ID is missing or a view has the wrong type.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class LeaveDetailBottomSheet_ViewBinding implements Unbinder {

    /**
     * The fields are package-private, which lets this class in the same package assign them
     * directly. The quoted field names appear in the error thrown for a missing view.
     */
    public LeaveDetailBottomSheet_ViewBinding(LeaveDetailBottomSheet target, View view) {

        // close and leaveView1 stay plain Views; every other field is cast to the type it
        // declares.
        target.close = Utils.findRequiredView(view, R.id.leave_detail_bottomsheet_close_helper_view, "field 'close'");
        target.leaveName = Utils.findRequiredViewAsType(view, R.id.leave_detail_bottomsheet_name, "field 'leaveName'", TextView.class);
        target.leaveFrom = Utils.findRequiredViewAsType(view, R.id.leave_detail_bottomsheet_from, "field 'leaveFrom'", TextView.class);
        target.leaveView1 = Utils.findRequiredView(view, R.id.leave_detail_bottomsheet_view_1, "field 'leaveView1'");
        target.leaveTo = Utils.findRequiredViewAsType(view, R.id.leave_detail_bottomsheet_to, "field 'leaveTo'", TextView.class);
        target.leaveDayCount = Utils.findRequiredViewAsType(view, R.id.leave_detail_bottomsheet_day_count, "field 'leaveDayCount'", TextView.class);
        target.leaveNoteTitle = Utils.findRequiredViewAsType(view, R.id.leave_detail_bottomsheet_note_title, "field 'leaveNoteTitle'", TextView.class);
        target.leaveNote = Utils.findRequiredViewAsType(view, R.id.leave_detail_bottomsheet_note, "field 'leaveNote'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.leave_detail_bottomsheet_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Clears nothing, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
