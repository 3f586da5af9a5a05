package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

public class MyLessonView_ViewBinding implements Unbinder
{
    public MyLessonView_ViewBinding(MyLessonView target, View source)
    {
        // The string names the target field, and the class gives the view type expected for that
        // id.
        target.viewGroup = ViewBindingUtils.findRequiredView(source, R.id.my_lesson_view_group,"field 'viewGroup'", ConstraintLayout.class);

        // The toolbar_elearning ids are the same ones MyTrainingView binds, so both layouts share
        // this set of ids.
        target.toolbar = ViewBindingUtils.findRequiredView(source, R.id.my_lesson_toolbar, "field 'toolbar'", ConstraintLayout.class);
        target.back = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = ViewBindingUtils.findRequiredView(source,R.id.toolbar_elearning_title,"field 'title'", TextView.class);
        target.search = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);

        target.recycler = ViewBindingUtils.findRequiredView(source, R.id.my_lesson_recycler, "field 'recycler'", RecyclerView.class);
        target.emptyTitle = ViewBindingUtils.findRequiredView(source, R.id.my_lesson_empty_title, "field 'emptyTitle'", TextView.class);
        target.progressBar = ViewBindingUtils.findRequiredView(source,R.id.my_lesson_progress,"field 'progressBar'",ProgressBar.class);

        target.monthSelectionLayout = ViewBindingUtils.findRequiredView(source, R.id.my_lesson_month_selection_layout,"field 'monthSelectionLayout'", ConstraintLayout.class);
        target.monthBack = ViewBindingUtils.findRequiredView(source, R.id.my_lesson_month_selection_back,"field 'monthBack'", ImageView.class);
        target.monthTitle = ViewBindingUtils.findRequiredView(source, R.id.my_lesson_month_selection_title,"field 'monthTitle'", TextView.class);
        target.monthForward = ViewBindingUtils.findRequiredView(source, R.id.my_lesson_month_selection_forward,"field 'monthForward'", ImageView.class);
    }

    @Override
    public void unbind()
    {
    }
}
