/*
 * Binds MyTrainingView's eight annotated view fields through Butter Knife's
 * findRequiredViewAsType, which fails when an id is missing from the layout or the view has
 * another type. The toolbar ids are the same ones MyLessonView_ViewBinding looks up.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class MyTrainingView_ViewBinding implements Unbinder
{
    public MyTrainingView_ViewBinding(MyTrainingView target, View source)
    {
        // Fields are assigned directly, so they must stay non-private in MyTrainingView.
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.my_training_view_group,"field 'viewGroup'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source,R.id.toolbar_elearning_title,"field 'title'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
        target.notification = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification, "field 'notification'", ImageView.class);
        target.notificationCount = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification_count,"field 'notificationCount'", TextView.class);
        target.myTrainingRecycler = Utils.findRequiredViewAsType(source, R.id.my_training_recycler, "field 'myTrainingRecycler'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source,R.id.my_training_progress,"field 'progressBar'",ProgressBar.class);
    }

    /**
     * Nothing is released; the bound fields keep their views after unbind.
     */
    @Override
    public void unbind()
    {
    }
}
