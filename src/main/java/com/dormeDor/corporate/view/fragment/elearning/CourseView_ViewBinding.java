/*
 * Looks up each view of the course screen by id in the inflated layout and stores it in the
 * matching package-private field of a CourseView, so the fragment can use its widgets once bound.
 * All fifteen lookups run in the constructor, and unbind does nothing.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class CourseView_ViewBinding implements Unbinder {

    /**
     * Utils.findRequiredViewAsType throws when an id is absent from source or the view has another
     * type, and uses the quoted field description in its message. A layout missing any of these
     * ids therefore fails at bind time rather than later with a null field.
     */
    public CourseView_ViewBinding(CourseView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.course_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
        target.notification = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification, "field 'notification'", ImageView.class);
        target.notificationCount = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification_count, "field 'notificationCount'", TextView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
        target.searchClose = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
        // The recycler is bound like the other views; CourseView.onViewCreated decides later which
        // adapter and layout manager it gets.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.course_recycler, "field 'recycler'", RecyclerView.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.course_empty_title, "field 'emptyTitle'", TextView.class);
        target.badgeRequirementLayout = Utils.findRequiredViewAsType(source, R.id.badge_requirement_layout, "field 'badgeRequirementLayout'", ConstraintLayout.class);
        target.badgeRequirementDescription = Utils.findRequiredViewAsType(source, R.id.badge_requirement_description, "field 'badgeRequirementDescription'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.course_progress, "field 'progressBar'", ProgressBar.class);
    }

    /**
     * Empty, so the fields keep their view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
