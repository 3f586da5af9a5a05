/*
 * Looks up the single option text view of an MCQ row by id and assigns it to the holder, failing
 * through ButterKnife's Utils if it is missing.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class SlideMcqOptionRecyclerAdapter$SlideMcqOptionViewHolder_ViewBinding implements Unbinder {
  public SlideMcqOptionRecyclerAdapter$SlideMcqOptionViewHolder_ViewBinding(
      SlideMcqOptionRecyclerAdapter.SlideMcqOptionViewHolder holder, View source) {
    holder.option = Utils.findRequiredViewAsType(source, R.id.item_slide_mcq_option, "field 'option'", TextView.class);
  }

  /**
   * Unbinding leaves the option reference in place.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
