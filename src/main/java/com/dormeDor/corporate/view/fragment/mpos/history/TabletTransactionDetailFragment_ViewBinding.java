/*
 * Finds each view the transaction detail fragment uses in the inflated layout by its resource id
 * and assigns it directly to the matching package-private field. Every lookup is required, so a
 * layout missing any of these ids, or holding a view of another type, fails here rather than
 * later. The quoted field name is passed along for the error reported in that case.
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

public class TabletTransactionDetailFragment_ViewBinding implements Unbinder {
    public TabletTransactionDetailFragment_ViewBinding(TabletTransactionDetailFragment target, View source) {
        // The home button and the return label are bound like the rest even though the fragment
        // hides them; the fragment still sets their visibility, so both ids must exist in the
        // layout.
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.detail_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.transactionTicketRecycler = Utils.findRequiredViewAsType(source, R.id.transaction_ticket_recycler, "field 'transactionTicketRecycler'", RecyclerView.class);
        target.orderIdText = Utils.findRequiredViewAsType(source, R.id.orderIdText, "field 'orderIdText'", TextView.class);
        target.transactionDate = Utils.findRequiredViewAsType(source, R.id.transactionDate, "field 'transactionDate'", TextView.class);
        target.transactionCashier = Utils.findRequiredViewAsType(source, R.id.transactionCashier, "field 'transactionCashier'", TextView.class);
        target.transactionCustomer = Utils.findRequiredViewAsType(source, R.id.transactionCustomer, "field 'transactionCustomer'", TextView.class);
        target.transactionCustomerPhone = Utils.findRequiredViewAsType(source, R.id.transactionCustomerPhone, "field 'transactionCustomerPhone'", TextView.class);
        // The fragment attaches its return-mode click handler to this view.
        target.transactionReturn = Utils.findRequiredViewAsType(source, R.id.transactionReturn, "field 'transactionReturn'", TextView.class);
        target.transactionStatement = Utils.findRequiredViewAsType(source, R.id.transaction_statement, "field 'transactionStatement'", ConstraintLayout.class);
        target.transactionPaymentDescription = Utils.findRequiredViewAsType(source, R.id.transaction_payment_description, "field 'transactionPaymentDescription'", TextView.class);
        target.transactionPaymentTotal = Utils.findRequiredViewAsType(source, R.id.transaction_payment_total, "field 'transactionPaymentTotal'", TextView.class);
        target.transactionPayment = Utils.findRequiredViewAsType(source, R.id.transaction_payment, "field 'transactionPayment'", ConstraintLayout.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.transaction_ticket_empty_title, "field 'emptyTitle'", TextView.class);
        target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.transaction_ticket_empty_description, "field 'emptyDescription'", TextView.class);
    }

    /**
     * Nothing is released; the fragment keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
