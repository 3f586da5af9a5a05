/*
 * Fills the six view fields of LeaveRecyclerAdapter.LeaveViewHolder from a row view, looking each
 * up by id. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name plus _ViewBinding and calls this constructor.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class LeaveRecyclerAdapter$LeaveViewHolder_ViewBinding implements Unbinder {

    public LeaveRecyclerAdapter$LeaveViewHolder_ViewBinding(LeaveRecyclerAdapter.LeaveViewHolder holder, View view) {
        super();
        // Each lookup throws if the id is absent or the view is of another type, naming the field.
        // The fields are assigned directly, so they must stay non-private.
        holder.initialBg = Utils.findRequiredViewAsType(view, R.id.item_leave_initial_bg, "field \'initialBg\'", ImageView.class);
        holder.initial = Utils.findRequiredViewAsType(view, R.id.item_leave_initial, "field \'initial\'", TextView.class);
        holder.title = Utils.findRequiredViewAsType(view, R.id.item_leave_title, "field \'title\'", TextView.class);
        holder.description = Utils.findRequiredViewAsType(view, R.id.item_leave_description, "field \'description\'", TextView.class);
        holder.date = Utils.findRequiredViewAsType(view, R.id.item_leave_date, "field \'date\'", TextView.class);
        holder.status = Utils.findRequiredViewAsType(view, R.id.item_leave_status, "field \'status\'", TextView.class);
    }

    @Override  // butterknife.Unbinder
    public void unbind() {
    }
}
