package com.dormedor.corporate.helpers.mposhelper.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class ProductViewHolder_ViewBinding implements Unbinder {
    public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
        target.relatedImage = a_2.d(source, R.id.relatedImage, "field 'relatedImage'", ImageView.class);
        target.addToCartButton = a_2.d(source, R.id.addToCartButton, "field 'addToCartButton'", ImageView.class);
        target.addToCartButtonHelperView = a_2.c(source, R.id.addToCartButton_helper_view, "field 'addToCartButtonHelperView'");
        target.productNameText = a_2.d(source, R.id.productNameText, "field 'productNameText'", TextView.class);
        target.priceText = a_2.d(source, R.id.priceText, "field 'priceText'", TextView.class);
        target.parentLayout = a_2.d(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
        target.addProduct = a_2.d(source, R.id.add_product, "field 'addProduct'", ImageView.class);
        // Helper views are bound as plain View, with no type argument.
        target.addProductHelperView = a_2.c(source, R.id.add_product_helper_view, "field 'addProductHelperView'");
    }

    @Override
    public void unbind() {
    }
}
