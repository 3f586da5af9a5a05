/*
 * Wires the six views of a product search row into the holder's fields by resource id, using
 * required, typed lookups. A layout that lacks any of these ids, or has a different view class
 * under one, makes the binding fail when it is constructed.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class SearchProductListAdapter$SearchProductListViewHolder_ViewBinding implements Unbinder {
  public SearchProductListAdapter$SearchProductListViewHolder_ViewBinding(
      SearchProductListAdapter.SearchProductListViewHolder target, View source) {
    target.productImage = Utils.findRequiredViewAsType(source, R.id.search_product_item_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.search_product_item_name, "field 'productName'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.search_product_item_description, "field 'productDescription'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.search_product_item_price, "field 'productPrice'", TextView.class);
    target.productAvailableStock = Utils.findRequiredViewAsType(source, R.id.search_product_item_stock, "field 'productAvailableStock'", TextView.class);
    target.productButton = Utils.findRequiredViewAsType(source, R.id.search_product_item_button, "field 'productButton'", ImageView.class);
  }

  /**
   * Empty, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
