/*
 * Binds the six views of one package selection row to the fields of a
 * TransferTblPackageRecyclerAdapter holder, looking each one up by its id in the row view.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class TransferTblPackageRecyclerAdapter$PackageSelectionViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup must find a view of the stated type under source, or ButterKnife throws an
   * IllegalStateException whose message names the quoted field, so the row layout must keep all
   * six ids.
   */
  public TransferTblPackageRecyclerAdapter$PackageSelectionViewHolder_ViewBinding(
      TransferTblPackageRecyclerAdapter.PackageSelectionViewHolder target, View source) {
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_package_icon, "field 'icon'", ImageView.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.item_package_radio, "field 'radio'", RadioButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_package_title, "field 'title'", TextView.class);
    target.itemCountTitle = Utils.findRequiredViewAsType(source, R.id.item_package_item_title, "field 'itemCountTitle'", TextView.class);
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_package_item, "field 'itemCount'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.item_package_status, "field 'status'", TextView.class);
  }

  /**
   * Does nothing, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
