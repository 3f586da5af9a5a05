/*
 * ButterKnife view binding for CourseCategoryRecyclerAdapter.CourseCategoryViewHolder, assigning
 * the image, title and description views found by ID. Both item layouts the adapter inflates must
 * define these three IDs, or findRequiredViewAsType throws.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class CourseCategoryRecyclerAdapter$CourseCategoryViewHolder_ViewBinding implements Unbinder {
    public CourseCategoryRecyclerAdapter$CourseCategoryViewHolder_ViewBinding(CourseCategoryRecyclerAdapter.CourseCategoryViewHolder courseCategoryViewHolder, View view) {
        courseCategoryViewHolder.image = Utils.findRequiredViewAsType(view, R.id.item_course_category_image, "field 'image'", ImageView.class);
        courseCategoryViewHolder.title = Utils.findRequiredViewAsType(view, R.id.item_course_category_title, "field 'title'", TextView.class);
        courseCategoryViewHolder.description = Utils.findRequiredViewAsType(view, R.id.item_course_category_description, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
