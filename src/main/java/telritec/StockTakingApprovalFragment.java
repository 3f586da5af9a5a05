/*
 * Shows the lines of one stock-taking bundle whose status matches this fragment's filter type (0,
 * 1 or 2), and lets users check quantities or approve lines. onViewCreated wires the session,
 * repository, view models, button listener and list adapter, then starts the observers, but only
 * when a bundle is present. The repository observer refills the shared items list and refreshes
 * the action button. Row actions arrive in handleItemAction and button clicks in onConfirmClick,
 * and both post through transactionViewModel.submitPeriod. Results are picked up in
 * observeViewModels, and only by the fragment whose filter type matches the last announced tab
 * index.
 */
package telritec;

import androidx.core.content.ContextCompat;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.warehouse.ReceivingCounter;
import app.warehouse.StockAdjustment;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;

import app.sync.ProgressFragment;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.telritec.StockTakingItemRecyclerAdapter;
import com.dormedor.corporate.view.fragment.wms.transfer.QuantityBottomSheet;

import app.store.InventoryItem;
import app.store.OrderBundle;
import app.store.Product;
import app.store.WmsRepository;

import app.ui.binding.StockTakingApprovalBinding;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import session.SessionManager;

import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class StockTakingApprovalFragment extends ProgressFragment {
    private StockTakingApprovalBinding binding;

    /**
     * The same list instance is handed to the adapter, so it is mutated in place and then followed
     * by notify calls. A product's shelf value doubles as its approval-selection mark: 1 means
     * selected, 0 means not.
     */
    private ArrayList<Product> items = new ArrayList<>();
    private StockTakingItemRecyclerAdapter itemAdapter;
    private WmsRepository stockTakingRepo;
    private SessionManager userSession;
    private ChatViewModel itemViewModel;
    private String emptyText;
    /**
     * Also chooses which status the repository rows must have to be shown, and what the action
     * button does.
     */
    private int filterType;
    private OrderBundle stockTaking;
    /**
     * The last tab index seen on getPeriodCMonth; submit results are handled only while it equals
     * filterType. Defaults to 0 until an event arrives.
     */
    private int lastTabType;
    private LeavePeriodViewModel transactionViewModel;
    /**
     * Starts true and is cleared only by the repository observer when every row has status 2. On
     * tab 2 it dims the button, and that alpha is what onConfirmClick checks before submitting.
     */
    private boolean hasPendingItems = true;

    public StockTakingApprovalFragment() {
    }

    /**
     * Instances with a payload come only from newInstance; the public constructor is for
     * re-creation. The payload must hold at least three entries in this order: empty-state text
     * (String), filter type (int) and the stock-taking bundle (OrderBundle). A wrong type throws
     * ClassCastException, and a null at index 1 fails when it is unboxed.
     */
    private StockTakingApprovalFragment(Object[] payload) {
        this.emptyText = (String) payload[0];
        this.filterType = (int) payload[1];
        this.stockTaking = (OrderBundle) payload[2];
    }

    //ui
    private void setupHeader() {
        binding.emptyLabel.setText(emptyText);

        // Runs before any data has loaded, so the pending counts read 0 until the repository
        // observer calls this again.
        updateActionButton();
    }

    /**
     * Scans the bundle's lines for one whose pack size equals the logged-in user id and whose lot
     * number is "7". This is the only test applied before approval actions.
     */
    private boolean isApprover(){
        boolean result = false;
        for (InventoryItem item : stockTaking.getLines()){
            if (item.getPackSize() == userSession.getInt("user_id") && item.getLotNumber().equalsIgnoreCase("7")){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Same scan as isApprover, but it looks for lot number "6"; checking actions need such a line.
     */
    private boolean isChecker(){
        boolean result = false;
        for (InventoryItem item : stockTaking.getLines()){
            if (item.getPackSize() == userSession.getInt("user_id") && item.getLotNumber().equalsIgnoreCase("6")){
                result = true;
                break;
            }
        }
        return result;
    }

    private void setupRecycler() {
        // The adapter reports row actions back through handleItemAction.
        itemAdapter = new StockTakingItemRecyclerAdapter(getContext(), filterType, items, this::handleItemAction);

        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(itemAdapter);
    }

    private void setupListeners() {
        binding.actionButton.setOnClickListener(this::onConfirmClick);
    }

    // handlers
    private void handleItemAction(Object[] payload){
        // Payload layout is action name, row position, product; the position indexes items
        // directly, so it must match the adapter's current ordering.
        String action = (String) payload[0];
        int hulaId = (int) payload[1];
        Product item = (Product) payload[2];
        if("approving".equalsIgnoreCase(action)) {
            if (isApprover()) {
                // Toggles selection: a shelf of 0 becomes 1, and any other value becomes 0.
                if (items.get(hulaId).getShelf() == 0) {
                    items.get(hulaId).setShelf(1);
                } else {
                    items.get(hulaId).setShelf(0);
                }

                itemAdapter.notifyItemChanged(hulaId);
            } else showToast(getString(R.string.approver_validation_alert));

        }else if("approving_start".equalsIgnoreCase(action)){
            if (isApprover()) {
                // Entering approving mode also relabels the button with the confirm text, and
                // onConfirmClick compares against that exact text on tab 1.
                itemAdapter.setApproving(true);
                if (items.get(hulaId).getShelf() == 0) {
                    items.get(hulaId).setShelf(1);
                } else {
                    items.get(hulaId).setShelf(0);
                }

                itemAdapter.notifyItemChanged(hulaId);
                binding.actionButton.setText(getString(R.string.pst_confirm_item_approved));
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));

                showToast(getString(R.string.pst_item_approving_start));
            } else showToast(getString(R.string.approver_validation_alert));

        }else if("approving_stop".equalsIgnoreCase(action)){
            if (isApprover()) {
                itemAdapter.setApproving(false);
                // Leaving approving mode clears every selection so none leaks into a later
                // approval post.
                for (int i=0; i<items.size(); i++){
                    items.get(i).setShelf(0);
                }

                itemAdapter.notifyDataSetChanged();

                // Restores the pending label, for example "%d" formatted with 5 when five rows are
                // listed.
                String title = String.format(getString(R.string.pst_item_approve_pending), items.size());

                binding.actionButton.setText(title);
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.title));

                showToast(getString(R.string.pst_item_approving_stop));
            } else showToast(getString(R.string.approver_validation_alert));

        }else if("checking".equalsIgnoreCase(action)){
            if (isChecker()) {
                // Passes the row itself as the parent product, whose pack size is the base for the
                // new quantity.
                showQuantityDialog(items.get(hulaId));
            } else showToast(getString(R.string.checker_validation_alert));
        }
    }

    private void updateActionButton(){
        String title;
        switch (filterType) {
            case 0:
                title = String.format(getString(R.string.pst_item_check_pending), items.size());

                binding.actionButton.setText(title);
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.title));
                break;

            case 1:
                title = String.format(getString(R.string.pst_item_approve_pending), items.size());

                binding.actionButton.setText(title);
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.title));
                break;

            case 2:

                if (hasPendingItems) {
                    // Half opacity marks the button as blocked, and onConfirmClick reads this
                    // alpha instead of a separate flag.
                    binding.actionButton.setAlpha(0.5f);
                }else binding.actionButton.setAlpha(1f);

                binding.actionButton.setText(getString(R.string.pst_item_confirm_approved));
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
                break;

            default:
                // Any other filter type gets an empty label.
                binding.actionButton.setText("");
                binding.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.title));
                break;
        }
    }

    private void onConfirmClick(View caller){
        switch (filterType) {
            // Tab 0 has no bulk action; checking is done per row.
            case 0:

                break;

            case 1:
                String actionName = binding.actionButton.getText().toString();

                // Submits only after approving_start has swapped the label to the confirm text;
                // with the pending-count label, a click does nothing.
                if (actionName.equalsIgnoreCase(getString(R.string.pst_confirm_item_approved))){
                    confirmApproveAll();
                }
                break;

            case 2:
                if (binding.actionButton.getAlpha() == 1f) {
                    showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);
                    // Submits type 2 with an empty JSON and no item, keyed by the bundle order's
                    // weight value.
                    transactionViewModel.submitPeriod(binding.rootView, userSession.getAccountId(), userSession.getBusinessId(), userSession.getInt("user_id"), userSession.getApkId(),
                            stockTaking.getOrder().getWeight(), "", "", 2, null);
                } else showToast(getString(R.string.pst_item_alert_2));
                break;
        }
    }

    private void confirmApproveAll(){
        // Yes posts the selected rows, and Cancel only closes the dialog.
        KeyboardUtils.showConfirmDialog(getActivity(),
                "Confirmation",
                "Approve selected item(s) stock?",
                "Yes",
                "Cancel",
                (dialog, which) -> {
                    postApprovedItems(dialog, which);
                }, (dialog, which) -> {
                    dismissDialog(dialog, which);
                }, true);
    }

    private void showQuantityDialog(Product item){
        QuantityBottomSheet dialog = QuantityBottomSheet.newInstance(stockTaking, item,false);
        dialog.show(getChildFragmentManager(), "stockTakingItemQuantityBottomSheet");// showing the modal bottom sheet to select quantity
        // The sheet reports the selected product and the entered quantity, which are forwarded
        // together with the row they came from.
        dialog.setListener((selected, newQuantity) -> {
            postQuantityAdjustment(item, selected, newQuantity);
        });
    }

    // data mapping
    private void postApprovedItems(DialogInterface dialog, int which){
        String remarks = getString(R.string.physical_stock_pst_status_2);
        ArrayList<StockAdjustment> linesToUpdate = new ArrayList<>();

        // only items selected for approval
        for (Product item : items){
            if (item.getShelf() == 1){
                linesToUpdate.add(new StockAdjustment(item.getProductId(), 2, item.getPackSize(), item.getPackSize(), 0, remarks));
            }
        }

        Gson mapper = new Gson();
        String json = mapper.toJson(linesToUpdate);

        // Logs the outgoing JSON under the "hula" tag for debugging.
        Log.d("hula", json);

        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);

        //update items
        transactionViewModel.submitPeriod(binding.rootView, userSession.getAccountId(), userSession.getBusinessId(), userSession.getInt("user_id"), userSession.getApkId(),
                stockTaking.getOrder().getWeight(), json, "", 1, null);
    }

    private void postQuantityAdjustment(Product parent, Product item, int newQuantity){
        // A sheet closed without a selection posts nothing.
        if (item == null) {
            return;
        }

        long logisticId = item.getProductId();
        String remarks = getString(R.string.physical_stock_pst_status_0);
        int modifier = 0;

        // A positive quantity uses modifier 1 and the status-1 remark, while zero or a negative
        // value keeps modifier 0 and the status-0 remark.
        if (newQuantity > 0) {
            remarks = getString(R.string.physical_stock_pst_status_1);
            modifier = 1;
        }

        // For example, a parent pack size of 10 with quantity 3 gives 13, and with quantity -2 it
        // gives 8.
        int packSize = parent.getPackSize() + newQuantity;

        List<StockAdjustment> linesToUpdate = new ArrayList<>();
        linesToUpdate.add(new StockAdjustment(logisticId, modifier, newQuantity, packSize, 0, remarks));

        Gson mapper = new Gson();
        String json = mapper.toJson(linesToUpdate);

        Log.d("hula", json);

        showProgressDialog(getContext(), getString(R.string.wms_posting_transaction_alert), getString(R.string.default_progress_alert), true);

        // Unlike the bulk post, this one is keyed by the selected item's document id and passes
        // the item along.
        transactionViewModel.submitPeriod(binding.rootView, userSession.getAccountId(), userSession.getBusinessId(), userSession.getInt("user_id"), userSession.getApkId(),
                item.getDocumentId(), json, "", 1, item);
    }

    private static void dismissDialog(DialogInterface dialog, int which){
        dialog.dismiss();
    }

    // life cycle and view model
    private void initRepository() {
        stockTakingRepo = new WmsRepository(getContext());
    }

    private void initViewModels() {
        if (getActivity() != null) {
            // Both view models are scoped to the activity, so sibling tab fragments share them and
            // their events.
            itemViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            transactionViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void observeViewModels() {

        // peekContent reads the tab index without consuming it, so every tab fragment can record
        // it, while only the matching one marks it handled.
        transactionViewModel.getPeriodCMonth().observe(getViewLifecycleOwner(), filterIndex -> {
            Integer tabIndex = (Integer) filterIndex.peekContent();
            if (tabIndex != null) {
                lastTabType = tabIndex;
                if (filterType == tabIndex){
                    // consume the event for the active tab
                    filterIndex.getContentIfNotHandled();
                }
            }
        });

        // Forwards each search query to the adapter's filter without consuming it, so every tab
        // filters its own rows.
        transactionViewModel.getPeriodCName().observe(getViewLifecycleOwner(), it -> {
            String query = (String) it.peekContent();
            if (query != null) {
                if (itemAdapter != null) itemAdapter.getFilter().filter(query);
            }
        });

        transactionViewModel.getSubmitResults().observe(getViewLifecycleOwner(), it -> {
            // Restricts result handling to the active tab, and getContentIfNotHandled ensures a
            // result is handled once.
            if (filterType == lastTabType) {
                ApiResult result = (ApiResult) it.getContentIfNotHandled();
                if (result != null) {
                    showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), true);

                    if (result.isError()) {
                        showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
                        ErrorDisplay.showErrorCode(getActivity(), binding.rootView, result.getRawBody(), result.getCode());

                    } else {
                        ReceivingCounter count = (ReceivingCounter) result.getPayload();
                        // On success the progress dialog is hidden here only when the counter is
                        // 2, which also navigates back. Otherwise it stays until the repository
                        // observer hides it after the next list emission.
                        itemViewModel.requestNetworkOnline();

                        if (count.getCount() == 2) {
                            showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);
                            itemViewModel.requestBack();
                        }
                    }
                }
            }
        });

        // Each emission rebuilds items from scratch for this bundle and filter type and leaves
        // approving mode.
        stockTakingRepo.listReceiptsByType(stockTaking.getOrder().getWeight(), filterType).observe(getViewLifecycleOwner(), list -> {

            showProgressDialog(getContext(), getString(R.string.wms_updating_transaction_alert), getString(R.string.default_progress_alert), false);

            // Clearing the shared list first matters because the adapter holds the same instance.
            items.clear();

            if (itemAdapter != null) itemAdapter.setApproving(false);

            switch (filterType) {
                case 0:
                    for (Product item : list) {
                        if (item.getStatus() == 0){
                            items.add(item);
                        }
                    }
                    break;

                case 1: //waiting for approval
                    for (Product item : list) {
                        if (item.getStatus() == 1){
                            items.add(item);
                        }
                    }
                    break;

                case 2:
                    // Becomes true as soon as any row has a status other than 2.
                    boolean result = false; // default no pending transactions for approval
                    for (Product item : list) {

                        if (item.getStatus() == 2){
                            items.add(item);
                        }else  result = true;
                    }

                    // The sizes match only when every row was kept, meaning all rows have status
                    // 2. For example, 4 of 4 rows clears hasPendingItems, while 3 of 4 leaves it
                    // set. An empty list also clears it.
                    if (list.size() == items.size()) {
                        if (!result) {
                            hasPendingItems = false;
                        }
                    }
                    break;
            }

            updateActionButton();

            // A non-empty result shows the list and button; an empty one shows the empty-state
            // label instead.
            if (items.size() > 0) {

                //reload adapter
                if (itemAdapter != null) itemAdapter.notifyDataSetChanged();

                binding.recyclerView.setVisibility(View.VISIBLE);

                if (filterType == -1){
                    binding.actionButton.setVisibility(View.GONE);
                }else binding.actionButton.setVisibility(View.VISIBLE);
                binding.emptyLabel.setVisibility(View.GONE);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.GONE);

                binding.emptyLabel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The payload is kept only in fields, not in fragment arguments, so a system re-creation goes
     * through the public constructor without it.
     */
    public static StockTakingApprovalFragment newInstance(Object[] payload) {
        return new StockTakingApprovalFragment(payload);
    }

    //overrides
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned root
        // itself.
        binding = StockTakingApprovalBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The session must be set before any step that reads the user id or account values.
        userSession = SessionManager.getInstance(getContext());

        initRepository();
        setupHeader();
        initViewModels();
        setupListeners();
        setupRecycler();
        // Without a bundle, such as after a re-creation through the public constructor, no
        // observers are registered and the list stays empty.
        if (stockTaking == null) return;
        observeViewModels();
    }
}
