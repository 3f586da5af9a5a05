/*
 * Shows a bottom sheet that lists event dates in a recycler, lets the user flag one of them, and
 * hands the flagged date to a listener when the register button is pressed. newInstance copies the
 * dates and keeps the listener. onViewCreated then binds views, finds the first date already
 * flagged, wires the close and register buttons and builds the adapter over the sheet's own list.
 * Selection state is kept in step in two places: the flagged field on each date and selectedIndex.
 * The dialog is opened fully expanded when shown.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.customeview.CustomRecyclerView;
import com.dormedor.corporate.helpers.elearning.adapters.SelectEventDateRecyclerAdapter;

import app.course.EventDateTime;
import app.util.KeyboardUtils;

import java.util.ArrayList;

public class SelectEventDateBottomSheet extends BottomSheetDialogFragment
{
    /**
     * Bound in onViewCreated; tapping close dismisses the sheet without calling the listener.
     */
    @BindView(R.id.event_date_select_bottomsheet_close_helper_view) View close;
    @BindView(R.id.event_date_select_bottomsheet_button) TextView register;
    @BindView(R.id.event_date_select_bottomsheet_recycler) CustomRecyclerView recycler;

    /**
     * The sheet's own list, passed to the adapter in setupRecycler; selection changes write the
     * flagged field on these same elements and then notify the adapter.
     */
    private ArrayList<EventDateTime> dates = new ArrayList<>();

    private SelectEventDateRecyclerAdapter adapter;
    /**
     * Set only through newInstance and the private constructor.
     */
    private DateSelectionListener listener;

    /**
     * Position of the flagged date, or -1 when none is flagged; e.g. flags [false, true, true]
     * give 1, since findSelectedIndex stops at the first match.
     */
    private int selectedIndex = -1;

    // Used by the fragment manager when it recreates the sheet
    public SelectEventDateBottomSheet() {
    }

    // Constructor
    private SelectEventDateBottomSheet(ArrayList<EventDateTime> dates,
                                       DateSelectionListener listener) {
        this.dates.clear();
        // Copies the element references into the sheet's list, so later changes to the caller's
        // list do not affect it, while the EventDateTime objects themselves stay shared.
        this.dates.addAll(dates);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_event_date_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind to UI
        ButterKnife.bind(this, view);

        // Intialize selected index
        findSelectedIndex();

        // Bind click listener
        bindClickListeners();

        // Initialize views
        setupRecycler();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog; the show
        // listener then expands the sheet instead of leaving it at its peek height.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(a -> expandSheet(a));

        // Return object
        return dialog;
    }

    /**
     * Leaves selectedIndex at -1 when the list is empty or no date is flagged.
     */
    private void findSelectedIndex() {
        for (int i = 0; i < dates.size(); i++)
            if (dates.get(i).isFlagged()) {
                selectedIndex = i;
                break;
            }
    }

    /**
     * Handles adapter callbacks. 'select_date' carries the tapped position, which the cast unboxes
     * to an int. Tapping the date already selected does nothing, so a selection cannot be cleared
     * here. 'invalid_date' only shows the passed-date toast, and any other code is ignored.
     */
    private void onAdapterEvent(String a, Object b) {
        if ("select_date".equals(a)) {
            int index = (int) b;

            // Select date here
            if (selectedIndex != index) {
                // Unflags the previous choice first so that at most one date stays flagged; e.g.
                // moving from 2 to 5 clears and redraws row 2, then flags and redraws row 5.
                if (selectedIndex != -1) {
                    dates.get(selectedIndex).setFlagged(false);
                    adapter.notifyItemChanged(selectedIndex);
                }

                selectedIndex = index;
                dates.get(index).setFlagged(true);

                adapter.notifyItemChanged(selectedIndex);
            }
        } else if ("invalid_date".equals(a))
            // Show toast
            showToast(getString(R.string.event_date_passed_alert));
    }

    private void onCloseClicked(View a) {
        // Close bottomsheet
        dismiss();
    }

    /**
     * Finds the date by scanning for the first flagged one rather than by reading selectedIndex.
     * The new EventDateTime only fills the variable and is never passed on, because the listener
     * is called only when a flagged date is found.
     */
    private void onRegisterClicked(View a) {
        boolean isDateFound = false;
        EventDateTime dateTime = new EventDateTime();

        for (EventDateTime d : dates)
            if (d.isFlagged()) {
                dateTime = d;
                isDateFound = true;
                break;
            }

        // Close and register
        if (isDateFound) {
            // The sheet is dismissed before the listener receives the result code 'register' and
            // the flagged date.
            dismiss();
            listener.onResult("register", dateTime);
        } else // Show toast
            showToast(getString(R.string.event_register_alert));
    }

    /**
     * Finds the Material bottom sheet container by the library id design_bottom_sheet and sets its
     * behaviour to expanded; the casts throw if the dialog or the view is of another type.
     */
    private static void expandSheet(DialogInterface dialog) {
        BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialog)
                .findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The way to build the sheet with dates and a listener; the no-argument constructor is only for
     * recreation by the fragment manager. The dates are copied into
     * the sheet but never put into its arguments.
     */
    public static SelectEventDateBottomSheet newInstance(ArrayList<EventDateTime> dates,
                                                         DateSelectionListener listener)
    {
        return new SelectEventDateBottomSheet(dates, listener);
    }

    private void bindClickListeners() {
        // Close
        close.setOnClickListener(a -> onCloseClicked(a));

        // Register
        register.setOnClickListener(a -> onRegisterClicked(a));
    }

    /**
     * Must run after binding and findSelectedIndex, because it needs the bound recycler. The
     * adapter built here is the one that onAdapterEvent notifies, and its events are routed back
     * into onAdapterEvent.
     */
    private void setupRecycler() {
        // Initialize objects
        adapter = new SelectEventDateRecyclerAdapter(requireContext(), dates, (a, b) -> onAdapterEvent(a, b));
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);

        // Assign objects
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    /**
     * Shows a short toast through KeyboardUtils; requireContext throws if the sheet is not
     * attached.
     */
    public void showToast(String message) {
        KeyboardUtils.showToast(requireContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * Receives the sheet's result as a code string and a value; this class only sends 'register'
     * with the chosen EventDateTime.
     */
    public interface DateSelectionListener {
        void onResult(String resultCode, Object resultValue);
    }
}
