/*
 * Binds the fourteen views of the lesson layout onto the matching fields of a LessonView by
 * resource id, all inside the constructor, in the form ButterKnife expects of an Unbinder. Each
 * lookup is required, so a layout that lacks one of these ids, or holds a view of another type
 * under it, makes construction throw instead of leaving a field null.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class LessonView_ViewBinding implements Unbinder {
    /**
     * source must be the root of the inflated lesson layout; the quoted field names are used only
     * in the message ButterKnife throws when a required view is missing or has the wrong type.
     */
    public LessonView_ViewBinding(LessonView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.lesson_view_group, "field 'viewGroup'", ConstraintLayout.class);
        // The back, title and search ids belong to the shared elearning toolbar; the manager
        // dashboard bindings use the same back and title ids.
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
        target.courseImage = Utils.findRequiredViewAsType(source, R.id.lesson_course_image, "field 'courseImage'", ImageView.class);
        target.courseTitle = Utils.findRequiredViewAsType(source, R.id.lesson_course_title, "field 'courseTitle'", TextView.class);
        target.courseLessons = Utils.findRequiredViewAsType(source, R.id.lesson_course_lessons, "field 'courseLessons'", TextView.class);
        target.courseDuration = Utils.findRequiredViewAsType(source, R.id.lesson_course_duration, "field 'courseDuration'", TextView.class);
        target.courseDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.lesson_course_description_layout, "field 'courseDescriptionLayout'", ConstraintLayout.class);
        target.courseDescriptionShow = Utils.findRequiredViewAsType(source, R.id.lesson_course_description_show, "field 'courseDescriptionShow'", TextView.class);
        target.courseDescriptionArrow = Utils.findRequiredViewAsType(source, R.id.lesson_course_description_arrow, "field 'courseDescriptionArrow'", ImageView.class);
        target.courseDescription = Utils.findRequiredViewAsType(source, R.id.lesson_course_description, "field 'courseDescription'", TextView.class);
        target.lessonListTitle = Utils.findRequiredViewAsType(source, R.id.lesson_list_title, "field 'lessonListTitle'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.lesson_list_recycler, "field 'recycler'", RecyclerView.class);
    }

    /**
     * Does nothing, so after unbind the target still holds the views set in the constructor.
     */
    @Override
    public void unbind() {
    }
}
