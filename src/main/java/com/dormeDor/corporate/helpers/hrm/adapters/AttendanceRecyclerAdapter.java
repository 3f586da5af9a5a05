/*
 * Shows attendance records in a RecyclerView, one row per AttendanceModel, with a location, a
 * reformatted date, a clock-in line and a clock-out line. onBindViewHolder passes the model at a
 * position to the holder's bind. For each clock line, bind picks one of three forms: a colored
 * detail text built by bindClockText, a pending badge, or, for clock-out only, an expired badge
 * chosen by isClockOutExpired. setCompactLayout then resizes that line inside the shared
 * ConstraintLayout row. A row click goes to the listener given at construction as an array holding
 * an event name and the position.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.models.AttendanceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.CommonUtils;

public class AttendanceRecyclerAdapter extends RecyclerView.Adapter<AttendanceRecyclerAdapter.AttendanceViewHolder> {

    private Context context;
    private List<AttendanceModel> attendances;
    /**
     * Reads the model's stored date. bind then prints it with displayDateFormat, which turns the
     * yyyy-MM-dd order into dd-MM-yyyy.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    private AttendanceItemClickListener clickListener;
    /**
     * Compared in isClockOutExpired with CommonUtils.hoursBetween(clock-in time, now). A row is
     * expired only when that value is strictly greater.
     */
    private int expiryThresholdMillis;
    /**
     * Only the value 1 enables the expired clock-out badge. With any other value, an empty
     * clock-out time is shown as pending.
     */
    private int clockOutMode;

    public AttendanceRecyclerAdapter(Context context, List<AttendanceModel> attendances, int expiryThresholdMillis, int clockOutMode, AttendanceItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        // The caller's list object is kept, not copied, so later changes to it show up in
        // getItemCount and the next bind.
        this.attendances = attendances;
        this.expiryThresholdMillis = expiryThresholdMillis;
        this.clockOutMode = clockOutMode;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance, parent, false);
        return new AttendanceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, int position) {
        AttendanceModel attendanceModel = attendances.get(position);
        holder.bind(attendanceModel, position, clickListener);
    }

    @Override
    public int getItemCount() {
        return attendances.size();
    }

    /**
     * A non-static inner class, so each holder reads context, the date formats, the threshold and
     * clockOutMode from its adapter.
     */
    class AttendanceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_attendance_view_group)
        ConstraintLayout viewGroup;

        @BindView(R.id.item_attendance_location_title)
        TextView locationName;

        @BindView(R.id.item_attendance_date)
        TextView date;

        @BindView(R.id.item_attendance_check_in)
        TextView clockIn;

        @BindView(R.id.item_attendance_check_out)
        TextView clockOut;

        private AttendanceViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class. This must happen
            // before bind touches any view.
            ButterKnife.bind(this, itemView);
        }

        private boolean isClockOutExpired(AttendanceModel attendanceModel) {
            Calendar currentCal = Calendar.getInstance();
            // Starts at the current time, so if the parse fails the comparison is made between two
            // near-equal moments.
            Calendar latestCal = Calendar.getInstance();

            SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);

            try {
                // Joins date and time into one "yyyy-MM-dd HH:mm" string. DateFormat.parse(String)
                // ignores trailing text, so a time that also has seconds still parses.
                Date latestDate = fullDateFormat.parse(attendanceModel.getAttendanceInDetailModel().getDate() + " " + attendanceModel.getAttendanceInDetailModel().getTime());
                latestCal = Calendar.getInstance();
                latestCal.setTime(latestDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return CommonUtils.hoursBetween(latestCal.getTime(), currentCal.getTime()) > expiryThresholdMillis;
        }

        /**
         * A type of 1 renders the clock-out details; any other value renders the clock-in details.
         */
        private void bindClockText(TextView textView, AttendanceModel attendanceModel, int type) {
            String statusText = "";
            String value = "";
            int requestStatus = 0;
            int attendanceType = 0;
            boolean isAutoClockOut = false;

            if (1 == type) {
                statusText = context.getString(R.string.attendance_clocked_out) + " - "
                        + attendanceModel.getAttendanceOutDetailModel().getTime() + " : ";
                value = attendanceModel.getAttendanceOutDetailModel().getReasonName();
                attendanceType = attendanceModel.getAttendanceOutDetailModel().getAttendanceType();
                requestStatus = attendanceModel.getAttendanceOutDetailModel().getAttendanceStatus();
                // The auto clock-out flag is read only on the clock-out path, so the auto message
                // never appears on a clock-in line.
                if (attendanceModel.getAttendanceOutDetailModel().getIsAutoClockOut() == 1) {
                    isAutoClockOut = true;
                }
            } else {
                statusText = context.getString(R.string.attendance_clocked_in) + " - "
                        + attendanceModel.getAttendanceInDetailModel().getTime() + " :";
                value = attendanceModel.getAttendanceInDetailModel().getReasonName();
                attendanceType = attendanceModel.getAttendanceInDetailModel().getAttendanceType();
                requestStatus = attendanceModel.getAttendanceInDetailModel().getAttendanceStatus();
            }

            String attendanceMsg = "";
            int statusColor = 0;

            // Auto clock-out takes precedence over the request status. Only attendanceType 1 gets
            // a status line; for other types attendanceMsg stays empty.
            if (isAutoClockOut) {
                attendanceMsg = context.getString(R.string.attendance_request_auto);
                statusColor = ContextCompat.getColor(context, R.color.appOrange2);

            } else if (1 == attendanceType) {
                // 1 means approved (green) and 2 means declined (red). 0 and every other value
                // fall to pending in the primary color.
                switch (requestStatus) {
                    case 1:
                        attendanceMsg = context.getString(R.string.attendance_request_approved);
                        statusColor = ContextCompat.getColor(context, R.color.appGreen);
                        break;
                    case 2:
                        attendanceMsg = context.getString(R.string.attendance_request_declined);
                        statusColor = ContextCompat.getColor(context, R.color.appRed);
                        break;
                    default:
                        attendanceMsg = context.getString(R.string.attendance_request_pending);
                        statusColor = ContextCompat.getColor(context, R.color.colorPrimary);
                        break;

                }
            }

            String compoundMsg = statusText + " " + value;
            // Marks where the heading and reason end. For example, a 20-character statusText and a
            // 6-character reason give 20 + 1 + 6 = 27. The status text, if any, starts after the
            // newline at index 27.
            int endTitle = compoundMsg.length();
            if (attendanceMsg.length() > 0) {
                compoundMsg = compoundMsg + "\n" + attendanceMsg;
            }

            // The three spans cover [0, statusText), [statusText, endTitle) and [endTitle, end),
            // which together span the whole text. A text color left on this recycled view by a
            // pending binding therefore does not show. With no status line, the third range is
            // empty.
            Spannable spanText = new SpannableString(compoundMsg);

            //Apply Title Color
            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title)), 0, statusText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //Apply Subtitle Color
            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.subTitle)), statusText.length(), endTitle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //Apply Status Color
            spanText.setSpan(new ForegroundColorSpan(statusColor), endTitle, compoundMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spanText, TextView.BufferType.SPANNABLE);

        }

        /**
         * Every branch below sets text, background and layout explicitly, because a recycled
         * holder may still carry the badge or span state of another row.
         */
        void bind(final AttendanceModel attendanceModel, final int position, final AttendanceItemClickListener clickListener) {

            //data setup
            locationName.setText(attendanceModel.getLocationName());
            try {
                // Reformats the clock-in date for display. If the date doesn't match yyyy-MM-dd,
                // the stored string is shown unchanged.
                date.setText(displayDateFormat.format(isoDateFormat.parse(attendanceModel.getAttendanceInDetailModel().getDate())));
            } catch (ParseException e) {
                e.printStackTrace();
                date.setText(attendanceModel.getAttendanceInDetailModel().getDate());
            }

            //Clock In Indicator
            if (attendanceModel.getAttendanceInDetailModel().getTime().length() > 0) {
                //normal
                bindClockText(clockIn, attendanceModel, 0);
                // Drops the badge background a previous pending binding may have left on this
                // view.
                clockIn.setBackground(null);
                setCompactLayout(true, clockIn);
            } else {
                //pending
                String statusTxt = context.getString(R.string.attendance_clock_in) + " : " + context.getString(R.string.attendance_pending);
                // A plain pending badge: one color for the whole text, with a bordered rounded
                // background and wrap-content width.
                clockIn.setText(statusTxt);
                clockIn.setTextColor(ContextCompat.getColorStateList(context, R.color.colorPrimary));
                clockIn.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_blue_light_border_round));
                setCompactLayout(false, clockIn);
            }

            //ClockOut Indicator
            if (clockOutMode == 1 && attendanceModel.getAttendanceOutDetailModel().getTime().length() == 0 && isClockOutExpired(attendanceModel)) {
                //Expiry
                String statusTxt = context.getString(R.string.attendance_clock_out) + " : " + context.getString(R.string.attendance_expired);
                // Reached only when clockOutMode is 1, the clock-out time is empty and
                // isClockOutExpired is true. The && order skips the date parse in every other
                // case.
                clockOut.setText(statusTxt);
                clockOut.setTextColor(ContextCompat.getColorStateList(context, R.color.subTitle));
                clockOut.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_gray_light_border_round));
                setCompactLayout(false, clockOut);
            } else if (attendanceModel.getAttendanceOutDetailModel().getTime().length() > 0) {
                //normal
                bindClockText(clockOut, attendanceModel, 1);
                // A recorded clock-out time is shown with bindClockText type 1 at full width.
                clockOut.setBackground(null);
                setCompactLayout(true, clockOut);
            } else {
                //pending
                String statusTxt = context.getString(R.string.attendance_clock_out) + " : " + context.getString(R.string.attendance_pending);
                // Pending clock-out: mode is not 1, or the clock-in time is not yet past the
                // threshold.
                clockOut.setText(statusTxt);
                clockOut.setTextColor(ContextCompat.getColorStateList(context, R.color.colorPrimary));
                clockOut.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_blue_light_border_round));
                setCompactLayout(false, clockOut);
            }

            //Click Listener
            itemView.setOnClickListener(view -> notifyItemClicked(clickListener, position, view));
        }

        /**
         * When true, the view is sized between the guidelines with width 0 and no padding. When
         * false, it becomes a wrap-content badge that keeps its place in the row. The badge
         * padding is in raw pixels, not dp. Each call clones the row's current constraints, so
         * earlier changes carry over.
         */
        private void setCompactLayout(boolean state, View view) {
            if (state) {
                ViewGroup.LayoutParams constraintLayoutParams = view.getLayoutParams();
                // In ConstraintLayout a width of 0 means match constraints, so the width comes
                // from the connected sides.
                constraintLayoutParams.width = 0;
                view.setLayoutParams(constraintLayoutParams);
                view.setPadding(0, 0, 0, 0);


                // clone copies the constraints the row's children currently have, and applyTo
                // writes the whole set back.
                ConstraintSet set = new ConstraintSet();
                set.clone(viewGroup);
                set.connect(R.id.item_attendance_vertical_guideline_1, ConstraintSet.START, view.getId(), ConstraintSet.START, 0);
                set.connect(R.id.item_attendance_vertical_guideline_2, ConstraintSet.END, view.getId(), ConstraintSet.END, 0);
                set.applyTo(viewGroup);
            } else {
                ViewGroup.LayoutParams constraintLayoutParams = view.getLayoutParams();
                constraintLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(constraintLayoutParams);
                view.setPadding(30, 10, 30, 10);

                ConstraintSet set = new ConstraintSet();
                set.clone(viewGroup);
                // Only the start link is set here, so an end link made by an earlier compact call
                // on this row stays in the cloned set.
                set.connect(R.id.item_attendance_vertical_guideline_1, ConstraintSet.START, view.getId(), ConstraintSet.START, 0);
                set.applyTo(viewGroup);
            }
        }

        private void notifyItemClicked(AttendanceItemClickListener clickListener, int position, View view) {
            // The position is the one passed to bind, boxed as an Integer at index 1 after the
            // event name "view".
            clickListener.onItemClick(new Object[]{"view", position});
        }
    }

    /**
     * Receives row clicks as a two-element array: an event string, then the row position.
     */
    public interface AttendanceItemClickListener {
        void onItemClick(final Object[] data);
    }
}
