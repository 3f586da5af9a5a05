/*
 * Binds MyLessonView's twelve annotated view fields by looking each id up in the inflated layout
 * and casting it to the field's type. Each lookup goes through Butter Knife's
 * findRequiredViewAsType, which fails when the view is missing or of another type; the quoted
 * field name appears in that failure message.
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

public class MyLessonView_ViewBinding implements Unbinder
{
    public MyLessonView_ViewBinding(MyLessonView target, View source)
    {
        // Fields are assigned directly, so they must stay non-private in MyLessonView.
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.my_lesson_view_group,"field 'viewGroup'", ConstraintLayout.class);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_lesson_toolbar, "field 'toolbar'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source,R.id.toolbar_elearning_title,"field 'title'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);

        target.recycler = Utils.findRequiredViewAsType(source, R.id.my_lesson_recycler, "field 'recycler'", RecyclerView.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.my_lesson_empty_title, "field 'emptyTitle'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source,R.id.my_lesson_progress,"field 'progressBar'",ProgressBar.class);

        target.monthSelectionLayout = Utils.findRequiredViewAsType(source, R.id.my_lesson_month_selection_layout,"field 'monthSelectionLayout'", ConstraintLayout.class);
        target.monthBack = Utils.findRequiredViewAsType(source, R.id.my_lesson_month_selection_back,"field 'monthBack'", ImageView.class);
        target.monthTitle = Utils.findRequiredViewAsType(source, R.id.my_lesson_month_selection_title,"field 'monthTitle'", TextView.class);
        target.monthForward = Utils.findRequiredViewAsType(source, R.id.my_lesson_month_selection_forward,"field 'monthForward'", ImageView.class);
    }

    /**
     * Nothing is released or cleared here; the fields keep their views after unbind.
     */
    @Override
    public void unbind()
    {
    }
}
