/*
 * Looks up six views in a fragment's inflated layout by resource id and assigns each one to a
 * field of the target fragment, cast to the widget type that field expects.
 */
package com.dormedor.corporate.view.fragment.mpos.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TabletCustomerDetailFragment_ViewBinding implements Unbinder {

  /**
   * Every lookup searches the given view, so it must already hold the inflated layout; ButterKnife
   * throws if an id is missing or has another type, naming the quoted field in the message.
   */
  public TabletCustomerDetailFragment_ViewBinding(TabletCustomerDetailFragment target, View view) {
    target.customerListViewGroup = Utils
        .findRequiredViewAsType(view, R.id.customer_detail_view_group, "field 'customerListViewGroup'",
            ConstraintLayout.class);
    target.homeButton = Utils.findRequiredViewAsType(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(view, R.id.customer_detail_empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyDescription = Utils.findRequiredViewAsType(view, R.id.customer_detail_empty_description, "field 'emptyDescription'", TextView.class);
    target.subLayout = Utils.findRequiredViewAsType(view, R.id.customer_detail_sub_layout, "field 'subLayout'", ConstraintLayout.class);
    target.transactionHistoryRecycler = Utils
        .findRequiredViewAsType(view, R.id.customer_detail_recycler, "field 'transactionHistoryRecycler'",
            RecyclerView.class);
  }

    /**
     * Leaves the target's fields as they are; nothing is cleared here.
     */
    @Override
    public void unbind() {
    }
}
