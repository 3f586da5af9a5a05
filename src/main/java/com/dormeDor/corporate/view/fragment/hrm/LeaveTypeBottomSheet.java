/*
 * Shows a list of leave types in a bottom sheet that opens fully expanded, and hands the tapped
 * type back to whoever created it. The factory method supplies both the list and the callback.
 * onViewCreated binds the views, then wires the close view and the recycler. A row tap flags the
 * model as selected and redraws that row, then a Handler posts the callback plus dismiss() 250 ms
 * later. Tapping the close view only dismisses.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.adapters.LeaveTypeRecyclerAdapter;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.util.ArrayList;

/**
 * Bottom sheet listing leave types. Tapping a row marks it selected, reports it to the listener
 * after a short pause, then calls dismiss().
 */
public class LeaveTypeBottomSheet extends BottomSheetDialogFragment {

    /**
     * Tapping this view dismisses the sheet without reporting any selection.
     */
    @BindView(R.id.leave_type_bottomsheet_close_helper_view)
    View close;

    @BindView(R.id.leave_type_bottomsheet_recycler)
    RecyclerView recycler;

    /**
     * This is the sheet's own list, and it is the same list the adapter is given. Because
     * setSelected is called on its elements, notifyItemChanged can redraw the row.
     */
    private ArrayList<LeaveTypeModel> leaveTypes;

    private LeaveTypeRecyclerAdapter adapter;

    /**
     * Only the private constructor sets this, so newInstance is the only path that supplies it.
     */
    private OnLeaveTypeSelectedListener listener;

    /*
     *
     *
     * Initializer Methods ------------------------------------------------------------------------
     *
     *
     * */

    public LeaveTypeBottomSheet() {
        // The no-arg constructor leaves the list empty, so a sheet built this way shows no rows.
        this.leaveTypes = new ArrayList<>();
    }

    /**
     * addAll copies references, not models, so marking a model selected here also changes the
     * caller's object.
     */
    private LeaveTypeBottomSheet(ArrayList<LeaveTypeModel> leaveTypes, OnLeaveTypeSelectedListener listener) {
        this.leaveTypes = new ArrayList<>();
        this.leaveTypes.clear();
        this.leaveTypes.addAll(leaveTypes);
        this.listener = listener;
    }

    /**
     * This is the factory callers use; it forwards both arguments to the private constructor.
     */
    public static LeaveTypeBottomSheet newInstance(ArrayList<LeaveTypeModel> leaveTypes, OnLeaveTypeSelectedListener listener) {
        return new LeaveTypeBottomSheet(leaveTypes, listener);
    }

    private void setupCloseListener() {
        close.setOnClickListener(this::onCloseClicked);
    }

    private void setupRecycler() {
        // The adapter reports clicks as (key, position), with the position boxed as an Object.
        // onAdapterItemClick unboxes it.
        adapter = new LeaveTypeRecyclerAdapter(leaveTypes, this::onAdapterItemClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    /*
     *
     * Event Listeners ----------------------------------------------------------------------------
     *
     * */

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the superclass to return a BottomSheetDialog. It is what lets the show
        // listener cast back safely later.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // expandSheet runs once the dialog is shown, when the sheet container exists and can be
        // found.
        dialog.setOnShowListener(LeaveTypeBottomSheet::expandSheet);
        return dialog;
    }

    /**
     * The key argument is ignored. Rows tapped earlier are not cleared, so each tapped row stays
     * flagged.
     */
    private void onAdapterItemClick(String key, Object position) {
        // The position must be an Integer; any other boxed type throws ClassCastException here.
        int index = (int) position;
        leaveTypes.get(index).setSelected(true);
        adapter.notifyItemChanged((int) position);
        // Notify and dismiss after a short delay
        new Handler().postDelayed(() -> notifySelection(index), 250L);
    }

    /**
     * Reports an empty key and the LeaveTypeModel as the value, then closes the sheet.
     */
    private void notifySelection(int index) {
        listener.onLeaveTypeSelected("", leaveTypes.get(index));
        dismiss();
    }

    /*
     *
     * UI Event Listeners -------------------------------------------------------------------------
     *
     * */

    private void onCloseClicked(View v) {
        dismiss();
    }

    /*
     *
     * Lifecycle Callback Methods -----------------------------------------------------------------
     *
     * */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.bottom_sheet_leave_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because both setup methods dereference close and recycler.
        ButterKnife.bind(this, view);

        setupCloseListener();
        setupRecycler();
    }

    /*
     *
     * Helper Methods -----------------------------------------------------------------------------
     *
     * */

    private static void expandSheet(DialogInterface dialog) {
        // The dialog is the BottomSheetDialog returned from onCreateDialog.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        // design_bottom_sheet is the Material library's id for the frame that hosts the sheet
        // content.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        // Show the sheet fully expanded
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * This sheet's only call passes "" as the key and a LeaveTypeModel as the value.
     */
    public interface OnLeaveTypeSelectedListener {
        void onLeaveTypeSelected(String key, Object value);
    }
}
