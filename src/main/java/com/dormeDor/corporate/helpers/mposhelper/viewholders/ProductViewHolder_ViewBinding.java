/*
 * Looks up all eight ProductViewHolder views by id in source and assigns them to its fields. Each
 * is a ButterKnife required lookup, which throws naming the quoted field if the view is missing.
 * The typed lookups also fail if the view is not of the given class, while the two helper views
 * are fetched as plain View.
 */
package com.dormedor.corporate.helpers.mposhelper.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ProductViewHolder_ViewBinding implements Unbinder {
    public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
        target.relatedImage = Utils.findRequiredViewAsType(source, R.id.relatedImage, "field 'relatedImage'", ImageView.class);
        target.addToCartButton = Utils.findRequiredViewAsType(source, R.id.addToCartButton, "field 'addToCartButton'", ImageView.class);
        target.addToCartButtonHelperView = Utils.findRequiredView(source, R.id.addToCartButton_helper_view, "field 'addToCartButtonHelperView'");
        target.productNameText = Utils.findRequiredViewAsType(source, R.id.productNameText, "field 'productNameText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
        target.addProduct = Utils.findRequiredViewAsType(source, R.id.add_product, "field 'addProduct'", ImageView.class);
        target.addProductHelperView = Utils.findRequiredView(source, R.id.add_product_helper_view, "field 'addProductHelperView'");
    }

    /**
     * Does nothing; the holder's fields are not cleared.
     */
    @Override
    public void unbind() {
    }
}
