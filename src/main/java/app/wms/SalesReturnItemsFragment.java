/*
 * Shows one tab of a sales-return receipt: the order's products in the return statuses that the
 * tab's mode selects, with actions to mark, drop and count them. The list comes from WmsRepository
 * LiveData, while activity-scoped view models carry the selected tab index, the search filter and
 * submit results shared by every page of the same activity. Item taps reach onItemAction, which
 * checks the user's role in the order's lines. Drop and quantity confirmations build
 * StockAdjustment lists, serialize them with Gson and post them through submitPeriod, whose result
 * returns in onPostResult.
 */
package app.wms;

import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import common.Resource;
import session.SessionManager;
import app.store.OrderBundle;
import app.store.Product;
import app.store.InventoryItem;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import app.ui.binding.FragmentSalesOrderBinding;
import app.util.KeyboardUtils;
import app.warehouse.ReceivingCounter;
import app.warehouse.StockAdjustment;

import com.dormedor.corporate.helpers.wms.adapter.sales.returns.SalesReturnItemRecyclerAdapter;
import com.dormedor.corporate.view.fragment.wms.transfer.QuantityBottomSheet;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import java.util.ArrayList;
import java.util.List;

public class SalesReturnItemsFragment extends ProgressFragment {

    private SessionManager session;

    private OrderBundle state;

    private ChatViewModel actionViewModel;
    private LeavePeriodViewModel viewModel;

    private FragmentSalesOrderBinding binding;

    private SalesReturnItemRecyclerAdapter adapter;

    /**
     * Handed to the adapter in setupRecycler, so onItemsLoaded refills this same list in place and
     * then notifies the adapter instead of replacing it.
     */
    private ArrayList<Product> items = new ArrayList<>();

    private WmsRepository repository;

    private String title;

    /**
     * Set by the caller: 0, 1 and 2 select which return statuses are listed, and -1 keeps the
     * confirm button hidden.
     */
    private int mode;

    /**
     * The last tab index published by the tabs host; tab events and submit results are handled
     * only while it equals mode.
     */
    private int selectedTab;

    /**
     * Stays true until a mode-2 load finds every item at status 3; while it is true the put-away
     * button is dimmed and refuses to submit.
     */
    private boolean loadComplete = true;

    /**
     * Leaves title, mode and state unset; with a null state onViewCreated observes nothing, so an
     * instance the system recreates through this constructor shows an empty list.
     */
    public SalesReturnItemsFragment() {
    }

    /**
     * Reads args[0] as the title, args[1] as the mode (an Integer) and args[2] as the OrderBundle;
     * a value of the wrong type fails here with ClassCastException.
     */
    private SalesReturnItemsFragment(Object[] args) {

        title = (String) args[0];
        mode = (int) args[1];
        state = (OrderBundle) args[2];
    }

    /**
     * params holds the action key, the adapter position and the product; the position indexes
     * items, which is the list the adapter shows.
     */
    private void onItemAction(Object[] params) {
        String key = (String) params[0];
        int index = (int) params[1];
        Product item = (Product) params[2];

        if ("receiving".equalsIgnoreCase(key)) {

            if (hasPutterRole()) {

                // Toggles the mark between 0 and 1, so tapping twice unmarks the row;
                // onDropConfirmed later posts only the rows left at 1.
                if (items.get(index).getShelf() == 0)
                    items.get(index).setShelf(1);
                else
                    items.get(index).setShelf(0);

                adapter.notifyItemChanged(index);
            } else {
                showToast(getString(com.dormedor.corporate.generic.R.string.receiver_validation_alert));
            }

        } else if ("droping_start".equalsIgnoreCase(key)) {

            if (hasPutterRole()) {

                // Starting drop mode also toggles the tapped row, as the receiving action does.
                adapter.setReceivingMode(true);
                if (items.get(index).getShelf() == 0)
                    items.get(index).setShelf(1);
                else
                    items.get(index).setShelf(0);

                adapter.notifyItemChanged(index);

                // onConfirmClicked compares against this label in mode 0, so the drop dialog can
                // open only after drop mode has started.
                binding.confirmButton.setText(getString(com.dormedor.corporate.generic.R.string.grn_confirm_item_droped));
                binding.confirmButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), com.dormedor.corporate.generic.R.color.colorPrimary));

