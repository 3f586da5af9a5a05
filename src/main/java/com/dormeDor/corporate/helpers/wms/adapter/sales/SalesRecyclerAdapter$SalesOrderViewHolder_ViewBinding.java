/*
 * Copies the views of a sales order header row from the inflated row into the fields of
 * SalesRecyclerAdapter.SalesOrderViewHolder, including the two ConstraintLayouts that bind later
 * uses as click targets. Utils.findRequiredViewAsType finds each view by id and checks its class,
 * and throws when the view is absent or of another type.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SalesRecyclerAdapter$SalesOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * The lookups run once, when the holder is created, so an item_wms_transfer_header layout
   * lacking any of these ids fails at once. Fields listed after the failing lookup stay unset, and
   * the quoted text names the field in the thrown message.
   */
  public SalesRecyclerAdapter$SalesOrderViewHolder_ViewBinding(
      SalesRecyclerAdapter.SalesOrderViewHolder target, View source) {
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
    target.receiptBinHeading = Utils.findRequiredViewAsType(source, R.id.receiptBinHeading, "field 'receiptBinHeading'", TextView.class);
    target.purchaseOrderHeading = Utils.findRequiredViewAsType(source, R.id.purchaseOrderHeading, "field 'purchaseOrderHeading'", TextView.class);
    target.senderNameHeading = Utils.findRequiredViewAsType(source, R.id.senderNameHeading, "field 'senderNameHeading'", TextView.class);
    target.arrivalDateHeading = Utils.findRequiredViewAsType(source, R.id.arrivalDateHeading, "field 'arrivalDateHeading'", TextView.class);
    target.startTaskHeading = Utils.findRequiredViewAsType(source, R.id.startTaskHeading, "field 'startTaskHeading'", TextView.class);
    target.completeByHeading = Utils.findRequiredViewAsType(source, R.id.completeByHeading, "field 'completeByHeading'", TextView.class);
    target.warehouseNameText = Utils.findRequiredViewAsType(source, R.id.warehouseNameText, "field 'warehouseNameText'", TextView.class);
    target.receiptBinText = Utils.findRequiredViewAsType(source, R.id.receiptBinText, "field 'receiptBinText'", TextView.class);
    target.purchaseOrderStatus = Utils.findRequiredViewAsType(source, R.id.purchaseOrderStatus, "field 'purchaseOrderStatus'", TextView.class);
    target.purchaseOrderText = Utils.findRequiredViewAsType(source, R.id.purchaseOrderText, "field 'purchaseOrderText'", TextView.class);
    target.orderPriorityStatus = Utils.findRequiredViewAsType(source, R.id.orderPriorityStatus, "field 'orderPriorityStatus'", TextView.class);
    target.senderNameText = Utils.findRequiredViewAsType(source, R.id.senderNameText, "field 'senderNameText'", TextView.class);
    target.arrivalDateText = Utils.findRequiredViewAsType(source, R.id.arrivalDateText, "field 'arrivalDateText'", TextView.class);
    target.startTaskText = Utils.findRequiredViewAsType(source, R.id.startTaskText, "field 'startTaskText'", TextView.class);
    target.completeByText = Utils.findRequiredViewAsType(source, R.id.completeByText, "field 'completeByText'", TextView.class);
    target.itemsText = Utils.findRequiredViewAsType(source, R.id.itemsText, "field 'itemsText'", TextView.class);
    // itemsLayout is bound separately from parentLayout so a tap on the items area can be reported
    // as its own action.
    target.itemsLayout = Utils.findRequiredViewAsType(source, R.id.itemsLayout, "field 'itemsLayout'", ConstraintLayout.class);
  }

  /**
   * Releases nothing: the holder's view fields still point at the row's views after this call.
   */
  @Override
  public void unbind() {
  }
}
