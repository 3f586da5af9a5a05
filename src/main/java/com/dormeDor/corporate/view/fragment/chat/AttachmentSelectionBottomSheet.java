/*
 * Bottom sheet that offers two attachment choices, gallery at index 0 and file at index 1. Tapping
 * a row marks that row's model selected and redraws it. After 250 ms the sheet reports "select"
 * with the row index to the listener and dismisses itself. The listener is set only through
 * newInstance; with the public no-argument constructor it stays null, and a tap then only closes
 * the sheet. onViewCreated binds the views, fills the list, wires the close view and then builds
 * the recycler, whose adapter reads that same list.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.AttachmentSelectionRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.AttachmentSelectionModel;

import java.util.ArrayList;

public class AttachmentSelectionBottomSheet extends BottomSheetDialogFragment {

    /**
     * The action is always "select" in this class, and the index follows the order of
     * populateItems, so 0 means gallery and 1 means file.
     */
    public interface OnSelectionListener {

        void onSelected(String action, int index);

    }

    public AttachmentSelectionBottomSheet() {
    }

    private AttachmentSelectionBottomSheet(OnSelectionListener listener) {
        this.listener = listener;
    }

    private void selectItem(int index) {
        if (listener != null) {
            listener.onSelected("select", index);
        }
        dismiss();
    }

    /**
     * args must be an Integer row index, or the cast throws. The selected flag is set on the
     * shared model before notifyItemChanged, so the redrawn row shows the selection for 250 ms
     * before selectItem closes the sheet.
     */
    private void onRowClicked(String action, Object args) {
        final int index = (int) args;
        items.get(index).setSelected(true);
        adapter.notifyItemChanged(index);
        // A Handler built without a looper uses the calling thread's looper, which is the main
        // thread for a click callback.
        new Handler().postDelayed(()-> selectItem(index), 250);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public static AttachmentSelectionBottomSheet newInstance(OnSelectionListener listener) {
        return new AttachmentSelectionBottomSheet(listener);
    }

    private void bindClickListeners() {
        close.setOnClickListener(this::onCloseClicked);
    }

    private void setupRecycler() {
        adapter = new AttachmentSelectionRecyclerAdapter(requireContext(), items, this::onRowClicked);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void populateItems() {
        // The list field outlives the view, so clearing it first stops a second onViewCreated from
        // adding the two rows again.
        items.clear();
        items.add(new AttachmentSelectionModel(getString(R.string.attachement_select_gallery), false));
        items.add(new AttachmentSelectionModel(getString(R.string.attachement_select_file), false));
    }

    private AttachmentSelectionRecyclerAdapter adapter;

    private OnSelectionListener listener;

    @BindView(R.id.attachment_selection_bottomsheet_close_helper_view)
    View close;

    @BindView(R.id.attachment_selection_bottomsheet_recycler)
    RecyclerView recycler;

    /**
     * The adapter is given this same list object, so a change to an item's selected flag shows
     * once that row is notified.
     */
    private ArrayList<AttachmentSelectionModel> items = new ArrayList<>();

    /** Fragment lifecycle */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_bottom_sheet_attachment_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        populateItems();

        bindClickListeners();
        // Runs after populateItems so the adapter starts with both rows already present.
        setupRecycler();
    }
}
