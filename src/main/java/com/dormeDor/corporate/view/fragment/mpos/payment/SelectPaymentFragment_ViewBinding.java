/*
 * Fills SelectPaymentFragment's view fields from its inflated layout by id, assigning them
 * directly, so those fields must stay non-private and in this package.
 */
package com.dormedor.corporate.view.fragment.mpos.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class SelectPaymentFragment_ViewBinding implements Unbinder {
  public SelectPaymentFragment_ViewBinding(SelectPaymentFragment target, View source) {
    target.paymentViewGroup = Utils.findRequiredViewAsType(source, R.id.select_payment_view_group, "field 'paymentViewGroup'", ConstraintLayout.class);
    // The header ids are the same ones PaymentFragment_ViewBinding reads, so both layouts must
    // contain views with these ids.
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSearch = Utils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.salesBarcode = Utils.findRequiredViewAsType(source, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
    target.salesNotification = Utils.findRequiredViewAsType(source, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
    // Each lookup throws if its id is missing from source or the view is not of the given class,
    // and the quoted description names the failing field.
    target.selectPaymentTotal = Utils.findRequiredViewAsType(source, R.id.select_payment_total, "field 'selectPaymentTotal'", TextView.class);
    target.selectPaymentRecycler = Utils.findRequiredViewAsType(source, R.id.select_payment_recycler, "field 'selectPaymentRecycler'", RecyclerView.class);
    target.addPayment = Utils.findRequiredViewAsType(source, R.id.add_payment, "field 'addPayment'", Button.class);
    target.mixedPayment = Utils.findRequiredViewAsType(source, R.id.mixed_payment, "field 'mixedPayment'", Button.class);
    target.selectPaymentBottomLayout = Utils.findRequiredViewAsType(source, R.id.select_payment_bottom_layout, "field 'selectPaymentBottomLayout'", ConstraintLayout.class);
  }  

  /**
   * Unbinding leaves the fields set on the fragment.
   */
  @Override
  public void unbind() {
  }
}
