/*
 * Fills the annotated view fields of TransactionDetailFragment from an inflated layout;
 * ButterKnife.bind in that fragment creates this class, passing the fragment and its root view.
 * Each field is found by its resource id, checked against the expected type and assigned directly.
 * The fragment's bound fields are package-private so that this class can set them.
 */
package com.dormedor.corporate.view.fragment.mpos.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TransactionDetailFragment_ViewBinding implements Unbinder {
    /**
     * Every lookup is required: a missing id, or a view of another type, makes the call fail, and
     * the quoted field text names the field in that error message.
     */
    public TransactionDetailFragment_ViewBinding(TransactionDetailFragment target, View source) {
        // These ids must exist in fragment_transaction_detail, the layout the fragment inflates;
        // the same sales_ header ids are also bound in TransactionHistoryFragment_ViewBinding.
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.detail_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.salesSync = Utils.findRequiredViewAsType(source, R.id.sales_sync, "field 'salesSync'", ImageView.class);
        target.salesSearch = Utils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
        target.salesBarcode = Utils.findRequiredViewAsType(source, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
        target.salesNotification = Utils.findRequiredViewAsType(source, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
        target.transactionTicketRecycler = Utils.findRequiredViewAsType(source, R.id.transaction_ticket_recycler, "field 'transactionTicketRecycler'", RecyclerView.class);
        target.orderIdText = Utils.findRequiredViewAsType(source, R.id.orderIdText, "field 'orderIdText'", TextView.class);
        target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.totalPriceText, "field 'totalPriceText'", TextView.class);
        target.customerNameText = Utils.findRequiredViewAsType(source, R.id.customerNameText, "field 'customerNameText'", TextView.class);
        target.customerNumberText = Utils.findRequiredViewAsType(source, R.id.customerNumberText, "field 'customerNumberText'", TextView.class);
        target.transactionDateTimeText = Utils.findRequiredViewAsType(source, R.id.transactionDateTimeText, "field 'transactionDateTimeText'", TextView.class);
        // This field is declared as a plain View, so it uses the lookup that skips the type check.
        target.transactionListItemView1 = Utils.findRequiredView(source, R.id.transaction_list_item_view_1, "field 'transactionListItemView1'");
        target.transactionStatement = Utils.findRequiredViewAsType(source, R.id.transaction_statement, "field 'transactionStatement'", ConstraintLayout.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.transaction_ticket_empty_title, "field 'emptyTitle'", TextView.class);
        target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.transaction_ticket_empty_description, "field 'emptyDescription'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
