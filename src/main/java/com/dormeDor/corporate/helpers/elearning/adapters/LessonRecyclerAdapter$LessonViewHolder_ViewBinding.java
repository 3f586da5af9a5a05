/*
 * Looks up the four views a lesson row needs by resource id inside the row's root view and stores
 * them directly in the holder's fields. ButterKnife's Utils fails the lookup if a view is missing
 * or has the wrong type, and names the field in its error message.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class LessonRecyclerAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  public LessonRecyclerAdapter$LessonViewHolder_ViewBinding(LessonRecyclerAdapter.LessonViewHolder holder,
      View source) {
    holder.lessonImage = Utils.findRequiredViewAsType(source, R.id.item_lesson_image, "field 'lessonImage'", ImageView.class);
    holder.lessonTitle = Utils.findRequiredViewAsType(source, R.id.item_lesson_title, "field 'lessonTitle'", TextView.class);
    holder.lessonDuration = Utils.findRequiredViewAsType(source, R.id.item_lesson_duration, "field 'lessonDuration'", TextView.class);
    holder.lessonProgress = Utils.findRequiredViewAsType(source, R.id.item_lesson_progress, "field 'lessonProgress'", TextView.class);
  }

  /**
   * Nothing is released here, so the holder keeps its view references after unbind is called.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
