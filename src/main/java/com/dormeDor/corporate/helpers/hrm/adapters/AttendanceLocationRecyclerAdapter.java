/*
 * Lists attendance locations as tappable rows whose colours and background follow each model's
 * selected flag. The caller's list is kept as passed, so its size is the item count and a position
 * indexes it directly. The holder fills a row from one model and reports a tap back through the
 * listener by position. Selection changes show only after the adapter is notified and the rows
 * rebind, because appearance is read from isSelected() during bind.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationModel;

import java.util.List;

public class AttendanceLocationRecyclerAdapter extends RecyclerView.Adapter<AttendanceLocationRecyclerAdapter.AttendanceLocationViewHolder> {

    private Context context;
    private AttendanceLocationClickListener listener;
    private List<AttendanceLocationModel> locations;

    public AttendanceLocationRecyclerAdapter(Context context, List<AttendanceLocationModel> locations, AttendanceLocationClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.locations = locations;
    }

    @Override
    public void onBindViewHolder(AttendanceLocationViewHolder holder, int position) {

        holder.bind(locations.get(position), position, listener);
    }

    @Override
    public AttendanceLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_location, parent, false);

        return new AttendanceLocationViewHolder(rowItem);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Non-static so bind() can reach the adapter's context for colours and drawables.
     */
    class AttendanceLocationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_attendance_location)
        TextView location;

        @BindView(R.id.item_attendance_location_title)
        TextView locationTitle;

        @BindView(R.id.item_attendance_location_view_group)
        ConstraintLayout viewGroup;

        void bind(AttendanceLocationModel location, int position, AttendanceLocationClickListener listener) {

            // The location text is hidden on every bind, and only the title shows the name. Its
            // colour is still set below so the two views match.
            this.location.setVisibility(View.GONE);
            this.locationTitle.setText(location.getLocationName());

            // Both branches set both text colours and the background, so a recycled row never
            // keeps the previous row's highlight.
            if(location.isSelected()) {

                this.location.setTextColor(ContextCompat.getColor(AttendanceLocationRecyclerAdapter.this.context, R.color.appWhite));
                this.locationTitle.setTextColor(ContextCompat.getColor(AttendanceLocationRecyclerAdapter.this.context, R.color.appWhite));
                this.viewGroup.setBackground(ContextCompat.getDrawable(AttendanceLocationRecyclerAdapter.this.context, R.drawable.glossary_character_active_bg));
            } else {

                this.location.setTextColor(ContextCompat.getColor(AttendanceLocationRecyclerAdapter.this.context, R.color.title));
                this.locationTitle.setTextColor(ContextCompat.getColor(AttendanceLocationRecyclerAdapter.this.context, R.color.title));
                this.viewGroup.setBackground(ContextCompat.getDrawable(AttendanceLocationRecyclerAdapter.this.context, R.drawable.glossary_character_bg));
            }

            // The click reports the position captured when this row was bound.
            itemView.setOnClickListener(view -> {

                notifyClick(listener, position, view);
            });
        }

        private void notifyClick(AttendanceLocationClickListener listener, int position, View view) {

            // The varargs arrive as the tag "view" and then the boxed position, so a tap on row 2
            // calls onItemClick("view", 2).
            listener.onItemClick("view", position);
        }

        private AttendanceLocationViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The arguments are untyped. Here the first is the action tag and the second an Integer
     * position.
     */
    public interface AttendanceLocationClickListener {

        void onItemClick(Object ...objects);
    }
}
