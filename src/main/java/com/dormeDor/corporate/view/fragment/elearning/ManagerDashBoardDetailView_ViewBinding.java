/*
 * Binds the five views of the manager dashboard detail layout onto the fields of
 * ManagerDashBoardDetailView in the constructor. Each lookup is required, so a missing id or a
 * view of the wrong type throws at bind time.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ManagerDashBoardDetailView_ViewBinding implements Unbinder {
    public ManagerDashBoardDetailView_ViewBinding(ManagerDashBoardDetailView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.manager_dashboard_detail_view_group, "field 'viewGroup'", ConstraintLayout.class);
        // The back and title views come from the shared elearning toolbar ids.
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.manager_dashboard_detail_empty_title, "field 'emptyTitle'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.manager_dashboard_detail_recycler, "field 'recycler'", RecyclerView.class);
    }

    /**
     * Empty, so after unbinding the detail view's fields still reference its views.
     */
    @Override
    public void unbind() {
    }
}
