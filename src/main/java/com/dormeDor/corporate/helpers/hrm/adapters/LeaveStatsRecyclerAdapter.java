/*
 * Shows one row per leave type, each with a used/allowed count, a title, an hour or day icon and a
 * highlighted or plain style. The adapter holds the caller's list, a listener and a Context. It
 * only reads from them. RecyclerView calls onCreateViewHolder to inflate a row, and ButterKnife
 * binds its views. RecyclerView then calls onBindViewHolder, which hands the model at that
 * position, the position and the listener to the holder's bind. bind fills the text, picks the
 * icon and colours from the model's selected flag and leave type, and wires a click that reports
 * the position to the listener.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.util.List;

import app.util.CommonUtils;

public class LeaveStatsRecyclerAdapter extends RecyclerView.Adapter<LeaveStatsRecyclerAdapter.LeaveStatsViewHolder> {
    private OnStatsClickListener clickListener;
    private List<LeaveTypeModel> leaveTypes;
    /**
     * Read by the non-static holder to resolve colours and background drawables.
     */
    private Context context;

    public LeaveStatsRecyclerAdapter(Context context, List<LeaveTypeModel> leaveTypes, OnStatsClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.leaveTypes = leaveTypes;
    }

    @Override
    public void onBindViewHolder(LeaveStatsViewHolder holder, int position) {
        // The holder is given the adapter's one listener on every bind, so all rows report to the
        // same callback.
        holder.bind(leaveTypes.get(position), position, clickListener);
    }

    @Override
    public LeaveStatsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still using
        // the parent's layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_leave_stats, viewGroup, false);
        return new LeaveStatsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so the caller's later changes appear after a notify call,
        // and a null list fails here.
        return leaveTypes.size();
    }

    /**
     * This holder is not static, so bind can use the enclosing adapter's context field.
     */
    class LeaveStatsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_leave_type)
        ImageView type;
        @BindView(R.id.item_leave_stats)
        TextView stats;
        @BindView(R.id.item_leave_stats_title)
        TextView statsTitle;
        @BindView(R.id.item_leave_stats_view_group)
        ConstraintLayout viewGroup;

        private void notifyClick(OnStatsClickListener clickListener, int position, View view) {
            // The listener receives a two-element array: index 0 is the literal string "view" and
            // index 1 is the boxed row position. The receiver must cast index 1 back to Integer.
            clickListener.onStatsClick(new Object[]{"view", position});

        }

        void bind(LeaveTypeModel entity, int position, OnStatsClickListener clickListener) {
            // Builds "approved/allowed" from the model's stats object, passing each value through
            // CommonUtils.formatFloat with the argument 1.
            String statsTextValue = CommonUtils.formatFloat(entity.getLeaveStatsModel().getApprovedLeaves(), 1) + "/" + CommonUtils.formatFloat(entity.getLeaveStatsModel().getAllowedLeaves(), 1);
            stats.setText(statsTextValue);
            statsTitle.setText(entity.getLeaveTypeName());
            // Both branches set the icon, both text colours and the background, so a recycled
            // holder never keeps the previous row's style.
            if (entity.isSelected()) {
                // A leave type of 1 selects the hour icon, and any other value selects the day
                // icon. The inactive branch below uses the same rule.
                if (entity.getLeaveType() == 1) {
                    type.setImageResource(R.drawable.ic_leave_hour);
                } else {
                    type.setImageResource(R.drawable.ic_leave_day);
                }
                stats.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                statsTitle.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.glossary_character_active_bg));
            } else {
                if (entity.getLeaveType() == 1) {
                    type.setImageResource(R.drawable.ic_leave_hour_inactive);
                } else {
                    type.setImageResource(R.drawable.ic_leave_day_inactive);
                }
                stats.setTextColor(ContextCompat.getColor(context, R.color.title));
                statsTitle.setTextColor(ContextCompat.getColor(context, R.color.title));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.glossary_character_bg));
            }
            // The click handler is replaced on each bind and captures the position passed to that
            // bind.
            itemView.setOnClickListener(view -> notifyClick(clickListener, position, view));
        }

        private LeaveStatsViewHolder(View v) {
            super(v);
            // ButterKnife.bind fills the @BindView fields. They stay null until this runs.
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Callback for a row click. Its payload is the two-element array built in notifyClick.
     */
    public interface OnStatsClickListener {
        void onStatsClick(Object[] tag);
    }
}
