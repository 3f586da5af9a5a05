package com.dormedor.corporate.helpers.mposhelper.bottomsheet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class CartMenuBottomSheet_ViewBinding implements Unbinder {

  public CartMenuBottomSheet_ViewBinding(CartMenuBottomSheet target, View source) {
    target.discount = a_2.d(source, R.id.cart_menu_bottomsheet_discount, "field 'discount'", TextView.class);

    target.quantity = a_2.d(source, R.id.cart_menu_bottomsheet_quantity, "field 'quantity'", TextView.class);

    target.remark = a_2.d(source, R.id.cart_menu_bottomsheet_remark, "field 'remark'", TextView.class);

    target.exVoucher = a_2.d(source, R.id.cart_menu_bottomsheet_ex_voucher, "field 'exVoucher'", TextView.class);

    target.savedOrders = a_2.d(source, R.id.cart_menu_bottomsheet_saved_orders, "field 'savedOrders'", TextView.class);

    target.deleteProducts = a_2.d(source, R.id.cart_menu_bottomsheet_delete_product, "field 'deleteProducts'", TextView.class);
  }

  // Bound views are not released here.
  @Override
  public void unbind() {
  }
}
