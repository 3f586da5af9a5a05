/*
 * Fills the eight view fields of a course card holder, including the root ConstraintLayout whose
 * size the adapter changes. Each view is looked up by resource id in the card view and cast to its
 * widget type. A missing or wrongly typed view throws an exception that names the field, so the
 * card layout must define every id used here.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CourseRecyclerAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  public CourseRecyclerAdapter$CourseViewHolder_ViewBinding(CourseRecyclerAdapter.CourseViewHolder target,
      View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.item_course_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.item_course_image, "field 'courseImage'", ImageView.class);
    target.courseValidity = Utils.findRequiredViewAsType(source, R.id.item_course_validity, "field 'courseValidity'", TextView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.item_course_title, "field 'courseTitle'", TextView.class);
    target.courseLessons = Utils.findRequiredViewAsType(source, R.id.item_course_lessons, "field 'courseLessons'", TextView.class);
    target.courseDuration = Utils.findRequiredViewAsType(source, R.id.item_course_duration, "field 'courseDuration'", TextView.class);
    target.courseNew = Utils.findRequiredViewAsType(source, R.id.item_course_new, "field 'courseNew'", TextView.class);
    target.courseCompletePercent = Utils.findRequiredViewAsType(source, R.id.item_course_complete_percent, "field 'courseCompletePercent'", TextView.class);
  }

  /**
   * Nothing is released; the holder keeps its view references after this call.
   */
  @Override
  public void unbind() {
  }
}
