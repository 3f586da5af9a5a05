/*
 * Fills each view field of CustomerListFragment from the root view by id, for ButterKnife.bind to
 * use. All eight lookups are required, so a missing id or a view of another type throws an
 * exception that names the field.
 */
package com.dormedor.corporate.view.fragment.mpos.user;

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

public class CustomerListFragment_ViewBinding implements Unbinder {

    /**
     * Sets the package-private fields directly from this same-package class; homeButton is filled
     * from sales_logo and customerEdit from customer_list_edit.
     */
    public CustomerListFragment_ViewBinding(CustomerListFragment target, View view) {
        target.customerListViewGroup = Utils.findRequiredViewAsType(view, R.id.customer_list_view_group, "field 'customerListViewGroup'", ConstraintLayout.class);
        target.homeButton = Utils.findRequiredViewAsType(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = Utils.findRequiredViewAsType(view, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.salesNotification = Utils.findRequiredViewAsType(view, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
        target.customerEdit = Utils.findRequiredViewAsType(view, R.id.customer_list_edit, "field 'customerEdit'", EditText.class);
        target.customerCount = Utils.findRequiredViewAsType(view, R.id.customer_list_count, "field 'customerCount'", TextView.class);
        target.customerRecycler = Utils.findRequiredViewAsType(view, R.id.customer_list_recycler, "field 'customerRecycler'", RecyclerView.class);
        target.customerProgress = Utils.findRequiredViewAsType(view, R.id.customer_list_progress, "field 'customerProgress'", ProgressBar.class);
    }

    /**
     * Does nothing, so the fragment keeps its view references after unbind.
     */
    @Override
    public void unbind() {

    }
}
