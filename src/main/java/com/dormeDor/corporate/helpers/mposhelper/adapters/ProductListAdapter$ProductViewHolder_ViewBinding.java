/*
 * Connects a ProductListAdapter.ProductViewHolder to its row view. The constructor finds each
 * required child of the given view by resource id, casts it to the field's widget type and stores
 * it in the holder's matching field, so the holder's bind code can read those fields straight
 * after construction.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ProductListAdapter$ProductViewHolder_ViewBinding implements Unbinder {
    public ProductListAdapter$ProductViewHolder_ViewBinding(ProductListAdapter.ProductViewHolder productViewHolder, View view) {
        productViewHolder.relatedImage = Utils.findRequiredViewAsType(view, R.id.relatedImage, "field 'relatedImage'", ImageView.class);
        productViewHolder.addToCartButton = Utils.findRequiredViewAsType(view, R.id.addToCartButton, "field 'addToCartButton'", ImageView.class);
        // Looked up with no type argument, so the field takes whatever View the layout has under
        // this id.
        productViewHolder.addToCartButtonHelperView = Utils.findRequiredView(view, R.id.addToCartButton_helper_view, "field 'addToCartButtonHelperView'");
        productViewHolder.productNameText = Utils.findRequiredViewAsType(view, R.id.productNameText, "field 'productNameText'", TextView.class);
        productViewHolder.priceText = Utils.findRequiredViewAsType(view, R.id.priceText, "field 'priceText'", TextView.class);
        productViewHolder.parentLayout = Utils.findRequiredViewAsType(view, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
        productViewHolder.addProduct = Utils.findRequiredViewAsType(view, R.id.add_product, "field 'addProduct'", ImageView.class);
        productViewHolder.addProductHelperView = Utils.findRequiredView(view, R.id.add_product_helper_view, "field 'addProductHelperView'");
    }

    /**
     * Does nothing: the fields filled in the constructor stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
