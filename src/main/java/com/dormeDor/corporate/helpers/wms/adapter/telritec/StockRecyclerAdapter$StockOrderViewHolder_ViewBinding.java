/*
 * Copies each view of a stock order row into the same-named field of
 * StockRecyclerAdapter.StockOrderViewHolder, which is why those fields are package-private rather
 * than private. The lookups are optional: an id absent from the row leaves its field null instead
 * of throwing. A view found under the id but of another class still throws.
 * StockOrderViewHolder.bind writes to all eighteen fields without a null check, so the inflated
 * row layout has to contain every one of these ids.
 */
package com.dormedor.corporate.helpers.wms.adapter.telritec;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class StockRecyclerAdapter$StockOrderViewHolder_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name
     * plus _ViewBinding and calls this constructor reflectively. The class name and the parameter
     * types must therefore keep matching the holder.
     */
    public StockRecyclerAdapter$StockOrderViewHolder_ViewBinding(StockRecyclerAdapter.StockOrderViewHolder stockOrderViewHolder, View view) {
        stockOrderViewHolder.parentLayout = Utils.findOptionalViewAsType(view, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
        stockOrderViewHolder.receiptBinHeading = Utils.findOptionalViewAsType(view, R.id.receiptBinHeading, "field 'receiptBinHeading'", TextView.class);
        stockOrderViewHolder.purchaseOrderHeading = Utils.findOptionalViewAsType(view, R.id.purchaseOrderHeading, "field 'purchaseOrderHeading'", TextView.class);
        stockOrderViewHolder.senderNameHeading = Utils.findOptionalViewAsType(view, R.id.senderNameHeading, "field 'senderNameHeading'", TextView.class);
        stockOrderViewHolder.arrivalDateHeading = Utils.findOptionalViewAsType(view, R.id.arrivalDateHeading, "field 'arrivalDateHeading'", TextView.class);
        stockOrderViewHolder.startTaskHeading = Utils.findOptionalViewAsType(view, R.id.startTaskHeading, "field 'startTaskHeading'", TextView.class);
        stockOrderViewHolder.completeByHeading = Utils.findOptionalViewAsType(view, R.id.completeByHeading, "field 'completeByHeading'", TextView.class);
        stockOrderViewHolder.warehouseNameText = Utils.findOptionalViewAsType(view, R.id.warehouseNameText, "field 'warehouseNameText'", TextView.class);
        stockOrderViewHolder.receiptBinText = Utils.findOptionalViewAsType(view, R.id.receiptBinText, "field 'receiptBinText'", TextView.class);
        stockOrderViewHolder.purchaseOrderStatus = Utils.findOptionalViewAsType(view, R.id.purchaseOrderStatus, "field 'purchaseOrderStatus'", TextView.class);
        stockOrderViewHolder.purchaseOrderText = Utils.findOptionalViewAsType(view, R.id.purchaseOrderText, "field 'purchaseOrderText'", TextView.class);
        stockOrderViewHolder.orderPriorityStatus = Utils.findOptionalViewAsType(view, R.id.orderPriorityStatus, "field 'orderPriorityStatus'", TextView.class);
        stockOrderViewHolder.senderNameText = Utils.findOptionalViewAsType(view, R.id.senderNameText, "field 'senderNameText'", TextView.class);
        stockOrderViewHolder.arrivalDateText = Utils.findOptionalViewAsType(view, R.id.arrivalDateText, "field 'arrivalDateText'", TextView.class);
        stockOrderViewHolder.startTaskText = Utils.findOptionalViewAsType(view, R.id.startTaskText, "field 'startTaskText'", TextView.class);
        stockOrderViewHolder.completeByText = Utils.findOptionalViewAsType(view, R.id.completeByText, "field 'completeByText'", TextView.class);
        stockOrderViewHolder.itemsText = Utils.findOptionalViewAsType(view, R.id.itemsText, "field 'itemsText'", TextView.class);
        stockOrderViewHolder.itemsLayout = Utils.findOptionalViewAsType(view, R.id.itemsLayout, "field 'itemsLayout'", ConstraintLayout.class);
    }

    /**
     * Nothing is released here, so the holder's fields keep referring to their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
