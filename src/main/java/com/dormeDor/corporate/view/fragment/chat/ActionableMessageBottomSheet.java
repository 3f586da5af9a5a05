/*
 * Shows a bottom sheet with two fixed choices and reports which one was tapped. onViewCreated
 * fills the option list, wires the close area and builds the recycler over that list. A tap marks
 * the row selected and redraws it, and 250 ms later its index goes to the SelectionListener and
 * the sheet closes.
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

public class ActionableMessageBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.actionable_message_bottomsheet_close_helper_view)
    View close;
    @BindView(R.id.actionable_message_bottomsheet_recycler)
    RecyclerView recycler;

    private SelectionListener listener;
    private ArrayList<AttachmentSelectionModel> items = new ArrayList<>();
    private AttachmentSelectionRecyclerAdapter adapter;

    public ActionableMessageBottomSheet() {
    }

    /**
     * The listener is kept only in this field, not in the arguments, so a sheet the system
     * re-creates through the public constructor has none.
     */
    private ActionableMessageBottomSheet(SelectionListener listener) {
        this.listener = listener;
    }

    public static ActionableMessageBottomSheet newInstance(SelectionListener listener) {
        return new ActionableMessageBottomSheet(listener);
    }

    public interface SelectionListener {
        void onSelect(String key, int which);
    }

    private void setupCloseButton() {
        close.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void setupRecycler() {
        adapter = new AttachmentSelectionRecyclerAdapter(requireContext(), items, this::onAdapterItemClicked);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void onAdapterItemClicked(String key, Object data) {
        // The adapter must pass an Integer position; with the list from loadOptions, 0 is the
        // create-action row and 1 the create-task row.
        int which = (int) data;
        items.get(which).setSelected(true);
        adapter.notifyItemChanged(which);
        // The delay gives the selected row time to redraw before the sheet closes; the Handler
        // posts to the looper of the calling thread.
        new Handler().postDelayed(() -> notifySelection(which), 250);
    }

    private void loadOptions() {
        // Clearing first keeps exactly two entries if the view is created again.
        items.clear();
        items.add(new AttachmentSelectionModel(getString(R.string.create_action), false));
        items.add(new AttachmentSelectionModel(getString(R.string.create_task), false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_bottom_sheet_actionable_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Options are loaded before setupRecycler so the adapter starts with both rows.
        loadOptions();
        setupCloseButton();
        setupRecycler();
    }

    /**
     * The listener, if still set after re-creation, is called before dismiss(), always with the
     * fixed key "select".
     */
    private void notifySelection(int which) {
        if (listener != null) {
            listener.onSelect("select", which);
        }
        dismiss();
    }

}
