/*
 * Fills each bound view field of an AchievementsView from its inflated layout; ButterKnife.bind in
 * onViewCreated relies on this. Each lookup pairs a view id with the expected class, and the
 * quoted field name is passed so the library can report which view is missing or of the wrong
 * type. The assignments match the @BindView annotations one for one, so a field, id or type
 * changed in one place must change in the other.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AchievementsView_ViewBinding implements Unbinder {
  /**
   * Runs once per bind with the fragment and the root view of elearning_fragment_achievements.
   * findRequiredViewAsType throws instead of leaving a field null, so all twenty views must exist
   * in that layout with these types.
   */
  public AchievementsView_ViewBinding(AchievementsView target, View source) {
     target.viewGroup = Utils.findRequiredViewAsType(source, R.id.achievements_view_group, "field 'viewGroup'", ConstraintLayout.class);
     target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
     target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
     target.userLayout = Utils.findRequiredViewAsType(source, R.id.achievements_user_layout, "field 'userLayout'", ConstraintLayout.class);
     target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
     target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
     target.userDescription = Utils.findRequiredViewAsType(source, R.id.user_description, "field 'userDescription'", TextView.class);
     target.userChat = Utils.findRequiredViewAsType(source, R.id.user_chat, "field 'userChat'", ImageView.class);
     target.userMore = Utils.findRequiredViewAsType(source, R.id.user_more, "field 'userMore'", TextView.class);
     target.tabLayout = Utils.findRequiredViewAsType(source, R.id.achievements_tab_layout, "field 'tabLayout'", ConstraintLayout.class);
     target.tab1 = Utils.findRequiredViewAsType(source, R.id.achievements_tab_1, "field 'tab1'", TextView.class);
     target.tab2 = Utils.findRequiredViewAsType(source, R.id.achievements_tab_2, "field 'tab2'", TextView.class);
     target.badgeLayout = Utils.findRequiredViewAsType(source, R.id.achievements_badge_layout, "field 'badgeLayout'", ConstraintLayout.class);
     target.badgeTitle = Utils.findRequiredViewAsType(source, R.id.achievements_badge_title, "field 'badgeTitle'", TextView.class);
     target.badgeCount = Utils.findRequiredViewAsType(source, R.id.achievements_badge_count, "field 'badgeCount'", TextView.class);
     target.badgeRecycler = Utils.findRequiredViewAsType(source, R.id.achievements_badge_recycler, "field 'badgeRecycler'", RecyclerView.class);
     target.badgeNewTitle = Utils.findRequiredViewAsType(source, R.id.achievements_badge_new_title, "field 'badgeNewTitle'", TextView.class);
     target.badgeNewRecycler = Utils.findRequiredViewAsType(source, R.id.achievements_badge_new_recycler, "field 'badgeNewRecycler'", RecyclerView.class);
     target.groupLayout = Utils.findRequiredViewAsType(source, R.id.achievements_group_layout, "field 'groupLayout'", ConstraintLayout.class);
     target.groupRecycler = Utils.findRequiredViewAsType(source, R.id.achievements_group_recycler, "field 'groupRecycler'", RecyclerView.class);
  }

  /**
   * The body is empty, so the fragment's view fields keep their references after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
