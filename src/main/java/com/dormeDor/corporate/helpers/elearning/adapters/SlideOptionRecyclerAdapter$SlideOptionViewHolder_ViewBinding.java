/*
 * Fills the title field of a SlideOptionViewHolder with the TextView whose id is
 * item_slide_option_title in the item view. findRequiredViewAsType fails if that view is absent or
 * of another type, naming the field.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SlideOptionRecyclerAdapter$SlideOptionViewHolder_ViewBinding implements Unbinder {
  public SlideOptionRecyclerAdapter$SlideOptionViewHolder_ViewBinding(SlideOptionRecyclerAdapter.SlideOptionViewHolder target,
      View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.item_slide_option_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
