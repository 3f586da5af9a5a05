/*
 * Fills the six TextView fields of a CartMenuBottomSheet from the inflated view by id;
 * ButterKnife.bind in onViewCreated reaches this constructor.
 */
package com.dormedor.corporate.helpers.mposhelper.bottomsheet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CartMenuBottomSheet_ViewBinding implements Unbinder {

  public CartMenuBottomSheet_ViewBinding(CartMenuBottomSheet target, View source) {
    // Each lookup is required: a missing id, or a view of another type, throws with the quoted
    // field name in the message, so all six ids must exist in the bound view.
    target.discount = Utils.findRequiredViewAsType(source, R.id.cart_menu_bottomsheet_discount, "field 'discount'", TextView.class);

    target.quantity = Utils.findRequiredViewAsType(source, R.id.cart_menu_bottomsheet_quantity, "field 'quantity'", TextView.class);

    target.remark = Utils.findRequiredViewAsType(source, R.id.cart_menu_bottomsheet_remark, "field 'remark'", TextView.class);

    target.exVoucher = Utils.findRequiredViewAsType(source, R.id.cart_menu_bottomsheet_ex_voucher, "field 'exVoucher'", TextView.class);

    target.savedOrders = Utils.findRequiredViewAsType(source, R.id.cart_menu_bottomsheet_saved_orders, "field 'savedOrders'", TextView.class);

    target.deleteProducts = Utils.findRequiredViewAsType(source, R.id.cart_menu_bottomsheet_delete_product, "field 'deleteProducts'", TextView.class);
  }

  // Bound views are not released here.
  @Override
  public void unbind() {
  }
}
