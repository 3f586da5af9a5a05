/*
 * Shows a list of glossaries in a bottom sheet and reports the one the user taps. The caller
 * passes the glossaries, the currently selected index and a listener through newInstance, and
 * these are kept only in fields, not in the fragment arguments. Once the view exists, the close
 * view and a vertical list are wired up. A tap in the list moves the active flag from the given
 * index to the tapped one, then after 250 ms reports "select" with that index to the listener and
 * dismisses. The close view dismisses without calling the listener.
 */
package com.dormedor.corporate.view.fragment.elearning;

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
import com.dormedor.corporate.helpers.elearning.adapters.GlossaryRecyclerAdapter;

import app.course.Glossary;

import java.util.ArrayList;

public class GlossaryBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.glossary_bottomsheet_recycler)
    RecyclerView recycler;
    @BindView(R.id.glossary_bottomsheet_close_helper_view)
    View close;

    private int selectedIndex;
    private GlossaryRecyclerAdapter adapter;
    private ItemSelectionListener listener;

    /**
     * Holds the same Glossary objects as the caller's list, since addAll copies references, so
     * setActive calls here also change the caller's items.
     */
    private ArrayList<Glossary> glossaryItems = new ArrayList<>();

    public GlossaryBottomSheet() {
    }

    private GlossaryBottomSheet(ArrayList<Glossary> glossaries, int index, ItemSelectionListener listener) {
        this.glossaryItems.clear();
        this.glossaryItems.addAll(glossaries);

        this.selectedIndex = index;
        this.listener = listener;
    }

    public static GlossaryBottomSheet newInstance(ArrayList<Glossary> glossaries, int index, ItemSelectionListener listener) {
        return new GlossaryBottomSheet(glossaries, index, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_glossary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        setupCloseButton();
        setupRecycler();
    }

    private void setupCloseButton() {
        close.setOnClickListener(this::onCloseClicked);
    }

    private void setupRecycler() {
        // The adapter calls highlightSelection with an action string and the tapped position boxed
        // as an Integer value.
        adapter = new GlossaryRecyclerAdapter(requireContext(), glossaryItems, GlossaryBottomSheet.this::highlightSelection);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void highlightSelection(String action, Object value) {
        int new_index = (Integer) value;

        // The item at the index given to newInstance is cleared and redrawn before the tapped one
        // is set, so tapping the already selected row leaves it active.
        glossaryItems.get(selectedIndex).setActive(false);
        adapter.notifyItemChanged(selectedIndex);

        glossaryItems.get(new_index).setActive(true);
        adapter.notifyItemChanged(new_index);

        // The 250 ms delay leaves the new highlight on screen before the listener is told and the
        // sheet closes.
        new Handler().postDelayed(() -> selectAndDismiss(new_index), 250);
    }

    private void selectAndDismiss(int index) {
        this.listener.onItemSelected("select", index);
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Implemented by the host; GlossaryView receives the action "select" and the tapped position.
     */
    public interface ItemSelectionListener {
        void onItemSelected(String action, int index);
    }
}
