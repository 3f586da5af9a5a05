/*
 * Assigns the eleven views that SubCategoryFragment declares with @BindView, one typed lookup per
 * field. A missing id or a view of another type ends in an exception.
 */
package com.dormedor.corporate.view.fragment.mpos.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class SubCategoryFragment_ViewBinding implements Unbinder {
  /**
   * Runs from ButterKnife.bind(this, view) in onViewCreated, before hideView and bindHeader read
   * these fields.
   */
  public SubCategoryFragment_ViewBinding(SubCategoryFragment target, View source) {
    target.subCategoryViewGroup = Utils.findRequiredViewAsType(source, R.id.sub_category_view_group, "field 'subCategoryViewGroup'", ConstraintLayout.class);
    // sales_logo fills homeButton, which bindHeader turns into a back arrow.
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSearch = Utils.findRequiredViewAsType(source, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.salesBarcode = Utils.findRequiredViewAsType(source, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
    target.salesNotification = Utils.findRequiredViewAsType(source, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
    target.subCategoryRecycler = Utils.findRequiredViewAsType(source, R.id.sub_category_recycler, "field 'subCategoryRecycler'", RecyclerView.class);
    // search_product_bottom_bar fills salesCheckout, whose visibility updateCheckout switches.
    // checkout_item and checkout_price receive the item count and total.
    target.salesCheckout = Utils.findRequiredViewAsType(source, R.id.search_product_bottom_bar, "field 'salesCheckout'", ConstraintLayout.class);
    target.checkOutItem = Utils.findRequiredViewAsType(source, R.id.checkout_item, "field 'checkOutItem'", TextView.class);
    target.checkOutPrice = Utils.findRequiredViewAsType(source, R.id.checkout_price, "field 'checkOutPrice'", TextView.class);
    target.checkOutView = Utils.findRequiredViewAsType(source, R.id.checkout_view, "field 'checkOutView'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
