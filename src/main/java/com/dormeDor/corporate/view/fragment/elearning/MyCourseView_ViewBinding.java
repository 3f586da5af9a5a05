/*
 * Sets each @BindView field of MyCourseView from the view passed in, cast to the field's type;
 * ButterKnife.bind locates this class by name.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class MyCourseView_ViewBinding implements Unbinder {
  public MyCourseView_ViewBinding(MyCourseView target, View source) {
    // Every lookup is required and throws with the quoted field name if the id is missing, so the
    // layout must hold the toolbar ids too, even though MyCourseView hides that toolbar.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.course_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.course_toolbar, "field 'toolbar'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.course_recycler, "field 'recycler'", RecyclerView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.course_empty_title, "field 'emptyTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.course_progress, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Does nothing; bound fields are not cleared.
   */
  @Override
  public void unbind() {
  }
}
