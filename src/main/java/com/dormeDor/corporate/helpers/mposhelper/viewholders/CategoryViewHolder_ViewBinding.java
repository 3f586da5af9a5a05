/*
 * Looks up the four CategoryViewHolder views by id in source and stores them in its fields.
 * ButterKnife's required lookups throw, naming the quoted field, if a view is missing or of the
 * wrong type.
 */
package com.dormedor.corporate.helpers.mposhelper.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CategoryViewHolder_ViewBinding implements Unbinder {
    public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
        target.relatedImage = Utils.findRequiredViewAsType(source, R.id.relatedImage, "field 'relatedImage'", ImageView.class);
        target.relatedName = Utils.findRequiredViewAsType(source, R.id.relatedName, "field 'relatedName'", TextView.class);
        target.addCategory = Utils.findRequiredViewAsType(source, R.id.add_category, "field 'addCategory'", ImageView.class);
        target.addCategoryHelperView = Utils.findRequiredView(source, R.id.add_category_helper_view, "field 'addCategoryHelperView'");
    }

    /**
     * Does nothing; the holder's fields stay set.
     */
    @Override
    public void unbind() {
    }

}
