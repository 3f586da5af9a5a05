/*
 * Connects the seven view fields of a TransactionTicketViewHolder to views in its inflated row.
 * Each field is found by id and type-checked through ButterKnife's Utils.findRequiredViewAsType,
 * which fails naming the quoted field when a view is missing. unbind has an empty body.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TransactionTicketAdapter$TransactionTicketViewHolder_ViewBinding implements Unbinder {
  public TransactionTicketAdapter$TransactionTicketViewHolder_ViewBinding(
      TransactionTicketAdapter.TransactionTicketViewHolder target, View source) {
    target.ticketImage = Utils.findRequiredViewAsType(source, R.id.ticket_item_image, "field 'ticketImage'", ImageView.class);
    target.ticketName = Utils.findRequiredViewAsType(source, R.id.ticket_item_title, "field 'ticketName'", TextView.class);
    target.ticketDiscount = Utils.findRequiredViewAsType(source, R.id.ticket_item_discount, "field 'ticketDiscount'", TextView.class);
    // ticketCode takes the description view and ticketPriceBreakup the quantity view, matching the
    // @BindView ids declared in the holder.
    target.ticketCode = Utils.findRequiredViewAsType(source, R.id.ticket_item_description, "field 'ticketCode'", TextView.class);
    target.ticketPriceFinal = Utils.findRequiredViewAsType(source, R.id.ticket_item_price, "field 'ticketPriceFinal'", TextView.class);
    target.ticketPriceBreakup = Utils.findRequiredViewAsType(source, R.id.ticket_item_quantity, "field 'ticketPriceBreakup'", TextView.class);
    target.ticketStatus = Utils.findRequiredViewAsType(source, R.id.ticket_item_status, "field 'ticketStatus'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
