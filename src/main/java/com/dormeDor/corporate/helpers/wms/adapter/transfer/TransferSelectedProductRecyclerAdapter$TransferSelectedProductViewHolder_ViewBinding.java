/*
 * Looks up the five views of a selected-product row by id and stores each in the matching field of
 * the given view holder, so the holder's bind method can fill them without further lookups. Every
 * lookup is required: a missing id or a view of another type makes ButterKnife throw while the
 * holder is built, and the field name in the message shows which lookup failed.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TransferSelectedProductRecyclerAdapter$TransferSelectedProductViewHolder_ViewBinding implements Unbinder {
  public TransferSelectedProductRecyclerAdapter$TransferSelectedProductViewHolder_ViewBinding(
      TransferSelectedProductRecyclerAdapter.TransferSelectedProductViewHolder target,
      View source) {
    target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
    target.itemSubtract = Utils.findRequiredViewAsType(source, R.id.boxItemSubtractIcon, "field 'itemSubtract'", ImageView.class);
    target.itemQty = Utils.findRequiredViewAsType(source, R.id.boxSettlementItemCountView, "field 'itemQty'", EditText.class);
    target.itemAdd = Utils.findRequiredViewAsType(source, R.id.boxItemAddIcon, "field 'itemAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
