/*
 * Lists leave requests in a RecyclerView, one row per LeaveModel. Each row shows a tinted circle
 * with initials, the leave type, a note, the start date and a status label. onBindViewHolder hands
 * the model and position to the holder's bind. When a leave has more than one manager status, bind
 * combines them into a single code before mapping it to a label and color. A row click sends the
 * listener an array of the event name and position.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.models.LeaveManagerStatus;
import com.dormedor.corporate.helpers.hrm.models.LeaveModel;

import java.util.List;

import app.util.CommonUtils;

public class LeaveRecyclerAdapter extends RecyclerView.Adapter<LeaveRecyclerAdapter.LeaveViewHolder> {

    private Context context;
    private List<LeaveModel> leaves;
    private LeaveItemClickListener clickListener;

    public LeaveRecyclerAdapter(Context context, List<LeaveModel> leaves, LeaveItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        // The caller's list is kept by reference, not copied.
        this.leaves = leaves;
    }

    @Override
    public LeaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaves, parent, false);
        return new LeaveViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LeaveViewHolder holder, int position) {
        LeaveModel leaveModel = leaves.get(position);
        holder.bind(leaveModel, position, clickListener);
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    class LeaveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_leave_initial_bg)
        ImageView initialBg;

        @BindView(R.id.item_leave_initial)
        TextView initial;

        @BindView(R.id.item_leave_title)
        TextView title;

        @BindView(R.id.item_leave_description)
        TextView description;

        @BindView(R.id.item_leave_date)
        TextView date;

        @BindView(R.id.item_leave_status)
        TextView status;

        private LeaveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final LeaveModel leaveModel, final int position, final LeaveItemClickListener clickListener) {
            //data setup

            //Leave Type Name
            if (leaveModel.getLeaveTypeName().length() == 0) {
                // Writes a fallback name into the model: the leaves_title string followed directly
                // by the type ID, with no space.
                leaveModel.setLeaveTypeName(BaseApplication.getInstance().getString(R.string.leaves_title) + leaveModel.getLeaveTypeID());
            }

            // The circle image and its tint are reset on every bind, so recycled rows all look the
            // same.
            initialBg.setImageResource(R.drawable.white_cirlce_bg);
            ImageViewCompat.setImageTintList(initialBg, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.subTitle)));

            initial.setText(CommonUtils.initials(leaveModel.getLeaveTypeName()));
            title.setText(leaveModel.getLeaveTypeName());
            description.setText(leaveModel.getLeaveNote());
            // The start date is shown as stored, without reformatting.
            date.setText(leaveModel.getFromDate());

            //Status
            int statusCode = leaveModel.getLeaveStatus();

            // region  multiple manager -> aggregate check
            if (leaveModel.getLeaveManagerStatusList().size() > 1) {
                // With two or more manager entries, any 2 sets the code to 2 and stops the loop,
                // so rejection beats even a leave status of 3. Otherwise, a leave status of 3
                // stays 3. If no entry is 0, the result is 1, even when the leave status was 2. If
                // some entry is 0, the result keeps a leave status of 2 and otherwise becomes 0.
                // For example, status 0 with entries [1, 0] gives 0, and status 2 with entries [1,
                // 1] gives 1. With one or no entries, the leave's own status is used.
                boolean flatAccepted = true;
                for (LeaveManagerStatus leaveManagerStatus : leaveModel.getLeaveManagerStatusList()) {
                    if (leaveManagerStatus.getLeaveStatus() == 2) {
                        statusCode = 2;
                        flatAccepted = false;
                        break;
                    }
                    if (leaveManagerStatus.getLeaveStatus() == 0) {
                        flatAccepted = false;
                    }
                }
                //Aggregate Conclusion
                statusCode = statusCode == 3 ? 3 : flatAccepted ? 1 : statusCode == 2 ? 2 : 0;
            }
            // endregion

            switch (statusCode) {
                // 2 means rejected and 3 means cancelled, both red. 1 means accepted in green. 0
                // and every other code show as pending.
                case 2:
                    status.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                    status.setText(R.string.leave_status_rejected);
                    break;
                case 3:
                    status.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                    status.setText(R.string.leave_status_cancelled);
                    break;
                case 1:
                    status.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                    status.setText(R.string.leave_status_accepted);
                    break;
                case 0:
                default:
                    status.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                    status.setText(R.string.leave_status_pending);
            }

            //Click Listener
            itemView.setOnClickListener(view -> notifyItemClicked(clickListener, position, view));
        }

        private void notifyItemClicked(LeaveItemClickListener clickListener, int position, View view) {
            // The event name is "view", followed by the bind-time position as an Integer.
            clickListener.onItemClick(new Object[]{"view", position});
        }
    }

    /**
     * Receives row clicks as an array: an event string, then the position.
     */
    public interface LeaveItemClickListener {
        void onItemClick(final Object[] data);
    }
}
