/*
 * Shows a list of attendance locations in a bottom sheet that opens fully expanded and reports the
 * one the user taps. Callers build it through newInstance with the list and a listener.
 * onViewCreated binds the views, wires the close view and gives the sheet's own copy of the list
 * to a vertical recycler. A tap marks that row selected and redraws it; a quarter second later the
 * model goes to the listener and the sheet dismisses. The close view dismisses without calling the
 * listener.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.adapters.AttendanceLocationSelectionRecyclerAdapter;
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationModel;

import java.util.ArrayList;

public class AttendanceLocationBottomSheet extends BottomSheetDialogFragment {
    private LocationSelectionListener listener;

    @BindView(R.id.attendance_location_bottomsheet_recycler)
    RecyclerView recycler;
    @BindView(R.id.attendance_location_bottomsheet_close_helper_view)
    View close;

    /**
     * The adapter and the click handler both read this one list, so the int the adapter reports
     * indexes straight into it.
     */
    private ArrayList<AttendanceLocationModel> locations = new ArrayList<>();
    private AttendanceLocationSelectionRecyclerAdapter adapter;

    /**
     * Used by the framework when it recreates the sheet; the list then starts empty and no
     * listener is set.
     */
    public AttendanceLocationBottomSheet() {
    }

    /**
     * Copies the caller's entries into the sheet's own list, so later adds or removes on the
     * caller's list do not reach the adapter.
     */
    private AttendanceLocationBottomSheet(ArrayList<AttendanceLocationModel> locations, LocationSelectionListener listener) {
        this.locations.clear();
        this.locations.addAll(locations);
        this.listener = listener;
    }

    public static AttendanceLocationBottomSheet newInstance(ArrayList<AttendanceLocationModel> locations, LocationSelectionListener listener) {
        return new AttendanceLocationBottomSheet(locations, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_attendance_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        bindListeners();
        setupRecycler();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet is expanded only once the dialog is showing, because before that the bottom
        // sheet container has no laid-out behavior to change.
        dialog.setOnShowListener(dialogInterface -> expandSheet(dialogInterface));

        return dialog;
    }


    private void bindListeners() {
        close.setOnClickListener(view -> onCloseClicked(view));
    }

    private void setupRecycler() {
        // The adapter receives the same list instance, so selection flags set on its models are
        // what the next bind of a row draws.
        adapter = new AttendanceLocationSelectionRecyclerAdapter(locations, (tag, model) -> onItemClicked(tag, model));
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    /**
     * The model arrives as a boxed Integer and is unboxed to a row index, so any other type throws
     * ClassCastException. The tag is ignored.
     */
    private void onItemClicked(String tag, Object model) {
        final int idx = (int) model;

        locations.get(idx).setSelected(true);
        // Redraws only the tapped row, so the selected look appears without rebinding the rest of
        // the list.
        adapter.notifyItemChanged(idx);

        // new Handler() uses the calling thread's looper, the main thread for a click, so
        // confirmSelection runs on the UI thread 250 ms later.
        new Handler().postDelayed(() -> confirmSelection(idx), 250);
    }

    private void confirmSelection(int idx) {
        // The listener always gets an empty tag and the AttendanceLocationModel itself, not its
        // index.
        this.listener.onSelect("", locations.get(idx));
        this.dismiss();
    }

    /**
     * Finds the material container by its library id and forces its behavior to the expanded
     * state.
     */
    private static void expandSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void onCloseClicked(View view) {
        this.dismiss();
    }

    public interface LocationSelectionListener {
        void onSelect(String tag, Object object);
    }
}
