package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

/**
 * Assigns each holder field from the inflated cart row by view id. unbind() leaves all fields
 * assigned.
 */
public class CartProductListAdapter$CartProductListViewHolder_ViewBinding implements Unbinder {
  public CartProductListAdapter$CartProductListViewHolder_ViewBinding(
      CartProductListAdapter.CartProductListViewHolder target, View source) {
    target.parentLayout = a_2.b(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
    target.productImage = a_2.d(source, R.id.product_item_image, "field 'productImage'", ImageView.class);
    target.productCode = a_2.d(source, R.id.product_item_code, "field 'productCode'", TextView.class);
    target.productName = a_2.d(source, R.id.product_item_name, "field 'productName'", TextView.class);
    target.productRemark = a_2.d(source, R.id.product_item_remark, "field 'productRemark'", TextView.class);
    target.productPriceBreakup = a_2.b(source, R.id.product_item_price_breakup, "field 'productPriceBreakup'", TextView.class);
    // findViewById returns null when the chosen layout has no such view, which is why bind()
    // checks both helper views before setting listeners.
    target.productQuantityMinus = source.findViewById(R.id.product_item_minus_helper_view);
    target.productQuantity = a_2.d(source, R.id.product_item_quantity, "field 'productQuantity'", TextView.class);
    target.productQuantityPlus = source.findViewById(R.id.product_item_plus_helper_view);
    target.productPriceFinal = a_2.b(source, R.id.product_item_price_final, "field 'productPriceFinal'", TextView.class);
    target.productDiscount = a_2.b(source, R.id.product_item_discount, "field 'productDiscount'", TextView.class);
    target.productStatus = a_2.b(source, R.id.productStatus, "field 'productStatus'", TextView.class);
    target.more = a_2.b(source, R.id.product_item_more, "field 'more'", TextView.class);
    target.verticalEndGuideLine = a_2.d(source, R.id.product_item_vertical_guideline_3, "field 'verticalEndGuideLine'", Guideline.class);
  }

  @Override
  public void unbind() {
  }
}
