/*
 * Fills the view fields of a cart row holder from whichever of the three cart row layouts was
 * inflated. Views that only some layouts contain are looked up as optional and may be left null.
 * The code, name, remark, quantity, image and guideline views must exist in every layout.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CartProductListAdapter$CartProductListViewHolder_ViewBinding implements Unbinder {
  public CartProductListAdapter$CartProductListViewHolder_ViewBinding(
      CartProductListAdapter.CartProductListViewHolder target, View source) {
    // findOptionalViewAsType returns null, instead of throwing, when the layout has no such id.
    target.parentLayout = Utils.findOptionalViewAsType(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_item_image, "field 'productImage'", ImageView.class);
    target.productCode = Utils.findRequiredViewAsType(source, R.id.product_item_code, "field 'productCode'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_item_name, "field 'productName'", TextView.class);
    target.productRemark = Utils.findRequiredViewAsType(source, R.id.product_item_remark, "field 'productRemark'", TextView.class);
    target.productPriceBreakup = Utils.findOptionalViewAsType(source, R.id.product_item_price_breakup, "field 'productPriceBreakup'", TextView.class);
    // The minus and plus areas use a plain findViewById, so they become null without an error when
    // absent. The adapter checks both for null before setting click listeners.
    target.productQuantityMinus = source.findViewById(R.id.product_item_minus_helper_view);
    target.productQuantity = Utils.findRequiredViewAsType(source, R.id.product_item_quantity, "field 'productQuantity'", TextView.class);
    target.productQuantityPlus = source.findViewById(R.id.product_item_plus_helper_view);
    target.productPriceFinal = Utils.findOptionalViewAsType(source, R.id.product_item_price_final, "field 'productPriceFinal'", TextView.class);
    target.productDiscount = Utils.findOptionalViewAsType(source, R.id.product_item_discount, "field 'productDiscount'", TextView.class);
    target.productStatus = Utils.findOptionalViewAsType(source, R.id.productStatus, "field 'productStatus'", TextView.class);
    target.more = Utils.findOptionalViewAsType(source, R.id.product_item_more, "field 'more'", TextView.class);
    // Required: inflation of any layout without this guideline fails here.
    target.verticalEndGuideLine = Utils.findRequiredViewAsType(source, R.id.product_item_vertical_guideline_3, "field 'verticalEndGuideLine'", Guideline.class);
  }

  @Override
  public void unbind() {
  }
}
