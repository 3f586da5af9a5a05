/*
 * Connects a CategoryViewHolder to its row. The constructor finds the image, name, add icon and
 * tap area by id in the inflated view and stores each one in the holder's fields. ButterKnife.bind
 * in the holder reaches this class through the holder's binary class name plus "_ViewBinding".
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CategoryListAdapter$CategoryViewHolder_ViewBinding implements Unbinder {

    public CategoryListAdapter$CategoryViewHolder_ViewBinding(CategoryListAdapter.CategoryViewHolder categoryViewHolder,
        View view) {
        // Each lookup throws if the id is missing from the row layout or the view has another
        // type, so a layout change fails as soon as a holder is built.
        categoryViewHolder.relatedImage = Utils.findRequiredViewAsType(view, R.id.relatedImage, "field 'relatedImage'", ImageView.class);
        categoryViewHolder.relatedName = Utils.findRequiredViewAsType(view, R.id.relatedName, "field 'relatedName'", TextView.class);
        categoryViewHolder.addCategory = Utils.findRequiredViewAsType(view, R.id.add_category, "field 'addCategory'", ImageView.class);
        categoryViewHolder.addCategoryHelperView = Utils.findRequiredView(view, R.id.add_category_helper_view, "field 'addCategoryHelperView'");
    }

    /**
     * Does nothing, so the holder keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
