/*
 * Binds the four view fields of a leave-stats row holder by looking each one up by id in the row
 * view and checking its type. The lookups run once, in the constructor.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class LeaveStatsRecyclerAdapter$LeaveStatsViewHolder_ViewBinding implements Unbinder {
  public LeaveStatsRecyclerAdapter$LeaveStatsViewHolder_ViewBinding(
      LeaveStatsRecyclerAdapter.LeaveStatsViewHolder target, View source) {
    // Utils.findRequiredViewAsType throws if the id is absent from the source view or the found
    // view is not the given class. The quoted field name is only used in that error message.
    target.type = Utils.findRequiredViewAsType(source, R.id.item_leave_type, "field 'type'", ImageView.class);
    target.stats = Utils.findRequiredViewAsType(source, R.id.item_leave_stats, "field 'stats'", TextView.class);
    target.statsTitle = Utils.findRequiredViewAsType(source, R.id.item_leave_stats_title, "field 'statsTitle'", TextView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.item_leave_stats_view_group, "field 'viewGroup'", ConstraintLayout.class);
  }

    /**
     * Unbinding does nothing here, so the holder's fields keep pointing at their views.
     */
    @Override
    public void unbind() {
    }
}
