/*
 * Lists transfers for one tab chosen by status. Status 0 keeps orders whose size is not 2, and any
 * other status keeps those of size 2. A date picked through the shared LeavePeriodViewModel
 * becomes the repository's search query, and searchByLabel results refill the list. Row actions
 * send the chosen OrderBundle to one of ChatViewModel's queues. onViewCreated must create the
 * repository, view models and adapter before observeViewModels, because the observers use all
 * three.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import common.Resource;
import app.store.OrderBundle;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import databinding.TransferListBinding;

import com.dormedor.corporate.helpers.wms.adapter.transfer.TransferRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TransferListFragment extends ProgressFragment {
    private ChatViewModel transferViewModel;
    private LeavePeriodViewModel stockViewModel;
    private TransferListBinding binding;
    private WmsRepository repository;
    private TransferRecyclerAdapter adapter;

    private ArrayList<OrderBundle> items = new ArrayList<>();
    /**
     * Defaults to 0 when neither the constructor nor the arguments set it.
     */
    private int status;

    public TransferListFragment() {
    }

    /**
     * Only param1 is kept; newInstance also writes it into the arguments bundle.
     */
    private TransferListFragment(String param, int param1) {
        this.status = param1;
    }

    private void setupHeaderView() {

    }

    private void setupFooterView() {

    }

    private void setupRecycler() {
        adapter = new TransferRecyclerAdapter(requireContext(), status, items, (param)->onItemAction(param));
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
            stockViewModel = new ViewModelProvider(
                getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    /**
     * param[0] is the action and param[1] the row position. For "view" on status 0, the aisle
     * picks the queue: "twl" goes to upload, "tbl" to file and "wb" to export, and any other aisle
     * does nothing. For "view" on another status, or for "view_item", the row goes to the sync
     * queue. Example: status 0 with aisle "TBL" calls setFileQueue. Each queue gets a one-element
     * array holding the OrderBundle.
     */
    private void onItemAction(Object[] param) {
        String type = (String) param[0];
        int position = (int) param[1];

        if ("view".equalsIgnoreCase(type)) {

            if (status == 0) {
                if ("twl".equalsIgnoreCase(items.get(position).getOrder().getAisle())) {
                    transferViewModel.setUploadQueue(new Object[]{items.get(position)});

                } else if ("tbl".equalsIgnoreCase(items.get(position).getOrder().getAisle())) {
                    transferViewModel.setFileQueue(new Object[]{items.get(position)});

                } else if ("wb".equalsIgnoreCase(items.get(position).getOrder().getAisle())) {
                    transferViewModel.setExportQueue(new Object[]{items.get(position)});
                }
            } else {
                transferViewModel.setSyncQueue(new Object[]{items.get(position)});
            }

        } else if ("view_item".equalsIgnoreCase(type)) {
            transferViewModel.setSyncQueue(new Object[]{items.get(position)});
        }
    }

    /**
     * Reads with getContentIfNotHandled, so an event already handled yields null and is skipped
     * here, unlike the peek in onDateSelected.
     */
    private void onFilterEvent(Resource<Integer> resource) {
        Integer type = resource.getContentIfNotHandled();
        if (type != null) {
            if (status == type) {
                resource.peekContent();
            }
        }

    }

    private void onDateSelected(Resource<Calendar> resource) {
        // Both tabs take the same date, so neither may use it up.
        Calendar current = resource.peekContent();

        if (current != null) {
            // Locale.UK fixes the digits and pattern no matter what the device locale is.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

            repository.setSearchQuery(format.format(current.getTime()));
        }
    }

    /**
     * Example: orders of size 1, 2 and 3 leave 1 and 3 on status 0 and only 2 on any other status.
     */
    private void onTransfersLoaded(List<OrderBundle> data) {
        items.clear();

        if (status == 0) {
            for (OrderBundle e : data) {
                if (e.getOrder().getSize() != 2) {
                    items.add(e);
                }
            }
        } else {
            for (OrderBundle e : data) {
                if (e.getOrder().getSize() == 2) {
                    items.add(e);
                }
            }
        }

        // With no matching rows the adapter is not notified; the list is hidden and the empty view
        // shown.
        if (items.size() > 0) {
            adapter.notifyDataSetChanged();
            binding.recycler.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.recycler.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status goes both into the field and into the arguments, so a fragment rebuilt through the
     * public constructor gets it back in onViewCreated.
     */
    public static TransferListFragment newInstance(String type, int status) {
        TransferListFragment fragment = new TransferListFragment(type, status);
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeViewModels() {

        // Needs stockViewModel from setupViewModels, so this runs only after it.
        stockViewModel.getPeriodAYear().observe(getViewLifecycleOwner(), data->this.onFilterEvent(data));
        stockViewModel.getPeriodADate().observe(getViewLifecycleOwner(), date->this.onDateSelected(date));
        repository.searchByLabel().observe(getViewLifecycleOwner(), result->onTransfersLoaded(result));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TransferListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The field is the fallback, so a bundle without "status" keeps the current value.
            status = getArguments().getInt("status", status);
        }

        initLoader();
        setupHeaderView();
        setupViewModels();
        setupFooterView();
        // The adapter must exist before the observers start, since onTransfersLoaded notifies it.
        setupRecycler();
        observeViewModels();
    }
}
