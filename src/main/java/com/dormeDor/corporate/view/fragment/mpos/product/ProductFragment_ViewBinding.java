/*
 * Assigns twelve views from the product screen's layout to ProductFragment fields by id. Each
 * typed lookup throws when the id is absent from source or the view has a different type.
 */
package com.dormedor.corporate.view.fragment.mpos.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class ProductFragment_ViewBinding implements Unbinder {
  /**
   * source must contain every id below. The quoted names only label the error raised for a missing
   * or mistyped view.
   */
  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    target.productViewGroup = Utils.findRequiredViewAsType(source, R.id.product_view_group, "field 'productViewGroup'", ConstraintLayout.class);
    // Field names need not match ids: the sales_logo view lands in homeButton.
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSearch = Utils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.salesBarcode = Utils.findRequiredViewAsType(source, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
    target.salesNotification = Utils.findRequiredViewAsType(source, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
    target.productRecycler = Utils.findRequiredViewAsType(source, R.id.product_recycler, "field 'productRecycler'", RecyclerView.class);
    target.productProgress = Utils.findRequiredViewAsType(source, R.id.product_progress, "field 'productProgress'", ProgressBar.class);
    // The bottom bar uses the search_product_bottom_bar id, the same as the search and
    // sub-category bindings. Its three text views follow.
    target.salesCheckout = Utils.findRequiredViewAsType(source, R.id.search_product_bottom_bar, "field 'salesCheckout'", ConstraintLayout.class);
    target.checkOutItem = Utils.findRequiredViewAsType(source, R.id.checkout_item, "field 'checkOutItem'", TextView.class);
    target.checkOutPrice = Utils.findRequiredViewAsType(source, R.id.checkout_price, "field 'checkOutPrice'", TextView.class);
    target.checkOutView = Utils.findRequiredViewAsType(source, R.id.checkout_view, "field 'checkOutView'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
