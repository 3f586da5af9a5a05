/*
 * Fills PaymentFragment's view fields from its inflated layout by id. The fields are assigned
 * directly, so they must stay non-private and in this package.
 */
package com.dormedor.corporate.view.fragment.mpos.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup finds the id inside source and casts the view to the given class. A missing id or
   * wrong type throws, and the quoted field description names the field.
   */
  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    target.paymentViewGroup = Utils.findRequiredViewAsType(source, R.id.payment_view_group, "field 'paymentViewGroup'", ConstraintLayout.class);
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSearch = Utils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.salesBarcode = Utils.findRequiredViewAsType(source, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
    target.salesNotification = Utils.findRequiredViewAsType(source, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
    target.paymentTotal = Utils.findRequiredViewAsType(source, R.id.payment_total, "field 'paymentTotal'", TextView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.payment_change_layout, "field 'changeLayout'", ConstraintLayout.class);
    target.changeTotal = Utils.findRequiredViewAsType(source, R.id.change_total, "field 'changeTotal'", TextView.class);
    target.paymentNext = Utils.findRequiredViewAsType(source, R.id.payment_next, "field 'paymentNext'", Button.class);
  }  

  /**
   * Unbinding leaves the fields set on the fragment.
   */
  @Override
  public void unbind() {
  }
}
