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

import binding.ViewBindingUtils;

public class CourseCategoryView_ViewBinding implements Unbinder {
  public CourseCategoryView_ViewBinding(CourseCategoryView target, View source) {
     // Each call passes the root view, the id, a description of the target field and the expected
     // class. Adding a bound field to the fragment needs a matching line here.
     target.viewGroup = ViewBindingUtils.findViewAsType(source, R.id.course_category_view_group, "field 'viewGroup'", ConstraintLayout.class);
     target.toolbarLayout = ViewBindingUtils.findViewAsType(source, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
     target.searchLayout = ViewBindingUtils.findViewAsType(source, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
     target.back = ViewBindingUtils.findViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
     target.title = ViewBindingUtils.findViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
     target.search = ViewBindingUtils.findViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
     target.notification = ViewBindingUtils.findViewAsType(source, R.id.toolbar_elearning_notification, "field 'notification'", ImageView.class);
     target.notificationCount = ViewBindingUtils.findViewAsType(source, R.id.toolbar_elearning_notification_count, "field 'notificationCount'", TextView.class);
     target.searchEt = ViewBindingUtils.findViewAsType(source, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
     target.searchClose = ViewBindingUtils.findViewAsType(source, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
     target.recycler = ViewBindingUtils.findViewAsType(source, R.id.course_category_recycler, "field 'recycler'", RecyclerView.class);
     target.emptyTitle = ViewBindingUtils.findViewAsType(source, R.id.course_category_empty_title, "field 'emptyTitle'", TextView.class);
     target.progressBar = ViewBindingUtils.findViewAsType(source, R.id.course_category_progress, "field 'progressBar'", ProgressBar.class);
  }

}
