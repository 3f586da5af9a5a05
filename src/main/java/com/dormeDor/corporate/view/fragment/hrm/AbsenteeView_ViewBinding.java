/*
 * Assigns AbsenteeView's bound fields from its inflated layout. ButterKnife.bind(this, view) in
 * AbsenteeView finds this class by the target class name plus _ViewBinding and calls this
 * constructor. Each lookup searches under the given root and throws, naming the field, when the id
 * is absent or the view is of another type. So the layout must include the shared elearning
 * toolbar ids as well as the absentee ones.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AbsenteeView_ViewBinding implements Unbinder {

    public AbsenteeView_ViewBinding(AbsenteeView absenteeView, View view) {
        absenteeView.viewGroup = Utils.findRequiredViewAsType(view, R.id.absentee_view_group, "field 'viewGroup'", ConstraintLayout.class);
        absenteeView.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        absenteeView.searchLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        absenteeView.back = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        absenteeView.title = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        absenteeView.dateFrom = Utils.findRequiredViewAsType(view, R.id.absentee_from, "field 'dateFrom'", TextView.class);
        absenteeView.dateTo = Utils.findRequiredViewAsType(view, R.id.absentee_to, "field 'dateTo'", TextView.class);
        absenteeView.absenteeRecycler = Utils.findRequiredViewAsType(view, R.id.absentee_recycler, "field 'absenteeRecycler'", RecyclerView.class);
        absenteeView.emptyTitle = Utils.findRequiredViewAsType(view, R.id.absentee_empty_title, "field 'emptyTitle'", TextView.class);
    }

    /**
     * Does no work, so the fields keep their views after unbinding.
     */
    public void unbind() { }

}
