/*
 * Shows a bottom sheet with three fixed choices in this order: new project, new channel and direct
 * message. A tap reported by the adapter marks that row selected. 250 ms later, the caller's
 * SelectionListener receives "select" with the row's position and the sheet dismisses. The close
 * view dismisses without calling the listener.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ComposeChatSelectionRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ComposeChatSelectionModel;

import java.util.ArrayList;

public class ComposeChatSelectionBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.compose_selection_bottomsheet_close_helper_view)
    View close;

    @BindView(R.id.compose_selection_bottomsheet_recycler)
    RecyclerView recycler;

    private SelectionListener listener;

    private ComposeChatSelectionRecyclerAdapter adapter;

    /**
     * Positions 0, 1 and 2 are project, channel and direct message, and that index is what the
     * listener receives.
     */
    private ArrayList<ComposeChatSelectionModel> items;

    public ComposeChatSelectionBottomSheet() {
        items = new ArrayList<>();
    }

    /**
     * The listener is not kept when the framework recreates the sheet, so selectAndDismiss skips it
     * when it is null.
     */
    private ComposeChatSelectionBottomSheet(SelectionListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
    }

    private void selectAndDismiss(int position) {
        if (listener != null) {
            listener.onSelect("select", position);
        }
        dismiss();
    }

    /**
     * object must be the tapped row's position as an Integer. The adapter's action string is not
     * used.
     */
    private void onItemSelected(String action, Object object) {
        int position = (int) object;
        items.get(position).setSelected(true);
        adapter.notifyItemChanged(position);
        // The 250 ms delay lets the row's selected state show before the sheet is dismissed.
        new Handler().postDelayed(() -> selectAndDismiss(position), 250);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public static ComposeChatSelectionBottomSheet newInstance(SelectionListener listener) {
        return new ComposeChatSelectionBottomSheet(listener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_bottom_sheet_compose_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Items are filled before the adapter is built, and loadItems clears first, so a recreated
        // view still has exactly three rows.
        loadItems();
        setupCloseListener();
        setupRecycler();
    }

    private void setupCloseListener() {
        close.setOnClickListener(v -> onCloseClick(v));
    }

    private void setupRecycler() {
        adapter = new ComposeChatSelectionRecyclerAdapter(getContext(), items,
                (action, object) -> onItemSelected(action, object));
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(myLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void loadItems() {
        items.clear();
        ComposeChatSelectionModel project = new ComposeChatSelectionModel(getString(R.string.compose_selection_new_project), false);
        ComposeChatSelectionModel channel = new ComposeChatSelectionModel(getString(R.string.compose_selection_new_channel), false);
        ComposeChatSelectionModel message = new ComposeChatSelectionModel(getString(R.string.compose_selection_direct_message), false);
        items.add(project);
        items.add(channel);
        items.add(message);
    }

    /**
     * Implemented by the caller of newInstance. From this sheet, action is always "select".
     */
    public interface SelectionListener {

        void onSelect(String action, int position);
    }
}
