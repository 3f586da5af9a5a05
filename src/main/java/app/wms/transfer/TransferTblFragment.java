/*
 * Shows one stage tab (0 to 5) of a warehouse transfer: it filters the order's products and
 * packages by status, lets the user act on them, and posts each action as JSON through an
 * activity-scoped view model. onViewCreated wires everything in order: repository, header, view
 * models, button click, adapters, then LiveData observers. Repository callbacks refill the shared
 * items and packages lists in place and refresh the adapters and the action button. Item and
 * package actions first check the current user's role on the order's lines, then build a payload
 * and call submitPeriod. The result comes back through getSubmitResults, and only the instance
 * whose transferType equals the last broadcast type reacts to it.
 */
package app.wms.transfer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.store.InventoryItem;
import app.store.LedgerBundle;
import app.store.OrderBundle;
import app.store.Product;
import app.store.WmsRepository;
import app.warehouse.InventoryQuery;
import app.warehouse.ReceivingCounter;
import app.warehouse.StockAdjustment;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;

import app.sync.ProgressFragment;

import app.ui.binding.FragmentTransferBinding;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.util.KeyboardUtils;

import session.SessionManager;
import wms.AppInit;
import common.Resource;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation.TransferTblItemRecyclerAdapter;
import com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation.TransferTblPackageRecyclerAdapter;
import com.dormedor.corporate.view.fragment.wms.transfer.QuantityBottomSheet;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferPackingBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class TransferTblFragment extends ProgressFragment {
    private String title;
    /**
     * Stage index of this tab, 0 to 5. It chooses the status filters in onItemsLoaded and
     * onPackagesLoaded, the button text in updateButtonState, and the branch taken in
     * onActionClick.
     */
    private int transferType;
    private OrderBundle transferInfo;
    private WmsRepository transferRepository;
    private ChatViewModel transferStatusViewModel;
    private LeavePeriodViewModel transferActionViewModel;
    private FragmentTransferBinding binding;
    private SessionManager session;
    /**
     * Last value read from getPeriodAMonth. Every instance records it, and onTransferResult acts
     * only when it equals this instance's transferType.
     */
    private int updatedType;
    /**
     * Starts true. onItemsLoaded sets it to false when every loaded product has status 4.
     * updateButtonState turns false into full alpha, and onActionClick requires full alpha before
     * the final submit. Nothing shown here sets it back to true.
     */
    private boolean confirmEnabled = true;
    /**
     * These list objects are handed to the adapters once. The code refills them in place and then
     * notifies the adapters, so replacing either list with a new instance would leave its adapter
     * showing the old contents.
     */
    private ArrayList<Product> items = new ArrayList<>();
    private ArrayList<LedgerBundle> packages = new ArrayList<>();
    private TransferTblItemRecyclerAdapter itemAdapter;
    private TransferTblPackageRecyclerAdapter packageAdapter;

    public TransferTblFragment() {
    }

    /**
     * Positional arguments: title String, transferType int, OrderBundle. A wrong order or type
     * throws ClassCastException, and an array with fewer than three elements throws
     * ArrayIndexOutOfBoundsException.
     */
    private TransferTblFragment(Object[] args) {
        this.title = (String) args[0];
        this.transferType = (int) args[1];
        this.transferInfo = (OrderBundle) args[2];
    }

    public static TransferTblFragment newInstance(Object[] args) {
        return new TransferTblFragment(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTransferBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each helper below depends on the previous one. The view models must exist before
        // observeData subscribes to them, and the adapters must exist before data arrives so the
        // callbacks can notify them.
        AppInit.getInstance(getContext());
        session = SessionManager.getInstance(getContext());
        this.initRepository();
        // Without order data, nothing past the repository is set up. The view stays as inflated,
        // with no header text, no click handler and no observers.
        if (transferInfo == null) return;
        this.setupHeader();
        this.initViewModels();
        this.setupClicks();
        this.setupRecyclerViews();
        this.observeData();
    }

    /**
     * Both recyclers get their own vertical layout manager and animator. The item adapter receives
     * the items list and onItemAction. The package adapter also receives transferInfo, and reports
     * taps through onPackageAction.
     */
    private void setupRecyclerViews() {
        itemAdapter = new TransferTblItemRecyclerAdapter(getContext(), transferType, items, this::onItemAction);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.itemRecycler.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        binding.itemRecycler.setItemAnimator(itemAnimator);
        binding.itemRecycler.setAdapter(itemAdapter);

        packageAdapter = new TransferTblPackageRecyclerAdapter(getContext(), transferInfo, transferType, packages, this::onPackageAction);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.packageRecycler.setLayoutManager(layoutManager2);
        RecyclerView.ItemAnimator itemAnimator2 = new DefaultItemAnimator();
        binding.packageRecycler.setItemAnimator(itemAnimator2);
        binding.packageRecycler.setAdapter(packageAdapter);
    }

    private void initRepository() {
        this.transferRepository = new WmsRepository(getContext());
    }

    /**
     * The view models are scoped to the activity, so every transfer tab in that activity shares
     * the same LiveData streams. That sharing is why results are matched against updatedType.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            this.transferStatusViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            this.transferActionViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void setupHeader() {
        this.binding.messageText.setText(this.title);
        // Runs while items is still empty. For count-based tabs the first text shows zero until
        // onItemsLoaded calls updateButtonState again.
        this.updateButtonState();
    }

    /**
     * Returns true if any order line has getPackSize equal to the session's "user_id" value and
     * lot number "2", ignoring case. If the order has no lines, it returns false. It gates both
     * package actions.
     */
    private boolean isLoader() {
        boolean hasAccess = false;
        for (InventoryItem receipt : transferInfo.getLines()) {
            if (receipt.getPackSize() == session.getValue("user_id") && receipt.getLotNumber().equalsIgnoreCase("2")) {
                hasAccess = true;
                break;
            }
        }
        return hasAccess;
    }

    /**
     * Same scan as isLoader, but matches lot number "1". It gates the packing item actions.
     */
    private boolean isPacker() {
        boolean hasAccess = false;
        for (InventoryItem receipt : transferInfo.getLines()) {
            if (receipt.getPackSize() == session.getValue("user_id") && receipt.getLotNumber().equalsIgnoreCase("1")) {
                hasAccess = true;
                break;
            }
        }
        return hasAccess;
    }

    /**
     * Same scan as isLoader, but matches lot number "0". It gates picking and all the dropping
     * item actions.
     */
    private boolean isPicker() {
        boolean hasAccess = false;
        for (InventoryItem receipt : transferInfo.getLines()) {
            if (receipt.getPackSize() == session.getValue("user_id") && receipt.getLotNumber().equalsIgnoreCase("0")) {
                hasAccess = true;
                break;
            }
        }
        return hasAccess;
    }

    private void observeData() {
        // The first three streams are shared with other tabs. The last two are queried by the
        // order's group id, and the first of those is also filtered by this tab's type.
        this.transferActionViewModel.getPeriodAMonth().observe(this.getViewLifecycleOwner(), resource -> {
            this.onTypeChanged(resource);
        });

        this.transferActionViewModel.getPeriodAName().observe(this.getViewLifecycleOwner(), resource -> {
            this.onFilterChanged(resource);
        });

        this.transferActionViewModel.getSubmitResults().observe(this.getViewLifecycleOwner(), result -> {
            this.onTransferResult(result);
        });

        this.transferRepository.listReceiptsByType(this.transferInfo.getOrder().getGroupId(), this.transferType).observe(this.getViewLifecycleOwner(), products -> {
            this.onItemsLoaded(products);
        });

        this.transferRepository.listByWarehouse(this.transferInfo.getOrder().getGroupId()).observe(this.getViewLifecycleOwner(), ledgers -> {
            this.onPackagesLoaded(ledgers);
        });
    }

    private void onTypeChanged(Resource resource) {
        // peekContent reads the value without consuming it, so every tab records updatedType. Only
        // the matching tab consumes the event below.
        Integer type = (Integer) resource.peekContent();
        if (type != null) {
            this.updatedType = type;
            if (this.transferType == this.updatedType) {
                // consume the event for the visible tab
                resource.getData();
            }
        }
    }

    private void onFilterChanged(Resource resource) {
        // Reads the filter text without consuming it, so every tab's adapter applies the same
        // text. It is skipped while the adapter is still null.
        String filter = (String) resource.peekContent();
        if (filter != null && this.itemAdapter != null) {
            this.itemAdapter.getFilter().filter(filter);
        }
    }

    private void onTransferResult(Resource result) {
        // Tabs whose type does not match the last broadcast type ignore the result and leave it
        // unconsumed, so the matching tab can still take it through getData.
        if (this.transferType == this.updatedType) {
            ApiResult data = (ApiResult) result.getData();
            if (data != null) {
                showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), true);
                // On error the progress dialog is hidden and the error is shown on the root
                // layout. On success it stays up until count 2 or the next repository reload hides
                // it in onItemsLoaded or onPackagesLoaded.
                if (data.isError()) {
                    showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
                    ErrorDisplay.showErrorCode(getActivity(), binding.rootLayout, data.getRawBody(), data.getCode());
                } else {
                    // The success payload is cast to ReceivingCounter. Only a count of exactly 2
                    // also hides the progress dialog and calls requestBack.
                    ReceivingCounter extra = (ReceivingCounter) data.getPayload();
                    this.transferStatusViewModel.requestNetworkOnline();
                    if (extra.getCount() == 2) {
                        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
                        this.transferStatusViewModel.requestBack();
                    }
                }
            }
        }
    }

    private void onItemsLoaded(List<Product> products) {
        // A repository emission counts as the end of any pending post, so the progress dialog is
        // hidden first. Drop and pack modes are also switched off, because the list is rebuilt.
        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
        if (itemAdapter != null) {
            itemAdapter.setDropingEnabled(false);
            itemAdapter.setPackingEnabled(false);
        }
        items.clear();
        // Each tab keeps only the statuses it handles. Tabs 3 and 4 swap their status depending on
        // whether the order's type id is positive. For example, tab 3 keeps status 6 when the type
        // id is 1, and status 3 when it is 0.
        switch (this.transferType) {
            case 0:
                for (Product product : products) {
                    if (product.getStatus() == 0 || product.getStatus() == 1)
                        items.add(product);
                }
                break;
            case 1:
                for (Product product : products) {
                    if (product.getStatus() == 1 || product.getStatus() == 5)
                        items.add(product);
                }
                break;
            case 2:
                for (Product product : products) {
                    if (product.getStatus() == 2)
                        items.add(product);
                }
                break;
            case 3:
                if (transferInfo.getOrder().getTypeId() > 0) {
                    for (Product product : products) {
                        if (product.getStatus() == 6)
                            items.add(product);
                    }
                } else {
                    for (Product product : products) {
                        if (product.getStatus() == 3)
                            items.add(product);
                    }
                }
                break;
            case 4:
                if (transferInfo.getOrder().getTypeId() > 0) {
                    for (Product product : products) {
                        if (product.getStatus() == 3)
                            items.add(product);
                    }
                } else {
                    // isSame turns false as soon as any product has a status other than 4. For
                    // example, 5 products that all have status 4 leave the sizes equal and isSame
                    // true, so confirming is unlocked. An empty product list also unlocks it.
                    boolean isSame = true;
                    for (Product product : products) {
                        if (product.getStatus() == 4)
                            items.add(product);
                        else
                            isSame = false;
                    }
                    if (products.size() == items.size() && isSame) {
                        confirmEnabled = false;
                    }
                }
                break;
            case 5:
                boolean isSame = true;
                for (Product product : products) {
                    if (product.getStatus() == 4)
                        items.add(product);
                    else
                        isSame = false;
                }
                if (products.size() == items.size() && isSame) {
                    confirmEnabled = false;
                }
                break;
            default:
                break;
        }

        // Recomputed after filtering so the counts in the button text match the new list.
        this.updateButtonState();
        // Tabs 0 to 2 show items, so only this callback sets the recycler, button and message
        // visibility for them. For tabs 3 and up, onPackagesLoaded sets it instead.
        if (this.transferType < 3) {
            if (items.size() > 0) {
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }
                binding.itemRecycler.setVisibility(View.VISIBLE);
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.messageText.setVisibility(View.GONE);
            } else {
                binding.itemRecycler.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.GONE);
                binding.messageText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A package's status is taken from its first product only. Packages with no products are never
     * added for tabs 3 to 5.
     */
    private void onPackagesLoaded(List<LedgerBundle> ledgers) {
        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
        packages.clear();
        if (this.transferType == 3) {
            if (transferInfo.getOrder().getTypeId() > 0) {
                for (LedgerBundle ledger : ledgers) {
                    if (ledger.getProducts().size() > 0) {
                        if (ledger.getProducts().get(0).getStatus() == 6)
                            packages.add(ledger);
                    }
                }
            } else {
                for (LedgerBundle ledger : ledgers) {
                    if (ledger.getProducts().size() > 0) {
                        if (ledger.getProducts().get(0).getStatus() == 3)
                            packages.add(ledger);
                    }
                }
            }
        } else if (this.transferType == 4) {
            if (transferInfo.getOrder().getTypeId() > 0) {
                for (LedgerBundle ledger : ledgers) {
                    if (ledger.getProducts().size() > 0) {
                        if (ledger.getProducts().get(0).getStatus() == 3)
                            packages.add(ledger);
                    }
                }
            } else {
                for (LedgerBundle ledger : ledgers) {
                    if (ledger.getProducts().size() > 0) {
                        if (ledger.getProducts().get(0).getStatus() == 4)
                            packages.add(ledger);
                    }
                }
            }
        } else if (this.transferType == 5) {
            for (LedgerBundle ledger : ledgers) {
                if (ledger.getProducts().size() > 0) {
                    if (ledger.getProducts().get(0).getStatus() == 4)
                        packages.add(ledger);
                }
            }
        } else
            packages.addAll(ledgers);

        if (this.transferType >= 3) {
            if (packages.size() > 0) {
                if (packageAdapter != null) {
                    packageAdapter.notifyDataSetChanged();
                }
                binding.packageRecycler.setVisibility(View.VISIBLE);
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.messageText.setVisibility(View.GONE);
            } else {
                binding.packageRecycler.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.GONE);
                binding.messageText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * data holds the action name, the adapter position and the product, in that order. Actions are
     * matched ignoring case, and the product changed is looked up from items by position.
     */
    private void onItemAction(Object data[]) {
        String action = (String) data[0];
        int position = (int) data[1];
        Product item = (Product) data[2];

        if ("picking".equalsIgnoreCase(action)) {
            if (isPicker()) {
                openItemQuantity(items.get(position));
            } else {
                showToast(getString(R.string.picker_validation_alert));
            }
        } else if ("droping_start".equalsIgnoreCase(action)) {
            if (isPicker()) {
                itemAdapter.setDropingEnabled(true);
                if (items.get(position).getShelf() == 0) {
                    items.get(position).setShelf(1);
                } else {
                    items.get(position).setShelf(0);
                }
                itemAdapter.notifyItemChanged(position);
                binding.actionButton.setText(getString(R.string.tbl_confirm_item_droped));
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
                showToast(getString(R.string.tbl_item_droping_start));
            } else {
                showToast(getString(R.string.picker_validation_alert));
            }
        } else if ("droping_stop".equalsIgnoreCase(action)) {
            if (isPicker()) {
                itemAdapter.setDropingEnabled(false);
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setShelf(0);
                }
                itemAdapter.notifyDataSetChanged();
                int totalMoved = 0;
                for (Product product : items) {
                    if (product.getStatus() == 5)
                        totalMoved++;
                }
                String status = getString(R.string.tbl_item_remaining2);
                status = String.format(status, totalMoved, "Are To Be Dropped At Packing Zone");
                binding.actionButton.setText(status);
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.title));
                showToast(getString(R.string.tbl_item_droping_stop));
            } else {
                showToast(getString(R.string.picker_validation_alert));
            }
        } else if ("droping".equalsIgnoreCase(action)) {
            // Toggles one item's selection while drop mode is on, without changing the button.
            if (isPicker()) {
                if (items.get(position).getShelf() == 0) {
                    items.get(position).setShelf(1);
                } else {
                    items.get(position).setShelf(0);
                }
                itemAdapter.notifyItemChanged(position);
            } else {
                showToast(getString(R.string.picker_validation_alert));
            }
        } else if ("packing_start".equalsIgnoreCase(action)) {
            // Turns on packing mode and toggles the tapped item's selection. The button text is
            // also set to the string onActionClick requires for tab 2 before it calls
            // onConfirmTransfer.
            if (isPacker()) {
                itemAdapter.setPackingEnabled(true);
                if (items.get(position).getShelf() == 0) {
                    items.get(position).setShelf(1);
                } else {
                    items.get(position).setShelf(0);
                }
                itemAdapter.notifyItemChanged(position);
                binding.actionButton.setText(getString(R.string.tbl_confirm_item_packed));
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
                showToast(getString(R.string.tbl_item_packing_start));
            } else {
                showToast(getString(R.string.packer_validation_alert));
            }
        } else if ("Packing_stop".equalsIgnoreCase(action)) {
            if (isPacker()) {
                itemAdapter.setPackingEnabled(false);
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setShelf(0);
                }
                itemAdapter.notifyDataSetChanged();
                int totalPacked = 0;
                for (Product product : items) {
                    if (product.getStatus() == 2)
                        totalPacked++;
                }
                String status = getString(R.string.transfer_tbl_status_2);
                status = String.format(getString(R.string.tbl_item_remaining), totalPacked, status);
                binding.actionButton.setText(status);
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.title));
                showToast(getString(R.string.tbl_item_packing_stop));
            } else {
                showToast(getString(R.string.packer_validation_alert));
            }
        } else if ("packing".equalsIgnoreCase(action)) {
            if (isPacker()) {
                if (items.get(position).getShelf() == 0) {
                    items.get(position).setShelf(1);
                } else {
                    items.get(position).setShelf(0);
                }
                itemAdapter.notifyItemChanged(position);
            } else {
                showToast(getString(R.string.packer_validation_alert));
            }
        } else {
            showToast("Item already transferred");
        }
    }

    /**
     * A package position is passed on only for "packing_drop" and "load". Other actions are
     * ignored.
     */
    private void onPackageAction(Object data[]) {
        String action = (String) data[0];
        int position = (int) data[1];

        if ("packing_drop".equalsIgnoreCase(action)) {
            confirmDropToLoading(position);
        } else if ("load".equalsIgnoreCase(action)) {
            loadPackage(position);
        }
    }

    /**
     * Reached only from tab 1 while the button shows the confirm-dropped text. That text is set
     * only after isPicker passes.
     */
    private void confirmDropToPacking() {
        KeyboardUtils.showConfirmDialog(getActivity(),
                "Confirmation",
                "Drop selected item(s) to packing zone?",
                "Yes", "Cancel", (dialog, i) -> {
                    this.postPackingDrop(dialog, i);
                }, (dialog, i) -> {
                    this.dismissPackingDrop(dialog, i);
                }, true);
    }

    private static void dismissPackingDrop(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Sends one StockAdjustment for each item with shelf 1. It uses state 2, the status_2 text,
     * and the product's reorder level for both quantity fields. If nothing is selected, an empty
     * JSON array is still posted. The list goes in the first payload slot, and mode 1 is used.
     */
    private void postPackingDrop(DialogInterface dialog, int which) {
        String status = getString(R.string.transfer_tbl_status_2);
        ArrayList<StockAdjustment> stocks = new ArrayList<>();
        for (Product product : items) {
            if (product.getShelf() == 1) {
                stocks.add(new StockAdjustment(product.getProductId(), 2, product.getReorderLevel(), product.getReorderLevel(), 0, status));
            }
        }
        Gson mapper = new Gson();
        String payload = mapper.toJson(stocks);
        Log.d("hula", payload);
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
        this.transferActionViewModel.submitPeriod(this.binding.rootLayout,
                session.getAccountId(),
                session.getBusinessId(),
                session.getValue("user_id"),
                session.getApkId(), this.transferInfo.getOrder().getGroupId(),
                payload, "", 1, null);
    }

    /**
     * Loader-only. When confirmed, postPackageToLoading sends the package at this position.
     */
    private void confirmDropToLoading(int position) {
        if (isLoader()) {
            KeyboardUtils.showConfirmDialog(getActivity(),
                    "Confirmation",
                    "Drop this package to loading zone?",
                    "Yes", "Cancel", (dialog, i) -> {
                        this.postPackageToLoading(position, dialog, i);
                    }, (dialog, i) -> {
                        this.dismissLoadingDrop(dialog, i);
                    }, true);
        } else {
            showToast(getString(R.string.loader_validation_alert));
        }
    }

    /**
     * Collects items whose warehouse id equals the package's ledger entry id. They are sent with
     * the entry id, its reference and value 3 as an InventoryQuery. This JSON goes in the second
     * payload slot, with the first left empty.
     */
    private void postPackageToLoading(int position, DialogInterface dialog, int which) {
        ArrayList<Integer> productIds = new ArrayList<>();
        for (Product product : items) {
            if (product.getWarehouseId() == packages.get(position).getLedgerEntry().getEntryId()) {
                productIds.add((int) product.getProductId());
            }
        }
        InventoryQuery payload = new InventoryQuery(packages.get(position).getLedgerEntry().getEntryId(), packages.get(position).getLedgerEntry().getReference(), 3, productIds);
        Gson mapper = new Gson();
        String json = mapper.toJson(payload);
        Log.d("hula", json);
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
        this.transferActionViewModel.submitPeriod(this.binding.rootLayout,
                session.getAccountId(),
                session.getBusinessId(),
                session.getValue("user_id"),
                session.getApkId(), this.transferInfo.getOrder().getGroupId(),
                "", json, 1, null);
    }

    private static void dismissLoadingDrop(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Loader-only. Same flow as confirmDropToLoading, but the confirmed action is
     * postPackageLoaded.
     */
    private void loadPackage(int position) {
        if (isLoader()) {
            KeyboardUtils.showConfirmDialog(getActivity(),
                    "Confirmation",
                    "Are you sure to mark this package as loaded",
                    "Yes", "Cancel", (dialog, i) -> {
                        this.postPackageLoaded(position, dialog, i);
                    }, (dialog, i) -> {
                        this.dismissLoadedMark(dialog, i);
                    }, true);
        } else {
            showToast(getString(R.string.loader_validation_alert));
        }
    }

    /**
     * Same matching and payload as postPackageToLoading, except the InventoryQuery carries value
     * 4.
     */
    private void postPackageLoaded(int position, DialogInterface dialog, int which) {
        ArrayList<Integer> productIds = new ArrayList<>();
        for (Product product : items) {
            if (product.getWarehouseId() == packages.get(position).getLedgerEntry().getEntryId()) {
                productIds.add((int) product.getProductId());
            }
        }
        InventoryQuery payload = new InventoryQuery(packages.get(position).getLedgerEntry().getEntryId(), packages.get(position).getLedgerEntry().getReference(), 4, productIds);
        Gson mapper = new Gson();
        String json = mapper.toJson(payload);
        Log.d("hula", json);
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
        this.transferActionViewModel.submitPeriod(this.binding.rootLayout,
                session.getAccountId(),
                session.getBusinessId(),
                session.getValue("user_id"),
                session.getApkId(), this.transferInfo.getOrder().getGroupId(),
                "", json, 1, null);
    }

    private static void dismissLoadedMark(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The listener is set after show. It passes the chosen product and quantity to
     * onQuantityChanged, together with the item that was tapped.
     */
    private void openItemQuantity(Product item) {
        QuantityBottomSheet quantityDialog = QuantityBottomSheet.newInstance(transferInfo, item, false);
        quantityDialog.show(getParentFragmentManager(), "transferItemQuantityBottomSheet");
        quantityDialog.setListener((type, quantity) -> {
            this.onQuantityChanged(item, type, quantity);
        });
    }

    /**
     * The state depends on the picked quantity compared with what remains, reorderLevel minus
     * packSize. For example, with reorder level 10 and pack size 4, 6 remain. A quantity of 6
     * gives state 5 and saved quantity 10. A quantity of 3 gives state 1 and saved 7. A quantity
     * of 0 gives state 0 and saved 4. A null type posts nothing.
     */
    private void onQuantityChanged(Product item, Product type, int quantity) {
        if (type != null) {
            int stateType = 0;
            String stateText = getString(R.string.transfer_tbl_status_0);
            if (quantity > 0) {
                stateText = getString(R.string.transfer_tbl_status_1);
                stateType = 1;
                // the whole remaining quantity was picked
                if (quantity == (item.getReorderLevel() - item.getPackSize())) {
                    stateType = 5;
                    stateText = getString(R.string.transfer_tbl_status_5);
                }
            }
            int savedQuantity = quantity + item.getPackSize();
            ArrayList<StockAdjustment> stocks = new ArrayList<>();
            stocks.add(new StockAdjustment(type.getProductId(), stateType, quantity, savedQuantity, 0, stateText));

            Gson mapper = new Gson();
            String payload = mapper.toJson(stocks);
            Log.d("hula", payload);
            showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
            // Unlike the other posts, this one is routed by the selected product's location id
            // instead of the order's group id, and it passes that product as the last argument.
            this.transferActionViewModel.submitPeriod(this.binding.rootLayout,
                    session.getAccountId(),
                    session.getBusinessId(),
                    session.getValue("user_id"),
                    session.getApkId(), type.getLocationId(),
                    payload,
                    "", 1, type);
        }
    }

    private void setupClicks() {
        this.binding.actionButton.setOnClickListener(view -> {
            this.onActionClick(view);
        });
    }

    /**
     * The last tab is 5 when the order's type id is positive, otherwise 4. On that tab the button
     * always reads confirm-transfer, and its alpha encodes confirmEnabled: 0.5 means locked and 1
     * means allowed. Other tabs show a count text instead.
     */
    private void updateButtonState() {
        // the last step of the flow shows the confirm-transfer button
        int typeValue = this.transferInfo.getOrder().getTypeId() > 0 ? 5 : 4;
        String text = "";

        if (this.transferType == typeValue) {
            if (confirmEnabled) {
                this.binding.actionButton.setAlpha(0.5f);
            } else {
                this.binding.actionButton.setAlpha(1f);
            }
            this.binding.actionButton.setText(getString(R.string.transfer_twl_confirm_transfer));
            this.binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            switch (this.transferType) {
                case 0:
                    text = getString(R.string.transfer_tbl_status_0);
                    text = String.format(getString(R.string.tbl_item_remaining), items.size(), text);
                    break;
                case 1:
                    // Tabs 1 and 2 count items already in status 5 or status 2, not all items. Tab
                    // 0 and tabs 3 and 4 use the full list size.
                    int totalMoved = 0;
                    for (Product product : items) {
                        if (product.getStatus() == 5) {
                            totalMoved++;
                        }
                    }
                    text = getString(R.string.tbl_item_remaining2);
                    text = String.format(text, totalMoved, "Are To Be Dropped At Packing Zone");
                    break;
                case 2:
                    int totalPacked = 0;
                    for (Product product : items) {
                        if (product.getStatus() == 2) {
                            totalPacked++;
                        }
                    }
                    text = getString(R.string.transfer_tbl_status_2);
                    text = String.format(getString(R.string.tbl_item_remaining), totalPacked, text);
                    break;
                case 3:
                    text = getString(R.string.transfer_tbl_status_3);
                    if (this.transferInfo.getOrder().getTypeId() > 0) {
                        // For orders with a positive type id, this literal replaces the status_3
                        // resource text before formatting.
                        text = "Are To Be Dropped At Loading Zone";
                    }
                    text = String.format(getString(R.string.tbl_item_remaining), items.size(), text);
                    break;
                case 4:
                    text = getString(R.string.transfer_tbl_status_3);
                    text = String.format(getString(R.string.tbl_item_remaining), items.size(), text);
                    break;
            }
            this.binding.actionButton.setText(text);
            this.binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.title));
        }
    }

    /**
     * Runs from tab 2. With no existing packages, the selected items go straight into a new
     * package numbered 1, for example code "ABC" gives "ABC_1", with entry id 0. Otherwise the
     * packing sheet lets the user pick an existing package or name a new one.
     */
    private void onConfirmTransfer() {
        if (packages.size() == 0) {
            String packName = this.transferInfo.getOrder().getCode() + "_" + 1;
            ArrayList<Integer> productIds = new ArrayList<>();

            for (Product product : items) {
                if (product.getShelf() == 1) {
                    productIds.add((int) product.getProductId());
                }
            }
            // This local variable, not the field, holds the target value: 6 when the order's type
            // id is positive, otherwise 3.
            int transferType = 3;
            if (transferInfo.getOrder().getTypeId() > 0) {
                transferType = 6;
            }
            InventoryQuery payload = new InventoryQuery(0, packName, transferType, productIds);
            Gson mapper = new Gson();
            String json = mapper.toJson(payload);
            Log.d("hula", json);
            if (itemAdapter != null) {
                itemAdapter.setPackingEnabled(false);
            }
            showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
            this.transferActionViewModel.submitPeriod(this.binding.rootLayout,
                    session.getAccountId(),
                    session.getBusinessId(),
                    session.getValue("user_id"),
                    session.getApkId(), this.transferInfo.getOrder().getGroupId(),
                    "", json, 1, null);
        } else {
            TransferPackingBottomSheet packingBottomSheet = TransferPackingBottomSheet.newInstance(items, packages);
            packingBottomSheet.show(getParentFragmentManager(), "transferPackingBottomSheet");
            packingBottomSheet.setListener((type, packageName) -> {
                this.postTransferPackage(type, packageName);
            });
        }
    }

    /**
     * An empty name generates the next number after the existing packages. For example, code "ABC"
     * with 2 packages gives "ABC_3". The sheet's type is sent as the entry id, together with the
     * ids of the selected items.
     */
    private void postTransferPackage(int type, String packageName) {
        String packName = packageName;
        if (packageName.length() == 0) {
            int prefix = packages.size() + 1;
            packName = this.transferInfo.getOrder().getCode() + "_" + prefix;
        }
        ArrayList<Integer> productIds = new ArrayList<>();
        for (Product product : items) {
            if (product.getShelf() == 1) {
                productIds.add((int) product.getProductId());
            }
        }
        int transferType = 3;
        if (transferInfo.getOrder().getTypeId() > 0) {
            transferType = 6;
        }
        InventoryQuery payload = new InventoryQuery(type, packName, transferType, productIds);
        Gson mapper = new Gson();
        String json = mapper.toJson(payload);
        Log.d("hula", json);
        if (itemAdapter != null) {
            itemAdapter.setPackingEnabled(false);
        }
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
        this.transferActionViewModel.submitPeriod(this.binding.rootLayout,
                session.getAccountId(),
                session.getBusinessId(),
                session.getValue("user_id"),
                session.getApkId(), this.transferInfo.getOrder().getGroupId(),
                "", json, 1, null);
    }

    /**
     * The button's text and alpha act as the state here. Tabs 1 and 2 post only when the text
     * equals their confirm string. The final tab posts mode 2 with both payloads empty, and only
     * when alpha is exactly 1. Tabs 0 and 3 do nothing on click.
     */
    private void onActionClick(View view) {
        switch (this.transferType) {
            case 1:
                String text = binding.actionButton.getText().toString();
                if (text.equalsIgnoreCase(getString(R.string.tbl_confirm_item_droped))) {
                    this.confirmDropToPacking();
                }
                break;
            case 2:
                String text2 = binding.actionButton.getText().toString();
                if (text2.equalsIgnoreCase(getString(R.string.tbl_confirm_item_packed))) {
                    this.onConfirmTransfer();
                }
                break;
            case 4:
                // Tab 4 submits only for orders with type id 0, and tab 5 only for orders with a
                // positive type id. Those are the same cases in which updateButtonState treats
                // each tab as the last one.
                if (transferInfo.getOrder().getTypeId() == 0) {
                    if (this.binding.actionButton.getAlpha() == 1) {
                        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
                        this.transferActionViewModel.submitPeriod(this.binding.rootLayout,
                                session.getAccountId(),
                                session.getBusinessId(),
                                session.getValue("user_id"),
                                session.getApkId(), this.transferInfo.getOrder().getGroupId(),
                                "", "", 2, null);
                    } else {
                        showToast(getString(R.string.tbl_item_alert_2));
                    }
                }
                break;
            case 5:
                if (transferInfo.getOrder().getTypeId() > 0) {
                    if (this.binding.actionButton.getAlpha() == 1) {
                        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
                        this.transferActionViewModel.submitPeriod(this.binding.rootLayout,
                                session.getAccountId(),
                                session.getBusinessId(),
                                session.getValue("user_id"),
                                session.getApkId(), this.transferInfo.getOrder().getGroupId(),
                                "", "", 2, null);
                    } else {
                        showToast(getString(R.string.tbl_item_alert_2));
                    }
                }
                break;
        }
    }
}
