/*
 * Shows one stage of a sales order's warehouse flow, chosen by listType, and posts the user's
 * actions as JSON through the shared transactionViewModel. For list types -1 to 2 it shows a list
 * of products; for types 3 to 6 it shows ledger bundles grouped by sequence. observeViewModels
 * feeds repository data into onItemsLoaded and onPackagesLoaded, which filter by product version
 * into the items, packages and groups lists that the adapters hold by reference. Taps arrive
 * through onItemAction or the grouped adapter listener. They check the session user against the
 * order lines, mark selections in each Product's shelf field, and build InventoryQuery or
 * StockAdjustment payloads for submitPeriod. Both view models are scoped to the activity, so any
 * instances under that activity share their events; results are handled only where listType equals
 * latestTab.
 */
package salesorder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;

import androidx.core.content.ContextCompat;
import wms.AppInit;
import com.google.gson.Gson;
import common.Resource;
import session.SessionManager;
import app.store.InventoryItem;
import app.store.LedgerBundle;
import app.store.OrderBundle;
import app.store.Product;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import app.ui.binding.FragmentSalesOrderBinding;
import app.util.KeyboardUtils;
import app.warehouse.InventoryQuery;
import app.warehouse.ReceivingCounter;
import app.warehouse.StockAdjustment;
import app.warehouse.TransactionDetails;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.sales.orders.SalesOrderGroupedPackageRecyclerAdapter;
import com.dormedor.corporate.helpers.wms.adapter.sales.orders.SalesOrderItemRecyclerAdapter;
import com.dormedor.corporate.helpers.wms.adapter.sales.orders.SalesOrderPackageRecyclerAdapter;
import com.dormedor.corporate.view.fragment.wms.transfer.QuantityBottomSheet;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferPackingBottomSheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Instances built through newInstance carry a title, a listType and the order. A listType of -1
 * shows the products of one package passed in as rootPackage instead of a repository list.
 */
public class SalesOrderWmsFragment extends ProgressFragment {

    /**
     * Holds the last tab index seen on the shared view model. It starts at 0, so before any tab
     * event only the listType 0 instance takes transaction results in onTransactionResult.
     */
    private int latestTab;
    /**
     * Handed to itemAdapter once in setupRecyclerViews, so onItemsLoaded must clear and refill
     * this same list rather than replace it. Each Product's shelf value doubles as a selection
     * flag: 1 means selected and 0 means not.
     */
    private ArrayList<Product> items = new ArrayList<>();
    /**
     * Filled by onPackagesLoaded and then split into groups. Only groups is given to the visible
     * adapter.
     */
    private ArrayList<LedgerBundle> packages = new ArrayList<>();
    /**
     * Runs of consecutive packages that share a ledger sequence, built in onPackagesLoaded.
     * startPackingFlow and postPackingForPackage look up a group here by matching a product's bin
     * against getTransactionId.
     */
    private ArrayList<TransactionDetails> groups = new ArrayList<>();
    private WmsRepository repository;
    /**
     * Starts true and is cleared only in onItemsLoaded for list type 6. Nothing in this class sets
     * it back to true. updateActionButton turns it into the button's alpha, and
     * onActionButtonClick reads that alpha back.
     */
    private boolean hasPendingItems = true;
    /**
     * Position in groups of the one confirmed group, or -1 when none. It is reset on every
     * packages load because the groups are rebuilt.
     */
    private int selectedGroupIndex = -1;

    private SessionManager session;
    private FragmentSalesOrderBinding binding;
    private LeavePeriodViewModel transactionViewModel;
    private ChatViewModel itemViewModel;
    private String title;
    private int listType;
    private OrderBundle salesOrder;
    private SalesOrderItemRecyclerAdapter itemAdapter;
    private SalesOrderPackageRecyclerAdapter packageAdapter;
    private SalesOrderGroupedPackageRecyclerAdapter groupedAdapter;
    /**
     * Set only by the private constructor when listType is -1; otherwise it stays null.
     */
    private LedgerBundle rootPackage;

    /**
     * Only a user who passes isDelivererUser gets the dialog, and its Yes button posts the deliver
     * transaction for this bundle. Anyone else sees the deliverer alert and nothing is posted.
     */
    private void showDeliverConfirmation(LedgerBundle paramLedgerBundle) {
        if (isDelivererUser()) {
            KeyboardUtils.showConfirmDialog(getActivity(), "Confirmation", "Are you sure to mark this package as delivered", "Yes", "Cancel", (dialog, which) -> postDeliverTransaction(paramLedgerBundle, dialog, which), (dialog, which) -> dismissDeliverDialog(dialog, which), true);
            return;
        }
        showToast(getString(R.string.deliverer_validation_alert));
    }

    /**
     * No role check is done here. onActionButtonClick reaches this only when the button shows the
     * confirm-dropped text, and that text is set only in the droping_start branch after
     * isPickerUser passes.
     */
    private void showDropItemsConfirmation() {
        KeyboardUtils.showConfirmDialog(getActivity(), "Confirmation", "Drop selected item(s) to packing zone?", "Yes", "Cancel", (dialog, which) -> postDropToPacking(dialog, which), (dialog, which) -> dismissPackingDialog(dialog, which), true);
    }

    /**
     * Gated by isLoaderUser; confirming posts the bundle through postLoadingDrop.
     */
    private void confirmLoadingDrop(LedgerBundle paramLedgerBundle) {
        if (isLoaderUser()) {
            KeyboardUtils.showConfirmDialog(getActivity(), "Confirmation", "Drop this package to loading zone?", "Yes", "Cancel", (dialog, which) -> postLoadingDrop(paramLedgerBundle, dialog, which), (dialog, which) -> dismissLoadingDialog(dialog, which), true);
            return;
        }
        showToast(getString(R.string.loader_validation_alert));
    }

