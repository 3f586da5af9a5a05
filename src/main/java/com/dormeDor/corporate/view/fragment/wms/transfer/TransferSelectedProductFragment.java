/*
 * Lets the user set the copy count of each selected product before the transfer continues.
 * newInstance passes the transfer id, the source and target locations and a label list, and only
 * printed labels are kept. Add and subtract taps from the adapter change a label's copies within
 * fixed bounds. The next tap checks that no label has zero copies, then hands the id, the key
 * "transfer_to", both locations and a shallow copy of the list to ChatViewModel's outbox queue.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import app.store.ProductLabel;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import app.ui.binding.SelectedProductBinding;
import app.warehouse.ItemEntry;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.TransferSelectedProductRecyclerAdapter;

import java.util.ArrayList;

public class TransferSelectedProductFragment extends ProgressFragment {
    private ChatViewModel transferViewModel;
    private SelectedProductBinding binding;
    private TransferSelectedProductRecyclerAdapter adapter;

    private ArrayList<ProductLabel> selectedProducts = new ArrayList<>();
    private String transferId;
    private ItemEntry fromLocation;
    private ItemEntry toLocation;

    public TransferSelectedProductFragment() {
    }

    /**
     * param must hold, in order, a String id, two ItemEntry values and an ArrayList of
     * ProductLabel. Example: labels printed true, false, true leave two selected.
     */
    private TransferSelectedProductFragment(Object[] param) {
        this.transferId = (String) param[0];
        this.fromLocation = (ItemEntry) param[1];
        this.toLocation = (ItemEntry) param[2];

        ArrayList<ProductLabel> products = new ArrayList<>();
        // Filtering runs over this new list rather than over param[3] itself.
        products.addAll((ArrayList<ProductLabel>) param[3]);
        selectedProducts.clear();
        for (ProductLabel label : products) {
            if (label.getPrinted()) {
                selectedProducts.add(label);
            }
        }
    }

    private void setupEmptyState() {
    }

    private void setupRecycler() {
        adapter = new TransferSelectedProductRecyclerAdapter(requireContext(), selectedProducts, (param)->onQuantityChanged(param));
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        binding.productRecycler.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged on each tap redraws the row without a change
        // animation.
        binding.productRecycler.setItemAnimator(null);
        binding.productRecycler.setAdapter(adapter);
    }

    private void initLoader() {
        WmsRepository repository = new WmsRepository(requireContext());
    }

    private void setupViewModels() {
        if (getActivity() != null) {
            transferViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            LeavePeriodViewModel stockViewModel = new ViewModelProvider(
                getActivity()).get(LeavePeriodViewModel.class);

        }
    }

    private void setupHeader() {
        binding.toolbar.title.setText(getString(R.string.transfer_add_quantity_title));
        binding.toolbar.backButton.setImageResource(R.drawable.back);
    }

    /**
     * param[0] is "add" or "subtract" and param[1] the row position.
     */
    private void onQuantityChanged(Object[] param) {
        String type = (String) param[0];
        int position = (int) param[1];

        if ("subtract".equalsIgnoreCase(type)) {
            // Copies only go down while above the integer parsed from the zero string resource.
            if (selectedProducts.get(position).getCopies() > Integer.parseInt(getString(R.string.zero))) {
                selectedProducts.get(position).setCopies(selectedProducts.get(position).getCopies() - 1);
                adapter.notifyItemChanged(position);
            }
        } else if ("add".equalsIgnoreCase(type)) {
            // getLabelId serves as the upper limit. Example: with a label id of 3 and 3 copies, a
            // further add shows the toast instead.
            if (selectedProducts.get(position).getCopies()
                < selectedProducts.get(position).getLabelId()) {
                selectedProducts.get(position).setCopies(selectedProducts.get(position).getCopies() + 1);
                adapter.notifyItemChanged(position);
            } else {
                showToast("Quantity cannot be more than available stock");
            }
        }
    }

    private void onBackClicked(View view) {

        transferViewModel.requestBack();
    }

    /**
     * One label with 0 copies blocks the step. An empty list passes the check and sends an empty
     * copy.
     */
    private void onNextClicked(View view) {
        boolean isCopiesValid = true;
        for (ProductLabel label : selectedProducts) {
            if (label.getCopies() == 0) {
                isCopiesValid = false;
                break;
            }
        }

        if (isCopiesValid) {
            // ArrayList.clone copies only the list, so the queued list holds the same ProductLabel
            // objects shown here.
            transferViewModel.setOutboxQueue(new Object[]{transferId, "transfer_to", fromLocation, toLocation, selectedProducts.clone()});
        } else {
            showToast(getString(R.string.transfer_select_product_alert_2));
        }
    }

    public static TransferSelectedProductFragment newInstance(Object[] param) {
        return new TransferSelectedProductFragment(param);
    }

    private void setupListeners() {
        binding.toolbar.backButton.setOnClickListener(this::onBackClicked);
        // locationText serves as the next button.
        binding.locationText.setOnClickListener(this::onNextClicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SelectedProductBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initLoader();
        setupHeader();
        setupViewModels();
        setupEmptyState();
        setupListeners();
        setupRecycler();
    }
}
