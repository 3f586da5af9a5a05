/*
 * Shows the products loaded for a transfer and lets the user pick them, with quantities, before
 * handing the selection on. onViewCreated wires up the toolbar, the shared view models, the
 * observer, the listeners and the list, then asks the transfer view model to load products. The
 * result arrives in onProductsLoaded and refills the shared products list. A pick comes from a
 * list tap or a scanned barcode: it either opens a quantity sheet or toggles an already-marked
 * product through the adapter, and the adapter reports the running count back through handleEvent.
 * The submit control forwards the selection, with the reference and both locations, only while
 * that count is above zero.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import common.Resource;
import androidx.core.content.ContextCompat;
import app.search.DebouncedSearch;
import session.SessionManager;
import app.store.ProductLabel;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import app.ui.binding.SelectProductBinding;
import app.util.KeyboardUtils;
import app.warehouse.ItemEntry;
import app.warehouse.ProductResponse;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.TransferSelectProductRecyclerAdapter;

import java.util.ArrayList;

public class TransferSelectProductFragment extends ProgressFragment {

    private SelectProductBinding binding;
    private TransferSelectProductRecyclerAdapter adapter;
    /**
     * True while the list is not scrolling; the search box filter runs only in that state.
     */
    private boolean isIdle;
    private DebouncedSearch searchDebouncer;
    private SessionManager session;
    private LeavePeriodViewModel transferViewModel;
    private ChatViewModel cartViewModel;
    /**
     * Latest selected count reported by the adapter in an update_view event, also passed back to
     * the adapter on every toggle.
     */
    private int quantity;
    /**
     * Same list instance handed to the adapter; it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<ProductLabel> products = new ArrayList<>();
    /**
     * These three fields are set only by the array constructor: index 0 is the reference, 1 is
     * fromLocation, 2 is toLocation.
     */
    private String reference;
    private ItemEntry fromLocation;
    private ItemEntry toLocation;

    public TransferSelectProductFragment() {
    }

    /**
     * Expects at least three elements of exactly these types; a wrong type throws
     * ClassCastException here.
     */
    private TransferSelectProductFragment(Object[] objects) {
        this.reference = (String) objects[0];
        this.fromLocation = (ItemEntry) objects[1];
        this.toLocation = (ItemEntry) objects[2];
    }

    public static TransferSelectProductFragment newInstance(Object[] objects) {
        return new TransferSelectProductFragment(objects);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = SelectProductBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        session = SessionManager.getInstance(requireContext());

        setupProgress();
        setupToolbar();
        // The view models must exist before observeProducts and the savePeriod call below use
        // transferViewModel.
        setupViewModels();
        observeProducts();
        setupListeners();
        // The adapter is created after the listeners, and the text watcher checks it for null, so
        // typing before this point is ignored.
        setupRecyclerView();
        // Without a destination entry no load is requested and the list stays empty.
        if (toLocation == null) return;

        // The observer is already registered by observeProducts, so the save result reaches
        // onProductsLoaded, which hides this progress bar again once a non-null result arrives.
        setProgressBarVisible(binding.progressBar, true);
        transferViewModel.savePeriod(
                binding.container,
                session.getAccountId(),
                session.getBusinessId(),
                session.getInt("user_id"),
                session.getApkId(),
                this.toLocation.getQuantity(),
                this.fromLocation.getCode()
        );
    }

    private void setupProgress() {
        new WmsRepository(requireContext());
    }

    private void setupToolbar() {
        binding.toolbar.title.setText(getString(R.string.transfer_select_product_title));

        //back
        binding.toolbar.backButton.setImageResource(R.drawable.back);


        binding.toolbar.searchButton.setVisibility(View.VISIBLE);
        binding.toolbar.scannerIcon.setImageResource(R.drawable.scanner_icon);
        binding.toolbar.scannerIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        binding.toolbar.scannerIcon.setVisibility(View.VISIBLE);

        // Starts idle so the search filter works before any scroll event happens.
        isIdle = true;
        searchDebouncer = DebouncedSearch.create(
                binding.toolbar.scanInput,
                binding.progressBar
        );
        // Each debounced scan-input query, after a delay of 100, goes to onSearchSubmitted.
        searchDebouncer.configure(query -> {
            onSearchSubmitted(query);
        }, 100);
        binding.toolbar.scanInput.setText("");
        // The keyboard opens on the scan input, so barcode text goes there by default.
        KeyboardUtils.showKeyboard(getActivity(), binding.toolbar.scanInput);
    }

    private void setupViewModels() {
        if (getActivity() != null) {
            // ViewModelProvider returns the same instance for the same owner, so anything else
            // using getActivity() shares these view models.
            cartViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            transferViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void observeProducts() {
        transferViewModel.getSaveResults().observe(getViewLifecycleOwner(), recordedPeriod -> {
            onProductsLoaded(recordedPeriod);
        });
    }

    private void setupListeners() {
        binding.toolbar.backButton.setOnClickListener(v -> onBackClicked(v));
        binding.toolbar.searchButton.setOnClickListener(v -> onSearchOpened(v));
        binding.toolbar.scannerIcon.setOnClickListener(v -> onClearSearchClicked(v));
        binding.toolbar.closeSearchButton.setOnClickListener(v -> onSearchClosed(v));
        binding.toolbar.clearButton.setOnClickListener(v -> onClearTextClicked(v));
        binding.toolbar.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters by the typed text only while the list is idle; text changed during a
                // scroll is not reapplied when scrolling stops.
                if (adapter != null && isIdle) adapter.getFilter().filter(s.toString());
            }
        });
        // Focus only changes the scanner icon tint: primary colour when focused, subtitle colour
        // otherwise.
        binding.toolbar.scanInput.setOnFocusChangeListener((v1, hasFocus) -> onSearchFocusChanged(v1, hasFocus));
        // Tapping the quantity text acts as the submit button.
        binding.quantityText.setOnClickListener(v -> onSubmitClicked(v));
    }

    private void setupRecyclerView() {
        // Adapter events (count updates and row taps) are routed to handleEvent.
        adapter = new TransferSelectProductRecyclerAdapter(requireContext(), products, data -> handleEvent(data));
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        binding.productRecycler.setLayoutManager(layoutManager);
        // With no item animator, selection toggles redraw rows without change animations.
        binding.productRecycler.setItemAnimator(null);
        binding.productRecycler.setAdapter(adapter);
        binding.productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // isIdle follows the scroll state: true only at SCROLL_STATE_IDLE, false while
                // dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isIdle) isIdle = true;
                } else {
                    if (isIdle) isIdle = false;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void handleEvent(Object[] data) {
        // Adapter events are Object arrays whose first element names the event; update_view
        // carries the new selected count in element 1.
        if ("update_view".equalsIgnoreCase((String) data[0])) {
            quantity = (int) data[1];
            binding.productCount.setText(String.valueOf(quantity));
            // A count above zero shows the count and the submit text at full opacity; otherwise
            // both dim to 0.5, and onSubmitClicked checks this alpha.
            if (quantity > 0) {
                binding.productCount.setAlpha(1f);
                binding.quantityText.setAlpha(1f);
            } else {
                binding.productCount.setAlpha(0.5f);
                binding.quantityText.setAlpha(0.5f);
            }
        } else {
            // Any other event carries the adapter position at index 1 and the full-list position
            // at index 2; the printed flag is read from products at the adapter position.
            final int position = (int) data[1];
            int realPosition = (int) data[2];
            ProductLabel p = (ProductLabel) data[3];
            ProductLabel prodLabel = products.get(position);
            // A product already marked printed is toggled straight through the adapter with a
            // chosen quantity of 0; otherwise the user picks a quantity first.
            if (prodLabel.getPrinted()) {
                adapter.toggleSelection("", position, realPosition, quantity, 0);
            } else showQuantityDialog(position, realPosition);
        }
    }

    private void showQuantityDialog(
            int position,
            int realPosition
    ) {
        ProductQuantityBottomSheet bottomSheet = ProductQuantityBottomSheet.newInstance(products.get(position), false);
        bottomSheet.show(getChildFragmentManager(), "transferProductQuantityBottomSheet");
        // The listener is set after show; both positions are captured so the answer goes to
        // onQuantityChosen for the right row.
        bottomSheet.setListener(
                (diff, quantity) -> onQuantityChosen(position, realPosition, diff, quantity)
        );
    }

    private void searchProduct(String name) {
        // Stays -1 when no barcode matches.
        int prodPosition = -1;
        for (int i = 0; i < products.size(); i++) {
            ProductLabel product = products.get(i);
            // Case-insensitive exact barcode match, and the first hit wins; for example, a scanned
            // abc123 matches a product whose barcode is ABC123.
            if (product.getProductBarcode().equalsIgnoreCase(name)) {
                prodPosition = i;
                break;
            }
        }
        // Clears the scan input through the clear button's handler, whether or not a product
        // matched.
        binding.toolbar.clearButton.performClick();
        if (prodPosition != -1) {
            if (products.get(prodPosition).getPrinted()) {
                showToast("Product Already Selected");
            } else {
                // The same index is passed for both positions because the search runs over the
                // unfiltered products list.
                showQuantityDialog(prodPosition, prodPosition);
            }
        } else showToast("No Product Found");
    }

    private void onBackClicked(View v) {
        // Back navigation is delegated to the activity-scoped cart view model.
        cartViewModel.requestBack();
    }

    private void onSearchOpened(View v) {
        // Empties the scan input before swapping the toolbar from the title layout to the search
        // layout.
        binding.toolbar.clearButton.performClick();
        binding.toolbar.titleLayout.setVisibility(View.GONE);
        binding.toolbar.searchLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchInput.setText("");
        KeyboardUtils.showKeyboard(getActivity(), binding.toolbar.searchInput);
    }

    private void onClearSearchClicked(View v) {
        // Closes the search layout first, which restores the title and empties both inputs, then
        // refocuses the scan input.
        binding.toolbar.closeSearchButton.performClick();
        binding.toolbar.scanInput.setText("");
        KeyboardUtils.showKeyboard(getActivity(), binding.toolbar.scanInput);
    }

    private void onSearchClosed(View v) {
        binding.toolbar.titleLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchLayout.setVisibility(View.GONE);
        binding.toolbar.searchInput.setText("");
        binding.toolbar.scanInput.setText("");
        KeyboardUtils.showKeyboard(getActivity(), binding.toolbar.scanInput);
    }

    private void onClearTextClicked(View v) {
        binding.toolbar.scanInput.setText("");
        KeyboardUtils.showKeyboard(getActivity(), binding.toolbar.scanInput);
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.toolbar.scannerIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            binding.toolbar.scannerIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.subTitle), PorterDuff.Mode.SRC_IN);
        }
    }

    private void onSubmitClicked(View v) {
        // handleEvent sets alpha 1 when the count is above zero and 0.5 otherwise, so this checks
        // the last reported count.
        if (binding.quantityText.getAlpha() == 1f) {
            // Payload order is the reference, the literal transfer_to, fromLocation, toLocation,
            // then a shallow copy of products, so later refills of this list do not change the
            // sent list.
            cartViewModel.setOutboxQueue(new Object[]{
                    reference,
                    "transfer_to",
                    fromLocation,
                    toLocation,
                    products.clone()
            });
        } else showToast(getString(R.string.transfer_select_product_alert_1));
    }

    private void onSearchSubmitted(String query) {
        // Hides the progress bar the debouncer was given, then ignores empty queries.
        setProgressBarVisible(binding.progressBar, false);
        if (query.length() > 0)
            searchProduct(query);
    }

    private void onProductsLoaded(Resource resource) {
        // A null result leaves the progress bar showing and the list untouched.
        ApiResult result = (ApiResult) resource.getData();
        if (result != null) {
            setProgressBarVisible(binding.progressBar, false);
            if (result.isError()) {
                ErrorDisplay.showErrorCode(getActivity(), binding.container, result.getRawBody(), result.getCode());
            } else {
                ProductResponse productResponse = (ProductResponse) result.getPayload();
                // Refilled in place because the adapter was built with this same list object.
                products.clear();
                for (int i = 0; i < productResponse.getData().getProducts().size(); i++) {
                    ProductLabel product = (ProductLabel) productResponse.getData().getProducts().get(i);
                    // Each product records its index in the response; for example, the third
                    // product gets 2.
                    product.setPageCount(i);
                    products.add(product);
                }
                // An empty response hides the list and shows the empty text without notifying the
                // adapter.
                if (products.size() > 0) {
                    binding.productRecycler.setVisibility(View.VISIBLE);
                    binding.emptyText.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    binding.productRecycler.setVisibility(View.GONE);
                    binding.emptyText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void onQuantityChosen(int position, int realPosition, ProductLabel product, int quantity) {
        // A null product leaves the selection unchanged; otherwise the adapter gets the running
        // count and the chosen quantity.
        if (product != null) adapter.toggleSelection("", position, realPosition, this.quantity, quantity);
    }
}
