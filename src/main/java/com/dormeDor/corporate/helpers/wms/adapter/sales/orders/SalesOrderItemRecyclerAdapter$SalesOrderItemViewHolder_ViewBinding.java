/*
 * Fills the thirteen view fields of the item row holder by finding each id under the inflated row
 * view and casting it to the field's type. The row container is a ConstraintLayout, the two icons
 * are ImageViews and the rest are TextViews.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SalesOrderItemRecyclerAdapter$SalesOrderItemViewHolder_ViewBinding implements Unbinder {
  /**
   * ButterKnife.bind(this, view) in SalesOrderItemViewHolder's constructor arrives here. Every
   * lookup is required, so a missing id or a view of another type stops the bind with an exception
   * naming the quoted field.
   */
  public SalesOrderItemRecyclerAdapter$SalesOrderItemViewHolder_ViewBinding(
      SalesOrderItemRecyclerAdapter.SalesOrderItemViewHolder target, View source) {
    // parentLayout later receives the row background and both tap listeners, so this id must
    // resolve to a ConstraintLayout.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
    target.productNameText = Utils.findRequiredViewAsType(source, R.id.productNameText, "field 'productNameText'", TextView.class);
    target.palletsText = Utils.findRequiredViewAsType(source, R.id.palletsText, "field 'palletsText'", TextView.class);
    target.receivingStatusText = Utils.findRequiredViewAsType(source, R.id.receivingStatusText, "field 'receivingStatusText'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
    target.palletsHeadingText = Utils.findRequiredViewAsType(source, R.id.palletsHeadingText, "field 'palletsHeadingText'", TextView.class);
    target.storingPositionHeadingText = Utils.findRequiredViewAsType(source, R.id.storingPositionHeadingText, "field 'storingPositionHeadingText'", TextView.class);
    target.itemFromHeadText = Utils.findRequiredViewAsType(source, R.id.itemFromHeadText, "field 'itemFromHeadText'", TextView.class);
    target.itemFromText = Utils.findRequiredViewAsType(source, R.id.itemFromText, "field 'itemFromText'", TextView.class);
    target.itemToHeadText = Utils.findRequiredViewAsType(source, R.id.itemToHeadText, "field 'itemToHeadText'", TextView.class);
    target.itemToText = Utils.findRequiredViewAsType(source, R.id.itemToText, "field 'itemToText'", TextView.class);
    target.storingPosText = Utils.findRequiredViewAsType(source, R.id.storingPosText, "field 'storingPosText'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
