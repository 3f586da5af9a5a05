/*
 * Lists leave types as radio-button rows. It shows each one's name and selected state and reports
 * clicks by position. RecyclerView inflates a row in onCreateViewHolder and then calls
 * onBindViewHolder. That hands the model, the position and the shared listener to the static
 * holder's bind. bind fills in a blank name, sets the title and the radio check from the model,
 * and installs a click handler.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.util.List;

public class LeaveTypeRecyclerAdapter extends RecyclerView.Adapter<LeaveTypeRecyclerAdapter.LeaveTypeViewHolder> {
    private OnLeaveTypeClickListener clickListener;
    private List<LeaveTypeModel> leaveTypes;

    public LeaveTypeRecyclerAdapter(List<LeaveTypeModel> leaveTypes, OnLeaveTypeClickListener clickListener) {
        this.clickListener = clickListener;
        this.leaveTypes = leaveTypes;
    }

    @Override
    public void onBindViewHolder(LeaveTypeViewHolder holder, int position) {
        holder.bind(leaveTypes.get(position), position, clickListener);
    }

    @Override
    public LeaveTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_leave_type, viewGroup, false);
        return new LeaveTypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return leaveTypes.size();
    }

    /**
     * This holder is static and needs no adapter state, because bind receives everything it uses
     * as arguments.
     */
    static class LeaveTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_leave_type_radio)
        RadioButton radio;
        @BindView(R.id.item_leave_type_title)
        TextView title;

        /**
         * Always reports an empty string as the name and the boxed position as the value. The
         * clicked view is not passed on.
         */
        private static void notifyClick(OnLeaveTypeClickListener clickListener, int position, View view) {
            clickListener.onLeaveTypeClick("", position);

        }

        void bind(LeaveTypeModel entity, int position, OnLeaveTypeClickListener clickListener) {
            // An empty name is replaced by the app's leaves_title string followed by the type ID,
            // for example the title plus "7" for ID 7. This writes into the shared model, so later
            // binds and other readers of the list see the generated name.
            if (entity.getLeaveTypeName().length() == 0)
                entity.setLeaveTypeName(BaseApplication.getInstance().getString(R.string.leaves_title) + entity.getLeaveTypeID());
            title.setText(entity.getLeaveTypeName());
            // The check state comes only from the model, which resets any check left from a
            // recycled row. Tapping the radio does not change the model here.
            radio.setChecked(entity.isSelected());
            // The handler captures the position passed to this bind call.
            itemView.setOnClickListener(view -> notifyClick(clickListener, position, view));
        }

        private LeaveTypeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    public interface OnLeaveTypeClickListener {
        void onLeaveTypeClick(String name, Object value);
    }
}