                showToast(getString(com.dormedor.corporate.generic.R.string.grn_item_droping_start));
            } else {
                showToast(getString(com.dormedor.corporate.generic.R.string.receiver_validation_alert));
            }


        } else if ("droping_stop".equalsIgnoreCase(key)) {
            if (hasPutterRole()) {

                adapter.setReceivingMode(false);

                // Stopping clears every mark and restores the remaining-count label, so a later
                // drop posts nothing until rows are marked again.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setShelf(0);

                }
                adapter.notifyDataSetChanged();

                String text = String.format(getString(com.dormedor.corporate.generic.R.string.tbl_item_remaining), items.size(), getString(com.dormedor.corporate.generic.R.string.sales_return_grn_status_0));

                binding.confirmButton.setText(text);
                binding.confirmButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), com.dormedor.corporate.generic.R.color.title));

                showToast(getString(com.dormedor.corporate.generic.R.string.grn_item_droping_stop));
            } else {
                showToast(getString(com.dormedor.corporate.generic.R.string.receiver_validation_alert));
            }

        } else if ("putting".equalsIgnoreCase(key)) {

            // Opening the quantity sheet needs a line with lot number "5", while the three drop
            // actions need lot number "4"; see the two role checks below.
            if (hasReceiverRole()) {
                showQuantitySheet(items.get(index));
            } else {
                showToast(getString(com.dormedor.corporate.generic.R.string.putter_validation_alert));
            }

        }
    }


    private void onTabSelected(Resource<Integer> event) {

        // peekContent reads without consuming, so every page records the index even though only
        // the matching page consumes it.
        Integer index = (Integer) event.peekContent();
        if (index != null) {
            selectedTab = index;
            if (mode == selectedTab) {
                // consume the event for this tab
                event.getData();
            }
        }
    }

    private void onFilterChanged(Resource<String> event) {

        // Read with peekContent so that every page applies the same search text.
        String period = event.peekContent();
        if (period != null) {
            if (adapter != null) {
                // An empty filter string is still applied, which clears the filter.
                adapter.getFilter().filter(period);
            }
        }
    }

    private void onPostResult(Resource<ApiResult> event) {
        // All pages observe the same submit-results LiveData; the tab check keeps pages that are
        // not selected from handling a result posted by the selected one.
        if (mode == selectedTab) {
            ApiResult result = event.getData();
            if (result != null) {

                // On error the dialog is hidden again at once. On success it is hidden here only
                // for a count of 2; otherwise onItemsLoaded hides it when the list next arrives.
                showProgressDialog(getContext(), getString(com.dormedor.corporate.generic.R.string.wms_updating_transaction_alert), getString(com.dormedor.corporate.generic.R.string.default_progress_alert), true);
                if (result.isError()) {
                    showProgressDialog(getContext(), getString(com.dormedor.corporate.generic.R.string.wms_updating_transaction_alert), getString(com.dormedor.corporate.generic.R.string.default_progress_alert), false);
                    ErrorDisplay.showErrorCode(getActivity(), binding.rootLayout, result.getRawBody(), result.getCode());
                } else {
                    // The payload must be a ReceivingCounter here. Only a count of 2 triggers
                    // requestBack.
                    ReceivingCounter counter = (ReceivingCounter) result.getPayload();
                    actionViewModel.requestNetworkOnline();

                    if (counter.getCount() == 2) {
                        showProgressDialog(getContext(), getString(com.dormedor.corporate.generic.R.string.wms_updating_transaction_alert), getString(com.dormedor.corporate.generic.R.string.default_progress_alert), false);
                        actionViewModel.requestBack();
                    }

                }
            }
        }
    }

    private void onItemsLoaded(List<Product> data) {

        // Every load first hides the progress dialog raised by a submit, so a refreshed list also
        // ends the posting state.
        showProgressDialog(getContext(), getString(com.dormedor.corporate.generic.R.string.wms_updating_transaction_alert), getString(com.dormedor.corporate.generic.R.string.default_progress_alert), false);
        items.clear();

        if (adapter != null) {
            // Reloading leaves drop mode, because the marks now come from the fresh data.
            adapter.setReceivingMode(false);
        }

        boolean any = false;

        // Each tab shows only the items in the return statuses it handles
        switch (mode) {
            case 0:

                for (Product p : data) {
                    if (p.getGrnStatus() == 0) {
                        items.add(p);
                    }
                }

                break;
            case 1:

                for (Product p : data) {

                    if (p.getGrnStatus() == 1 || p.getGrnStatus() == 2) {
                        items.add(p);
                    }
                }

                break;
            case 2:


                // Items at status 3 or 2 are listed, and every item not at 3 sets any. Example:
                // statuses 3 and 3 give two listed of two with any false, so loadComplete becomes
                // false and put-away is enabled. Statuses 3 and 2 list both but set any, so
                // loadComplete is left as it was. An empty load also clears it, since 0 equals 0.
                for (Product p : data) {
                    if (p.getGrnStatus() == 3) {
                        items.add(p);
                    } else {
                        if (p.getGrnStatus() == 2)
                            items.add(p);

                        any = true;
                    }
                }

                if (data.size() == items.size() && !any) {
                    loadComplete = false;
                }

                break;
        }

        updateConfirmButton();

        if (items.size() > 0) {

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            binding.recyclerView.setVisibility(View.VISIBLE);
            // Mode -1 lists its items but never shows the confirm button.
            if (mode == -1) {
                binding.confirmButton.setVisibility(View.GONE);
            } else {
                binding.confirmButton.setVisibility(View.VISIBLE);
            }
            binding.messageText.setVisibility(View.GONE);

        } else {

            binding.recyclerView.setVisibility(View.GONE);
            binding.confirmButton.setVisibility(View.GONE);

            binding.messageText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * product is the row the sheet was opened for and supplies the thresholds; item is what the
     * sheet returns and supplies the id and location. A null item posts nothing.
     */
    private void onQuantityConfirmed(Product product, Product item, int qty) {

        if (item != null) {

            int status = 1;
            String alert = getString(com.dormedor.corporate.generic.R.string.sales_return_grn_status_1);
            // Status is 1 for zero or negative quantities, 2 for positive ones, and 3 when qty
            // also equals reorder level minus pack size. Example: with reorder level 10 and pack
            // size 4, qty 6 gives status 3 and total 10, qty 2 gives status 2 and total 6, and qty
            // 0 gives status 1 and total 4.
            if (qty > 0) {

                status = 2;
                alert = getString(com.dormedor.corporate.generic.R.string.sales_return_grn_status_2);
                if (qty == (product.getReorderLevel() - product.getPackSize())) {
                    status = 3;
                    alert = getString(com.dormedor.corporate.generic.R.string.sales_return_grn_status_3);
                }
            }

            int totalReceived = product.getPackSize() + qty;

            List<StockAdjustment> adjustments = new ArrayList<>();
            adjustments.add(new StockAdjustment(item.getProductId(), status, qty, totalReceived, 0, alert));

            String data = new Gson().toJson(adjustments);
            Log.d("hula", data);
            showProgressDialog(getContext(), getString(com.dormedor.corporate.generic.R.string.wms_posting_transaction_alert), getString(com.dormedor.corporate.generic.R.string.default_progress_alert), true);
            // Posts as submission type 1 together with the returned item; the response comes back
            // through onPostResult.
            viewModel.submitPeriod(binding.rootLayout, session.getAccountId(), session.getBusinessId(), session.getInt("user_id"), session.getApkId(), item.getLocationId(), data, "", 1, item);
        }
    }

    private void onConfirmClicked(View v) {

        switch (mode) {
            case 0:

                // In mode 0 a tap submits only after drop mode has set this label; tapping the
                // remaining-count label does nothing.
                if (binding.confirmButton.getText().toString().equalsIgnoreCase(getString(com.dormedor.corporate.generic.R.string.grn_confirm_item_droped))) {

                    showConfirmDialog();
                }

                break;
            case 2:
                // An alpha of 1.0 is the enabled marker that updateConfirmButton sets when
                // loadComplete is false; the post is type 2 with empty data, keyed by the order's
                // getWeight value and with no item.
                if (binding.confirmButton.getAlpha() == 1.0f) {
                    showProgressDialog(getContext(), getString(com.dormedor.corporate.generic.R.string.wms_posting_transaction_alert), getString(com.dormedor.corporate.generic.R.string.default_progress_alert), true);
                    viewModel.submitPeriod(binding.rootLayout, session.getAccountId(), session.getBusinessId(), session.getInt("user_id"), session.getApkId(), state.getOrder().getWeight(), "", "", 2, null);
                } else {
                    showToast(getString(com.dormedor.corporate.generic.R.string.grn_item_alert_2));
                }
                break;
        }

    }

    public static SalesReturnItemsFragment newInstance(Object[] args) {
        return new SalesReturnItemsFragment(args);
    }

    private void observeViewModels() {
        viewModel.getPeriodBMonth().observe(getViewLifecycleOwner(), this::onTabSelected);
        viewModel.getPeriodBName().observe(getViewLifecycleOwner(), this::onFilterChanged);
        viewModel.getSubmitResults().observe(getViewLifecycleOwner(), this::onPostResult);

        // The observers use the view lifecycle, so they detach when the view is destroyed; the
        // list query is keyed by the order's getWeight value and this tab's mode.
        LiveData<List<Product>> liveData = repository.listReceiptsByType(state.getOrder().getWeight(), mode);
        liveData.observe(getViewLifecycleOwner(), this::onItemsLoaded);

    }

    private void showQuantitySheet(Product item) {

        // The listener is set after show, and it passes both the original row and the sheet's
        // selected item on to onQuantityConfirmed.
        QuantityBottomSheet dialog = QuantityBottomSheet.newInstance(state, item, false);
        dialog.show(getChildFragmentManager(), "salesReturnItemQuantityBottomSheet");
        dialog.setListener((selectedItem, qty) ->
                onQuantityConfirmed(item, selectedItem, qty));
    }

    private void bindConfirmButton() {
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void updateConfirmButton() {
        String text = "";

        switch (mode) {
            case 0:
                // Modes 0 and 1 format the remaining-items string with the list size and that
                // mode's status label; before the first load the size is 0.
                text = String.format(getString(com.dormedor.corporate.generic.R.string.tbl_item_remaining), items.size(), getString(com.dormedor.corporate.generic.R.string.sales_return_grn_status_0));

                break;
            case 1:
                text = String.format(getString(com.dormedor.corporate.generic.R.string.tbl_item_remaining), items.size(), getString(com.dormedor.corporate.generic.R.string.sales_return_grn_status_1));

                break;
            case 2:
                // The button is dimmed to alpha 0.5 while loadComplete is true; onConfirmClicked
                // reads this alpha to decide whether to post.
                if (loadComplete) {
                    binding.confirmButton.setAlpha(.5f);
                } else {
                    binding.confirmButton.setAlpha(1.0f);
                }
                binding.confirmButton.setText(getString(com.dormedor.corporate.generic.R.string.sales_return_grn_confirm_put_away));

                binding.confirmButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), com.dormedor.corporate.generic.R.color.colorPrimary));
                break;
        }

        // Any mode other than 2, including -1, gets the text built above, which stays empty for a
        // mode with no case.
        if (mode != 2) {

            binding.confirmButton.setText(text);
            binding.confirmButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), com.dormedor.corporate.generic.R.color.title));
        }
    }

    private void showConfirmDialog() {
        KeyboardUtils.showConfirmDialog(getActivity(), "Confirmation", "Drop selected item(s) to receiving zone?", "Yes", "Cancel", this::onDropConfirmed,
                SalesReturnItemsFragment::dismissDialog, true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSalesOrderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void setupRecycler() {

        adapter = new SalesReturnItemRecyclerAdapter(getContext(), mode, items, this::onItemAction);
        LinearLayoutManager layout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layout);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
    }


    private void initRepository() {
        repository = new WmsRepository(getContext());
    }


    private void initViewModels() {
        if (getActivity() != null) {
            actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void bindTitle() {
        binding.messageText.setText(title);

        updateConfirmButton();
    }

    private boolean hasReceiverRole() {

        boolean valid = false;
        // Matches when a line's pack size equals the session user_id and its lot number equals
        // "5", ignoring case; the first match ends the scan.
        for (InventoryItem i : state.getLines()) {

            if (i.getPackSize() == session.getInt("user_id") && i.getLotNumber().equalsIgnoreCase("5")) {
                valid = true;
                break;
            }
        }

        return valid;
    }

    private boolean hasPutterRole() {

        boolean valid = false;
        // Same scan as hasReceiverRole, but for lot number "4".
        for (InventoryItem i : state.getLines()) {

            if (i.getPackSize() == session.getInt("user_id") && i.getLotNumber().equalsIgnoreCase("4")) {
                valid = true;
                break;
            }
        }

        return valid;
    }

    private void onDropConfirmed(DialogInterface dialog, int id) {

        int status = 1;
        String alert = getString(com.dormedor.corporate.generic.R.string.sales_return_grn_status_1);

        List<StockAdjustment> adjustments = new ArrayList<>();

        // Only rows marked 1 are posted, each at status 1 with its reorder level as the quantity;
        // with none marked, the posted data is the empty JSON array "[]".
        for (Product p : items) {
            if (p.getShelf() == 1) {
                adjustments.add(new StockAdjustment(p.getProductId(), status, p.getReorderLevel(), 0, 0, alert));
            }
        }

        String data = new Gson().toJson(adjustments);
        Log.d("hula", data);
        showProgressDialog(getContext(), getString(com.dormedor.corporate.generic.R.string.wms_posting_transaction_alert), getString(com.dormedor.corporate.generic.R.string.default_progress_alert), true);
        // Unlike the quantity post, this one is keyed by the order's getWeight value and carries
        // no item.
        viewModel.submitPeriod(binding.rootLayout, session.getAccountId(), session.getBusinessId(), session.getInt("user_id"), session.getApkId(), state.getOrder().getWeight(), data, "", 1, null);
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: role checks and submits read the session, the repository and view models
        // must exist before observeViewModels runs, and setupRecycler creates the adapter that
        // onItemsLoaded notifies.
        session = SessionManager.getInstance(getContext());
        initRepository();
        bindTitle();
        initViewModels();
        bindConfirmButton();
        setupRecycler();
        if (state == null) return;
        observeViewModels();
    }
}
