/*
 * Shows attendance locations as single-choice rows, each with a radio button checked from the
 * model's selected flag. The caller's list is kept as passed, so its size is the item count and a
 * position indexes it directly. Tapping a row only reports its position to the listener. The
 * caller is expected to update the selected flags and refresh the adapter for the radio buttons to
 * change.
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
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationModel;

import java.util.List;

public class AttendanceLocationSelectionRecyclerAdapter extends RecyclerView.Adapter<AttendanceLocationSelectionRecyclerAdapter.AttendanceLocationSelectionViewHolder> {

    private AttendanceLocationSelectionListener listener;
    private List<AttendanceLocationModel> locations;

    public AttendanceLocationSelectionRecyclerAdapter(List<AttendanceLocationModel> locations, AttendanceLocationSelectionListener listener) {

        this.listener = listener;
        this.locations = locations;
    }

    @Override
    public void onBindViewHolder(AttendanceLocationSelectionViewHolder holder, int position) {

        holder.bind(locations.get(position), position, listener);

    }

    @Override
    public AttendanceLocationSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_location_selection, parent, false);

        return new AttendanceLocationSelectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Static, so it reads strings from the application instance instead of an adapter context.
     */
    static class AttendanceLocationSelectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_attendance_location_radio)
        RadioButton radio;

        @BindView(R.id.item_attendance_location_title)
        TextView title;

        void bind(AttendanceLocationModel location, int position, AttendanceLocationSelectionListener listener) {

            // An empty name is overwritten in the model with the leaves_title string followed by
            // the location id, so for id 7 the name ends in "7". The change stays in the caller's
            // list, so later binds skip this branch.
            if(location.getLocationName().length() == 0) {
                location.setLocationName(BaseApplication.getInstance().getString(R.string.leaves_title) + location.getLocationID());
            }
            this.title.setText(location.getLocationName());
            // Set on every bind so a recycled row shows this model's state, not the previous one.
            this.radio.setChecked(location.isSelected());

            itemView.setOnClickListener(view -> {

                notifyClick(listener, position, view);
            });
        }

        private static void notifyClick(AttendanceLocationSelectionListener listener, int position, View v) {

            // The email argument is an empty string in this adapter, and the position is boxed
            // into the Object id.
            listener.onItemSelected("", position);
        }

        private AttendanceLocationSelectionViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface AttendanceLocationSelectionListener {

        /**
         * In this adapter, id carries the row position, not a model id.
         */
        void onItemSelected(String email, Object id);
    }
}
