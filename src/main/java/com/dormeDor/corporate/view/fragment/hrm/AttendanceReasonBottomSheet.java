/*
 * Presents attendance reasons as a tappable list in a bottom sheet that opens fully expanded.
 * newInstance copies the given reasons and keeps the listener, and onViewCreated binds views
 * before building the recycler over that copy. Picking a row sets its selected flag, refreshes
 * that row, and after 250 ms hands the AttendanceReasonModel to the listener and closes. Tapping
 * the close view only dismisses.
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
import com.dormedor.corporate.helpers.hrm.adapters.AttendanceReasonRecyclerAdapter;
import com.dormedor.corporate.helpers.hrm.models.AttendanceReasonModel;

import java.util.ArrayList;

public class AttendanceReasonBottomSheet extends BottomSheetDialogFragment {
    private ReasonSelectionListener listener;

    @BindView(R.id.attendance_reason_bottomsheet_recycler)
    RecyclerView recycler;
    @BindView(R.id.attendance_reason_bottomsheet_close_helper_view)
    View close;

    /**
     * This single list backs both the adapter and onItemClicked, so row positions and list indexes
     * agree.
     */
    private ArrayList<AttendanceReasonModel> reasons = new ArrayList<>();
    private AttendanceReasonRecyclerAdapter adapter;

    /**
     * When the framework recreates the sheet through this constructor, the reasons list starts
     * empty and the listener is null.
     */
    public AttendanceReasonBottomSheet() {
    }

    private AttendanceReasonBottomSheet(ArrayList<AttendanceReasonModel> reasons, ReasonSelectionListener listener) {
        this.reasons.clear();
        // Copies the entries rather than keeping the caller's list, so the adapter sees only what
        // was passed at creation.
        this.reasons.addAll(reasons);
        this.listener = listener;
    }

    public static AttendanceReasonBottomSheet newInstance(ArrayList<AttendanceReasonModel> reasons, ReasonSelectionListener listener) {
        return new AttendanceReasonBottomSheet(reasons, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_attendance_reason, container, false);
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
        // The expand step waits for the show callback, when the dialog's sheet container exists
        // and can have its state set.
        dialog.setOnShowListener(dialogInterface -> expandSheet(dialogInterface));

        return dialog;
    }


    private void bindListeners() {
        close.setOnClickListener(view -> onCloseClicked(view));
    }

    private void setupRecycler() {
        adapter = new AttendanceReasonRecyclerAdapter(reasons, (tag, model) -> onItemClicked(tag, model));
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void onItemClicked(String tag, Object model) {
        // The boxed Integer from the adapter becomes the index, for example a tap on the first row
        // gives 0 and reads reasons.get(0).
        final int idx = (int) model;

        reasons.get(idx).setSelected(true);
        // Updating just this position lets the row show its selected flag while the delay runs.
        adapter.notifyItemChanged(idx);

        // Runs confirmSelection on the calling thread's looper after 250 ms; the sheet stays open
        // until then.
        new Handler().postDelayed(() -> confirmSelection(idx), 250);
    }

    private void confirmSelection(int idx) {
        // The tag sent is always empty; the object is the chosen AttendanceReasonModel.
        this.listener.onSelect("", reasons.get(idx));
        this.dismiss();
    }

    /**
     * Same expansion as the other sheets: locate the material container by id and set
     * STATE_EXPANDED on its behavior.
     */
    private static void expandSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void onCloseClicked(View view) {
        this.dismiss();
    }

    /**
     * Receives a tag and an untyped object, so the receiver must cast the object back to
     * AttendanceReasonModel.
     */
    public interface ReasonSelectionListener {
        void onSelect(String tag, Object object);
    }
}
