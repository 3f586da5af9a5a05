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

import q1.a_2;

public class CustomerListFragment_ViewBinding implements Unbinder {

    public CustomerListFragment_ViewBinding(CustomerListFragment target, View view) {
        target.customerListViewGroup = a_2.d(view, R.id.customer_list_view_group, "field 'customerListViewGroup'", ConstraintLayout.class);
        target.homeButton = a_2.d(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = a_2.d(view, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.salesNotification = a_2.d(view, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
        target.customerEdit = a_2.d(view, R.id.customer_list_edit, "field 'customerEdit'", EditText.class);
        target.customerCount = a_2.d(view, R.id.customer_list_count, "field 'customerCount'", TextView.class);
        target.customerRecycler = a_2.d(view, R.id.customer_list_recycler, "field 'customerRecycler'", RecyclerView.class);
        target.customerProgress = a_2.d(view, R.id.customer_list_progress, "field 'customerProgress'", ProgressBar.class);
    }

    /**
     * Empty, so the bound fields are never cleared.
     */
    @Override
    public void unbind() {

    }
}
