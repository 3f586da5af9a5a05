/*
 * Assigns seventeen views of the search screen to SearchProductFragment fields by id. Fifteen use
 * typed lookups that throw when the id is absent or the view has another type. The filter and sort
 * helpers use an untyped lookup that only requires the id to exist.
 */
package com.dormedor.corporate.view.fragment.mpos.product;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class SearchProductFragment_ViewBinding implements Unbinder {
  /**
   * source must hold every id listed. Any one missing stops the binding with an exception, and the
   * quoted field name identifies it.
   */
  public SearchProductFragment_ViewBinding(SearchProductFragment target, View source) {
    target.searchProductViewGroup = Utils.findRequiredViewAsType(source, R.id.search_product_view_group, "field 'searchProductViewGroup'", ConstraintLayout.class);
    // Binds the same header ids as the product and sub-category bindings. Unlike those, it also
    // binds sales_sync.
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSync = Utils.findRequiredViewAsType(source, R.id.sales_sync, "field 'salesSync'", ImageView.class);
    target.salesSearch = Utils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.salesBarcode = Utils.findRequiredViewAsType(source, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
    target.salesNotification = Utils.findRequiredViewAsType(source, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
    target.searchProductCount = Utils.findRequiredViewAsType(source, R.id.search_product_count, "field 'searchProductCount'", TextView.class);
    // The list with id search_product_recycler is stored in the field named recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_product_recycler, "field 'recyclerView'", RecyclerView.class);
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_product_progress, "field 'searchProgress'", ProgressBar.class);
    target.searchProductEdit = Utils.findRequiredViewAsType(source, R.id.search_product_edit, "field 'searchProductEdit'", EditText.class);
    // The view is returned as found, with no type check, for both helper fields.
    target.searchProductFilter = Utils.findRequiredView(source, R.id.search_product_filter_helper_view, "field 'searchProductFilter'");
    target.searchProductSort = Utils.findRequiredView(source, R.id.search_product_sort_helper_view, "field 'searchProductSort'");
    // The checkout bar and its item, price and view texts use the same ids as on the other product
    // screens.
    target.salesCheckout = Utils.findRequiredViewAsType(source, R.id.search_product_bottom_bar, "field 'salesCheckout'", ConstraintLayout.class);
    target.checkOutItem = Utils.findRequiredViewAsType(source, R.id.checkout_item, "field 'checkOutItem'", TextView.class);
    target.checkOutPrice = Utils.findRequiredViewAsType(source, R.id.checkout_price, "field 'checkOutPrice'", TextView.class);
    target.checkOutView = Utils.findRequiredViewAsType(source, R.id.checkout_view, "field 'checkOutView'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
