package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

/**
 * Assigns each bound field of CourseView from the view with the matching id in the inflated
 * layout. ButterKnife.bind finds this class by the target class name followed by "_ViewBinding".
 * The fields are package-private so that this class, in the same package, can set them.
 */
public class CourseView_ViewBinding implements Unbinder {

    /**
     * source must be the root that holds every id below, and each widget must be of the class
     * given for its id. The string names the field for that lookup.
     */
    public CourseView_ViewBinding(CourseView target, View source) {
        target.viewGroup = ViewBindingUtils.findRequiredView(source, R.id.course_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.toolbarLayout = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.searchLayout = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        target.back = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.search = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
        target.notification = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_notification, "field 'notification'", ImageView.class);
        target.notificationCount = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_notification_count, "field 'notificationCount'", TextView.class);
        target.searchEt = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
        target.searchClose = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
        target.recycler = ViewBindingUtils.findRequiredView(source, R.id.course_recycler, "field 'recycler'", RecyclerView.class);
        target.emptyTitle = ViewBindingUtils.findRequiredView(source, R.id.course_empty_title, "field 'emptyTitle'", TextView.class);
        target.badgeRequirementLayout = ViewBindingUtils.findRequiredView(source, R.id.badge_requirement_layout, "field 'badgeRequirementLayout'", ConstraintLayout.class);
        target.badgeRequirementDescription = ViewBindingUtils.findRequiredView(source, R.id.badge_requirement_description, "field 'badgeRequirementDescription'", TextView.class);
        target.progressBar = ViewBindingUtils.findRequiredView(source, R.id.course_progress, "field 'progressBar'", ProgressBar.class);
    }
}
