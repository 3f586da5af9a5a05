/*
 * Fills the title and switch of a ProductCategoryFilterViewHolder from its row view, using the
 * same ids as the brand filter row. ButterKnife.bind in the holder reaches this constructor
 * through the holder's binary class name plus "_ViewBinding".
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ProductCategoryFilterAdapter$ProductCategoryFilterViewHolder_ViewBinding implements Unbinder {

    public ProductCategoryFilterAdapter$ProductCategoryFilterViewHolder_ViewBinding(
        ProductCategoryFilterAdapter.ProductCategoryFilterViewHolder productCategoryFilterViewHolder, View view) {
        productCategoryFilterViewHolder.filterName = Utils.findRequiredViewAsType(view, R.id.category_filter_title, "field 'filterName'", TextView.class);
        productCategoryFilterViewHolder.switchCompat = Utils.findRequiredViewAsType(view, R.id.category_filter_switch, "field 'switchCompat'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
    }
}
