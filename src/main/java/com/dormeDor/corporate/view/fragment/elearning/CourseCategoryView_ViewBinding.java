/*
 * Assigns each bound view field of a CourseCategoryView from the inflated layout when
 * ButterKnife.bind runs in onViewCreated. Every lookup pairs a view id with the expected class and
 * the field's name, which the library uses in its error when the view is missing or has another
 * type. The ids and types mirror the fragment's @BindView annotations one for one, so renaming a
 * field or changing a view type means updating both places.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CourseCategoryView_ViewBinding implements Unbinder {
  /**
   * All thirteen views must exist in elearning_fragment_category with these types, since
   * findRequiredViewAsType throws rather than leaving a field null.
   */
  public CourseCategoryView_ViewBinding(CourseCategoryView target, View source) {
     target.viewGroup = Utils.findRequiredViewAsType(source, R.id.course_category_view_group, "field 'viewGroup'", ConstraintLayout.class);
     target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
     target.searchLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
     target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
     target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
     target.search = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
     target.notification = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification, "field 'notification'", ImageView.class);
     target.notificationCount = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification_count, "field 'notificationCount'", TextView.class);
     target.searchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
     target.searchClose = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
     target.recycler = Utils.findRequiredViewAsType(source, R.id.course_category_recycler, "field 'recycler'", RecyclerView.class);
     target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.course_category_empty_title, "field 'emptyTitle'", TextView.class);
     target.progressBar = Utils.findRequiredViewAsType(source, R.id.course_category_progress, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * The body is empty, so the fields stay assigned after unbind.
   */
  @Override
  public void unbind() {
  }

}
