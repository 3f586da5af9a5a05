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

import binding.ViewBindingUtils;

/**
 * Fills SavedOrderFragment fields from its inflated layout. Direct assignment means the fields
 * must stay non-private and in this package.
 */
public class SavedOrderFragment_ViewBinding implements Unbinder {
  public SavedOrderFragment_ViewBinding(SavedOrderFragment target, View source) {
    target.viewGroup = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_view_group, "field 'viewGroup'", ConstraintLayout.class);
    // sales_logo, sales_title and sales_search are the same header ids SalesFragment binds, so the
    // saved order layout must define them as well.
    target.homeButton = ViewBindingUtils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSearch = ViewBindingUtils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.recyclerView = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_recycler, "field 'recyclerView'", RecyclerView.class);
    target.searchProgress = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_progress, "field 'searchProgress'", ProgressBar.class);
    target.searchProductEdit = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_edit, "field 'searchProductEdit'", EditText.class);
    // view1 is declared as a plain View, so it is looked up without a type check.
    target.view1 = ViewBindingUtils.findRequiredView(source, R.id.saved_order_view_1, "field 'view1'");
    // salesCheckout is bound to saved_order_bottom_bar, not to a cart view.
    target.salesCheckout = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_bottom_bar, "field 'salesCheckout'", ConstraintLayout.class);
    target.checkOutItem = ViewBindingUtils.findRequiredViewAsType(source, R.id.checkout_item, "field 'checkOutItem'", TextView.class);
    target.checkOutPrice = ViewBindingUtils.findRequiredViewAsType(source, R.id.checkout_price, "field 'checkOutPrice'", TextView.class);
    target.checkOutView = ViewBindingUtils.findRequiredViewAsType(source, R.id.checkout_view, "field 'checkOutView'", TextView.class);
    target.savedOrderPay = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_pay, "field 'savedOrderPay'", Button.class);
    target.savedOrderNew = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_new, "field 'savedOrderNew'", Button.class);
    target.savedOrderSubLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_sub_layout, "field 'savedOrderSubLayout'", ConstraintLayout.class);
    target.savedOrderEmptyTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_empty_title, "field 'savedOrderEmptyTitle'", TextView.class);
    target.savedOrderEmptyDescription = ViewBindingUtils.findRequiredViewAsType(source, R.id.saved_order_empty_description, "field 'savedOrderEmptyDescription'", TextView.class);
  }
}
