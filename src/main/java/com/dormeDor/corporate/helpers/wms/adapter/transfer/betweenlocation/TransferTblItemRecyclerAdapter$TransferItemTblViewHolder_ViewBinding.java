/*
 * Finds the thirteen views of a transfer item row by id and stores each in the same-named field of
 * the given view holder, so bind can fill them without further lookups. Every lookup is required:
 * if the inflated layout lacks an id or holds a view of another type, ButterKnife throws during
 * holder construction, and the field name in the message shows which lookup failed.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;


public class TransferTblItemRecyclerAdapter$TransferItemTblViewHolder_ViewBinding implements Unbinder {
  public TransferTblItemRecyclerAdapter$TransferItemTblViewHolder_ViewBinding(
      TransferTblItemRecyclerAdapter.TransferItemTblViewHolder target, View source) {
    // The root must be a ConstraintLayout, since the holder sets its background and its click and
    // long-click handlers.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
    target.productNameText = Utils.findRequiredViewAsType(source, R.id.productNameText, "field 'productNameText'", TextView.class);
    target.palletsText = Utils.findRequiredViewAsType(source, R.id.palletsText, "field 'palletsText'", TextView.class);
    target.receivingStatusText = Utils.findRequiredViewAsType(source, R.id.receivingStatusText, "field 'receivingStatusText'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
    // The pallets heading and value are bound here, but the holder hides both on every bind.
    target.palletsHeadingText = Utils.findRequiredViewAsType(source, R.id.palletsHeadingText, "field 'palletsHeadingText'", TextView.class);
    target.storingPositionHeadingText = Utils.findRequiredViewAsType(source, R.id.storingPositionHeadingText, "field 'storingPositionHeadingText'", TextView.class);
    target.itemFromHeadText = Utils.findRequiredViewAsType(source, R.id.itemFromHeadText, "field 'itemFromHeadText'", TextView.class);
    target.itemFromText = Utils.findRequiredViewAsType(source, R.id.itemFromText, "field 'itemFromText'", TextView.class);
    target.itemToHeadText = Utils.findRequiredViewAsType(source, R.id.itemToHeadText, "field 'itemToHeadText'", TextView.class);
    target.itemToText = Utils.findRequiredViewAsType(source, R.id.itemToText, "field 'itemToText'", TextView.class);
    // storingPosText receives the quantity whose heading storingPositionHeadingText shows.
    target.storingPosText = Utils.findRequiredViewAsType(source, R.id.storingPosText, "field 'storingPosText'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
