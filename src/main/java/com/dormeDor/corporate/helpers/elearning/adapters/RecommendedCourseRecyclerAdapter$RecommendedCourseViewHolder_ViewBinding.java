/*
 * Looks up the eight views of a course card by resource id inside the row's root view and assigns
 * them to the holder's fields. The constraint layout goes to viewGroup and the image to
 * courseImage; each of the six text views goes to its like-named field. ButterKnife's Utils fails
 * the lookup if any view is missing or of another type.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class RecommendedCourseRecyclerAdapter$RecommendedCourseViewHolder_ViewBinding implements Unbinder {
  public RecommendedCourseRecyclerAdapter$RecommendedCourseViewHolder_ViewBinding(
      RecommendedCourseRecyclerAdapter.RecommendedCourseViewHolder holder, View source) {
    holder.viewGroup = Utils.findRequiredViewAsType(source, R.id.item_course_view_group, "field 'viewGroup'", ConstraintLayout.class);
    holder.courseImage = Utils.findRequiredViewAsType(source, R.id.item_course_image, "field 'courseImage'", ImageView.class);
    holder.courseValidity = Utils.findRequiredViewAsType(source, R.id.item_course_validity, "field 'courseValidity'", TextView.class);
    holder.courseTitle = Utils.findRequiredViewAsType(source, R.id.item_course_title, "field 'courseTitle'", TextView.class);
    holder.courseLessons = Utils.findRequiredViewAsType(source, R.id.item_course_lessons, "field 'courseLessons'", TextView.class);
    holder.courseDuration = Utils.findRequiredViewAsType(source, R.id.item_course_duration, "field 'courseDuration'", TextView.class);
    holder.courseNew = Utils.findRequiredViewAsType(source, R.id.item_course_new, "field 'courseNew'", TextView.class);
    holder.courseCompletePercent = Utils.findRequiredViewAsType(source, R.id.item_course_complete_percent, "field 'courseCompletePercent'", TextView.class);
  }

  /**
   * No references are cleared, so the holder still points at its views after unbind is called.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
