/*
 * Looks up the seven views of one package row by resource id and assigns each to the matching
 * field of the row holder passed in, so the adapter can set them later without searching the view
 * tree again.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class SalesOrderPackageRecyclerAdapter$PackageSelectionViewHolder_ViewBinding implements Unbinder {
  public SalesOrderPackageRecyclerAdapter$PackageSelectionViewHolder_ViewBinding(
      SalesOrderPackageRecyclerAdapter.PackageSelectionViewHolder target, View source) {
    // Each lookup fails with an exception naming the field if the inflated row lacks the id or the
    // view has another type. A layout change that removes or retypes one of these views therefore
    // breaks row creation at once.
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_package_icon, "field 'icon'", ImageView.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.item_package_radio, "field 'radio'", RadioButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_package_title, "field 'title'", TextView.class);
    target.itemCountTitle = Utils.findRequiredViewAsType(source, R.id.item_package_item_title, "field 'itemCountTitle'", TextView.class);
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_package_item, "field 'itemCount'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.item_package_status, "field 'status'", TextView.class);
    target.viewItem = Utils.findRequiredViewAsType(source, R.id.item_package_view, "field 'viewItem'", TextView.class);
  }

  @Override
  public void unbind() {
    // No reference to the target is held, so there is nothing to release.
  }
}
