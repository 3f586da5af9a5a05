/*
 * Connects the views of the sales screen layout to the fields of SalesFragment. The constructor
 * takes the fragment and its root view. It looks up each id under that root and assigns the result
 * straight to the matching field, so those fields must be visible within this package. The views
 * fall into groups: the header icons and title, the cart list, the empty-state image and texts,
 * the save and charge buttons, and the bill summary texts.
 */
package com.dormedor.corporate.view.fragment.mpos.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SalesFragment_ViewBinding implements Unbinder {
  /**
   * Utils.findRequiredViewAsType throws if an id is missing under source or the view has a
   * different class. The quoted field name is used only in that error message. Because of this, a
   * layout that lacks any of these ids fails when binding, not later when the field is used.
   */
  public SalesFragment_ViewBinding(SalesFragment target, View source) {
    target.salesViewGroup = Utils.findRequiredViewAsType(source, R.id.sales_view_group, "field 'salesViewGroup'", ConstraintLayout.class);
    // The sales_logo image is bound to homeButton. A later handler that refers to homeButton
    // therefore acts on the logo view.
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSync = Utils.findRequiredViewAsType(source, R.id.sales_sync, "field 'salesSync'", ImageView.class);
    target.salesSearch = Utils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.salesBarcode = Utils.findRequiredViewAsType(source, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
    target.salesNotification = Utils.findRequiredViewAsType(source, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
    // The cart list is bound as a RecyclerView. Its adapter and layout manager are set elsewhere.
    target.cartRecycler = Utils.findRequiredViewAsType(source, R.id.sales_recycler, "field 'cartRecycler'", RecyclerView.class);
    target.salesEmpty = Utils.findRequiredViewAsType(source, R.id.sales_empty, "field 'salesEmpty'", ImageView.class);
    target.salesEmptyTitle = Utils.findRequiredViewAsType(source, R.id.sales_empty_title, "field 'salesEmptyTitle'", TextView.class);
    target.salesEmptyDescription = Utils.findRequiredViewAsType(source, R.id.sales_empty_description, "field 'salesEmptyDescription'", TextView.class);
    target.cartSave = Utils.findRequiredViewAsType(source, R.id.cart_save, "field 'cartSave'", Button.class);
    target.cartCharge = Utils.findRequiredViewAsType(source, R.id.cart_charge, "field 'cartCharge'", Button.class);
    target.cartSubLayout = Utils.findRequiredViewAsType(source, R.id.cart_sub_layout, "field 'cartSubLayout'", ConstraintLayout.class);
    // The remaining lookups bind the bill block: its container and the title, remark, price,
    // discount and final texts.
    target.billLayout = Utils.findRequiredViewAsType(source, R.id.sales_bill_layout, "field 'billLayout'", ConstraintLayout.class);
    target.billTitle = Utils.findRequiredViewAsType(source, R.id.bill_title, "field 'billTitle'", TextView.class);
    target.billRemark = Utils.findRequiredViewAsType(source, R.id.bill_remark, "field 'billRemark'", TextView.class);
    target.billPrice = Utils.findRequiredViewAsType(source, R.id.bill_price, "field 'billPrice'", TextView.class);
    target.billDiscount = Utils.findRequiredViewAsType(source, R.id.bill_discount, "field 'billDiscount'", TextView.class);
    target.billFinal = Utils.findRequiredViewAsType(source, R.id.bill_final, "field 'billFinal'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
