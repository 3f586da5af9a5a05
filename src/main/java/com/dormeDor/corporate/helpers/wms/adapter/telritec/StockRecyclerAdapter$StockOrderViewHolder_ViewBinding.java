package com.dormedor.corporate.helpers.wms.adapter.telritec;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

/**
 * Fills every holder field from the row view by id and expected view class. The quoted text names
 * the field being filled.
 */
public class StockRecyclerAdapter$StockOrderViewHolder_ViewBinding implements Unbinder {
    public StockRecyclerAdapter$StockOrderViewHolder_ViewBinding(StockRecyclerAdapter.StockOrderViewHolder stockOrderViewHolder, View view) {
        stockOrderViewHolder.parentLayout = ViewBindingUtils.findViewAsType(view, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
        stockOrderViewHolder.receiptBinHeading = ViewBindingUtils.findViewAsType(view, R.id.receiptBinHeading, "field 'receiptBinHeading'", TextView.class);
        stockOrderViewHolder.purchaseOrderHeading = ViewBindingUtils.findViewAsType(view, R.id.purchaseOrderHeading, "field 'purchaseOrderHeading'", TextView.class);
        stockOrderViewHolder.senderNameHeading = ViewBindingUtils.findViewAsType(view, R.id.senderNameHeading, "field 'senderNameHeading'", TextView.class);
        stockOrderViewHolder.arrivalDateHeading = ViewBindingUtils.findViewAsType(view, R.id.arrivalDateHeading, "field 'arrivalDateHeading'", TextView.class);
        stockOrderViewHolder.startTaskHeading = ViewBindingUtils.findViewAsType(view, R.id.startTaskHeading, "field 'startTaskHeading'", TextView.class);
        stockOrderViewHolder.completeByHeading = ViewBindingUtils.findViewAsType(view, R.id.completeByHeading, "field 'completeByHeading'", TextView.class);
        stockOrderViewHolder.warehouseNameText = ViewBindingUtils.findViewAsType(view, R.id.warehouseNameText, "field 'warehouseNameText'", TextView.class);
        stockOrderViewHolder.receiptBinText = ViewBindingUtils.findViewAsType(view, R.id.receiptBinText, "field 'receiptBinText'", TextView.class);
        stockOrderViewHolder.purchaseOrderStatus = ViewBindingUtils.findViewAsType(view, R.id.purchaseOrderStatus, "field 'purchaseOrderStatus'", TextView.class);
        stockOrderViewHolder.purchaseOrderText = ViewBindingUtils.findViewAsType(view, R.id.purchaseOrderText, "field 'purchaseOrderText'", TextView.class);
        // Bound, but the adapter's bind never writes to it, so it keeps what the layout gives.
        stockOrderViewHolder.orderPriorityStatus = ViewBindingUtils.findViewAsType(view, R.id.orderPriorityStatus, "field 'orderPriorityStatus'", TextView.class);
        stockOrderViewHolder.senderNameText = ViewBindingUtils.findViewAsType(view, R.id.senderNameText, "field 'senderNameText'", TextView.class);
        stockOrderViewHolder.arrivalDateText = ViewBindingUtils.findViewAsType(view, R.id.arrivalDateText, "field 'arrivalDateText'", TextView.class);
        stockOrderViewHolder.startTaskText = ViewBindingUtils.findViewAsType(view, R.id.startTaskText, "field 'startTaskText'", TextView.class);
        stockOrderViewHolder.completeByText = ViewBindingUtils.findViewAsType(view, R.id.completeByText, "field 'completeByText'", TextView.class);
        stockOrderViewHolder.itemsText = ViewBindingUtils.findViewAsType(view, R.id.itemsText, "field 'itemsText'", TextView.class);
        stockOrderViewHolder.itemsLayout = ViewBindingUtils.findViewAsType(view, R.id.itemsLayout, "field 'itemsLayout'", ConstraintLayout.class);
    }

    /**
     * Leaves all holder fields set; nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
