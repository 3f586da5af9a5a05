package com.dormedor.corporate.view.fragment.mpos.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class TabletTransactionDetailFragment_ViewBinding implements Unbinder {
    public TabletTransactionDetailFragment_ViewBinding(TabletTransactionDetailFragment target, View source) {
        target.viewGroup = a_2.d(source, R.id.detail_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.homeButton = a_2.d(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.transactionTicketRecycler = a_2.d(source, R.id.transaction_ticket_recycler, "field 'transactionTicketRecycler'", RecyclerView.class);
        target.orderIdText = a_2.d(source, R.id.orderIdText, "field 'orderIdText'", TextView.class);
        target.transactionDate = a_2.d(source, R.id.transactionDate, "field 'transactionDate'", TextView.class);
        target.transactionCashier = a_2.d(source, R.id.transactionCashier, "field 'transactionCashier'", TextView.class);
        target.transactionCustomer = a_2.d(source, R.id.transactionCustomer, "field 'transactionCustomer'", TextView.class);
        target.transactionCustomerPhone = a_2.d(source, R.id.transactionCustomerPhone, "field 'transactionCustomerPhone'", TextView.class);
        target.transactionReturn = a_2.d(source, R.id.transactionReturn, "field 'transactionReturn'", TextView.class);
        target.transactionStatement = a_2.d(source, R.id.transaction_statement, "field 'transactionStatement'", ConstraintLayout.class);
        target.transactionPaymentDescription = a_2.d(source, R.id.transaction_payment_description, "field 'transactionPaymentDescription'", TextView.class);
        target.transactionPaymentTotal = a_2.d(source, R.id.transaction_payment_total, "field 'transactionPaymentTotal'", TextView.class);
        target.transactionPayment = a_2.d(source, R.id.transaction_payment, "field 'transactionPayment'", ConstraintLayout.class);
        target.emptyTitle = a_2.d(source, R.id.transaction_ticket_empty_title, "field 'emptyTitle'", TextView.class);
        target.emptyDescription = a_2.d(source, R.id.transaction_ticket_empty_description, "field 'emptyDescription'", TextView.class);
    }
}
