/*
 * Copies views out of the inflated profile-header layout into ProfileParentView's package-private
 * fields by resource id, including the TabLayout and ViewPager that setupViewPager uses. Each
 * lookup goes through ButterKnife's Utils.findRequiredViewAsType, which throws an
 * IllegalStateException naming the quoted field when an id is missing or the view has another
 * type. The constructor does all of this; unbind has an empty body.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ProfileParentView_ViewBinding implements Unbinder {
  public ProfileParentView_ViewBinding(ProfileParentView target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.profile_parent_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userDescription = Utils.findRequiredViewAsType(source, R.id.user_description, "field 'userDescription'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.profile_parent_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.profile_parent_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