    /**
     * Both adapters keep references to items and groups, so later loads only need notify calls.
     * This runs before the salesOrder null check in onViewCreated, so the grouped adapter may
     * receive a null order.
     */
    private void setupRecyclerViews() {
        this.itemAdapter = new SalesOrderItemRecyclerAdapter(requireContext(), this.listType, this.items, args -> onItemAction(args));
        // The value 1 is LinearLayoutManager's vertical orientation, and false keeps the list in
        // normal order.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(requireContext(), 1, false);
        this.binding.itemsRecycler.setLayoutManager(linearLayoutManager1);
        this.binding.itemsRecycler.setItemAnimator(new DefaultItemAnimator());
        this.binding.itemsRecycler.setAdapter(this.itemAdapter);

        // Setup grouped package adapter
        this.groupedAdapter = new SalesOrderGroupedPackageRecyclerAdapter(requireContext(), this.salesOrder, this.listType, this.groups, new SalesOrderGroupedPackageRecyclerAdapter.OnPackageActionListener() {
            @Override
            public void onDetailAction(Object[] args) {
                String action = (String) args[0];
                int groupPosition = (Integer) args[1];
                int positionInGroup = (Integer) args[2];
                LedgerBundle ledgerBundle = (LedgerBundle) args[3];

                // Action names are compared ignoring case. Each of the first three routes to a
                // confirmation method that repeats its own role check before posting.
                if ("packing_drop".equalsIgnoreCase(action)) {
                    confirmLoadingDrop(ledgerBundle);
                } else if ("load".equalsIgnoreCase(action)) {
                    confirmLoad(ledgerBundle);
                } else if ("deliver".equalsIgnoreCase(action)) {
                    showDeliverConfirmation(ledgerBundle);
                } else if ("view_item".equalsIgnoreCase(action)) {
                    // Builds the same four-slot array that the private constructor reads: title,
                    // list type -1, order, and the bundle as root package. It then hands the array
                    // to the shared itemViewModel.
                    ChatViewModel chatViewModel = itemViewModel;
                    Object[] objectArray = new Object[4];
                    objectArray[0] = getString(R.string.sales_order_pr_alert_1);
                    objectArray[1] = -1;
                    objectArray[2] = salesOrder;
                    objectArray[3] = ledgerBundle;
                    chatViewModel.setFailedQueue(objectArray);
                }
            }

            @Override
            public void onSelectAction(Object[] args) {
                String action = (String) args[0];
                int groupPosition = (Integer) args[1];

                // Keeps a single selection. Tapping the already selected group does nothing;
                // tapping another one unconfirms the old group first and redraws both rows.
                if ("select".equalsIgnoreCase(action) && groupPosition != selectedGroupIndex) {
                    // Deselect previous selection
                    if (selectedGroupIndex != -1) {
                        groups.get(selectedGroupIndex).setConfirmed(false);
                        groupedAdapter.notifyItemChanged(selectedGroupIndex);
                    }

                    // Select new group
                    selectedGroupIndex = groupPosition;
                    groups.get(selectedGroupIndex).setConfirmed(true);
                    groupedAdapter.notifyItemChanged(selectedGroupIndex);
                }
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(requireContext(), 1, false);
        this.binding.packagesRecycler.setLayoutManager(linearLayoutManager2);
        this.binding.packagesRecycler.setItemAnimator(new DefaultItemAnimator());
        this.binding.packagesRecycler.setAdapter(this.groupedAdapter);
    }

    private void initRepository() {
        // Created before setupToolbar and before observeViewModels, which reads both lists from
        // this repository.
        this.repository = new WmsRepository(requireContext());
    }

    /**
     * Both view models come from a provider built on getActivity(), so fragments created with the same owner
     * share one instance. That sharing is why results are gated by tab. If getActivity() is null, both
     * fields stay null.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            this.itemViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            this.transactionViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    /**
     * Only list type -1 shows the toolbar, with the order's zone as its title plus search and
     * camera icons. Every list sets the empty-state text to the title. The final
     * updateActionButton call runs while items is still empty.
     */
    private void setupToolbar() {
        if (this.listType == -1) {
            this.binding.toolbar.getRoot().setVisibility(View.VISIBLE);
            // This reads salesOrder before onViewCreated checks it for null, so list type -1 needs
            // the order set.
            this.binding.toolbar.titleText.setText(this.salesOrder.getOrder().getZone());
            this.binding.toolbar.backIcon.setImageResource(R.drawable.back);
            this.binding.toolbar.searchButton.setVisibility(View.VISIBLE);
            this.binding.toolbar.actionIcon.setImageResource(R.drawable.ic_icon_ionic_ios_camera);
            this.binding.toolbar.actionIcon.setVisibility(View.VISIBLE);
        } else {
            this.binding.toolbar.getRoot().setVisibility(View.GONE);
        }
        this.binding.emptyText.setText(this.title);
        updateActionButton();
    }

    /**
     * Each of the four role checks scans the order lines for one whose pack size equals the
     * session's user_id and whose lot number matches one string, ignoring case. This one matches
     * "3", and the loader, packer and picker checks use "2", "1" and "0". A line with a null lot
     * number would throw here.
     */
    private boolean isDelivererUser() {
        for (InventoryItem inventoryItem : this.salesOrder.getLines()) {
            if (inventoryItem.getPackSize() == this.session.getInt("user_id") && inventoryItem.getLotNumber().equalsIgnoreCase("3"))
                return true;
        }
        return false;
    }

    private boolean isLoaderUser() {
        for (InventoryItem inventoryItem : this.salesOrder.getLines()) {
            if (inventoryItem.getPackSize() == this.session.getInt("user_id") && inventoryItem.getLotNumber().equalsIgnoreCase("2"))
                return true;
        }
        return false;
    }

    private boolean isPackerUser() {
        for (InventoryItem inventoryItem : this.salesOrder.getLines()) {
            if (inventoryItem.getPackSize() == this.session.getInt("user_id") && inventoryItem.getLotNumber().equalsIgnoreCase("1"))
                return true;
        }
        return false;
    }

    private boolean isPickerUser() {
        for (InventoryItem inventoryItem : this.salesOrder.getLines()) {
            if (inventoryItem.getPackSize() == this.session.getInt("user_id") && inventoryItem.getLotNumber().equalsIgnoreCase("0"))
                return true;
        }
        return false;
    }

    /**
     * Collects the ids of products whose aisle equals the bundle's entry id, linking items to the
     * package. For example, items with aisle 12, 12 and 15 against entry 12 give two ids. The
     * InventoryQuery code 7 is the only thing that differs from postLoadingDrop (3) and
     * postLoadTransaction (4).
     */
    private void postDeliverTransaction(LedgerBundle ledgerBundle, DialogInterface dialog, int which) {
        ArrayList arrayList = new ArrayList();
        for (Product product : this.items) {
            if (product.getAisle() == ledgerBundle.getLedgerEntry().getEntryId())
                arrayList.add(Integer.valueOf((int) product.getProductId()));
        }
        InventoryQuery inventoryQuery = new InventoryQuery(ledgerBundle.getLedgerEntry().getEntryId(), ledgerBundle.getLedgerEntry().getReference(), 7, arrayList, ledgerBundle.getLedgerEntry().getSequence(), ledgerBundle.getLedgerEntry().getNarrative());
        String json = (new Gson()).toJson(inventoryQuery);
        Log.d("hula", json);
        // The progress dialog stays open until onTransactionResult or a data reload hides it.
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
        // The query JSON goes in the second payload slot and the first is left empty.
        // postDropToPacking and the non-package path of onQuantityChosen use the first slot
        // instead.
        this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(), this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(), "", json, 1, null);
    }

    private static void dismissDeliverDialog(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }

    /**
     * Builds one StockAdjustment per selected item (shelf 1) with version 2 and the reorder level
     * as both quantities. The list is sent as a JSON array in the first payload slot.
     */
    private void postDropToPacking(DialogInterface paramDialogInterface, int paramInt) {
        String str = getString(R.string.sales_order_pr_status_2);
        ArrayList arrayList = new ArrayList();
        for (Product product : this.items) {
            if (product.getShelf() == 1)
                arrayList.add(new StockAdjustment(product.getProductId(), 2, product.getReorderLevel(), product.getReorderLevel(), 0, str));
        }
        String str1 = (new Gson()).toJson(arrayList);
        Log.d("hula", str1);
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
        this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(), this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(), str1, "", 1, null);
    }

    private static void dismissPackingDialog(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }

    /**
     * Same steps as postDeliverTransaction except for query code 3.
     */
    private void postLoadingDrop(LedgerBundle paramLedgerBundle, DialogInterface paramDialogInterface, int paramInt) {
        ArrayList arrayList = new ArrayList();
        for (Product product : this.items) {
            if (product.getAisle() == paramLedgerBundle.getLedgerEntry().getEntryId())
                arrayList.add(Integer.valueOf((int) product.getProductId()));
        }
        InventoryQuery inventoryQuery = new InventoryQuery(paramLedgerBundle.getLedgerEntry().getEntryId(), paramLedgerBundle.getLedgerEntry().getReference(), 3, arrayList, paramLedgerBundle.getLedgerEntry().getSequence(), paramLedgerBundle.getLedgerEntry().getNarrative());
        String str = (new Gson()).toJson(inventoryQuery);
        Log.d("hula", str);
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
        this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(), this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(), "", str, 1, null);
    }

