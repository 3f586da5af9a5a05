/*
 * Looks up ProfileView's required constraint layout by id in the source view;
 * findRequiredViewAsType fails if the view is absent or of another type, and unbind does nothing.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ProfileView_ViewBinding implements Unbinder {
  public ProfileView_ViewBinding(ProfileView target, View source) {
    ConstraintLayout layout = Utils.findRequiredViewAsType(source, R.id.profile_view_group, "field 'viewGroup'", ConstraintLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
