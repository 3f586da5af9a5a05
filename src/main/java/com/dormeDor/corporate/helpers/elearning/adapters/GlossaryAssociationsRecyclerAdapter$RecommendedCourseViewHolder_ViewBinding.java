/*
 * Binding for the recommended-course holder: it looks up the required ConstraintLayout
 * item_course_view_group in source, which throws IllegalStateException if that id is missing or
 * not a ConstraintLayout, and keeps the result only in a local variable.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class GlossaryAssociationsRecyclerAdapter$RecommendedCourseViewHolder_ViewBinding implements Unbinder {
  public GlossaryAssociationsRecyclerAdapter$RecommendedCourseViewHolder_ViewBinding(
      GlossaryAssociationsRecyclerAdapter$RecommendedCourseViewHolder target, View source) {
    ConstraintLayout viewGroup = Utils.findRequiredViewAsType(source, R.id.item_course_view_group, "field 'viewGroup'", ConstraintLayout.class);
    // The holder has no field to receive the view, so binding always fails
    throw null;
  }

  @Override
  public void unbind() {
  }
}
