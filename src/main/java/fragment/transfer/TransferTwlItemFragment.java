/*
 * Lists the products of one transfer for one tab, identified by mode, and posts stock adjustments
 * for them. newInstance takes the header text, the mode and the OrderBundle. onViewCreated then
 * sets up the session, repository, header, view models, confirm button and recycler, and starts
 * observing only when a transaction is present. Loaded products are filtered by getVersion into
 * the list the adapter shares. Tapping a product opens QuantityBottomSheet, whose result becomes
 * one JSON StockAdjustment submitted through LeavePeriodViewModel. Every tab shares that
 * activity-scoped view model, so results are handled only by the fragment whose mode matches the
 * last selected tab.
 */
package fragment.transfer;

import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.client.ApiResult;
import api.client.ErrorDisplay;
import app.sync.ProgressFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.withinlocation.TransferTwlItemRecyclerAdapter;
import com.dormedor.corporate.view.fragment.wms.transfer.QuantityBottomSheet;
import app.store.OrderBundle;
import app.store.Product;
import app.store.WmsRepository;
import app.ui.binding.FragmentTransferBinding;
import common.Resource;
import app.warehouse.ReceivingCounter;
import app.warehouse.StockAdjustment;
import session.SessionManager;
import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;

import java.util.ArrayList;
import java.util.List;

public class TransferTwlItemFragment extends ProgressFragment {

    private WmsRepository repository;
    private LeavePeriodViewModel transferViewModel;
    private ChatViewModel itemViewModel;

    private SessionManager userSession;

    private TransferTwlItemRecyclerAdapter adapter;

    private FragmentTransferBinding binding;

    private String headerText;

    private OrderBundle transaction;
    /**
     * The tab index this fragment serves; it is compared with the pager selection that
     * TransferTabsFragment publishes.
     */
    private int mode;
    /**
     * The most recent tab index seen from the shared selection, starting at 0; it gates
     * onUpdateState.
     */
    private int lastSelectedMode;
    /**
     * While this is true in mode 1, updateConfirmButton dims the button to 0.5 and
     * onConfirmClicked shows a toast instead of submitting; once onItemsLoaded sets it false, it
     * stays false for this instance.
     */
    private boolean confirmEnabled = true;
    /**
     * The adapter receives this same list object, so onItemsLoaded clears and refills it in place
     * rather than replacing it.
     */
    private ArrayList<Product> items = new ArrayList<>();

    public TransferTwlItemFragment() {
    }

    /**
     * params must hold a String header, a non-null Integer mode (null throws NullPointerException
     * when unboxed) and an OrderBundle, in that order.
     */
    private TransferTwlItemFragment(Object[] params) {
        this.headerText = (String) params[0];
        this.mode = (int) params[1];
        this.transaction = (OrderBundle) params[2];
    }

    public static TransferTwlItemFragment newInstance(Object[] params) {
        return new TransferTwlItemFragment(params);
    }

    private void observeViewModels() {
        // event selection
        transferViewModel.getPeriodAMonth().observe(getViewLifecycleOwner(), res -> {
            onSelectionChanged(res);
        });
        // search
        transferViewModel.getPeriodAName().observe(getViewLifecycleOwner(), res -> {
            onSearchChanged(res);
        });
        // update
        transferViewModel.getSubmitResults().observe(getViewLifecycleOwner(), this::onUpdateState);
        // items
        repository.listReceiptsByType(transaction.getOrder().getWeight(), mode).observe(getViewLifecycleOwner(), orders -> {
            onItemsLoaded(orders);
        });
    }

    private void showQuantityDialog(Product product) {
        QuantityBottomSheet sheet = QuantityBottomSheet.newInstance(transaction, product, false);
        sheet.show(getChildFragmentManager(), "transferItemQuantityBottomSheet");
        // product1 is the product the sheet reports and becomes the target of the adjustment; the
        // tapped product supplies the counts used to work out the status.
        sheet.setListener((product1, quantity) -> {
            postTransfer(product, product1, quantity);
        });
    }

