/*
 * Fills the annotated view fields of TransactionHistoryFragment from its inflated layout;
 * ButterKnife.bind creates it in onViewCreated, before any listener or adapter touches those
 * fields. Each view is found by resource id, checked against the declared type and assigned
 * straight to the fragment's package-private field.
 */
package com.dormedor.corporate.view.fragment.mpos.history;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TransactionHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Every lookup is required, so a layout that lacks one of these ids, or holds a view of
     * another type there, fails at bind time with the quoted field name in the message.
     */
    public TransactionHistoryFragment_ViewBinding(TransactionHistoryFragment target, View source) {
        target.historyViewGroup = Utils.findRequiredViewAsType(source, R.id.history_view_group, "field 'historyViewGroup'", ConstraintLayout.class);
        target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.salesSync = Utils.findRequiredViewAsType(source, R.id.sales_sync, "field 'salesSync'", ImageView.class);
        target.salesSearch = Utils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
        target.salesBarcode = Utils.findRequiredViewAsType(source, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
        target.salesNotification = Utils.findRequiredViewAsType(source, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
        target.productFilterText = Utils.findRequiredViewAsType(source, R.id.productFilterText, "field 'productFilterText'", EditText.class);
        // The field name differs from its id: previousTransactionList is bound to
        // transactionStatementRecycler.
        target.transactionStatementRecycler = Utils.findRequiredViewAsType(source, R.id.previousTransactionList, "field 'transactionStatementRecycler'", RecyclerView.class);
        target.historyProgress = Utils.findRequiredViewAsType(source, R.id.history_progress, "field 'historyProgress'", ProgressBar.class);
        target.historyFilter = Utils.findRequiredViewAsType(source, R.id.history_filter, "field 'historyFilter'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
