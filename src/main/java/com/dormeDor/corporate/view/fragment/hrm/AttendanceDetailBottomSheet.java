/*
 * Shows one attendance record in a bottom sheet: clock-in and clock-out times, each side's date
 * and reason with a coloured request status, and the total duration. Expiry settings are read from
 * the local HRM database, so the helper is opened before any binding. The single apply button is
 * labelled clock in or clock out from the record. A tap looks up the record's location in the
 * database and hands it to the caller's ActionListener under an apply_clock_in or apply_clock_out
 * tag. As in the clock-in sheet, a dimmed button means a pending request.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewModel;

import app.database.HrmDatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

public class AttendanceDetailBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.attendance_detail_bottomsheet_close_helper_view)
    View close;
    @BindView(R.id.attendance_detail_bottomsheet_title)
    TextView title;
    @BindView(R.id.attendance_detail_bottomsheet_description)
    TextView description;
    @BindView(R.id.attendance_detail_clock_in)
    TextView clockIn;
    @BindView(R.id.attendance_detail_clock_in_reason)
    TextView clockInReason;
    @BindView(R.id.attendance_detail_clock_out)
    TextView clockOut;
    @BindView(R.id.attendance_detail_clock_out_reason)
    TextView clockOutReason;
    @BindView(R.id.attendance_detail_hour_total)
    TextView hourTotal;
    @BindView(R.id.attendance_detail_bottomsheet_apply)
    TextView apply;

    /**
     * Supplied only through newInstance. A fragment rebuilt by the empty constructor has a null
     * attendance and dismisses itself in onViewCreated.
     */
    private AttendanceModel attendance;
    private AttendanceDetailBottomSheet.ActionListener listener;

    private HrmDatabaseHelper dataHelper;

    /**
     * Taken from the first overview row in bindData. Both stay 0 when there is no row, which turns
     * the expired check off.
     */
    private int expiryTime,hasExpiryTime;

    public AttendanceDetailBottomSheet() {
    }

    private AttendanceDetailBottomSheet(AttendanceModel attendance, AttendanceDetailBottomSheet.ActionListener listener){
        this.attendance = attendance;
        this.listener = listener;
    }

    public static AttendanceDetailBottomSheet newInstance(AttendanceModel model, AttendanceDetailBottomSheet.ActionListener listener){
        return new AttendanceDetailBottomSheet(model, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_attendance_detail,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        if (attendance == null) {
            dismiss();
            return;
        }

        // The helper must be open before bindData queries overviews and onApplyClicked queries
        // locations.
        setupDataHelper();
        bindData();
        setListeners();

    }

    /**
     * Formats the span from clock-in to clock-out. When a side fails to parse, its Calendar keeps
     * the moment it was created. A record with no clock-out time yet therefore measures up to now,
     * because a date followed by a bare space does not match the pattern. If clock-in fails,
     * clock-out is never parsed and both ends are now.
     */
    private String getTotalHours(){

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);

        Calendar currentTime = Calendar.getInstance();
        Calendar attendanceTime = Calendar.getInstance();

        try {
            attendanceTime = Calendar.getInstance();
            attendanceTime.setTime(
                    dateFormat.parse(
                            attendance.getAttendanceInDetailModel().getDate() + " " +
                                    attendance.getAttendanceInDetailModel().getTime()));

            currentTime = Calendar.getInstance();
            currentTime.setTime(
                    dateFormat.parse(
                            attendance.getAttendanceOutDetailModel().getDate() + " " +
                                    attendance.getAttendanceOutDetailModel().getTime()));

        } catch (Exception e){ e.printStackTrace(); }

        return CommonUtils.formatDuration(attendanceTime.getTime(), currentTime.getTime());

    }

    private void setupDataHelper(){

        // Created once and reused on later calls.
        if (dataHelper == null){ dataHelper = new HrmDatabaseHelper(getContext()); }

        ensureDataLoaded();

    }

    private void bindData(){

        title.setText(attendance.getLocationName());
        clockIn.setText(attendance.getAttendanceInDetailModel().getTime());
        clockOut.setText(attendance.getAttendanceOutDetailModel().getTime());
        setReasonText(clockInReason,attendance,0);
        setReasonText(clockOutReason,attendance,1);
        hourTotal.setText(getTotalHours());

        // Only the first row's expiry settings are used.
        ArrayList<AttendanceOverviewModel> overviewList = dataHelper.getAttendanceOverviews(0);

        if (overviewList.size() > 0){
            hasExpiryTime = overviewList.get(0).getHasExpiryTime();
            expiryTime = overviewList.get(0).getExpiryTime();
        }

        // An open record, with no clock-out time, shows as expired only when expiry is on and more
        // than expiryTime hours have passed. In that case the clock-out field shows the expired
        // text and no action is offered. Short-circuiting means isExpired runs only when the first
        // two conditions hold.
        if (hasExpiryTime == 1 && attendance.getAttendanceOutDetailModel().getTime().length() == 0 && isExpired(attendance)){
            clockOut.setText(getString(R.string.attendance_expired));
            description.setVisibility(View.GONE);
            apply.setVisibility(View.GONE);
        } else {
            bindClockIn();
        }
    }

    private static void expandSheet(DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout sheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void onCloseClicked(View view){
        dismiss();
    }

    /**
     * Alpha 1 means an action is available. The tag follows the current label, so it matches
     * whatever bindClockIn or bindClockOut set. Only the first location found for the record's ID
     * is passed on, and none found shows an invalid-location message. The sheet closes in both
     * cases.
     */
    private void onApplyClicked(View view){

        if (apply.getAlpha() == 1f){
            String tag = "apply_";
            String description = apply.getText().toString();
            if (description.equals(getString(R.string.attendance_clock_out))){
                tag += "clock_out";
            } else {
                tag += "clock_in";
            }
            ArrayList<AttendanceLocationModel> locationList = dataHelper.getAttendanceLocations(attendance.getLocationID(),true);
            if (locationList.size() > 0){
                listener.onAction(tag,locationList.get(0));
            } else {
                KeyboardUtils.showMessage(getContext(),getString(R.string.alert_invalid_location));
            }
            dismiss();
        } else {
            KeyboardUtils.showToast(getContext(),getString(R.string.alert_request_pending), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Opens the database only if it is not already open. An SQLException is printed and not
     * rethrown, so binding still proceeds.
     */
    private void ensureDataLoaded(){

        if (!dataHelper.isDatabaseOpen()){
            try {
                dataHelper.openDatabase();
            } catch (SQLException e){
                e.printStackTrace();
            }
        }

    }

    private void setListeners(){
        close.setOnClickListener(view -> onCloseClicked(view));
        apply.setOnClickListener(view -> onApplyClicked(view));
    }

    /**
     * Single-button form of the rules in setupClockInButtons. An empty clock-in offers clock in,
     * and a non-manual clock-in defers to bindClockOut. A manual clock-in with status 0 shows
     * clock out dimmed as pending, status 2 offers clock in again, and other statuses defer to
     * bindClockOut. The description is shown whenever the button is.
     */
    private void bindClockIn(){
        boolean hasClockedIn = false;
        if (attendance.getAttendanceInDetailModel().getTime().length() > 0){
            if (attendance.getAttendanceInDetailModel().getAttendanceType() != 1){
                bindClockOut();
                return;
            }
            if (attendance.getAttendanceInDetailModel().getAttendanceStatus() == 0){
                apply.setText(getString(R.string.attendance_clock_out));
                hasClockedIn = true;
            } else if (attendance.getAttendanceInDetailModel().getAttendanceStatus() == 2){
                apply.setText(getString(R.string.attendance_clock_in));
                hasClockedIn = false;
            } else {
                bindClockOut();
                return;
            }
        } else {
            apply.setText(getString(R.string.attendance_clock_in));
        }

        if (!hasClockedIn){
            apply.setAlpha(1f);
        } else {
            apply.setAlpha(0.5f);
        }
        description.setVisibility(View.VISIBLE);
        apply.setVisibility(View.VISIBLE);
    }

    /**
     * With no clock-out time yet, the button offers clock out. A recorded clock-out keeps it only
     * when it was manual with status 2. Otherwise both the button and the description are hidden.
     */
    private void bindClockOut(){
        boolean hasClockedInManually = false;
        boolean hasClockedOutManually = true;
        if (attendance.getAttendanceOutDetailModel().getTime().length() > 0){
            if (attendance.getAttendanceOutDetailModel().getAttendanceType() == 1){
                if (attendance.getAttendanceOutDetailModel().getAttendanceStatus() == 2){
                    apply.setText(getString(R.string.attendance_clock_out));
                    hasClockedInManually = true;
                }
            }
        } else {
            apply.setText(getString(R.string.attendance_clock_out));
            hasClockedInManually = true;
        }

        if (hasClockedInManually){
            if (hasClockedOutManually){
                apply.setAlpha(1f);
            } else {
                apply.setAlpha(0.5f);
            }
            description.setVisibility(View.VISIBLE);
            apply.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
            apply.setVisibility(View.GONE);
        }
    }

    /**
     * Uses expiryTime from the overview row rather than from a location. Unlike the clock-in
     * sheet, an unparsable clock-in is not treated as expired: attendanceTime keeps the moment it
     * was created, so both times are effectively now.
     */
    private boolean isExpired(AttendanceModel attendance){
        Calendar currentTime = Calendar.getInstance();
        Calendar attendanceTime = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);

        String dateTime;
        try {
            dateTime = attendance.getAttendanceInDetailModel().getDate() + " " + attendance.getAttendanceInDetailModel().getTime();
            Date date = dateFormat.parse(dateTime);

            attendanceTime = Calendar.getInstance();
            attendanceTime.setTime(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        long hoursBetween = CommonUtils.hoursBetween(attendanceTime.getTime(), currentTime.getTime());

        if (hoursBetween <= expiryTime){ return false; } else { return true; }

    }

    /**
     * Builds a date line, a reason line and an optional status line, each in its own colour.
     * attendanceType 1 reads the clock-out detail and anything else reads the clock-in detail.
     * Only clock-out can be auto, and an auto clock-out outranks the request status. For a manual
     * request, status 1 is approved (green), 2 is declined (red) and any other value is pending. A
     * non-manual, non-auto entry gets no status line.
     */
    private void setReasonText(TextView holder, AttendanceModel model, int attendanceType){

        String date = "";
        String description = "";
        int action = 0;
        int status = 0;
        String message = "";
        int messageColour = 0;
        int exception = 0;

        if (1 == attendanceType){
            date = model.getAttendanceOutDetailModel().getDate();
            description = "\n" + model.getAttendanceOutDetailModel().getReasonName();
            action = model.getAttendanceOutDetailModel().getAttendanceType();
            status = model.getAttendanceOutDetailModel().getAttendanceStatus();
            exception = model.getAttendanceOutDetailModel().getIsAutoClockOut();
        } else {
            date = model.getAttendanceInDetailModel().getDate();
            description = "\n" + model.getAttendanceInDetailModel().getReasonName();
            action = model.getAttendanceInDetailModel().getAttendanceType();
            status = model.getAttendanceInDetailModel().getAttendanceStatus();
            exception = 0;
        }

        if (exception == 1){
            message = getString(R.string.attendance_request_auto);
            messageColour = ContextCompat.getColor(getContext(), R.color.appOrange2);
        } else if (1 == action){
            if (status == 1){
                message = getString(R.string.attendance_request_approved);
                messageColour = ContextCompat.getColor(getContext(), R.color.appGreen);
            } else if (status == 2){
                message = getString(R.string.attendance_request_declined);
                messageColour = ContextCompat.getColor(getContext(), R.color.appRed);
            } else {
                message = getString(R.string.attendance_request_pending);
                messageColour = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            }
        }

        // Example: a 10-character date and the reason Traffic give a description of 8 characters,
        // so descriptionEnd is 18. A newline and a 7-character message make the text 26 long, and
        // the spans cover 0–10, 10–18 and 18–26. With no message the last span is empty at 18–18,
        // so messageColour 0 is never drawn.
        String text = date + description;
        int descriptionEnd = text.length();
        if (message.length() > 0){
            text += "\n" + message;
        }

        Spannable spannableText = new SpannableString(text);

        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title)),0, date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.subTitle)), date.length(), descriptionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(messageColour), descriptionEnd, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.setText(spannableText, TextView.BufferType.SPANNABLE);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(dialog -> expandSheet(dialog));
        return d;
    }

    /**
     * Receives the apply_ tag and the AttendanceLocationModel found for the record.
     */
    public interface ActionListener {
        void onAction(String actionName,Object data);
    }

}
