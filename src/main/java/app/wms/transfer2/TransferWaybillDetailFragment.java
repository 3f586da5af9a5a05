/*
 * Shows one tab of a transfer waybill: a list of products for tabs 3 and 4, or a list of packages
 * for tabs 0 to 2, both read from WmsRepository by the order's group id and filtered by product
 * version. onViewCreated sets up views, the activity-scoped view models and both adapters, then,
 * only when transferData is set, observes the selected tab index, the search text and submit
 * results from LeavePeriodViewModel alongside the two repository lists. Receiving an item's
 * quantity, starting or completing a package's transit and the tab-3 confirm button each build a
 * payload and call viewModel.submitPeriod. The outcome comes back through onUpdateState, which
 * only the page whose tabType equals the last selected tab handles.
 */
package app.wms.transfer2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.warehouse.StockAdjustment;
import app.warehouse.InventoryQuery;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;

import app.sync.ProgressFragment;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.waybill.TransferWbItemRecyclerAdapter;
import com.dormedor.corporate.helpers.wms.adapter.transfer.waybill.TransferWbPackageRecyclerAdapter;
import com.dormedor.corporate.view.fragment.wms.transfer.QuantityBottomSheet;

import app.store.OrderBundle;
import app.store.Product;
import app.store.LedgerBundle;
import app.store.WmsRepository;
import app.store.InventoryItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.FragmentTransferBinding;

import app.util.KeyboardUtils;

import common.Resource;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.warehouse.ReceivingCounter;

import session.SessionManager;

import com.google.gson.Gson;

import androidx.core.content.ContextCompat;

public class TransferWaybillDetailFragment extends ProgressFragment {
    private FragmentTransferBinding binding;

    /**
     * Tab index of this page: picks the version filter in updateItems and updatePackages and
     * decides which list is shown; tab 4 also shows the toolbar and filters by receiverId.
     */
    private int tabType;
    /**
     * Last tab index read from getPeriodAMonth; onUpdateState acts only when it equals tabType, so
     * among several live pages only the selected one handles a submit result.
     */
    private int currentStatus;
    private String waybillTitle;
    private OrderBundle transferData;
    /**
     * Set only for tab 4, from data[3]; updateItems keeps products whose getAisle equals it, and
     * it stays 0 for every other tab.
     */
    private int receiverId = 0;
    /**
     * Starts true and is only cleared by tab 3's updateItems, never set back to true in this
     * class; updateReceiveButton turns it into alpha 0.5 or 1, and onReceiveClick tests that
     * alpha.
     */
    private boolean receiveDimmed = true;

    private SessionManager userSession;

    private ChatViewModel actionViewModel;
    private LeavePeriodViewModel viewModel;

    private WmsRepository repository;
    private TransferWbItemRecyclerAdapter itemAdapter;
    private TransferWbPackageRecyclerAdapter packageAdapter;

    /**
     * Passed to the adapters in setupRecyclerViews; updateItems and updatePackages clear and
     * refill these same list objects before notifying.
     */
    private ArrayList<Product> items = new ArrayList<>();
    private ArrayList<LedgerBundle> packages = new ArrayList<>();

    /**
     * Leaves tabType 0 and transferData null, so onViewCreated skips observeData and both lists
     * stay empty.
     */
    public TransferWaybillDetailFragment() {
    }

    /**
     * Reads data as {title String, tab Integer, OrderBundle} plus a receiver Integer when the tab
     * is 4; a shorter array or other types throw at the casts.
     */
    private TransferWaybillDetailFragment(Object[] data) {
        super();
        waybillTitle = (String) data[0];
        tabType = (Integer) data[1];
        transferData = (OrderBundle) data[2];
        if (tabType == 4) {
            receiverId = (Integer) data[3];
        }
    }

