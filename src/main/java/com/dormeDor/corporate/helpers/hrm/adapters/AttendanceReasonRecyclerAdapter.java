/*
 * Shows attendance reasons as single-choice rows, each with a radio button checked from the
 * model's selected flag. The caller's list is kept as passed, so its size is the item count and a
 * position indexes it directly. A tap only reports the row position through the listener. The
 * caller updates the selected flags and refreshes the adapter.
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
import com.dormedor.corporate.helpers.hrm.models.AttendanceReasonModel;

import java.util.List;

public class AttendanceReasonRecyclerAdapter extends RecyclerView.Adapter<AttendanceReasonRecyclerAdapter.AttendanceReasonViewHolder> {

    private AttendanceReasonSelectionListener listener;
    private List<AttendanceReasonModel> reasons;

    public AttendanceReasonRecyclerAdapter(List<AttendanceReasonModel> reasons, AttendanceReasonSelectionListener listener) {

        this.listener = listener;
        this.reasons = reasons;
    }

    @Override
    public void onBindViewHolder(AttendanceReasonViewHolder holder, int position) {

        holder.bind(reasons.get(position), position, listener);
    }

    @Override
    public AttendanceReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_reason, parent, false);

        return new AttendanceReasonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    /**
     * Static, so default names come from the application instance rather than a context.
     */
    static class AttendanceReasonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_attendance_reason_radio)
        RadioButton radio;

        @BindView(R.id.item_attendance_reason_title)
        TextView title;

        void bind(AttendanceReasonModel reason, int position, AttendanceReasonSelectionListener listener) {

            // An empty reason name is replaced in the model itself with the leaves_title string
            // plus the reason id. The caller's list therefore keeps the filled name, and later
            // binds leave it as is.
            if(reason.getReasonName().length() == 0) {
                reason.setReasonName(BaseApplication.getInstance().getString(R.string.leaves_title) + reason.getReasonID());
            }
            this.title.setText(reason.getReasonName());
            // Set on every bind so a recycled row never shows another reason's check state.
            this.radio.setChecked(reason.isSelected());

            itemView.setOnClickListener(view -> {

                notifyClick(listener, position, view);
            });
        }

        /**
         * Sends an empty email and the boxed row position as id, so tapping row 0 calls
         * onItemSelected("", 0).
         */
        private static void notifyClick(AttendanceReasonSelectionListener listener, int position, View v) {

            listener.onItemSelected("", position);
        }

        private AttendanceReasonViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Here id carries the tapped row's position, not the reason id.
     */
    public interface AttendanceReasonSelectionListener {

        void onItemSelected(String email, Object id);
    }
}
