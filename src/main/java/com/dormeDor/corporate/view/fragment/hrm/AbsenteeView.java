/*
 * Shows the employees absent over a chosen date range and lets the user change that range with two
 * date pickers. onViewCreated binds views, takes the activity-scoped view models, sets both dates
 * to today's midnight and sends the first request. It then registers the result observer, the
 * click listeners and the recycler. Choosing a start date only updates the labels and chains into
 * the end-date picker; choosing the end date sends a new request through the attendance view
 * model. Results return through the observed LiveData and replace the list behind the recycler
 * adapter.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.AttendanceViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import session.SessionManager;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.adapters.AbsenteeRecyclerAdapter;
import com.dormedor.corporate.helpers.hrm.models.AbsenteeResponseModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveModel;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import common.Resource;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AbsenteeView extends ProgressFragment {

    private SessionManager userSession;
    private AbsenteeRecyclerAdapter absenteeAdapter;
    /**
     * The list behind the adapter. handleAbsenteeResponse replaces its contents in place rather
     * than reassigning the field, since the adapter was handed this object.
     */
    private ArrayList<LeaveModel> absentees = new ArrayList<>();

    /**
     * Two formats for the same dates: dd-MM-yyyy for the labels and yyyy-MM-dd for the request. A
     * fixed locale keeps digits and separators the same regardless of the device locale.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    private SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
    /**
     * Both calendars are mutable and reused: the pickers set fields on them in place, and toDate
     * is reset to fromDate whenever a new start is chosen.
     */
    private Calendar fromDate, toDate;

    private ChatViewModel leaveViewModel;
    private AttendanceViewModel absenteeViewModel;

    @BindView(R.id.absentee_recycler)
    RecyclerView absenteeRecycler;
    @BindView(R.id.absentee_empty_title)
    TextView emptyTitle;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.absentee_from)
    TextView dateFrom;
    @BindView(R.id.absentee_to)
    TextView dateTo;
    @BindView(R.id.absentee_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;

    private void setupRecycler() {
        absenteeAdapter = new AbsenteeRecyclerAdapter(getContext(), absentees, new AbsenteeViewListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        absenteeRecycler.setLayoutManager(layoutManager);
        absenteeRecycler.setItemAnimator(new DefaultItemAnimator());
        absenteeRecycler.setAdapter(absenteeAdapter);
    }

    public static AbsenteeView newInstance() {
        return new AbsenteeView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hrm_fragment_absentee, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        userSession = SessionManager.getInstance(getContext());

        setupViewModels();
        initDates();
        // Registering after initDates has already sent the request is fine. LiveData delivers to
        // this observer only once the view lifecycle is started, after onViewCreated returns, and
        // then hands it the latest value. By then setupRecycler has created the adapter.
        observeAbsentees();
        setupClickListeners();
        setupRecycler();
    }

    private void setupViewModels() {
        // Scoped to the host activity, so both view models are shared with its other fragments.
        // With no activity attached, both fields stay null.
        if (getActivity() != null) {
            leaveViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            absenteeViewModel = new ViewModelProvider(getActivity()).get(AttendanceViewModel.class);
        }
    }

    private void observeAbsentees() {
        absenteeViewModel.getPunchOutResults().observe(getViewLifecycleOwner(), this::handleAbsenteeResponse);
    }

    private void initDates() {
        title.setText(getString(R.string.absentee_title));

        fromDate = Calendar.getInstance();
        // Hour, minute and second are zeroed so the range starts at the beginning of today;
        // milliseconds are left as they were.
        fromDate.set(Calendar.HOUR_OF_DAY, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.SECOND, 0);

        toDate = Calendar.getInstance();
        // Copies the instant rather than the object, so the two calendars can change independently
        // later.
        toDate.setTimeInMillis(fromDate.getTimeInMillis());

        updateDateRange(true);
    }

    private void handleAbsenteeResponse(Resource res) {
        // Null data is ignored, leaving the list, the visibility and the progress state as they
        // are.
        ApiResult result = (ApiResult) res.getData();

        if (result != null) {
            // Same progress call as when the request was sent, but with false. It is made once a
            // result is present, whether that result is an error or not.
            showProgressDialog(getContext(), getString(R.string.progress_absentee_list), getString(R.string.progress_please_wait), false);

            if (result.isError()) {
                // On error, the previous list and the view visibility are left unchanged.
                ErrorDisplay.showErrorCode(getActivity(), viewGroup, result.getRawBody(), result.getCode());
            } else {
                AbsenteeResponseModel payload = (AbsenteeResponseModel) result.getPayload();

                absentees.clear();
                absentees.addAll(payload.getAbsenteeList());

                if (absentees.size() > 0) {
                    absenteeAdapter.notifyDataSetChanged();

                    absenteeRecycler.setVisibility(View.VISIBLE);
                    emptyTitle.setVisibility(View.GONE);
                } else {
                    absenteeRecycler.setVisibility(View.GONE);
                    emptyTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setupClickListeners() {
        back.setOnClickListener(this::onBackClicked);
        dateFrom.setOnClickListener(this::onFromDateClicked);
        dateTo.setOnClickListener(this::onToDateClicked);
    }

    private void onBackClicked(View view) {
        // The toolbar back icon asks the shared view model to open the drawer instead of leaving
        // this fragment.
        leaveViewModel.requestDrawerOpen();
    }

    private void onFromDateClicked(View view) {
        showFromDatePicker();
    }

    private void onToDateClicked(View view) {
        showToDatePicker();
    }

    private void onFromDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, which was used to open the picker, so it
        // passes through unchanged. The time of day keeps the midnight set in initDates.
        fromDate.set(year, monthOfYear, dayOfMonth);

        // No request is sent yet; the range is sent only after the end date is chosen. Until then
        // the to label still shows the old end date.
        updateDateRange(false);

        // Resets the end to the new start, so the end picker opens on that day and its minimum,
        // fromDate, is never after its initial day.
        toDate.setTime(fromDate.getTime());
        showToDatePicker();
    }

    private void onToDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        toDate.set(year, monthOfYear, dayOfMonth);

        updateDateRange(true);
    }

    private void updateDateRange(boolean refresh) {
        dateFrom.setText(displayDateFormat.format(fromDate.getTime()));
        dateTo.setText(displayDateFormat.format(toDate.getTime()));

        if (refresh) {
            showProgressDialog(getContext(), getString(R.string.progress_absentee_list), getString(R.string.progress_please_wait), true);

            // Sends the session's org id, employee id, integer user_id and auth token with both
            // dates in the API format. The result arrives later through getPunchOutResults.
            absenteeViewModel.submitPunchOut(viewGroup, userSession.getOrgId(), userSession.getEmployeeId(),
                    userSession.getIntValue("user_id"), userSession.getAuthToken(),
                    apiDateFormat.format(fromDate.getTime()), apiDateFormat.format(toDate.getTime()));
        }
    }

    private void showFromDatePicker() {
        // This calendar first serves as the minimum, the current moment, and is then moved to 31
        // December of next year for the maximum. For a current year N, the start can be picked
        // from today through 31 December N+1.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this::onFromDateSet,
                fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setMinDate(calendar);

        calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        datePickerDialog.setMaxDate(calendar);

        Calendar.getInstance().setTime(datePickerDialog.getMinDate().getTime());
        Calendar.getInstance().setTime(datePickerDialog.getMaxDate().getTime());

        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.show(getParentFragmentManager(), "AbsenteeFromDatePicker");
    }

    /**
     * End date can run from fromDate onward. The maximum is 31 December of next year whether fromDate
     * is in the current year or the next.
     */
    private void showToDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this::onToDateSet,
                toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH));

        // End dates before the chosen start cannot be selected.
        datePickerDialog.setMinDate(fromDate);

        if (fromDate.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        } else {
            calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
            datePickerDialog.setMaxDate(calendar);
        }

        datePickerDialog.setMaxDate(calendar);

        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.show(getParentFragmentManager(), "AbsenteeToDatePicker");
    }

}
