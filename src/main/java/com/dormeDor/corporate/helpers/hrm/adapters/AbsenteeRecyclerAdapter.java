/*
 * Shows leave records as list rows, resolving each row's text from local database lookups at bind
 * time. The adapter keeps the caller's list as passed, so its size is the item count and a
 * position indexes one record directly. onCreateViewHolder inflates a row whose holder binds its
 * views through ButterKnife, then bind() fills them. Each bind opens three database helpers (user
 * name, leave type and corporate role), and each lookup falls back when no row matches.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.database.HrmDatabaseHelper;
import app.db.CorporateDatabaseHelper;
import app.util.CommonUtils;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.util.ArrayList;
import java.util.List;

public class AbsenteeRecyclerAdapter extends RecyclerView.Adapter<AbsenteeRecyclerAdapter.AbsenteeViewHolder> {

    /**
     * Used for colour lookups and to open the database helpers on every bind.
     */
    private Context context;
    private OnAbsenteeClickListener listener;
    private List<LeaveModel> leaves;

    public AbsenteeRecyclerAdapter(Context context, List<LeaveModel> leaves, OnAbsenteeClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.leaves = leaves;
    }

    @Override
    public void onBindViewHolder(AbsenteeViewHolder holder, int position) {

        holder.bind(leaves.get(position), position, listener);
    }

    @Override
    public AbsenteeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaves, parent, false);

        return new AbsenteeViewHolder(rowItem);
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    /**
     * Non-static so bind() can reach the adapter's context.
     */
    class AbsenteeViewHolder extends RecyclerView.ViewHolder {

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

        void bind(LeaveModel leave, int position, OnAbsenteeClickListener listener) {

            // Fallback label when no user matches; numbering is 1-based, so position 0 shows "User
            // 1".
            String title = "User " + (position + 1);

            // Only the first matching user is used, giving name and surname joined by one space.
            ArrayList<UserModel> users = (new CorporateDatabaseHelper(context)).getUsers(leave.getUserID());
            if(users.size()>0) {
              title = "" + users.get(0).getName() + " " + users.get(0).getSurname();
            }
            // The tint is applied on every bind, so a recycled row never keeps an earlier colour.
            initialBg.setImageResource(R.drawable.white_cirlce_bg);
            ImageViewCompat.setImageTintList(initialBg, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.subTitle)));

            // Initials come from whichever title was chosen, fallback included.
            initial.setText(CommonUtils.initials(title));

            this.title.setText(title);

            // Description stays empty when no leave type matches the record.
            String leaveTypeName = "";
            ArrayList<LeaveTypeModel> leaveTypes = (new HrmDatabaseHelper(AbsenteeRecyclerAdapter.this.context)).getLeaveTypes(leave.getLeaveTypeID());
            if(leaveTypes.size()>0) {
                leaveTypeName = leaveTypes.get(0).getLeaveTypeName();
            }

            ArrayList<CorporateUserModel> userModels = (new CorporateDatabaseHelper(context)).getCorporateUsers(leave.getUserID());
            // The role is appended only when both parts are non-empty, so "Annual" and "Manager"
            // give "Annual | Manager", while an empty role leaves just "Annual".
            if(userModels.size()>0 && leaveTypeName.length() > 0 && userModels.get(0).getRoleName().length() > 0) {
                leaveTypeName = leaveTypeName + " | " + userModels.get(0).getRoleName();
            }

            this.description.setText(leaveTypeName);

            // One date is shown when the end date is empty or equals the start ignoring case.
            // Otherwise the text reads "A - B".
            String textDate = leave.getFromDate();
            if(leave.getToDate().length() > 0 && !leave.getFromDate().equalsIgnoreCase(leave.getToDate())) {
                textDate = textDate + " - " + leave.getToDate();
            }

            this.date.setText(textDate);

            // Status is hidden for every row in this list.
            status.setVisibility(View.GONE);
        }

        private AbsenteeViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields before onBindViewHolder calls bind().
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnAbsenteeClickListener {

    }
}
