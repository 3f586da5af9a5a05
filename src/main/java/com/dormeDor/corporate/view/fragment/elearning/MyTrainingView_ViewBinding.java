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

public class MyTrainingView_ViewBinding implements Unbinder
{
    public MyTrainingView_ViewBinding(MyTrainingView target, View source)
    {
        target.viewGroup = ViewBindingUtils.findRequiredView(source, R.id.my_training_view_group,"field 'viewGroup'", ConstraintLayout.class);
        // The toolbar_elearning ids are the same ones MyLessonView binds, so both layouts share
        // this set of ids.
        target.back = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = ViewBindingUtils.findRequiredView(source,R.id.toolbar_elearning_title,"field 'title'", TextView.class);
        target.search = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
        target.notification = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_notification, "field 'notification'", ImageView.class);
        target.notificationCount = ViewBindingUtils.findRequiredView(source, R.id.toolbar_elearning_notification_count,"field 'notificationCount'", TextView.class);
        target.myTrainingRecycler = ViewBindingUtils.findRequiredView(source, R.id.my_training_recycler, "field 'myTrainingRecycler'", RecyclerView.class);
        target.progressBar = ViewBindingUtils.findRequiredView(source,R.id.my_training_progress,"field 'progressBar'",ProgressBar.class);
    }

    @Override
    public void unbind()
    {
    }
}
