/*
 * ButterKnife view binding for CourseAnalyticUserRecyclerAdapter.CourseAnalyticUserViewHolder. It
 * finds the four item_course_analytic_user views by ID and assigns them, cast to ImageView or
 * TextView, to the holder's fields. A missing or mistyped view makes findRequiredViewAsType throw,
 * naming the field. unbind leaves the fields set.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class CourseAnalyticUserRecyclerAdapter$CourseAnalyticUserViewHolder_ViewBinding implements Unbinder {
    public CourseAnalyticUserRecyclerAdapter$CourseAnalyticUserViewHolder_ViewBinding(CourseAnalyticUserRecyclerAdapter.CourseAnalyticUserViewHolder courseAnalyticUserViewHolder, View view) {
        courseAnalyticUserViewHolder.initialBg = Utils.findRequiredViewAsType(view, R.id.item_course_analytic_user_initial_bg, "field 'initialBg'", ImageView.class);
        courseAnalyticUserViewHolder.initial = Utils.findRequiredViewAsType(view, R.id.item_course_analytic_user_initial, "field 'initial'", TextView.class);
        courseAnalyticUserViewHolder.title = Utils.findRequiredViewAsType(view, R.id.item_course_analytic_user_title, "field 'title'", TextView.class);
        courseAnalyticUserViewHolder.description = Utils.findRequiredViewAsType(view, R.id.item_course_analytic_user_description, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
