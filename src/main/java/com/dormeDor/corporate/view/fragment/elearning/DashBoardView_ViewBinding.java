/*
 * Looks up each view of the dashboard screen by id in the inflated layout and assigns it to the
 * matching package-private field of a DashBoardView. All sixteen lookups run in the constructor,
 * so binding either fills every field or stops at the first missing or wrongly typed view, and
 * unbind does nothing.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class DashBoardView_ViewBinding implements Unbinder {

    /**
     * Each lookup throws if the id is absent or the view has another type, naming the quoted field
     * in the error, so the dashboard layout must contain all sixteen ids.
     */
    public DashBoardView_ViewBinding(DashBoardView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.dashboard_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.notification = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification, "field 'notification'", ImageView.class);
        target.notificationCount = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification_count, "field 'notificationCount'", TextView.class);
        // The month selector's back arrow, title and forward arrow are bound here; DashBoardView
        // wires the two arrows to month changes after binding.
        target.monthBack = Utils.findRequiredViewAsType(source, R.id.month_selection_back, "field 'monthBack'", ImageView.class);
        target.monthTitle = Utils.findRequiredViewAsType(source, R.id.month_selection_title, "field 'monthTitle'", TextView.class);
        target.monthForward = Utils.findRequiredViewAsType(source, R.id.month_selection_forward, "field 'monthForward'", ImageView.class);
        target.courseCompletedCount = Utils.findRequiredViewAsType(source, R.id.course_completed_count, "field 'courseCompletedCount'", TextView.class);
        target.badgeGainedCount = Utils.findRequiredViewAsType(source, R.id.badge_gained_count, "field 'badgeGainedCount'", TextView.class);
        target.averageParticipationProgress = Utils.findRequiredViewAsType(source, R.id.average_participation_progress, "field 'averageParticipationProgress'", ProgressBar.class);
        target.averageParticipationCount = Utils.findRequiredViewAsType(source, R.id.average_participation_count, "field 'averageParticipationCount'", TextView.class);
        target.averageScoreProgress = Utils.findRequiredViewAsType(source, R.id.average_score_progress, "field 'averageScoreProgress'", ProgressBar.class);
        target.averageScoreCount = Utils.findRequiredViewAsType(source, R.id.average_score_count, "field 'averageScoreCount'", TextView.class);
        target.averageEventAttendanceProgress = Utils.findRequiredViewAsType(source, R.id.average_event_attendance_progress, "field 'averageEventAttendanceProgress'", ProgressBar.class);
        target.averageEventAttendanceCount = Utils.findRequiredViewAsType(source, R.id.average_event_attendance_count, "field 'averageEventAttendanceCount'", TextView.class);

    }

    @Override
    public void unbind() {
    }
}
