/*
 * Fills the image, title and description fields of a UserViewHolder from the item view by resource
 * id. ButterKnife.bind in the holder's constructor reaches this class. Each lookup is required and
 * typed, so a missing id or a view of the wrong class fails when the holder is created.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class UserRecyclerAdapter$UserViewHolder_ViewBinding implements Unbinder {
  public UserRecyclerAdapter$UserViewHolder_ViewBinding(UserRecyclerAdapter.UserViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.item_user_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_user_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_user_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
