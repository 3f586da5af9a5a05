/*
 * Binds the container and title of a user-right row into its holder. The lookups are optional, so
 * a field is left null instead of throwing when its id is absent, and the empty unbind does not
 * clear them.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class UserRightRecyclerAdapter$SelectionViewHolder_ViewBinding implements Unbinder {
  public UserRightRecyclerAdapter$SelectionViewHolder_ViewBinding(UserRightRecyclerAdapter.SelectionViewHolder target,
      View source) {
    target.viewGroup = Utils.findOptionalViewAsType(source, R.id.item_user_right_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.item_user_right_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