    private void bindConfirmClick() {
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void updateConfirmButton() {
        if (mode == 1) {
            if (confirmEnabled) {
                // The alpha also serves as the enabled state, since onConfirmClicked tests for
                // exactly 1f.
                binding.confirmButton.setAlpha(0.5f);
            } else {
                binding.confirmButton.setAlpha(1f);
            }
            binding.confirmButton.setText(getString(R.string.transfer_twl_confirm_transfer));
            binding.confirmButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(),  R.color.colorPrimary));
        } else {
            // Outside mode 1 the button is a counter; after filtering, for example, 4 kept items
            // show the remaining-items text formatted with 4.
            final String message = String.format(getString(R.string.transfer_twl_item_remaining), items.size());
            binding.confirmButton.setText(message);
            binding.confirmButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(),  R.color.title));
        }
    }

    private void setupRecycler() {
        adapter = new TransferTwlItemRecyclerAdapter(requireContext(), mode, items, this::onItemSelected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
    }

    private void initRepository() {
        repository = new WmsRepository(requireContext());
    }

    private void initViewModels() {
        if (getActivity() != null) {
            itemViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            transferViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void bindHeader() {
        binding.messageText.setText(headerText);
        updateConfirmButton();
    }

    private void onItemSelected(Object[] params) {
        int fromKey = (Integer) params[0];
        int toKey = (Integer) params[1];
        Product item = (Product) params[2];
        // A version of 2 marks a product that has already been transferred, so no quantity dialog
        // opens for it.
        if (item.getVersion() == 2) {
            showToast("Item already transferred");
        } else {
            showQuantityDialog(item);
        }
    }

    private void onSelectionChanged(Resource r) {
        // peekContent lets every tab fragment record the selection; only the fragment whose mode
        // matches then marks the event as handled.
        Integer m = (Integer) r.peekContent();
        if (m != null) {
            lastSelectedMode = m;
            if (mode == m) {
                Object message = r.getContentIfNotHandled();
            }
        }
    }

    private void onSearchChanged(Resource r) {
        String searchText = (String) r.peekContent();
        if (searchText != null) {
            if (adapter != null) {
                // The adapter's Filter narrows the shown rows from the shared search text; the
                // items list itself is left unchanged.
                adapter.getFilter().filter(searchText);
            }
        }
    }

    private void onUpdateState(Resource r) {
        // The result is shared by all tabs, so only the fragment for the selected tab consumes it;
        // the others leave it untouched.
        if (mode == lastSelectedMode) {
            ApiResult res = (ApiResult) r.getContentIfNotHandled();
            if (res != null) {
                // The progress dialog shown here is hidden on error or when the count is 2; for
                // any other count nothing here hides it, and the next onItemsLoaded call does.
                showProgressDialog(requireContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), true);
                if (res.isError()) {
                    showProgressDialog(requireContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
                    ErrorDisplay.showErrorCode(getActivity(), binding.rootLayout, res.getRawBody(), res.getCode());
                } else {
                    ReceivingCounter counter = (ReceivingCounter) res.getPayload();
                    itemViewModel.requestNetworkOnline();
                    // A count of exactly 2 hides the progress dialog and asks the screen to go
                    // back.
                    if (counter.getCount() == 2) {
                        showProgressDialog(requireContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
                        itemViewModel.requestBack();
                    }
                }
            }
        }
    }

    private void onItemsLoaded(List<Product> repositoryItems) {
        // Every load hides any progress dialog left open by a submit.
        showProgressDialog(requireContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
        items.clear();
        // mode 0 keeps items whose status is not 2, other modes keep items whose status is not 0
        if (mode == 0) {
            for (Product item : repositoryItems) {
                if (item.getVersion() != 2) {
                    items.add(item);
                }
            }
        } else {
            boolean hasWarehouseItems = false;
            for (Product item : repositoryItems) {
                if (item.getVersion() != 0) {
                    if (item.getVersion() == 1) {
                        hasWarehouseItems = true;
                    }
                    items.add(item);
                }
            }
            // Example: loaded versions 2 and 2 keep both items with none at version 1, so
            // confirmEnabled becomes false and confirm is allowed. Loaded versions 2 and 0 drop
            // one item, so the sizes differ and it stays true.
            if (repositoryItems.size() == items.size() && !hasWarehouseItems) {
                confirmEnabled = false;
            }
        }
        // update the views
        updateConfirmButton();
        // An empty result hides the list and the button and shows the header message in their
        // place.
        if (items.size() > 0) {
            adapter.notifyDataSetChanged();
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.confirmButton.setVisibility(View.VISIBLE);
            binding.messageText.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.confirmButton.setVisibility(View.GONE);
            binding.messageText.setVisibility(View.VISIBLE);
        }
    }

    private void postTransfer(Product fromItem, Product toItem, int quantity) {
        if (toItem != null) {
            String body;
            // Example: reorder level 10 and pack size 4 give needed 6. A quantity of 6 gives dir 2
            // with status_2, a quantity of 3 gives dir 1 with status_1, and 0 or a negative
            // quantity keeps dir 0 with status_0.
            int dir = 0;
            String prefix = getString(R.string.transfer_twl_status_0);
            if (quantity > 0) {
                prefix = getString(R.string.transfer_twl_status_1);
                // how much is needed
                int needed = fromItem.getReorderLevel() -  fromItem.getPackSize();
                if (quantity == needed) {
                    prefix = getString(R.string.transfer_twl_status_2);
                    dir = 2;
                } else {
                    dir = 1;
                }
            }
            // The new total is the quantity added to the source pack size, so 3 on top of 4 gives
            // 7.
            int result = (quantity + fromItem.getPackSize());
            // This local list hides the field of the same name, so the displayed items are not
            // touched here.
            ArrayList<StockAdjustment> items = new ArrayList<>();
            items.add(new StockAdjustment(toItem.getProductId(), dir, quantity, result, 0, prefix));
            body = new Gson().toJson(items);
            Log.d("hula", body);
            showProgressDialog(requireContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
            // Operation 1 submits the single adjustment against the target product's warehouse and
            // passes the product itself.
            transferViewModel.submitPeriod(binding.rootLayout, userSession.getAccountId(), userSession.getBusinessId(), userSession.getValue("user_id"), userSession.getApkId(), toItem.getWarehouseId(), body, "", 1, toItem);
        }
    }

    private void onConfirmClicked(View v) {
        if (mode == 1) {
            if (binding.confirmButton.getAlpha() == 1f) {
                showProgressDialog(requireContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
                // Operation 2 submits with an empty body and no product, using the order's
                // getWeight value where a transfer uses the warehouse id.
                transferViewModel.submitPeriod(binding.rootLayout, userSession.getAccountId(), userSession.getBusinessId(), userSession.getValue("user_id"), userSession.getApkId(), transaction.getOrder().getWeight(), "", "", 2, null);
            } else {
                showToast(getString(R.string.wms_transfer_item_alert_2));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTransferBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The session is fetched first because the confirm and transfer handlers read account,
        // business, user and apk ids from it.
        userSession = SessionManager.getInstance(requireContext());
        initRepository();
        bindHeader();
        initViewModels();
        bindConfirmClick();
        setupRecycler();
        // Without a transaction nothing is observed, so the list stays empty and no submit results
        // are handled.
        if (transaction == null) return;
        observeViewModels();
    }
}
