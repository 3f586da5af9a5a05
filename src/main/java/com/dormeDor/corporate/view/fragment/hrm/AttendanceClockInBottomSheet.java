/*
 * Shows a bottom sheet for clocking in or out at one attendance location, and hands a filled
 * AttendancePostModel to the caller's ActionListener. Once the view exists, it shows the location
 * name, attaches to the activity's AttendanceViewModel, wires the buttons, starts observing the
 * enabled state and then checks the device position against the location radius. Each
 * enabled-state update relabels the automatic and manual buttons from the attendance record and
 * the expiry settings, and records whether automatic clock-in is allowed. Button alpha doubles as
 * state: a fully opaque button submits and a dimmed one shows a pending-request toast.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.chat.AttendanceViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceReasonModel;

import app.pairs.LocationProvider;
import common.Resource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

public class AttendanceClockInBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.attendance_clock_in_bottomsheet_close_helper_view)
    View close;
    @BindView(R.id.attendance_clock_in_bottomsheet_title)
    TextView title;
    @BindView(R.id.attendance_clock_in_bottomsheet_description)
    TextView description;
    @BindView(R.id.attendance_clock_in_bottomsheet_apply)
    TextView apply;
    @BindView(R.id.attendance_clock_in_bottomsheet_manual_apply)
    TextView manualApply;

    /**
     * Set by setLocationEnabled on each view-model update. onApplyClicked checks it before button
     * alpha, so a device outside the radius gets the location message rather than the pending
     * toast.
     */
    private boolean locationEnabled = false;

    /**
     * These come only through newInstance and are not kept in fragment arguments. A fragment
     * rebuilt through the empty constructor therefore has a null location and closes itself in
     * onViewCreated.
     */
    private AttendanceModel attendance;
    private AttendanceReasonModel reason;
    private AttendanceLocationModel location;
    private AttendanceClockInBottomSheet.ActionListener listener;

    /**
     * Scoped to the activity, so the enabled state is shared with other users of that activity's
     * view model.
     */
    private AttendanceViewModel viewModel;

    public AttendanceClockInBottomSheet() {
    }

    private AttendanceClockInBottomSheet(AttendanceModel attendance, AttendanceLocationModel location,
                                         AttendanceReasonModel reason, AttendanceClockInBottomSheet.ActionListener listener){
        this.attendance = attendance;
        this.reason = reason;
        this.location = location;
        this.listener = listener;
    }

    public static AttendanceClockInBottomSheet newInstance(AttendanceModel attendance, AttendanceLocationModel model,
                                                           AttendanceReasonModel reason,
                                                           AttendanceClockInBottomSheet.ActionListener listener){
        return new AttendanceClockInBottomSheet(attendance, model, reason, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_attendance_clock_in,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        // Every later step reads location, so nothing can be shown without it.
        if (location == null) {
            dismiss();
            return;
        }

        showLocationName();
        // The view model must exist before observation and verifyLocation use it. Observation is
        // registered first so the values verifyLocation sets reach onStatusChanged.
        initViewModel();
        setListeners();
        observeViewModel();
        verifyLocation();

    }

    /**
     * attendanceType is 0 from the automatic button and 1 from the manual one. The time type is
     * read back from the apply label, not from the record: a clock-out label gives time type 1
     * plus worked minutes, and any other label gives 0 with zero minutes. reason must be non-null
     * here.
     */
    private void submitAttendance(int attendanceType){

        Calendar calendar = Calendar.getInstance();
        // Locale.UK fixes the digits whatever the device locale, so five past two in the afternoon
        // is sent as 14:05. Date and time come from one Calendar snapshot, so they cannot fall on
        // either side of midnight.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.UK);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

        AttendancePostModel model = new AttendancePostModel();
        model.setAttendanceOverviewID(location.getAttendanceOverviewLocationRelationModel().getAttendanceOverviewID());
        model.setAttendanceID(attendance.getAttendanceID());
        model.setLocationID(location.getLocationID());
        model.setLocationName(location.getLocationName());
        model.setAttendanceType(attendanceType);
        model.setReasonID(reason.getReasonID());
        model.setReasonName(reason.getReasonName());
        model.setTime(timeFormatter.format(calendar.getTime()));
        model.setDate(dateFormatter.format(calendar.getTime()));

        String buttonText = apply.getText().toString();
        if (buttonText.equals(getString(R.string.attendance_clock_out))){
            model.setTimeType(1);
            model.setWorkedMinutes(getWorkedMinutes());
        } else {
            model.setTimeType(0);
            model.setWorkedMinutes(0);
        }

        listener.onAction("apply",new Object[]{ model });

    }

    /**
     * Compares the hours from the recorded clock-in to now with the location's expiry hours, and
     * treats an unparsable clock-in as expired. Example: if CommonUtils reports 8 hours and
     * getExpiryTime is 12, then 8 <= 12, the record is still open and the caller labels the button
     * clock out. At 13 hours it counts as expired and the label goes back to clock in.
     */
    private boolean isExpired(AttendanceModel attendance){
        Calendar currentTime = Calendar.getInstance();
        Calendar attendanceTime = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);

        try {
            Date date = dateFormat.parse(attendance.getAttendanceInDetailModel().getDate() + " " + attendance.getAttendanceInDetailModel().getTime());

            attendanceTime = Calendar.getInstance();
            attendanceTime.setTime(date);

        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }

        long hoursBetween = CommonUtils.hoursBetween(attendanceTime.getTime(), currentTime.getTime());

        if (hoursBetween <= location.getExpiryTime()){ return false; } else { return true; }

    }

    /**
     * Starts disabled, then enables either at once or when the provider's asynchronous fix
     * arrives. A location stored at latitude and longitude both zero skips the position check.
     * Otherwise results[0] receives the distance in metres. With a radius of 100, a measured 85.3
     * enables the button and 120.0 disables it. An exception while requesting a position leaves it
     * disabled.
     */
    private void verifyLocation(){

        viewModel.setEnabled(false);
        if (location.getLocationLatitude() == 0 && location.getLocationLongitude() == 0){
            viewModel.setEnabled(true);
        } else {
            float [] results = new float[3];
            try {
                // Clocking in is enabled only within the location's radius
                LocationProvider.getInstance().requestLocation(pair -> {
                    // The pair's first value is used as the device latitude and its second as the
                    // longitude.
                    Location.distanceBetween(
                            location.getLocationLatitude(), location.getLocationLongitude(),
                            pair.getFirst(), pair.getSecond(), results);
                    viewModel.setEnabled(location.getAttendanceOverviewLocationRelationModel().getRadius() >= results[0]);
                });
            } catch (Exception e){
                e.printStackTrace();
                viewModel.setEnabled(false);
            }
        }

    }

    /**
     * Minutes from the recorded clock-in to now, sent only with clock-out posts. If the clock-in
     * cannot be parsed, attendanceTime keeps the moment it was created, so no elapsed time is
     * counted instead of the call failing.
     */
    private int getWorkedMinutes(){

        Calendar currentTime = Calendar.getInstance();
        Calendar attendanceTime = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);

        try {
            Date date = dateFormat.parse(attendance.getAttendanceInDetailModel().getDate() + " " + attendance.getAttendanceInDetailModel().getTime());
            attendanceTime.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (int) CommonUtils.minutesBetween(attendanceTime.getTime(), currentTime.getTime());

    }

    private void initViewModel(){
        if (getActivity() != null){
            viewModel = new ViewModelProvider(getActivity()).get(AttendanceViewModel.class);
        }
    }

    private void showLocationName(){
        title.setText(location.getLocationName());
    }

    /**
     * Runs for every enabled-state value and ignores a Resource with null data. When the location
     * has expiry (getHasExpiry returns 1), the manual button is hidden and the apply label depends
     * only on isExpired. Otherwise both buttons are labelled and dimmed from the record.
     * setLocationEnabled runs last, so for an unverified location its dimming of apply overrides
     * the alpha just set.
     */
    private void onStatusChanged(Resource res){

        Boolean enabled = (Boolean) res.getData();

        if (enabled != null){

            if (location.getHasExpiry() == 1){
                manualApply.setVisibility(View.GONE);
                if (isExpired(attendance)){
                    apply.setText(getString(R.string.attendance_clock_in));
                } else {
                    apply.setText(getString(R.string.attendance_clock_out));
                }
            } else {
                manualApply.setVisibility(View.VISIBLE);
                setupClockInButtons();
            }

            setLocationEnabled(enabled);

        }

    }

    /**
     * Finds the Material container with id design_bottom_sheet and forces it fully expanded, so
     * the whole content shows instead of the peek height.
     */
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
     * Location verification is checked first and the pending alpha second. The sheet is dismissed
     * before the post model is built and passed on.
     */
    private void onApplyClicked(View view){

        if (locationEnabled){
            if (apply.getAlpha() == 1f){
                dismiss();
                submitAttendance(0);
            } else {
                KeyboardUtils.showToast(getContext(), getString(R.string.alert_request_pending), Toast.LENGTH_SHORT);
            }
        } else {
            String message = getString(R.string.attendance_clock_in_alert);
            message += " " + location.getLocationName() + " ";
            message += getString(R.string.or_your_location_services_are_disabled);
            KeyboardUtils.showMessage(getContext(),message);
        }

    }

    /**
     * Manual submission skips the location check. Only the button's alpha gates it, and it posts
     * attendanceType 1.
     */
    private void onManualApplyClicked(View view){

        if (manualApply.getAlpha() == 1f){
            dismiss();
            submitAttendance(1);
        } else {
            KeyboardUtils.showToast(getContext(), getString(R.string.alert_request_pending), Toast.LENGTH_SHORT);
        }

    }

    private void observeViewModel(){
        viewModel.isEnabled().observe(getViewLifecycleOwner(),resource -> onStatusChanged(resource));
    }

    private void setListeners(){
        close.setOnClickListener(view -> onCloseClicked(view));
        apply.setOnClickListener(view -> onApplyClicked(view));
        manualApply.setOnClickListener(view -> onManualApplyClicked(view));
    }

    /**
     * Enabling only hides the description and leaves apply's alpha as the button setup chose it.
     * Disabling shows the out-of-range text and dims apply.
     */
    private void setLocationEnabled(boolean locationEnabled){
        this.locationEnabled = locationEnabled;
        if (locationEnabled){
            description.setVisibility(View.GONE);
        } else {
            String message = getString(R.string.attendance_clock_in_alert);
            message += " " + location.getLocationName() + " ";
            message += getString(R.string.or_your_location_services_are_disabled);
            description.setText(message);
            description.setVisibility(View.VISIBLE);
            apply.setAlpha(0.5f);
        }
    }

    /**
     * An empty clock-in time offers clock in. A clock-in that is not manual (type other than 1)
     * defers to setupClockOutButtons. A manual clock-in with status 0 labels both buttons clock
     * out but dims them, so taps show the pending toast. Status 2, which
     * AttendanceDetailBottomSheet.setReasonText labels declined, offers clock in again at full
     * alpha. Any other status defers to setupClockOutButtons.
     */
    private void setupClockInButtons(){
        boolean hasClockedIn = false;
        if (attendance.getAttendanceInDetailModel().getTime().length() > 0){
            if (attendance.getAttendanceInDetailModel().getAttendanceType() != 1){
                setupClockOutButtons();
                return;
            }
            if (attendance.getAttendanceInDetailModel().getAttendanceStatus() == 0){
                apply.setText(getString(R.string.attendance_clock_out));
                manualApply.setText(getString(R.string.manual_clock_out));
                hasClockedIn = true;
            } else if (attendance.getAttendanceInDetailModel().getAttendanceStatus() == 2){
                apply.setText(getString(R.string.attendance_clock_in));
                manualApply.setText(getString(R.string.manual_clock_in));
                hasClockedIn = false;
            } else {
                setupClockOutButtons();
                return;
            }
        } else {
            apply.setText(getString(R.string.attendance_clock_in));
            manualApply.setText(getString(R.string.manual_clock_in));
        }

        if (!hasClockedIn){
            apply.setAlpha(1f);
            manualApply.setAlpha(1f);
        } else {
            apply.setAlpha(0.5f);
            manualApply.setAlpha(0.5f);
        }
        apply.setVisibility(View.VISIBLE);
        manualApply.setVisibility(View.VISIBLE);
    }

    /**
     * With no clock-out time yet, both buttons offer clock out. A recorded clock-out keeps them
     * only when it was manual with status 2, and every other recorded clock-out hides both.
     * Visible buttons get full alpha.
     */
    private void setupClockOutButtons(){
        boolean hasClockedInManually = false;
        boolean hasClockedOutManually = true;
        if (attendance.getAttendanceOutDetailModel().getTime().length() > 0){
            if (attendance.getAttendanceOutDetailModel().getAttendanceType() == 1){
                if (attendance.getAttendanceOutDetailModel().getAttendanceStatus() == 2){
                    apply.setText(getString(R.string.attendance_clock_out));
                    manualApply.setText(getString(R.string.manual_clock_out));
                    hasClockedInManually = true;
                }
            }
        } else {
            apply.setText(getString(R.string.attendance_clock_out));
            manualApply.setText(getString(R.string.manual_clock_out));
            hasClockedInManually = true;
        }

        if (hasClockedInManually){
            if (hasClockedOutManually){
                apply.setAlpha(1f);
                manualApply.setAlpha(1f);
            } else {
                apply.setAlpha(0.5f);
                manualApply.setAlpha(0.5f);
            }
            apply.setVisibility(View.VISIBLE);
            manualApply.setVisibility(View.VISIBLE);
        } else {
            apply.setVisibility(View.GONE);
            manualApply.setVisibility(View.GONE);
        }

    }

    /**
     * Registers expandSheet so the sheet opens expanded each time the dialog is shown.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(dialog -> expandSheet(dialog));
        return d;
    }

    /**
     * Receives "apply" with a one-element array holding the AttendancePostModel.
     */
    public interface ActionListener {
        void onAction(String actionName,Object[] data);
    }

}
