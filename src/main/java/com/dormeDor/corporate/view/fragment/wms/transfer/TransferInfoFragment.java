/*
 * Shows one transfer's items and counts how many are moved and how many are still pending.
 * newInstance supplies the transfer; with the public constructor it stays null, and then only the
 * toolbar is set up. Otherwise items are observed from WmsRepository by the order's weight, and
 * each emission replaces the list and recomputes the counts. Back taps go to the activity-scoped
 * ChatViewModel.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import app.store.OrderBundle;
import app.store.Product;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import databinding.TransferInfoBinding;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.TransferInfoItemRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransferInfoFragment extends ProgressFragment {
    private ChatViewModel transferViewModel;
    private TransferInfoBinding binding;
    private WmsRepository repository;
    private TransferInfoItemRecyclerAdapter adapter;

    private ArrayList<Product> items = new ArrayList<>();
    private OrderBundle transfer;

    public TransferInfoFragment() {
    }

    /**
     * param[0] must be an OrderBundle; other elements are ignored.
     */
    private TransferInfoFragment(Object[] param) {
        this.transfer = (OrderBundle) param[0];
    }

    private void setupRecycler() {
        // The adapter shares this fragment's items list and gets a callback that adds no behavior.
        adapter = new TransferInfoItemRecyclerAdapter(requireContext(), transfer, items, TransferInfoNoOpListener.INSTANCE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        binding.recycler.setAdapter(adapter);
    }

    private void initLoader() {
        repository = new WmsRepository(requireContext());
    }

    private void setupViewModels() {
        if (getActivity() != null) {
            transferViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            LeavePeriodViewModel stockViewModel = new ViewModelProvider(
                getActivity()).get(LeavePeriodViewModel.class);

        }
    }

    private void setupHeader() {
        binding.toolbar.title.setText(getString(R.string.wms_item_info));
        binding.toolbar.backButton.setImageResource(R.drawable.back);
        // The title and back icon are set before this check, so the toolbar is filled even without
        // a transfer.
        if (transfer == null) return;

        // The model value is put in front of the label, so a model of 5 shows "5 Items(s)".
        binding.itemCountText.setText(transfer.getOrder().getModel() + " Items(s)");
    }

    /**
     * Aisle "twl" counts version 1 as moved, while "tbl" and "wb" count version 4. Any other
     * version is pending, and an aisle matching none of the three leaves both counts at 0.
     * Example: a "twl" order with versions 1, 1 and 3 gives "2 Item(s)" moved and "1 Item(s) left
     * to transfer".
     */
    private void onItemsLoaded(List<Product> data) {
        items.clear();
        items.addAll(data);

        if (items.size() > 0) {
            int movedItemCount = 0;
            int pendingItemCount = 0;

            for (Product item : items) {
                // Aisles are compared without case, so "TWL" counts the same as "twl".
                if (transfer.getOrder().getAisle().equalsIgnoreCase("twl")) {
                    if (item.getVersion() == 1) {
                        movedItemCount++;
                    } else {
                        pendingItemCount++;
                    }
                } else if (transfer.getOrder().getAisle().equalsIgnoreCase("tbl")) {
                    if (item.getVersion() == 4) {
                        movedItemCount++;
                    } else {
                        pendingItemCount++;
                    }
                } else if (transfer.getOrder().getAisle().equalsIgnoreCase("wb")) {
                    if (item.getVersion() == 4) {
                        movedItemCount++;
                    } else {
                        pendingItemCount++;
                    }
                }
            }

            binding.movedCountText.setText(movedItemCount + " Item(s)");
            binding.pendingCountText.setText(pendingItemCount + " Item(s)");
            binding.leftText.setText(pendingItemCount + " Item(s)" + " left to transfer");

            adapter.notifyDataSetChanged();
            binding.recycler.setVisibility(View.VISIBLE);
        } else {
            binding.movedCountText.setText("0 Item(s)");
            binding.pendingCountText.setText("0 Item(s)");

            binding.recycler.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View view) {
        transferViewModel.requestBack();
    }

    public static TransferInfoFragment newInstance(Object[] param) {
        return new TransferInfoFragment(param);
    }

    private void observeItems() {
        // The observer is tied to the view lifecycle, so results stop arriving once the view is
        // destroyed.
        repository.listReceiptsByType(transfer.getOrder().getWeight(), -1).observe(getViewLifecycleOwner(), result->onItemsLoaded(result));
    }

    private void setupListeners() {
        binding.toolbar.backButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TransferInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initLoader();
        setupHeader();
        setupViewModels();
        setupListeners();
        setupRecycler();
        // observeItems reads the transfer's order, so nothing is observed without a transfer and
        // the list stays empty.
        if (transfer == null) return;
        observeItems();
    }
}