    private static void dismissLoadingDialog(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }

    /**
     * Slot 0 of data is the action, slot 1 a position in items and slot 2 the product. Picking
     * opens the quantity sheet; drop actions need a picker; packing actions need a packer. Any
     * other action only shows the delivered toast.
     */
    private void onItemAction(Object[] data) {
        String action = (String) data[0];
        int position = (Integer) data[1];
        Product targetProduct = (Product) data[2];
        String actionString;

        if (!"picking".equalsIgnoreCase(action)) {
            if ("droping_start".equalsIgnoreCase(action)) {
                if (isPickerUser()) {
                    // The first tap both turns on dropping mode in the adapter and toggles this
                    // item. Any shelf value other than 0 becomes 0.
                    this.itemAdapter.setDropping(true);
                    if ((this.items.get(position)).getShelf() == 0) {
                        (this.items.get(position)).setShelf(1);
                    } else {
                        (this.items.get(position)).setShelf(0);
                    }
                    this.itemAdapter.notifyItemChanged(position);
                    // The button text set here is what onActionButtonClick compares against in
                    // list type 1 before it asks to drop the selection.
                    this.binding.actionButton.setText(getString(R.string.tbl_confirm_item_droped));
                    this.binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary));
                    showToast(getString(R.string.tbl_item_droping_start));
                } else {
                    showToast(getString(R.string.picker_validation_alert));
                }
            } else if ("droping_stop".equalsIgnoreCase(action)) {
                if (isPickerUser()) {
                    this.itemAdapter.setDropping(false);
                    // Clears every selection, then counts version 5 items to restore the same
                    // label updateActionButton shows for list type 1.
                    for (int i = 0; i < this.items.size(); i++)
                        (this.items.get(i)).setShelf(0);
                    this.itemAdapter.notifyDataSetChanged();
                    Iterator<Product> iterator = this.items.iterator();
                    int droppedItems = 0;
                    while (iterator.hasNext()) {
                        if (((Product) iterator.next()).getVersion() == 5)
                            droppedItems++;
                    }
                    // For example, with two version 5 items the format gets 2 and the packing-zone
                    // phrase.
                    actionString = String.format(getString(R.string.tbl_item_remaining2), Integer.valueOf(droppedItems), "Are To Be Dropped At Packing Zone");
                    this.binding.actionButton.setText(actionString);
                    this.binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.title));
                    showToast(getString(R.string.tbl_item_droping_stop));
                } else {
                    showToast(getString(R.string.picker_validation_alert));
                }
            } else if ("droping".equalsIgnoreCase(action)) {
                if (isPickerUser()) {
                    if ((this.items.get(position)).getShelf() == 0) {
                        (this.items.get(position)).setShelf(1);
                    } else {
                        (this.items.get(position)).setShelf(0);
                    }
                    this.itemAdapter.notifyItemChanged(position);
                } else {
                    showToast(getString(R.string.picker_validation_alert));
                }
            } else if ("packing_start".equalsIgnoreCase(action)) {
                if (isPackerUser()) {
                    this.itemAdapter.setPacking(true);
                    if ((this.items.get(position)).getShelf() == 0) {
                        (this.items.get(position)).setShelf(1);
                    } else {
                        (this.items.get(position)).setShelf(0);
                    }
                    this.itemAdapter.notifyItemChanged(position);
                    this.binding.actionButton.setText(getString(R.string.tbl_confirm_item_packed));
                    this.binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary));
                    showToast(getString(R.string.tbl_item_packing_start));
                } else {
                    showToast(getString(R.string.packer_validation_alert));
                }
            } else if ("Packing_stop".equalsIgnoreCase(action)) {
                if (isPackerUser()) {
                    this.itemAdapter.setPacking(false);
                    for (int i = 0; i < this.items.size(); i++)
                        (this.items.get(i)).setShelf(0);
                    this.itemAdapter.notifyDataSetChanged();
                    Iterator<Product> iterator = this.items.iterator();
                    int packedItems = 0;
                    while (iterator.hasNext()) {
                        if (((Product) iterator.next()).getVersion() == 2)
                            packedItems++;
                    }
                    // The status word comes from transfer_tbl_status_2, while updateActionButton
                    // uses sales_order_pr_status_2 for the same list type.
                    actionString = getString(R.string.transfer_tbl_status_2);
                    actionString = String.format(getString(R.string.tbl_item_remaining), Integer.valueOf(packedItems), actionString);
                    this.binding.actionButton.setText(actionString);
                    this.binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.title));
                    showToast(getString(R.string.tbl_item_packing_stop));
                } else {
                    showToast(getString(R.string.packer_validation_alert));
                }
            } else if ("packing".equalsIgnoreCase(action)) {
                if (isPackerUser()) {
                    // A new selection must share its bin with the first selected item. For
                    // example, if the first selected item has bin 42, an item with bin 42 is
                    // selected and one with bin 43 only raises the toast. With nothing selected
                    // the bin to match is 0. Deselecting never checks the bin.
                    if ((this.items.get(position)).getShelf() == 0) {
                        int binNumber = 0;
                        for (Product product : this.items) {
                            if (product.getShelf() == 1) {
                                binNumber = product.getBin();
                                break;
                            }
                        }
                        if (binNumber == (this.items.get(position)).getBin()) {
                            (this.items.get(position)).setShelf(1);
                        } else {
                            showToast("Select items from same Sales Order");
                        }
                    } else {
                        (this.items.get(position)).setShelf(0);
                    }
                    this.itemAdapter.notifyItemChanged(position);
                } else {
                    showToast(getString(R.string.packer_validation_alert));
                }
            } else {
                showToast("Item already delivered");
            }
        } else if (isPickerUser()) {
            // The picked item goes to the sheet, and its result returns through onQuantityChosen.
            showItemQuantitySheet(this.items.get(position));
        } else {
            showToast(getString(R.string.picker_validation_alert));
        }
    }

    /**
     * Same steps as postDeliverTransaction except for query code 4.
     */
    private void postLoadTransaction(LedgerBundle ledgerBundle, DialogInterface dialog, int which) {
        ArrayList arrayList = new ArrayList();
        for (Product product : this.items) {
            if (product.getAisle() == ledgerBundle.getLedgerEntry().getEntryId())
                arrayList.add(Integer.valueOf((int) product.getProductId()));
        }
        InventoryQuery inventoryQuery = new InventoryQuery(ledgerBundle.getLedgerEntry().getEntryId(), ledgerBundle.getLedgerEntry().getReference(), 4, arrayList, ledgerBundle.getLedgerEntry().getSequence(), ledgerBundle.getLedgerEntry().getNarrative());
        String json = (new Gson()).toJson(inventoryQuery);
        Log.d("hula", json);
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
        this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(), this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(), "", json, 1, null);
    }

    /**
     * Only closes the dialog; nothing is posted.
     */
    private static void dismissLoadDialog(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }

    /**
     * peekContent reads the tab without consuming it, so every instance updates latestTab. Only
     * the instance whose listType matches also marks the event handled, discarding the returned
     * value.
     */
    private void onTabChanged(Resource tab) {
        Integer index = (Integer) tab.peekContent();
        if (index != null) {
            this.latestTab = index;
            if (this.listType == this.latestTab)
                 tab.getContentIfNotHandled();
        }
    }

    /**
     * This peeks rather than consumes, so every observing instance filters its own item list by
     * the same text.
     */
    private void onSearchQuery(Resource query) {
        String search = (String) query.peekContent();
        if (search != null && this.itemAdapter != null)
            this.itemAdapter.getFilter().filter(search);
    }

    /**
     * Only the instance on the current tab takes the result, and getContentIfNotHandled makes sure
     * it is taken once. On success the dialog stays open unless the payload count is 2. Otherwise
     * it closes when the reload reaches onItemsLoaded or onPackagesLoaded, which both hide it
     * first.
     */
    private void onTransactionResult(Resource response) {
        if (this.listType == this.latestTab) {
            ApiResult result = (ApiResult) response.getContentIfNotHandled();
            if (result != null) {
                showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), true);
                if (result.isError()) {
                    showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
                    ErrorDisplay.showErrorCode(getActivity(), binding.contentLayout, result.getRawBody(), result.getCode());
                } else {
                    ReceivingCounter payload = (ReceivingCounter) result.getPayload();
                    this.itemViewModel.requestNetworkOnline();
                    if (payload.getCount() == 2) {
                        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
                        this.itemViewModel.requestBack();
                    }
                }
            }
        }
    }

    /**
     * Every reload drops dropping and packing modes and rebuilds items in place from the product
     * version. Type 0 keeps 0 and 1, type 1 keeps 1 and 5, and types 2 to 6 keep 2, 6, 3, 4 and 7.
     * Type -1 ignores the list and uses rootPackage. Any other type leaves items empty.
     */
    private void onItemsLoaded(List list) {
        Iterator<Product> iterator;
        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
        if (this.itemAdapter != null) {
            this.itemAdapter.setDropping(false);
            this.itemAdapter.setPacking(false);
        }
        this.items.clear();
        switch (this.listType) {
            case -1:
                if (this.rootPackage != null)
                    this.items.addAll(this.rootPackage.getProducts());
                break;
            case 0:
                iterator = list.iterator();
                while (iterator.hasNext()) {
                    Product product = (Product) iterator.next();
                    if (product.getVersion() == 0 || product.getVersion() == 1) {
                        this.items.add(product);
                        continue;
                    }
                    // Versions 6 and 3 also count as outstanding while the reorder level differs
                    // from the pack size. For example, reorder level 10 with pack size 6 is kept,
                    // and 10 with 10 is not.
                    if ((product.getVersion() == 6 || product.getVersion() == 3) && product.getReorderLevel() != product.getPackSize())
                        this.items.add(product);
                }
                break;

            case 1:
                iterator = list.iterator();
                while (iterator.hasNext()) {
                    Product product = (Product) iterator.next();
                    if (product.getVersion() == 1 || product.getVersion() == 5)
                        this.items.add(product);
                }
                break;

            case 2:
                iterator = list.iterator();
                while (iterator.hasNext()) {
                    Product product = (Product) iterator.next();
                    if (product.getVersion() == 2)
                        this.items.add(product);
                }
                break;

            case 3:
                iterator = list.iterator();
                while (iterator.hasNext()) {
                    Product product = (Product) iterator.next();
                    if (product.getVersion() == 6)
                        this.items.add(product);
                }
                break;

            case 4:
                iterator = list.iterator();
                while (iterator.hasNext()) {
                    Product product = (Product) iterator.next();
                    if (product.getVersion() == 3)
                        this.items.add(product);
                }
                break;

            case 5:
                iterator = list.iterator();
                while (iterator.hasNext()) {
                    Product product = (Product) iterator.next();
                    if (product.getVersion() == 4)
                        this.items.add(product);
                }
                break;

            case 6:
                iterator = list.iterator();

                boolean hasRemainingItems = false;
                while (iterator.hasNext()) {
                    Product product = (Product) iterator.next();
                    if (product.getVersion() == 7) {
                        this.items.add(product);
                    } else {
                        hasRemainingItems = true;
                    }
                }
                // Pending clears only when every loaded product has version 7. For example, four
                // products all at version 7 give sizes 4 and 4 and no leftovers. An empty list
                // also clears it, since 0 equals 0.
                if (list.size() == this.items.size() && !hasRemainingItems) {
                    this.hasPendingItems = false;
                }
                break;

            default:
                break;
        }
        updateActionButton();
        // Only list types below 3, including -1, show the item recycler. Higher types are shown
        // through onPackagesLoaded.
        if (this.listType < 3) {
            if (this.items.size() > 0) {
                if (this.itemAdapter != null)
                    this.itemAdapter.notifyDataSetChanged();
                this.binding.itemsRecycler.setVisibility(View.VISIBLE);
                // The package view built for type -1 never shows the action button.
                if (this.listType == -1) {
                    this.binding.actionButton.setVisibility(View.GONE);
                } else {
                    this.binding.actionButton.setVisibility(View.VISIBLE);
                }
                this.binding.emptyText.setVisibility(View.GONE);
            } else {
                this.binding.itemsRecycler.setVisibility(View.GONE);
                this.binding.actionButton.setVisibility(View.GONE);
                this.binding.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Types 3 to 6 keep a bundle only when it has products and its first product has version 6, 3,
     * 4 or 7 respectively. Every other type keeps all bundles, empty ones included.
     * startPackingFlow relies on that for list type 2.
     */
    private void onPackagesLoaded(List list) {
        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
        this.packages.clear();
        this.groups.clear();
        this.selectedGroupIndex = -1;
        switch (this.listType) {
            case 3:
                for (LedgerBundle ledgerBundle : (List<LedgerBundle>) list) {
                    if (ledgerBundle.getProducts().size() > 0 && ((Product) ledgerBundle.getProducts().get(0)).getVersion() == 6)
                        this.packages.add(ledgerBundle);
                }
                break;
            case 4:
                for (LedgerBundle ledgerBundle : (List<LedgerBundle>) list) {
                    if (ledgerBundle.getProducts().size() > 0 && ((Product) ledgerBundle.getProducts().get(0)).getVersion() == 3)
                        this.packages.add(ledgerBundle);
                }
                break;
            case 5:
                for (LedgerBundle ledgerBundle : (List<LedgerBundle>) list) {
                    if (ledgerBundle.getProducts().size() > 0 && ((Product) ledgerBundle.getProducts().get(0)).getVersion() == 4)
                        this.packages.add(ledgerBundle);
                }
                break;
            case 6:
                for (LedgerBundle ledgerBundle : (List<LedgerBundle>) list) {
                    if (ledgerBundle.getProducts().size() > 0 && ((Product) ledgerBundle.getProducts().get(0)).getVersion() == 7)
                        this.packages.add(ledgerBundle);
                }
                break;
            default:
                this.packages.addAll(list);
                break;
        }
        // group the ledger bundles based on their transaction IDs
        if (this.packages.size() > 0) {
            // Grouping depends on list order: a new group starts whenever the sequence differs
            // from the current group. For example, sequences 5, 5, 8, 5 give three groups holding
            // two, one and one bundles.
            int groupIndex = 0;
            ArrayList<LedgerBundle> entries = new ArrayList<>();
            for (int i = 0; i < this.packages.size(); i++) {
                LedgerBundle ledgerBundle = this.packages.get(i);

                // The first bundle always opens a group, so groupIndex stays valid for the
                // comparison on later bundles.
                if (i == 0) {
                    this.groups.add(
                            new TransactionDetails(ledgerBundle.getLedgerEntry().getSequence(), ledgerBundle
                                    .getLedgerEntry().getNarrative()));
                } else if (ledgerBundle.getLedgerEntry().getSequence() != ((TransactionDetails) this.groups
                        .get(groupIndex)).getTransactionId()) {
                    ((TransactionDetails) this.groups.get(groupIndex)).setEntries(entries);
                    // The finished entries were just stored on the previous group, so a fresh list
                    // starts for the new one.
                    entries = new ArrayList<>();
                    groupIndex++;
                    this.groups.add(
                            new TransactionDetails(ledgerBundle.getLedgerEntry().getSequence(), ledgerBundle
                                    .getLedgerEntry().getNarrative()));
                }
                entries.add(ledgerBundle);
            }
            (this.groups.get(groupIndex)).setEntries(entries);
            entries = new ArrayList<>();
        }
        // Only list types 3 and up show the package recycler.
        if (this.listType >= 3) {
            if (this.packages.size() > 0) {
                if (this.packageAdapter != null)
                    this.packageAdapter.notifyDataSetChanged();
                if (this.groupedAdapter != null)
                    this.groupedAdapter.notifyDataSetChanged();
                this.binding.packagesRecycler.setVisibility(View.VISIBLE);
                if (this.listType == -1) {
                    this.binding.actionButton.setVisibility(View.GONE);
                } else {
                    this.binding.actionButton.setVisibility(View.VISIBLE);
                }
                this.binding.emptyText.setVisibility(View.GONE);
            } else {
                this.binding.packagesRecycler.setVisibility(View.GONE);
                this.binding.actionButton.setVisibility(View.GONE);
                this.binding.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called from the packing sheet with the bin and code the user chose. An empty code is built
     * from the first entry's reference: drop its last two characters and append an underscore with
     * the entry count plus one. For example, "PK7_1" with one entry gives "PK7_2". entries must be
     * non-empty and the reference at least two characters long.
     */
    private void postPackingGroup(ArrayList entries, int askedBinId, String collectionCode) {
        String transactionCode;
        if (collectionCode.length() == 0) {
            int groupNumber = entries.size() + 1;
            String entryCode = ((LedgerBundle) entries.get(0)).getLedgerEntry().getReference();
            String baseCode = entryCode.substring(0, entryCode.length() - 2);
            transactionCode = baseCode + "_" + groupNumber;
        } else {
            transactionCode = collectionCode;
        }

        // Every item still marked selected goes into the query, not only the one that opened the
        // flow.
        ArrayList lineItems = new ArrayList();
        for (Product product : this.items) {
            if (product.getShelf() == 1) {
                lineItems.add(Integer.valueOf((int) product.getProductId()));
            }
        }

        // Order type ids above 0 send 6 and all others send 3. postPackingForPackage checks for
        // these same two values in its aisle argument.
        int targetAisle = this.salesOrder.getOrder().getTypeId() > 0 ? 6 : 3;
        InventoryQuery inventoryQuery = new InventoryQuery(
                askedBinId,
                transactionCode,
                targetAisle,
                lineItems,
                ((LedgerBundle) entries.get(0)).getLedgerEntry().getSequence(),
                ((LedgerBundle) entries.get(0)).getLedgerEntry().getNarrative());
        String json = new Gson().toJson(inventoryQuery);
        Log.d("hula", json);
        if (this.itemAdapter != null) {
            this.itemAdapter.setPacking(false);
        }
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                getString(R.string.default_progress_alert), true);
        this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(),
                this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(), "",
                json,
                1, null);
    }

    /**
     * Same code rule as postPackingGroup, but the query holds only this product. The
     * StockAdjustment JSON from onQuantityChosen goes in the first payload slot, so both are
     * submitted together.
     */
    private void postPackingItem(ArrayList entries, Product product, String askedTransaction, int askedBinId, String collectionCode) {
        String transactionCode;
        if (collectionCode.length() == 0) {
            int groupNumber = entries.size() + 1;
            String entryCode = ((LedgerBundle) entries.get(0)).getLedgerEntry().getReference();
            String baseCode = entryCode.substring(0, entryCode.length() - 2);
            transactionCode = baseCode + "_" + groupNumber;
        } else {
            transactionCode = collectionCode;
        }

        ArrayList lineItemIds = new ArrayList();
        lineItemIds.add(Integer.valueOf(
                (int) product.getProductId()));

        int targetAisle = this.salesOrder.getOrder().getTypeId() > 0 ? 6 : 3;
        InventoryQuery inventoryQuery = new InventoryQuery(
                askedBinId,
                transactionCode,
                targetAisle,
                lineItemIds,
                ((LedgerBundle) entries.get(0)).getLedgerEntry().getSequence(),
                ((LedgerBundle) entries.get(0)).getLedgerEntry().getNarrative());
        String json = new Gson().toJson(inventoryQuery);
        Log.d("hula", json);
        if (this.itemAdapter != null) {
            this.itemAdapter.setPacking(false);
        }
        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                getString(R.string.default_progress_alert), true);
        this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(),
                this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(),
                askedTransaction, json,
                1, null);
    }

    /**
     * quantity is the item the sheet opened for, and selectedItem is what the sheet returned. No
     * positive amount gives version 0; the amount equal to reorder level minus pack size gives
     * version 5; any other positive amount gives version 1. For example, reorder level 10, pack
     * size 4 and 6 in the bag give version 5 with a tree quantity of 10.
     */
    private void onQuantityChosen(Product quantity, Product selectedItem, int qtyInBag) {
        if (selectedItem != null) {
            int version = 0;
            String status = getString(R.string.sales_order_pr_status_0);
            if (qtyInBag > 0) {
                status = getString(R.string.sales_order_pr_status_1);

                if (qtyInBag == quantity.getReorderLevel() - quantity.getPackSize()) {
                    status = getString(R.string.sales_order_pr_status_5);
                    version = 5;
                } else {
                    version = 1;
                }
            }

            // For example, 3 in the bag with pack size 4 gives 7.
            int treeQty = qtyInBag + quantity.getPackSize();
            ArrayList tree = new ArrayList();
            tree.add(new StockAdjustment(selectedItem.getProductId(), version, qtyInBag, treeQty, 0, status));

            String json = new Gson().toJson(tree);
            Log.d("hula", json);

            // For orders with a positive subtype the adjustment goes through
            // postPackingForPackage, and the item's version picks its branch. Otherwise it is
            // posted alone, using the returned item's category in the order id slot and the item
            // as the final argument.
            if (this.salesOrder.getOrder().getSubtypeId() > 0) {
                postPackingForPackage(selectedItem, json, quantity.getVersion());
            } else {
                showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                        getString(R.string.default_progress_alert), true);

                this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(),
                        this.session.getInt("user_id"), this.session.getApkId(), selectedItem.getCategory(), json,
                        "",
                        1, selectedItem);
            }
        }
    }

    /**
     * Setting the text to empty fires the TextWatcher from setupListeners, so the item filter
     * resets as the search opens.
     */
    private void onSearchOpen(View view) {
        this.binding.toolbar.titleLayout.setVisibility(View.GONE);
        this.binding.toolbar.searchLayout.setVisibility(View.VISIBLE);
        this.binding.toolbar.searchInput.setText("");
        KeyboardUtils.showKeyboard(getActivity(), this.binding.toolbar.searchInput);
    }

    /**
     * As in onSearchOpen, clearing the text resets the item filter.
     */
    private void onSearchClose(View view) {
        this.binding.toolbar.titleLayout.setVisibility(View.VISIBLE);
        this.binding.toolbar.searchLayout.setVisibility(View.GONE);
        this.binding.toolbar.searchInput.setText("");
    }

    /**
     * The button's current text or alpha serves as its state. Type 1 acts only on the
     * confirm-dropped text, type 2 only on the confirm-packed text, and type 6 only at full alpha.
     * Any other type ignores the click.
     */
    private void onActionButtonClick(View view) {
        switch (this.listType) {
            case 1:
                if (this.binding.actionButton.getText().toString().equalsIgnoreCase(getString(R.string.tbl_confirm_item_droped)))
                    showDropItemsConfirmation();
                break;

            case 2:
                if (this.binding.actionButton.getText().toString().equalsIgnoreCase(getString(R.string.tbl_confirm_item_packed)))
                    startPackingFlow();
                break;

            case 6:
                if (this.binding.actionButton.getAlpha() == 1.0f) {
                    // Both payload slots are empty here and the mode is 2, unlike the mode 1 used
                    // for every other post.
                    this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(), this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(), "", "", 2, null);
                } else {
                    showToast(getString(R.string.pr_item_alert_1));
                }
                break;
        }
    }

    /**
     * Same gating as confirmLoadingDrop, but Yes posts through postLoadTransaction.
     */
    private void confirmLoad(LedgerBundle ledgerBundle) {
        if (isLoaderUser()) {
            KeyboardUtils.showConfirmDialog(getActivity(), "Confirmation", "Are you sure to mark this package as loaded", "Yes", "Cancel", (dialog, which) -> postLoadTransaction(ledgerBundle, dialog, which), (dialog, which) -> dismissLoadDialog(dialog, which), true);
        } else {
            showToast(getString(R.string.loader_validation_alert));
        }
    }

    /**
     * Leaves salesOrder null and listType 0, so onViewCreated sets up the views but returns before
     * observing any data.
     */
    public SalesOrderWmsFragment() {
    }

    /**
     * Slot 0 must be a String, slot 1 an Integer, which is unboxed so null would throw, and slot 2
     * an OrderBundle. Slot 3 is read only for list type -1.
     */
    private SalesOrderWmsFragment(Object[] paramArrayOfObject) {
        this.title = (String) paramArrayOfObject[0];
        this.listType = (Integer) paramArrayOfObject[1];
        this.salesOrder = (OrderBundle) paramArrayOfObject[2];
        if (this.listType == -1)
            this.rootPackage = (LedgerBundle) paramArrayOfObject[3];
    }

    public static SalesOrderWmsFragment newInstance(Object[] paramArrayOfObject) {
        return new SalesOrderWmsFragment(paramArrayOfObject);
    }

    /**
     * Every instance observes both repository lists whatever its type. Type 2 therefore also has
     * groups, which startPackingFlow needs. Both view models and the repository must already
     * exist, so this runs last in onViewCreated.
     */
    private void observeViewModels() {
        this.transactionViewModel.getPeriodBMonth().observe(getViewLifecycleOwner(), tab -> onTabChanged(tab));
        this.transactionViewModel.getPeriodBName().observe(getViewLifecycleOwner(), query -> onSearchQuery(query));
        this.transactionViewModel.getSubmitResults().observe(getViewLifecycleOwner(), response -> onTransactionResult(response));
        this.repository.listReceiptsByType(this.salesOrder.getOrder().getId(), this.listType).observe(getViewLifecycleOwner(), items -> onItemsLoaded(items));
        this.repository.listByWarehouse(this.salesOrder.getOrder().getId()).observe(getViewLifecycleOwner(), packages -> onPackagesLoaded(packages));
    }

    /**
     * The first selected item's bin picks the group, and if nothing is selected the bin is 0. Only
     * the first group with that transaction id is used. If none matches, matchingEntries stays
     * empty and the sheet opens with no entries.
     */
    private void startPackingFlow() {
        int selectedTransactionId = 0;
        Iterator<Product> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            Product item = iterator.next();
            if (item.getShelf() == 1) {
                selectedTransactionId = item.getBin();
                break;
            }
        }

        ArrayList matchingEntries = new ArrayList();
        for (TransactionDetails group : this.groups) {
            if (group.getTransactionId() == selectedTransactionId) {
                matchingEntries.addAll(group.getEntries());
                break;
            }
        }

        // A group holding a single bundle with no products is filled directly, with no sheet. For
        // example, a lone empty bundle with reference "PK7_1" yields code "PK7_2" and uses that
        // bundle's entry id as the bin.
        if (matchingEntries.size() == 1 && ((LedgerBundle) matchingEntries.get(0)).getProducts().size() == 0) {
            int askedBinId = ((LedgerBundle) matchingEntries.get(0)).getLedgerEntry().getEntryId();
            int groupNumber = matchingEntries.size() + 1;
            String entryCode = ((LedgerBundle) matchingEntries.get(0)).getLedgerEntry().getReference();
            String baseCode = entryCode.substring(0, entryCode.length() - 2);
            String transactionCode = baseCode + "_" + groupNumber;

            ArrayList lineItems = new ArrayList();
            for (Product product : this.items) {
                if (product.getShelf() == 1) {
                    lineItems.add(Integer.valueOf(
                            (int) product.getProductId()));
                }
            }

            int targetAisle = this.salesOrder.getOrder().getTypeId() > 0 ? 6 : 3;
            InventoryQuery inventoryQuery = new InventoryQuery(
                    askedBinId,
                    transactionCode,
                    targetAisle,
                    lineItems,
                    ((LedgerBundle) matchingEntries.get(0)).getLedgerEntry().getSequence(),
                    ((LedgerBundle) matchingEntries.get(0)).getLedgerEntry().getNarrative());
            String json = new Gson().toJson(inventoryQuery);
            Log.d("hula", json);
            if (this.itemAdapter != null) {
                this.itemAdapter.setPacking(false);
            }
            showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                    getString(R.string.default_progress_alert), true);
            this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(),
                    this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(),
                    "", json,
                    1, null);
            return;
        }

        // Otherwise the user picks a bin and code in the sheet. The listener is set after show and
        // forwards the choice to postPackingGroup together with the matched entries.
        TransferPackingBottomSheet sheet = TransferPackingBottomSheet.newInstance(this.items, matchingEntries);
        sheet.show(getChildFragmentManager(), "salesOrderPackingBottomSheet");
        sheet.setListener((dialogBinId, collectionCode) -> postPackingGroup(matchingEntries, dialogBinId, collectionCode));
    }

    /**
     * history is the item just updated by the quantity sheet, and aisle is that item's version.
     * Versions 6 and 3 post to the bundle whose entry id equals the item's aisle. Otherwise a
     * group of one empty bundle is filled directly, and any other group opens the packing sheet.
     */
    private void postPackingForPackage(Product history, String json, int aisle) {
        int treeId = history.getBin();

        ArrayList matchingEntries = new ArrayList();
        for (TransactionDetails group : this.groups) {
            if (group.getTransactionId() == treeId) {
                matchingEntries.addAll(group.getEntries());
                break;
            }
        }

        if (aisle == 6 || aisle == 3) {
            // Use the last package in the group that holds this item
            LedgerBundle correctMatch = new LedgerBundle();
            Iterator<LedgerBundle> iterator = matchingEntries.iterator();

            // The loop keeps going after a match, so the last matching bundle wins. For example,
            // entry ids 3, 9 and 9 with item aisle 9 select the third bundle. With no match the
            // empty bundle created above is used.
            while (iterator.hasNext()) {
                LedgerBundle bundle = iterator.next();
                if (history.getAisle() == bundle.getLedgerEntry().getEntryId()) {
                    correctMatch = bundle;
                }
            }

            ArrayList lineItemIds = new ArrayList();
            lineItemIds.add(Integer.valueOf(
                    (int) history.getProductId()));

            int targetAisle = this.salesOrder.getOrder().getTypeId() > 0 ? 6 : 3;
            InventoryQuery inventoryQuery = new InventoryQuery(
                    correctMatch.getLedgerEntry().getEntryId(),
                    correctMatch.getLedgerEntry().getReference(),
                    targetAisle,
                    lineItemIds,
                    correctMatch.getLedgerEntry().getSequence(),
                    correctMatch.getLedgerEntry().getNarrative());
            String json1 = new Gson().toJson(inventoryQuery);
            Log.d("hula", json1);
             if (this.itemAdapter != null) {
                this.itemAdapter.setPacking(false);
            }
            showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                    getString(R.string.default_progress_alert), true);
            // The adjustment JSON goes in the first payload slot and the query in the second, so
            // both are submitted in one call.
            this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(),
                    this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(),
                    json, json1,
                    1, null);

        } else if (matchingEntries.size() == 1 && ((LedgerBundle) matchingEntries.get(0)).getProducts().size() == 0) {
            int askedBinId = ((LedgerBundle) matchingEntries.get(0)).getLedgerEntry().getEntryId();
            int groupNumber = matchingEntries.size() + 1;
            String entryCode = ((LedgerBundle) matchingEntries.get(0)).getLedgerEntry().getReference();
            String baseCode = entryCode.substring(0, entryCode.length() - 2);
            String transactionCode = baseCode + "_" + groupNumber;

            ArrayList lineItemIds = new ArrayList();
            lineItemIds.add(Integer.valueOf(
                    (int) history.getProductId()));

            int targetAisle = this.salesOrder.getOrder().getTypeId() > 0 ? 6 : 3;
            InventoryQuery inventoryQuery = new InventoryQuery(
                    askedBinId,
                    transactionCode,
                    targetAisle,
                    lineItemIds,
                    ((LedgerBundle) matchingEntries.get(0)).getLedgerEntry().getSequence(),
                    ((LedgerBundle) matchingEntries.get(0)).getLedgerEntry().getNarrative());
            String json1 = new Gson().toJson(inventoryQuery);
            Log.d("hula", json1);
            if (this.itemAdapter != null) {
                this.itemAdapter.setPacking(false);
            }
            showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert),
                    getString(R.string.default_progress_alert), true);
            this.transactionViewModel.submitPeriod(this.binding.contentLayout, this.session.getAccountId(), this.session.getBusinessId(),
                    this.session.getInt("user_id"), this.session.getApkId(), this.salesOrder.getOrder().getId(),
                    json, json1,
                    1, null);
            
        } else {

            TransferPackingBottomSheet sheet = TransferPackingBottomSheet.newInstance(this.items, matchingEntries);
            sheet.show(getChildFragmentManager(), "salesOrderPackingBottomSheet");
            // The adjustment JSON is passed along as askedTransaction, so postPackingItem submits
            // it with the query built from the user's choice.
            sheet.setListener((dialogBinId, collectionCode) -> postPackingItem(matchingEntries, history, json, dialogBinId, collectionCode));
        }
    }

    /**
     * The false argument is passed to the sheet unchanged. The listener pairs the sheet's result
     * with this original item, which onQuantityChosen uses for reorder level, pack size and
     * version.
     */
    private void showItemQuantitySheet(Product item) {
        QuantityBottomSheet sheet = QuantityBottomSheet.newInstance(this.salesOrder, item, false);
        sheet.show(getChildFragmentManager(), "salesOrderItemQuantityBottomSheet");
        sheet.setListener((selectedItem, qtyInBag) -> onQuantityChosen(item, selectedItem, qtyInBag));
    }

    private void setupListeners() {
        this.binding.toolbar.searchButton.setOnClickListener(v -> onSearchOpen(v));
        this.binding.toolbar.closeSearchButton.setOnClickListener(v -> onSearchClose(v));
        // Each text change refilters items directly, separately from the shared search query
        // handled in onSearchQuery.
        this.binding.toolbar.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (itemAdapter != null)
                    itemAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        this.binding.actionButton.setOnClickListener(v -> onActionButtonClick(v));
    }

    /**
     * Type 6 always shows the confirm-transfer label, and its alpha is 0.5 while items are pending
     * and 1.0 once none are. Other types get a count label. For example, three items in type 0
     * format 3 with status 0. Type -1 hides the button, and any unlisted type gets an empty label.
     */
    private void updateActionButton() {
        String actionString = "";

        if (this.listType == 6) {
            if (this.hasPendingItems) {
                this.binding.actionButton.setAlpha(0.5f);
            } else {
                this.binding.actionButton.setAlpha(1.0f);
            }
            this.binding.actionButton.setText(getString(R.string.sales_order_pr_confirm_transfer));
            this.binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary));
        } else {
            switch (this.listType) {
                case -1:
                    this.binding.actionButton.setVisibility(View.GONE);
                    break;
                case 0:
                    String statusName = getString(R.string.sales_order_pr_status_0);
                    actionString = String.format(getString(R.string.tbl_item_remaining), Integer.valueOf(this.items.size()), statusName);
                    break;
                case 1:
                    int droppedItems = 0;
                    for (Product product : this.items) {
                        if (product.getVersion() == 5)
                            droppedItems++;
                    }
                    actionString = String.format(getString(R.string.tbl_item_remaining2), Integer.valueOf(droppedItems), "Are To Be Dropped At Packing Zone");
                    break;
                case 2:
                    int packedItems = 0;
                    for (Product product : this.items) {
                        if (product.getVersion() == 2)
                            packedItems++;
                    }
                    String statusName2 = getString(R.string.sales_order_pr_status_2);
                    actionString = String.format(getString(R.string.tbl_item_remaining), Integer.valueOf(packedItems), statusName2);
                    break;
                case 3:
                    actionString = String.format(getString(R.string.tbl_item_remaining2), Integer.valueOf(this.items.size()), "Are To Be Dropped At Loading Zone");
                    break;
                case 4:
                    actionString = getString(R.string.sales_order_pr_status_3);
                    actionString = String.format(getString(R.string.tbl_item_remaining), Integer.valueOf(this.items.size()), actionString);
                    break;
                case 5:
                    actionString = String.format(getString(R.string.tbl_item_remaining2), Integer.valueOf(this.items.size()), "Are Ready For Delivery");
                    break;
            }

            this.binding.actionButton.setText(actionString);
            this.binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The root is not attached here; the fragment framework adds the returned view itself.
        this.binding = FragmentSalesOrderBinding.inflate(paramLayoutInflater, paramViewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        // Order matters here: the session must exist before role checks, and the repository and
        // view models before observeViewModels. setupToolbar and setupRecyclerViews need the
        // binding. AppInit's return value is not kept.
        super.onViewCreated(paramView, paramBundle);
        AppInit.getInstance(requireContext());
        this.session = SessionManager.getInstance(requireContext());
        initRepository();
        setupToolbar();
        initViewModels();
        setupListeners();
        setupRecyclerViews();
        // Without an order no observers are registered, so the lists stay empty and no events are
        // handled.
        if (this.salesOrder == null) return;
        observeViewModels();
    }
}
