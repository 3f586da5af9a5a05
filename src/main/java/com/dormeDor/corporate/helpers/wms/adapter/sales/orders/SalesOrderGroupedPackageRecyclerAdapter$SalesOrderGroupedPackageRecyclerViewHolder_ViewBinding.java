/*
 * Fills the four view fields of the grouped-package row holder by finding each id under the
 * inflated row view and casting it to the field's type: two TextViews, an ImageView and the nested
 * RecyclerView.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SalesOrderGroupedPackageRecyclerAdapter$SalesOrderGroupedPackageRecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * ButterKnife.bind(this, view) in the holder's constructor reaches this constructor. Each lookup
   * is required, so a missing id or a view of another type stops the bind with an exception that
   * names the quoted field.
   */
  public SalesOrderGroupedPackageRecyclerAdapter$SalesOrderGroupedPackageRecyclerViewHolder_ViewBinding(
      SalesOrderGroupedPackageRecyclerAdapter.SalesOrderGroupedPackageRecyclerViewHolder target,
      View source) {
    target.name = Utils.findRequiredViewAsType(source, R.id.item_group_package_name, "field 'name'", TextView.class);
    target.capacity = Utils.findRequiredViewAsType(source, R.id.item_group_package_description, "field 'capacity'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.item_group_package_button, "field 'more'", ImageView.class);
    target.childRecycler = Utils.findRequiredViewAsType(source, R.id.item_group_package_recycler, "field 'childRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
