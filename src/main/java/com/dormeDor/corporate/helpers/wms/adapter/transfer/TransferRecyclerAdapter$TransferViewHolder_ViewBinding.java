package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

public class TransferRecyclerAdapter$TransferViewHolder_ViewBinding implements Unbinder {

	/**
	 * Every id used here must exist in item_wms_transfer_header. The adapter inflates that layout
	 * for this holder, so renaming an id there means changing the matching line here.
	 */
	public TransferRecyclerAdapter$TransferViewHolder_ViewBinding(TransferRecyclerAdapter.TransferViewHolder target, View source) {

		// parentLayout and itemsLayout receive the "view" and "view_item" click listeners in bind.
		target.parentLayout = ViewBindingUtils.findViewAsType(source, R.id.parentLayout, "field 'parentLayout'",
			ConstraintLayout.class);
		target.receiptBinHeading = ViewBindingUtils.findViewAsType(source, R.id.receiptBinHeading, "field 'receiptBinHeading'",
			TextView.class);
		// purchaseOrderHeading and purchaseOrderText are hidden by bind on every call, but bind
		// still writes to them, so they have to be bound.
		target.purchaseOrderHeading = ViewBindingUtils.findViewAsType(source, R.id.purchaseOrderHeading, "field "
			+ "'purchaseOrderHeading'", TextView.class);
		target.senderNameHeading = ViewBindingUtils.findViewAsType(source, R.id.senderNameHeading, "field 'senderNameHeading'",
			TextView.class);
		target.arrivalDateHeading = ViewBindingUtils.findViewAsType(source, R.id.arrivalDateHeading, "field 'arrivalDateHeading'",
			TextView.class);
		target.startTaskHeading = ViewBindingUtils.findViewAsType(source, R.id.startTaskHeading, "field 'startTaskHeading'",
			TextView.class);
		target.completeByHeading = ViewBindingUtils.findViewAsType(source, R.id.completeByHeading, "field 'completeByHeading'",
			TextView.class);
		target.warehouseNameText = ViewBindingUtils.findViewAsType(source, R.id.warehouseNameText, "field 'warehouseNameText'",
			TextView.class);
		target.receiptBinText = ViewBindingUtils.findViewAsType(source, R.id.receiptBinText, "field 'receiptBinText'",
			TextView.class);
		target.purchaseOrderStatus = ViewBindingUtils.findViewAsType(source, R.id.purchaseOrderStatus, "field "
			+ "'purchaseOrderStatus'", TextView.class);
		target.purchaseOrderText = ViewBindingUtils.findViewAsType(source, R.id.purchaseOrderText, "field 'purchaseOrderText'",
			TextView.class);
		target.orderPriorityStatus = ViewBindingUtils.findViewAsType(source, R.id.orderPriorityStatus, "field "
			+ "'orderPriorityStatus'", TextView.class);
		target.senderNameText = ViewBindingUtils.findViewAsType(source, R.id.senderNameText, "field 'senderNameText'",
			TextView.class);
		target.arrivalDateText = ViewBindingUtils.findViewAsType(source, R.id.arrivalDateText, "field 'arrivalDateText'",
			TextView.class);
		target.startTaskText = ViewBindingUtils.findViewAsType(source, R.id.startTaskText, "field 'startTaskText'", TextView.class);
		target.completeByText = ViewBindingUtils.findViewAsType(source, R.id.completeByText, "field 'completeByText'",
			TextView.class);
		target.itemsText = ViewBindingUtils.findViewAsType(source, R.id.itemsText, "field 'itemsText'", TextView.class);
		target.itemsLayout = ViewBindingUtils.findViewAsType(source, R.id.itemsLayout, "field 'itemsLayout'",
			ConstraintLayout.class);
	}

	@Override
	public void unbind() {

	}

}
