/*
 * Bottom sheet that shows a one-entry option list. Tapping a row marks it selected and refreshes
 * that row, then 250 ms later reports the key "select" with the row position to the listener and
 * dismisses the sheet. The listener is only set through newInstance. onViewCreated binds the views
 * first, fills the list, and only then builds the recycler, so the adapter starts with its option.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.warehouse.Option;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.CreateTransferSelectionRecyclerAdapter;

import java.util.ArrayList;

public class CreateTransferSelectionBottomSheet extends BottomSheetDialogFragment {

  @BindView(R.id.transfer_selection_bottomsheet_close_helper_view)
  View close;
  @BindView(R.id.transfer_selection_bottomsheet_recycler)
  RecyclerView recycler;
  private CreateTransferSelectionRecyclerAdapter adapter;
  /**
   * Stays null when the sheet is built through the public constructor, in which case a selection
   * only dismisses the sheet.
   */
  private OnSelectionListener listener;
  /**
   * The list handed to the adapter; loadItems fills it before setupRecycler runs.
   */
  private ArrayList<Option> items = new ArrayList<>();

  public CreateTransferSelectionBottomSheet() {
  }

  private CreateTransferSelectionBottomSheet(OnSelectionListener listener) {
    this.listener = listener;
  }

  private void onItemSelected(int position) {
    if (listener != null) {
      listener.onSelect("select", position);
    }
    dismiss();
  }

  /**
   * param carries the row position as an Integer; the same value indexes items, refreshes that row
   * and is reported later.
   */
  private void onItemClicked(String key, Object param) {
    final int tag = (int) param;
    items.get(tag).setSelected(true);
    adapter.notifyItemChanged(tag);
    // The 250 ms delay keeps the changed row on screen before onItemSelected dismisses the sheet.
    new Handler().postDelayed(()->onItemSelected(tag), 250);

  }

  private void onCloseClicked(View view) {
    dismiss();
  }

  public static CreateTransferSelectionBottomSheet newInstance(OnSelectionListener listener) {
    return new CreateTransferSelectionBottomSheet(listener);
  }

  private void setupCloseButton() {
    close.setOnClickListener(this::onCloseClicked);
  }

  private void setupRecycler() {
    adapter = new CreateTransferSelectionRecyclerAdapter(requireContext(), items, (title, tag)->onItemClicked(title, tag));
    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
    recycler.setLayoutManager(layoutManager);
    recycler.setItemAnimator(new DefaultItemAnimator());
    recycler.setAdapter(adapter);
  }

  private void loadItems() {
    items.clear();
    // The only option, so a selection always reports position 0.
    items.add(new Option(getString(R.string.create_transfer_new_twl), false));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.wms_bottom_sheet_create_transfer, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // close and recycler are null until this bind, so it must come before the setup calls below.
    ButterKnife.bind(this, view);

    loadItems();
    setupCloseButton();
    setupRecycler();
  }

  public interface OnSelectionListener {
    void onSelect(String key, int tag);
  }
}
