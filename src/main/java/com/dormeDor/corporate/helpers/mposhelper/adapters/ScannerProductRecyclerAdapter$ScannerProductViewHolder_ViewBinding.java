/*
 * Wires the six views of a scanner product row into the holder's fields by resource id, each
 * lookup required so a missing id fails when the binding is built. addProductHelperView is looked
 * up without a type check and stays a plain View; the others must be ImageView or TextView.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class ScannerProductRecyclerAdapter$ScannerProductViewHolder_ViewBinding implements Unbinder {
  public ScannerProductRecyclerAdapter$ScannerProductViewHolder_ViewBinding(
      ScannerProductRecyclerAdapter.ScannerProductViewHolder target, View source) {
    target.relatedImage = Utils.findRequiredViewAsType(source, R.id.relatedImage, "field 'relatedImage'", ImageView.class);
    target.addToCartButton = Utils.findRequiredViewAsType(source, R.id.addToCartButton, "field 'addToCartButton'", ImageView.class);
    target.productNameText = Utils.findRequiredViewAsType(source, R.id.productNameText, "field 'productNameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.addProduct = Utils.findRequiredViewAsType(source, R.id.add_product, "field 'addProduct'", ImageView.class);
    // findRequiredView returns the view as View, so any widget class with this id is accepted.
    target.addProductHelperView = Utils.findRequiredView(source, R.id.add_product_helper_view, "field 'addProductHelperView'");
  }

  /**
   * Empty, so the fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