    public static TransferWaybillDetailFragment newInstance(Object[] data) {
        return new TransferWaybillDetailFragment(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTransferBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // observeData runs last because its callbacks use the adapters, view models and repository
        // created by the calls before it; bindHeader reads transferData only for tab 4.
        super.onViewCreated(view, savedInstanceState);
        userSession = SessionManager.getInstance(getContext());
        initRepository();
        bindHeader();
        initViewModels();
        bindClickListeners();
        setupRecyclerViews();
        // Without an order there is no group id to query, so nothing is observed.
        if (transferData == null) return;
        observeData();
    }

    private void initRepository() {
        repository = new WmsRepository(getContext());
    }

    /**
     * Only tab 4 shows its own toolbar; updateReceiveButton runs here so the tab-3 button starts
     * dimmed before any data arrives.
     */
    private void bindHeader() {
        if (tabType == 4) {
            binding.toolbar.getRoot().setVisibility(View.VISIBLE);
            binding.toolbar.titleText.setText(transferData.getOrder().getTitle());
            binding.toolbar.backButton.setImageResource(R.drawable.back);
            binding.toolbar.searchButton.setVisibility(View.VISIBLE);
            binding.toolbar.cameraButton.setImageResource(R.drawable.ic_icon_ionic_ios_camera);
            binding.toolbar.cameraButton.setVisibility(View.VISIBLE);
        } else {
            binding.toolbar.getRoot().setVisibility(View.GONE);
        }
        binding.messageText.setText(waybillTitle);
        updateReceiveButton();
    }

    /**
     * True when any order line has getPackSize equal to the session's user_id value and a lot
     * number of "4", compared ignoring case; an order with no lines gives false.
     */
    private boolean isReceiverUser(){
        boolean found = false;
        for (InventoryItem inventoryItem : transferData.getLines()) {
            if (inventoryItem.getPackSize() == userSession.get("user_id") && inventoryItem.getLotNumber().equalsIgnoreCase("4")) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Same match as isReceiverUser but with lot number "3"; gates the start and complete transit
     * actions.
     */
    private boolean isTransitUser(){
        boolean found = false;
        for (InventoryItem inventoryItem : transferData.getLines()) {
            if (inventoryItem.getPackSize() == userSession.get("user_id") && inventoryItem.getLotNumber().equalsIgnoreCase("3")) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Both view models come from the activity, so this page shares them with the tabs fragment and
     * the other pages; if no activity is attached they stay null.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    /**
     * Both adapters are built for every tab, but only updateItems for tabs 3 and up, or
     * updatePackages below 3, changes a recycler's visibility.
     */
    private void setupRecyclerViews() {
        itemAdapter = new TransferWbItemRecyclerAdapter(getContext(), tabType, items,this::onItemClicked);
        LinearLayoutManager itemsLayout = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.itemRecycler.setLayoutManager(itemsLayout);
        binding.itemRecycler.setItemAnimator(new DefaultItemAnimator());
        binding.itemRecycler.setAdapter(itemAdapter);

        packageAdapter = new TransferWbPackageRecyclerAdapter(getContext(), tabType, packages, this::onPackageAction);
        LinearLayoutManager packageLayout = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.packageRecycler.setLayoutManager(packageLayout);
        binding.packageRecycler.setItemAnimator(new DefaultItemAnimator());
        binding.packageRecycler.setAdapter(packageAdapter);
    }

    private void bindClickListeners() {
        binding.toolbar.backButton.setOnClickListener(v -> onBackClick(v));
        binding.toolbar.cameraButton.setOnClickListener(v -> onCameraClick(v));
        binding.toolbar.searchButton.setOnClickListener(v -> onSearchOpen(v));
        binding.toolbar.closeSearchButton.setOnClickListener(v -> onSearchClose(v));
        // This toolbar search filters the item adapter directly; search typed in the tabs fragment
        // arrives through onFilterChanged instead.
        binding.toolbar.searchInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                itemAdapter.getFilter().filter(s.toString());
            }
        });
        binding.actionButton.setOnClickListener(v -> onReceiveClick(v));
    }

    /**
     * Adapter data is {tag, position, product}; only "receive" is handled, and the position
     * indexes into items, so the receiver check from isReceiverUser must pass first.
     */
    private void onItemClicked(Object[] data) {
        String tag = (String) data[0];
        int pos = (Integer) data[1];
        Product item = (Product) data[2];

        if ("receive".equalsIgnoreCase(tag)) {
            if (isReceiverUser()) {
                showQuantityDialog(items.get(pos));
            } else {
                showToast(getString(R.string.receiver_validation_alert));
            }
        }
    }

    /**
     * Adapter data is {tag, position}; "receive" posts {title, 4, transferData, entry id}, the
     * same shape this class's constructor reads for tab 4.
     */
    private void onPackageAction(Object[] data) {
        String tag = (String) data[0];
        int pos = (Integer) data[1];
        switch (tag) {
            case "start_transit":
                confirmTransit(pos);
                break;
            case "complete_transit":
                confirmComplete(pos);
                break;
            case "receive":
                actionViewModel.setImportQueue(new Object[]{getString(R.string.transfer_wb_item_empty_ready_to_receive_title),
                        4, transferData, packages.get(pos).getLedgerEntry().getEntryId()});
                break;
        }
    }

    /**
     * Every page records the selected tab index from getValue, whether or not it is this page's
     * own index.
     */
    private void onTypeChanged(@NonNull Resource temp) {
        Integer type = (Integer) temp.getValue();
        if (type != null) {
            currentStatus = type;
            if (tabType == type) {
                // consume the pending event for this tab
                temp.getData();
            }
        }
    }

    /**
     * Only a null query or a missing adapter is ignored, so an empty string is still passed to the
     * filter.
     */
    private void onFilterChanged(@NonNull Resource temp) {
        String query = (String) temp.getValue();
        if (query != null && itemAdapter != null) {
            itemAdapter.getFilter().filter(query);
        }
    }

    /**
     * For the selected page it shows the progress dialog, then on error hides it and shows the
     * error code; on success it asks for network online, and only a payload count of 2 hides the
     * dialog and requests back, so for count 1 the dialog stays shown.
     */
    private void onUpdateState(@NonNull Resource temp) {
        if (tabType == currentStatus) {
            ApiResult result = (ApiResult) temp.getData();
            if (result != null) {
                showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert),
                        getString(R.string.default_progress_alert), true);
                if (result.isError()) {
                    showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert),
                            getString(R.string.default_progress_alert), false);
                    ErrorDisplay.showErrorCode(getActivity(), binding.rootLayout, result.getRawBody(), result.getCode());
                } else {
                    ReceivingCounter payload = (ReceivingCounter) result.getPayload();
                    actionViewModel.requestNetworkOnline();
                    if (payload.getCount() == 2) {
                        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert),
                                getString(R.string.default_progress_alert), false);
                        actionViewModel.requestBack();
                    }
                }
            }
        }
    }

    /**
     * Refills items for this tab: tab 0 keeps version 0, tab 1 version 1, tab 2 version 2, tab 3
     * versions 3 and 4, and tab 4 versions 2 or 3 whose aisle equals receiverId.
     */
    private void updateItems(List temp) {
        // Every repository delivery hides the progress dialog that a submit opened.
        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert),
                getString(R.string.default_progress_alert), false);
        items.clear();
        switch (tabType) {
            case 0:
                for (Object jsonObject : temp) {
                    Product bundle = (Product) jsonObject;
                    if (bundle.getVersion() == 0) {
                        items.add(bundle);
                    }
                }
                break;
            case 1:
                for (Object jsonObject : temp) {
                    Product bundle = (Product) jsonObject;
                    if (bundle.getVersion() == 1) {
                        items.add(bundle);
                    }
                }
                break;
            case 2:
                for (Object jsonObject : temp) {
                    Product bundle = (Product) jsonObject;
                    if (bundle.getVersion() == 2) {
                        items.add(bundle);
                    }
                }
                break;
            // string2 records whether any version-3 product was seen; the receive button is
            // enabled only when every product is version 4, e.g. versions [4,4] enable it, [4,3]
            // do not, and [4,2] do not because 1 kept is not 2 delivered; an empty list also
            // enables it.
            case 3: {
                boolean string2 = false;
                for (Object jsonObject : temp) {
                    Product bundle = (Product) jsonObject;
                    if (bundle.getVersion() == 3) {
                        string2 = true;
                        items.add(bundle);
                    }
                    if (bundle.getVersion() == 4) {
                        items.add(bundle);
                    }
                }
                if (temp.size() == items.size() && !string2) {
                    receiveDimmed = false;
                }
            }
            break;
            case 4:
                for (Object jsonObject : temp) {
                    Product bundle = (Product) jsonObject;
                    if (bundle.getAisle() == receiverId && (bundle.getVersion() == 2 || bundle.getVersion() == 3)) {
                        items.add(bundle);
                    }
                }
                break;
        }
        updateReceiveButton();
        // Tabs 3 and 4 show the item list and own the visibility of binding.itemRecycler,
        // binding.actionButton and binding.messageText here. Lower tabs leave these to
        // updatePackages.
        if (tabType >= 3) {
            if (items.size() > 0) {
                itemAdapter.notifyDataSetChanged();
                binding.itemRecycler.setVisibility(View.VISIBLE);
                // Tab 4 lists items without the confirm button.
                if (tabType == 4) {
                    binding.actionButton.setVisibility(View.GONE);
                } else {
                    binding.actionButton.setVisibility(View.VISIBLE);
                }
                binding.messageText.setVisibility(View.GONE);
            } else {
                binding.itemRecycler.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.GONE);
                binding.messageText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refills packages for tabs 0 to 2; tabs 3 and 4 leave the list empty and the package views
     * untouched.
     */
    private void updatePackages(List temp) {
        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert),
                getString(R.string.default_progress_alert), false);
        packages.clear();
        switch (tabType) {
            // Tabs 0 and 1 judge a package by its first product's version only, and skip packages
            // with no products.
            case 0:
                for (Object jsonObject : temp) {
                    LedgerBundle item = (LedgerBundle) jsonObject;
                    if (item.getProducts().size() > 0 && item.getProducts().get(0).getVersion() == 0) {
                        packages.add(item);
                    }
                }
                break;
            case 1:
                for (Object jsonObject : temp) {
                    LedgerBundle item = (LedgerBundle) jsonObject;
                    if (item.getProducts().size() > 0 && item.getProducts().get(0).getVersion() == 1) {
                        packages.add(item);
                    }
                }
                break;
            // Tab 2 keeps a package if any product is version 2 or 3; the break adds it once even
            // when several products match.
            case 2:
                for (Object jsonObject : temp) {
                    LedgerBundle item = (LedgerBundle) jsonObject;
                    for(Product childItem : item.getProducts()) {
                        if (childItem.getVersion() == 2 || childItem.getVersion() == 3) {
                            packages.add(item);
                            break;
                        }
                    }
                }
                break;
        }
        if (tabType < 3) {
            if (packages.size() > 0) {
                packageAdapter.notifyDataSetChanged();
                binding.packageRecycler.setVisibility(View.VISIBLE);
                binding.actionButton.setVisibility(View.GONE);
                binding.messageText.setVisibility(View.GONE);
            } else {
                binding.packageRecycler.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.GONE);
                binding.messageText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * listReceiptsByType already receives tabType, yet updateItems still filters by version; both
     * queries use the order's group id.
     */
    private void observeData() {
        viewModel.getPeriodAMonth().observe(getViewLifecycleOwner(), this::onTypeChanged);
        viewModel.getPeriodAName().observe(getViewLifecycleOwner(), this::onFilterChanged);
        viewModel.getSubmitResults().observe(getViewLifecycleOwner(), this::onUpdateState);
        repository.listReceiptsByType(transferData.getOrder().getGroupId(), tabType).observe(getViewLifecycleOwner(), this::updateItems);
        repository.listByWarehouse(transferData.getOrder().getGroupId()).observe(getViewLifecycleOwner(), this::updatePackages);
    }

    /**
     * The listener is set after show and passes the original item through, so postQuantity can
     * compare against its pack size and reorder level.
     */
    private void showQuantityDialog(Product item) {
        QuantityBottomSheet bottomSheet = QuantityBottomSheet.newInstance(transferData, item, false);
        bottomSheet.show(getChildFragmentManager(), "transferItemQuantityBottomSheet");
        bottomSheet.setListener((product, quantity) -> postQuantity(item, product, quantity));
    }

    /**
     * Picks the status from the quantity: 0 or less gives 2, more than 0 gives 3, and exactly
     * getReorderLevel minus getPackSize gives 4. With reorder level 10 and pack size 4, quantity 6
     * gives status 4 and total 10, quantity 2 gives 3 and total 6, and quantity 0 gives 2 and
     * total 4. A null newItem posts nothing.
     */
    private void postQuantity(Product oldItem, Product newItem, int quantity) {
        if (newItem != null) {
            int status = 2;
            String message = getString(R.string.transfer_wb_item_complete_transit_title);
            if (quantity > 0) {
                status = 3;
                message = getString(R.string.transfer_wb_item_partial_receive_title);
                if (quantity == oldItem.getReorderLevel() - oldItem.getPackSize()) {
                    status = 4;
                    message = getString(R.string.transfer_wb_item_received_title);
                }
            }
            int totalQuantity = oldItem.getPackSize() + quantity;
            ArrayList<StockAdjustment> lines = new ArrayList<>();
            lines.add(new StockAdjustment(newItem.getProductId(), status, quantity, totalQuantity, 0, message));
            String inventoryRaw = new Gson().toJson(lines);
            Log.d("hula", inventoryRaw);
            showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                    getString(R.string.default_progress_alert), true);
            // Sends a one-element StockAdjustment JSON list in the slot before the empty string,
            // with mode 1 and the product's warehouse id; the transit calls put their JSON in the
            // slot after it instead.
            viewModel.submitPeriod(binding.rootLayout, userSession.getAccountId(),
                    userSession.getBusinessId(), userSession.get("user_id"), userSession.getApkId(),
                    newItem.getWarehouseId(), inventoryRaw, "", 1, newItem);
        }
    }

    /**
     * Acts only on tab 3 and takes the button's alpha as its enabled state; it submits mode 2 for
     * the whole group with empty payloads and no product.
     */
    private void onReceiveClick(View v) {
        if (tabType == 3) {
            if (binding.actionButton.getAlpha() == 1f) {
                showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                        getString(R.string.default_progress_alert), true);
                viewModel.submitPeriod(binding.rootLayout, userSession.getAccountId(),
                        userSession.getBusinessId(), userSession.get("user_id"), userSession.getApkId(), transferData.getOrder().getGroupId(), "", "", 2, null);
            } else {
                showToast(getString(R.string.wb_item_alert_1));
            }
        }
    }

    /**
     * On Yes it collects the ids of products in the field items whose aisle equals the package's
     * ledger entry id (the local list shadows the field), wraps them in an InventoryQuery with
     * code 1, and submits it as JSON; pos is read when Yes is pressed.
     */
    private void confirmTransit(int pos) {
        if (isTransitUser()) {
            KeyboardUtils.showConfirmDialog(getActivity(), "Confirmation", "Mark the package in transit?", "Yes", "Cancel", (dialog, which) -> {
                ArrayList<Integer> items = new ArrayList<>();
                for (Product product : this.items) {
                    if (product.getAisle() == packages.get(pos).getLedgerEntry().getEntryId()) {
                        items.add((int) product.getProductId());
                    }
                }
                InventoryQuery transferBundle = new InventoryQuery(packages.get(pos).getLedgerEntry().getEntryId(), packages.get(pos).getLedgerEntry().getReference(), 1, items);
                String inventoryRaw = new Gson().toJson(transferBundle);
                Log.d("hula", inventoryRaw);
                showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                        getString(R.string.default_progress_alert), true);
                viewModel.submitPeriod(binding.rootLayout, userSession.getAccountId(),
                        userSession.getBusinessId(), userSession.get("user_id"), userSession.getApkId(), transferData.getOrder().getGroupId(), "", inventoryRaw, 1, null);
            }, (dialog, which) -> dialog.dismiss(), true);
        } else {
            showToast(getString(R.string.loader_validation_alert));
        }
    }

    /**
     * Same flow as confirmTransit, but the InventoryQuery carries code 2 for completing transit.
     */
    private void confirmComplete(int pos) {
        if (isTransitUser()) {
            KeyboardUtils.showConfirmDialog(getActivity(), "Confirmation", "Mark the package transit complete?", "Yes", "Cancel", (dialog, which) -> {
                ArrayList<Integer> items = new ArrayList<>();
                for (Product product : this.items) {
                    if (product.getAisle() == packages.get(pos).getLedgerEntry().getEntryId()) {
                        items.add((int)product.getProductId());
                    }
                }
                InventoryQuery transferBundle = new InventoryQuery(packages.get(pos).getLedgerEntry().getEntryId(), packages.get(pos).getLedgerEntry().getReference(), 2, items);
                String inventoryRaw = new Gson().toJson(transferBundle);
                Log.d("hula", inventoryRaw);
                showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                        getString(R.string.default_progress_alert), true);
                viewModel.submitPeriod(binding.rootLayout, userSession.getAccountId(),
                        userSession.getBusinessId(), userSession.get("user_id"), userSession.getApkId(), transferData.getOrder().getGroupId(), "", inventoryRaw, 1, null);
            }, (dialog, which) -> dialog.dismiss(), true);
        } else {
            showToast(getString(R.string.loader_validation_alert));
        }
    }

    /**
     * Only tab 3 shows the action button, styled as the confirm-received button; every other tab
     * hides it here.
     */
    private void updateReceiveButton() {
        if (tabType == 3) {
            if (receiveDimmed) {
                binding.actionButton.setAlpha(0.5f);
            } else {
                binding.actionButton.setAlpha(1f);
            }
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(getString(R.string.transfer_wb_confirm_item_received));
            binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Navigation is left to observers of the shared ChatViewModel; this page does nothing else.
     */
    private void onBackClick(View v) {
        actionViewModel.requestBack();
    }

    /**
     * Posts requestDataLoaded on the shared ChatViewModel and nothing more.
     */
    private void onCameraClick(View v) {
        actionViewModel.requestDataLoaded();
    }

    /**
     * Clearing the text fires afterTextChanged, which filters the items with an empty query.
     */
    private void onSearchOpen(View v) {
        binding.toolbar.titleLayout.setVisibility(View.GONE);
        binding.toolbar.searchLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchInput.setText("");
        KeyboardUtils.showKeyboard(getActivity(), binding.toolbar.searchInput);
    }

    /**
     * Clearing the text here also refilters the items with an empty query.
     */
    private void onSearchClose(View v) {
        binding.toolbar.titleLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchLayout.setVisibility(View.GONE);
        binding.toolbar.searchInput.setText("");
    }
}
