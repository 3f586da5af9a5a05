package com.dormedor.corporate.helpers.wms.adapter.sales;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class SalesRecyclerAdapter$SalesOrderViewHolder_ViewBinding implements Unbinder {
  public SalesRecyclerAdapter$SalesOrderViewHolder_ViewBinding(
      SalesRecyclerAdapter.SalesOrderViewHolder target, View source) {
    // Every one of the holder's view fields is assigned here. orderPriorityStatus and
    // warehouseNameText are bound even though bind handles them differently.
    target.parentLayout = a_2.d(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
    target.receiptBinHeading = a_2.d(source, R.id.receiptBinHeading, "field 'receiptBinHeading'", TextView.class);
    target.purchaseOrderHeading = a_2.d(source, R.id.purchaseOrderHeading, "field 'purchaseOrderHeading'", TextView.class);
    target.senderNameHeading = a_2.d(source, R.id.senderNameHeading, "field 'senderNameHeading'", TextView.class);
    target.arrivalDateHeading = a_2.d(source, R.id.arrivalDateHeading, "field 'arrivalDateHeading'", TextView.class);
    target.startTaskHeading = a_2.d(source, R.id.startTaskHeading, "field 'startTaskHeading'", TextView.class);
    target.completeByHeading = a_2.d(source, R.id.completeByHeading, "field 'completeByHeading'", TextView.class);
    target.warehouseNameText = a_2.d(source, R.id.warehouseNameText, "field 'warehouseNameText'", TextView.class);
    target.receiptBinText = a_2.d(source, R.id.receiptBinText, "field 'receiptBinText'", TextView.class);
    target.purchaseOrderStatus = a_2.d(source, R.id.purchaseOrderStatus, "field 'purchaseOrderStatus'", TextView.class);
    target.purchaseOrderText = a_2.d(source, R.id.purchaseOrderText, "field 'purchaseOrderText'", TextView.class);
    target.orderPriorityStatus = a_2.d(source, R.id.orderPriorityStatus, "field 'orderPriorityStatus'", TextView.class);
    target.senderNameText = a_2.d(source, R.id.senderNameText, "field 'senderNameText'", TextView.class);
    target.arrivalDateText = a_2.d(source, R.id.arrivalDateText, "field 'arrivalDateText'", TextView.class);
    target.startTaskText = a_2.d(source, R.id.startTaskText, "field 'startTaskText'", TextView.class);
    target.completeByText = a_2.d(source, R.id.completeByText, "field 'completeByText'", TextView.class);
    target.itemsText = a_2.d(source, R.id.itemsText, "field 'itemsText'", TextView.class);
    target.itemsLayout = a_2.d(source, R.id.itemsLayout, "field 'itemsLayout'", ConstraintLayout.class);
  }

  /**
   * This does nothing, so the holder's view fields are not cleared when unbinding.
   */
  @Override
  public void unbind() {
  }
}
