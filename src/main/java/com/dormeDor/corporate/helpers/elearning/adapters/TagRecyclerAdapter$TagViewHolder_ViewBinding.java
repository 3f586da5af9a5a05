/*
 * Fills the three view fields of a TagViewHolder from the item view by resource id: the
 * ConstraintLayout container, the title and the description. ButterKnife.bind in the holder's
 * constructor reaches this class. Each lookup is required, so a layout lacking one of these ids
 * fails when the holder is created.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TagRecyclerAdapter$TagViewHolder_ViewBinding implements Unbinder {
  public TagRecyclerAdapter$TagViewHolder_ViewBinding(TagRecyclerAdapter.TagViewHolder target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.item_tag_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_tag_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_tag_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
