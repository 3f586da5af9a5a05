/*
 * Fills the three @BindView fields of CategoryFragment from its inflated view, and
 * ButterKnife.bind(this, view) in onViewCreated reaches this constructor.
 */
package com.dormedor.corporate.view.fragment.mpos.product;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if the id is missing from source or the view has another type. The quoted
   * field name labels that error.
   */
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    target.categoryViewGroup = Utils.findRequiredViewAsType(source, R.id.category_view_group, "field 'categoryViewGroup'", ConstraintLayout.class);
    target.categoryRecycler = Utils.findRequiredViewAsType(source, R.id.category_recycler, "field 'categoryRecycler'", RecyclerView.class);
    target.categoryProgress = Utils.findRequiredViewAsType(source, R.id.category_progress, "field 'categoryProgress'", ProgressBar.class);
  }

    @Override
    public void unbind() {
    }
}
