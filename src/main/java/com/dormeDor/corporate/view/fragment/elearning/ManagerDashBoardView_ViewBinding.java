/*
 * Binds the thirteen views of the manager dashboard layout onto the fields of ManagerDashBoardView
 * in the constructor, using ButterKnife's required lookups. A missing id, or a view of another
 * type, throws at bind time rather than leaving a field null.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ManagerDashBoardView_ViewBinding implements Unbinder {
    /**
     * source is the root inflated from the dashboard layout. The quoted field names appear only in
     * the exception text.
     */
    public ManagerDashBoardView_ViewBinding(ManagerDashBoardView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.manager_dashboard_view_group, "field 'viewGroup'", ConstraintLayout.class);
        // The back and title ids belong to the shared elearning toolbar; the detail and lesson
        // bindings use the same ids.
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        // The month selector binds three views: the back arrow, the month title and the forward
        // arrow.
        target.monthBack = Utils.findRequiredViewAsType(source, R.id.month_selection_back, "field 'monthBack'", ImageView.class);
        target.monthTitle = Utils.findRequiredViewAsType(source, R.id.month_selection_title, "field 'monthTitle'", TextView.class);
        target.monthForward = Utils.findRequiredViewAsType(source, R.id.month_selection_forward, "field 'monthForward'", ImageView.class);
        // Each average card binds three views: its clickable layout, its progress bar and its
        // percent text.
        target.averageParticipationLayout = Utils.findRequiredViewAsType(source, R.id.average_participation_layout, "field 'averageParticipationLayout'", ConstraintLayout.class);
        target.averageParticipationProgress = Utils.findRequiredViewAsType(source, R.id.average_participation_progress, "field 'averageParticipationProgress'", ProgressBar.class);
        target.averageParticipationCount = Utils.findRequiredViewAsType(source, R.id.average_participation_count, "field 'averageParticipationCount'", TextView.class);
        target.averageScoreLayout = Utils.findRequiredViewAsType(source, R.id.average_score_layout, "field 'averageScoreLayout'", ConstraintLayout.class);
        target.averageScoreProgress = Utils.findRequiredViewAsType(source, R.id.average_score_progress, "field 'averageScoreProgress'", ProgressBar.class);
        target.averageScoreCount = Utils.findRequiredViewAsType(source, R.id.average_score_count, "field 'averageScoreCount'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.manager_dashboard_progress, "field 'progressBar'", ProgressBar.class);
    }

    /**
     * Does nothing, so the fragment's view fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
