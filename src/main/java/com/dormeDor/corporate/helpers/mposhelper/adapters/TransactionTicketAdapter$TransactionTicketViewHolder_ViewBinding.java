package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class TransactionTicketAdapter$TransactionTicketViewHolder_ViewBinding implements Unbinder {
  public TransactionTicketAdapter$TransactionTicketViewHolder_ViewBinding(
      TransactionTicketAdapter.TransactionTicketViewHolder target, View source) {
    target.ticketImage = a_2.d(source, R.id.ticket_item_image, "field 'ticketImage'", ImageView.class);
    target.ticketName = a_2.d(source, R.id.ticket_item_title, "field 'ticketName'", TextView.class);
    target.ticketDiscount = a_2.d(source, R.id.ticket_item_discount, "field 'ticketDiscount'", TextView.class);
    target.ticketCode = a_2.d(source, R.id.ticket_item_description, "field 'ticketCode'", TextView.class);
    target.ticketPriceFinal = a_2.d(source, R.id.ticket_item_price, "field 'ticketPriceFinal'", TextView.class);
    target.ticketPriceBreakup = a_2.d(source, R.id.ticket_item_quantity, "field 'ticketPriceBreakup'", TextView.class);
    target.ticketStatus = a_2.d(source, R.id.ticket_item_status, "field 'ticketStatus'", TextView.class);
  }

  /**
   * There is nothing to release, and the fields stay assigned after unbinding.
   */
  @Override
  public void unbind() {
  }
}
