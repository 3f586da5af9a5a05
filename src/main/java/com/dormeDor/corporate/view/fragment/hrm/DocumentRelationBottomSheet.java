/*
 * Lists related documents in a fully expanded bottom sheet and reports a tapped row's position.
 * newInstance copies the documents and keeps the listener, and onViewCreated binds views, wires
 * the close view and builds the recycler. A tap on a document already marked uploaded does
 * nothing. Any other tap waits 250 ms, then sends the adapter's tag and the row index to the
 * listener and dismisses.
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
import com.dormedor.corporate.helpers.hrm.adapters.DocumentRelationRecyclerAdapter;
import com.dormedor.corporate.helpers.hrm.models.DocumentRelationModel;

import java.util.ArrayList;

public class DocumentRelationBottomSheet extends BottomSheetDialogFragment {
    private DocumentSelectionListener listener;

    @BindView(R.id.document_relation_bottomsheet_recycler)
    RecyclerView recycler;
    @BindView(R.id.document_relation_bottomsheet_close_helper_view)
    View close;

    /**
     * The adapter and onItemClicked share this list, so the index the adapter reports picks the
     * same DocumentRelationModel here.
     */
    private ArrayList<DocumentRelationModel> documents = new ArrayList<>();
    private DocumentRelationRecyclerAdapter adapter;

    public DocumentRelationBottomSheet() {
    }

    private DocumentRelationBottomSheet(ArrayList<DocumentRelationModel> documents, DocumentSelectionListener listener) {
        this.documents.clear();
        // Copies the entries, so later changes to the caller's list do not alter the rows shown.
        this.documents.addAll(documents);
        this.listener = listener;
    }

    public static DocumentRelationBottomSheet newInstance(ArrayList<DocumentRelationModel> documents, DocumentSelectionListener listener) {
        return new DocumentRelationBottomSheet(documents, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_document_relation, container, false);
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
        // Expansion is applied in the show callback, once the dialog's sheet container is in
        // place.
        dialog.setOnShowListener(dialogInterface -> expandSheet(dialogInterface));

        return dialog;
    }


    private void bindListeners() {
        close.setOnClickListener(view -> onCloseClicked(view));
    }

    private void setupRecycler() {
        adapter = new DocumentRelationRecyclerAdapter(documents, (tag, model) -> onItemClicked(tag, model));
        // requireContext throws IllegalStateException when the fragment is detached, where
        // getContext would return null.
        recycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void onItemClicked(String tag, Object model) {
        final int idx = (int) model;

        // Uploaded rows ignore taps: no delay is scheduled and the sheet stays open.
        if (documents.get(idx).isUploaded())
            return;

        // Unlike the attendance pickers, no selected flag is set and no row is redrawn before the
        // delay.
        new Handler().postDelayed(() -> {confirmSelection(tag, idx);}, 250);
    }

    private void confirmSelection(String tag, int idx) {
        // The adapter's tag passes through unchanged and the index is boxed as an Integer, so
        // tapping the third row sends onSelect(tag, 2) rather than a model.
        this.listener.onSelect(tag, idx);
        this.dismiss();
    }

    /**
     * Locates the material container by its library id and forces its behavior to expanded.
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
     * The object is an Integer row index here, not a DocumentRelationModel.
     */
    public interface DocumentSelectionListener {
        void onSelect(String tag, Object object);
    }
}
