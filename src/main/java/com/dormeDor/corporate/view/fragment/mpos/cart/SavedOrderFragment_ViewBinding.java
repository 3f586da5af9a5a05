/*
 * Connects the views of the saved order layout to the fields of SavedOrderFragment. Each id is
 * looked up under the given root view and assigned directly to the field of the same role, so the
 * fields must be visible within this package. The views form groups: the header, the search box
 * and progress bar, the order list, the bottom checkout bar, the pay and new buttons, and the
 * empty-state texts.
 */
package com.dormedor.corporate.view.fragment.mpos.cart;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SavedOrderFragment_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws when an id is missing or the view has an unexpected class. The
   * quoted field name appears only in that error, so a mismatched layout fails at bind time.
   */
  public SavedOrderFragment_ViewBinding(SavedOrderFragment target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.saved_order_view_group, "field 'viewGroup'", ConstraintLayout.class);
    // The header uses the sales_logo, sales_title and sales_search ids, the same ids the sales
    // screen binds for its header.
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSearch = Utils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.saved_order_recycler, "field 'recyclerView'", RecyclerView.class);
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.saved_order_progress, "field 'searchProgress'", ProgressBar.class);
    target.searchProductEdit = Utils.findRequiredViewAsType(source, R.id.saved_order_edit, "field 'searchProductEdit'", EditText.class);
    // view1 is a plain View, so it is found with findRequiredView and no class check.
    target.view1 = Utils.findRequiredView(source, R.id.saved_order_view_1, "field 'view1'");
    // The bottom bar container and its three texts are bound here. updateCheckout fills and shows
    // them.
    target.salesCheckout = Utils.findRequiredViewAsType(source, R.id.saved_order_bottom_bar, "field 'salesCheckout'", ConstraintLayout.class);
    target.checkOutItem = Utils.findRequiredViewAsType(source, R.id.checkout_item, "field 'checkOutItem'", TextView.class);
    target.checkOutPrice = Utils.findRequiredViewAsType(source, R.id.checkout_price, "field 'checkOutPrice'", TextView.class);
    target.checkOutView = Utils.findRequiredViewAsType(source, R.id.checkout_view, "field 'checkOutView'", TextView.class);
    target.savedOrderPay = Utils.findRequiredViewAsType(source, R.id.saved_order_pay, "field 'savedOrderPay'", Button.class);
    target.savedOrderNew = Utils.findRequiredViewAsType(source, R.id.saved_order_new, "field 'savedOrderNew'", Button.class);
    target.savedOrderSubLayout = Utils.findRequiredViewAsType(source, R.id.saved_order_sub_layout, "field 'savedOrderSubLayout'", ConstraintLayout.class);
    target.savedOrderEmptyTitle = Utils.findRequiredViewAsType(source, R.id.saved_order_empty_title, "field 'savedOrderEmptyTitle'", TextView.class);
    target.savedOrderEmptyDescription = Utils.findRequiredViewAsType(source, R.id.saved_order_empty_description, "field 'savedOrderEmptyDescription'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
