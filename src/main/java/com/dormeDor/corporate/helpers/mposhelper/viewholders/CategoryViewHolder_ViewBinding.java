package com.dormedor.corporate.helpers.mposhelper.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class CategoryViewHolder_ViewBinding implements Unbinder {
    public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
        target.relatedImage = a_2.d(source, R.id.relatedImage, "field 'relatedImage'", ImageView.class);
        target.relatedName = a_2.d(source, R.id.relatedName, "field 'relatedName'", TextView.class);
        target.addCategory = a_2.d(source, R.id.add_category, "field 'addCategory'", ImageView.class);
        target.addCategoryHelperView = a_2.c(source, R.id.add_category_helper_view, "field 'addCategoryHelperView'");
    }

    @Override
    public void unbind() {
    }

}
