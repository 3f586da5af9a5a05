/*
 * Shows one event in a bottom sheet that opens fully expanded, with its name, description, date
 * list and a main button whose role depends on the action string given to newInstance. In "join"
 * mode the first active date sets the remaining-time text and the button alpha. The click handler
 * then reads that alpha back as the enabled flag: 1 means the button acts, anything else shows a
 * toast. Any other action turns the button into a date picker that opens
 * SelectEventDateBottomSheet. Results leave only through ActionListener.onAction, and the sheet is
 * dismissed just before each call.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.EventDateRecyclerAdapter;

import app.course.Event;
import app.course.EventDateTime;
import app.elearning.db.LearningDbHelper;
import app.util.CommonUtils;
import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class EventDetailBottomSheet extends BottomSheetDialogFragment {

    /**
     * "join" in any letter case selects join mode. Any other value, null included, selects the
     * date selection mode.
     */
    private String action;
    /**
     * Set only by the private constructor. A sheet re-created through the public constructor has a
     * null event and dismisses itself in onViewCreated.
     */
    private Event event;
    private EventDateRecyclerAdapter dateAdapter;
    private ActionListener listener;
    private LearningDbHelper database;
    /**
     * One list instance is shared by the adapter, bindEventData and showDateSelector. It is
     * refilled in place, so every holder sees the same contents.
     */
    private ArrayList<EventDateTime> dates = new ArrayList<>();

    /**
     * These views are null until ButterKnife.bind runs in onViewCreated. A method that touches
     * them must run after that call.
     */
    @BindView(R.id.event_detail_bottomsheet_close_helper_view)
    View close;
    @BindView(R.id.event_detail_bottomsheet_name)
    TextView eventName;
    @BindView(R.id.event_detail_bottomsheet_description)
    TextView eventDescription;
    @BindView(R.id.event_detail_bottomsheet_start_date)
    TextView startDateTitle;
    @BindView(R.id.event_detail_bottomsheet_end_date)
    TextView endDateTitle;
    @BindView(R.id.event_detail_bottomsheet_time_left)
    TextView timeLeft;
    @BindView(R.id.event_detail_bottomsheet_button)
    TextView eventButton;
    @BindView(R.id.event_detail_bottomsheet_cancel)
    TextView eventCancel;
    @BindView(R.id.event_detail_bottomsheet_recycler)
    RecyclerView recyclerView;

    public EventDetailBottomSheet() {
    }

    /**
     * Callers use newInstance; the public constructor is for re-creation. The three values are kept
     * in fields only and are not put into fragment arguments.
     */
    private EventDetailBottomSheet(String action, Event event, ActionListener listener) {
        this.action = action;
        this.event = event;
        this.listener = listener;
    }

    /**
     * The helper is created lazily with requireContext(), so this must run while the fragment is
     * attached. Repeat calls reuse the same helper.
     */
    private void ensureDatabaseOpen() {
        if (database == null) {
            database = new LearningDbHelper(requireContext());
        }
        openDatabaseIfNeeded();
    }

    private void setupRecyclerView() {
        // The adapter keeps a reference to dates. bindEventData has already filled it before this
        // runs, so no change notification is needed.
        dateAdapter = new EventDateRecyclerAdapter(requireContext(), dates, EmptyEventDateListener.INSTANCE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(dateAdapter);
    }

    /**
     * Button alpha doubles as state here: 0.5 means disabled and 1 means enabled. Start times are
     * multiplied by 1000 before they are compared with the millisecond clock, so they are handled
     * as seconds. For example, a start of 1,700,000,000 becomes 1,700,000,000,000 ms. If that is
     * later than now, the button stays at 0.5 and the text reads the time-left string plus
     * CommonUtils.timeAgo of that instant; otherwise the alpha becomes 1 and the second string is
     * shown.
     */
    private void bindEventData() {
        eventName.setText(event.getEventName());
        eventDescription.setText(event.getEventDescription());
        if ("join".equalsIgnoreCase(action)) {
            // This starts disabled, so a join is enabled only once an active date has already
            // started.
            eventButton.setAlpha(0.5f);
            // Only the first active date decides the remaining time and whether joining is enabled
            for (EventDateTime eventDateTime : event.getParticipants()) {
                if (eventDateTime.isActive()) {
                    long now = Calendar.getInstance().getTimeInMillis();
                    String timeString;
                    if (eventDateTime.getStartMillis() * 1000L > now) {
                        eventButton.setAlpha(0.5f);
                        timeString = getString(R.string.event_detail_bottomsheet_time_left) + " " + CommonUtils.timeAgo(eventDateTime.getStartMillis() * 1000L);
                    } else {
                        eventButton.setAlpha(1f);
                        timeString = getString(R.string.event_detail_bottomsheet_time_left2);
                    }
                    timeLeft.setText(timeString);
                    break;
                }
            }
            // The text is not cleared when no date is active. Visibility then follows whatever
            // text the view already holds.
            if (timeLeft.getText().length() > 0) {
                timeLeft.setVisibility(View.VISIBLE);
            } else {
                timeLeft.setVisibility(View.INVISIBLE);
            }
            eventCancel.setVisibility(View.VISIBLE);
            eventButton.setText(R.string.event_join_now);
        } else {
            timeLeft.setVisibility(View.INVISIBLE);
            eventCancel.setVisibility(View.GONE);
            eventButton.setText(R.string.event_select_date);
        }

        // The list is refilled in place rather than replaced, so the adapter's reference stays
        // valid.
        dates.clear();
        dates.addAll(event.getParticipants());
        if (dates.size() > 0) {
            startDateTitle.setVisibility(View.VISIBLE);
            endDateTitle.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // With no dates the lowered alpha makes both join and date selection show their alert
            // toasts instead of acting.
            eventButton.setAlpha(0.5f);
            startDateTitle.setVisibility(View.GONE);
            endDateTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from the dialog's show listener, because the design_bottom_sheet container exists only
     * once the dialog is shown. Setting STATE_EXPANDED opens the sheet at full height instead of
     * its peek height.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_bottom_sheet_event_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning before bind means no view field is touched when there is no event to show.
        if (event == null) {
            dismiss();
            return;
        }
        ButterKnife.bind(this, view);
        ensureDatabaseOpen();
        bindEventData();
        setClickListeners();
        // This runs last so the adapter is built over the list that bindEventData just filled.
        setupRecyclerView();
    }

    private void setClickListeners() {
        close.setOnClickListener(this::onCloseClick);
        eventButton.setOnClickListener(this::onEventButtonClick);
        eventCancel.setOnClickListener(this::onCancelClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The alpha must be exactly 1f to act. A join dismisses the sheet first, then hands the Event
     * to the listener under "join".
     */
    private void onEventButtonClick(View view) {
        if ("join".equalsIgnoreCase(action)) {
            if (eventButton.getAlpha() == 1f) {
                dismiss();
                listener.onAction("join", event);
            } else {
                showToast(getString(R.string.event_start_alert));
            }
        } else {
            if (eventButton.getAlpha() == 1f) {
                showDateSelector();
            } else {
                showToast(getString(R.string.select_date_alert));
            }
        }
    }

    /**
     * Only join mode reacts. The sheet is dismissed first, then the first active date is looked
     * up. The listener receives "cancel" only when the chosen date has a positive id; otherwise a
     * toast is shown.
     */
    private void onCancelClick(View view) {
        if ("join".equalsIgnoreCase(action)) {
            dismiss();
            EventDateTime eventDateTimeSelected = new EventDateTime();
            for (EventDateTime eventDateTime : event.getParticipants()) {
                if (eventDateTime.isActive()) {
                    eventDateTimeSelected = eventDateTime;
                    break;
                }
            }
            if (eventDateTimeSelected.getEventDateTimeId() > 0) {
                listener.onAction("cancel", eventDateTimeSelected);
            } else {
                showToast(getString(R.string.cancel_event_alert));
            }
        }
    }

    /**
     * Callback given to SelectEventDateBottomSheet. It forwards that sheet's action and data
     * unchanged after closing this sheet.
     */
    private void onDateSelected(String action, Object data) {
        dismiss();
        listener.onAction(action, data);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(EventDetailBottomSheet::expandBottomSheet);
        return dialog;
    }

    /**
     * Opens only when the helper is not ready. An SQLException is printed and not rethrown, so
     * setup carries on.
     */
    private void openDatabaseIfNeeded() {
        if (!database.isDatabaseReady()) {
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void showDateSelector() {
        // The child fragment manager makes the selector belong to this sheet, and the selector
        // receives the shared dates list.
        SelectEventDateBottomSheet.newInstance(dates, this::onDateSelected).show(getChildFragmentManager(), "selectEventDateBottomSheet");
    }

    public void showToast(String message) {
        KeyboardUtils.showToast(requireContext(), message, 0);
    }

    /**
     * Only path that sets action, event and listener. None of them is saved in the fragment
     * arguments.
     */
    public static EventDetailBottomSheet newInstance(String action, Event event, ActionListener listener) {
        return new EventDetailBottomSheet(action, event, listener);
    }

    /**
     * The shown code sends "join" with an Event and "cancel" with an EventDateTime. It also passes
     * on whatever action and data the date selector reports.
     */
    public interface ActionListener {
        void onAction(String action, Object data);
    }
}
