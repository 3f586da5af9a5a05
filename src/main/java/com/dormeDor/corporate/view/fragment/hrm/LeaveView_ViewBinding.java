/*
 * Assigns each of LeaveView's eleven bound view fields from the source view by id and expected
 * class. A required-view lookup throws if an id is missing or the view has another class, and the
 * message names the field.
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

public class LeaveView_ViewBinding implements Unbinder {

    /**
     * LeaveView.onViewCreated reaches this through ButterKnife.bind, before initRepository and the
     * setup calls read these fields.
     */
    public LeaveView_ViewBinding(LeaveView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.leave_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        // The toolbar's second title view becomes the year label with a calendar icon in
        // LeaveView.setupToolbar.
        target.yearFilter = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title2, "field 'yearFilter'", TextView.class);
        target.leaveTypeHint = Utils.findRequiredViewAsType(source, R.id.leave_type_hint, "field 'leaveTypeHint'", TextView.class);
        // The field is the horizontal stats strip, bound here to the leave_type_recycler id.
        target.leaveStatsRecycler = Utils.findRequiredViewAsType(source, R.id.leave_type_recycler, "field 'leaveStatsRecycler'", RecyclerView.class);
        target.leaveRecycler = Utils.findRequiredViewAsType(source, R.id.leave_recycler, "field 'leaveRecycler'", RecyclerView.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.leave_empty_title, "field 'emptyTitle'", TextView.class);
        target.leaveApply = Utils.findRequiredViewAsType(source, R.id.leave_apply, "field 'leaveApply'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
