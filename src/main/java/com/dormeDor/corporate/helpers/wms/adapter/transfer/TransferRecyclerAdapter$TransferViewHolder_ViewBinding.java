/*
 * Fills each view field of a transfer header holder by looking up its id in the inflated row and
 * casting it to the declared type. findOptionalViewAsType leaves a field null when its id is
 * absent instead of throwing. TransferViewHolder.bind uses the fields it needs without null
 * checks, so those ids must still be present in the row layout.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TransferRecyclerAdapter$TransferViewHolder_ViewBinding implements Unbinder {

	public TransferRecyclerAdapter$TransferViewHolder_ViewBinding(TransferRecyclerAdapter.TransferViewHolder target, View source) {

		// Only a missing id is tolerated; a view of the wrong type still fails at the cast.
		target.parentLayout = Utils.findOptionalViewAsType(source, R.id.parentLayout, "field 'parentLayout'",
			ConstraintLayout.class);
		target.receiptBinHeading = Utils.findOptionalViewAsType(source, R.id.receiptBinHeading, "field 'receiptBinHeading'",
			TextView.class);
		target.purchaseOrderHeading = Utils.findOptionalViewAsType(source, R.id.purchaseOrderHeading, "field "
			+ "'purchaseOrderHeading'", TextView.class);
		target.senderNameHeading = Utils.findOptionalViewAsType(source, R.id.senderNameHeading, "field 'senderNameHeading'",
			TextView.class);
		target.arrivalDateHeading = Utils.findOptionalViewAsType(source, R.id.arrivalDateHeading, "field 'arrivalDateHeading'",
			TextView.class);
		target.startTaskHeading = Utils.findOptionalViewAsType(source, R.id.startTaskHeading, "field 'startTaskHeading'",
			TextView.class);
		target.completeByHeading = Utils.findOptionalViewAsType(source, R.id.completeByHeading, "field 'completeByHeading'",
			TextView.class);
		target.warehouseNameText = Utils.findOptionalViewAsType(source, R.id.warehouseNameText, "field 'warehouseNameText'",
			TextView.class);
		target.receiptBinText = Utils.findOptionalViewAsType(source, R.id.receiptBinText, "field 'receiptBinText'",
			TextView.class);
		// purchaseOrderStatus is the label whose text and colour bind sets from the record's sort
		// order.
		target.purchaseOrderStatus = Utils.findOptionalViewAsType(source, R.id.purchaseOrderStatus, "field "
			+ "'purchaseOrderStatus'", TextView.class);
		target.purchaseOrderText = Utils.findOptionalViewAsType(source, R.id.purchaseOrderText, "field 'purchaseOrderText'",
			TextView.class);
		target.orderPriorityStatus = Utils.findOptionalViewAsType(source, R.id.orderPriorityStatus, "field "
			+ "'orderPriorityStatus'", TextView.class);
		target.senderNameText = Utils.findOptionalViewAsType(source, R.id.senderNameText, "field 'senderNameText'",
			TextView.class);
		target.arrivalDateText = Utils.findOptionalViewAsType(source, R.id.arrivalDateText, "field 'arrivalDateText'",
			TextView.class);
		target.startTaskText = Utils.findOptionalViewAsType(source, R.id.startTaskText, "field 'startTaskText'", TextView.class);
		target.completeByText = Utils.findOptionalViewAsType(source, R.id.completeByText, "field 'completeByText'",
			TextView.class);
		// itemsText shows the record's position value, and itemsLayout below is the tap target
		// that sends "view_item".
		target.itemsText = Utils.findOptionalViewAsType(source, R.id.itemsText, "field 'itemsText'", TextView.class);
		target.itemsLayout = Utils.findOptionalViewAsType(source, R.id.itemsLayout, "field 'itemsLayout'",
			ConstraintLayout.class);
	}

	/**
	 * Nothing is released; the holder keeps its view references.
	 */
	@Override
	public void unbind() {

	}

}
