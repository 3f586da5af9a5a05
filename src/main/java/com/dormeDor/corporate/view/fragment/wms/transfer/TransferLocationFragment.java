/*
 * Lets the user pick a warehouse location of type Zone, Rack, Bay or Bin, either by tapping a list
 * entry and pressing submit, or by scanning or typing a code. Four repository LiveData streams
 * fill one backing list per type, and the list for the type at selectedTypeIndex is flattened into
 * locations, which backs the location adapter. The outcome depends on transferDirection. For
 * "transfer_to", the chosen location, the destination and the selected items as JSON go to
 * actionViewModel.updatePeriod, and its result is observed. Otherwise an array of action, type
 * entry and location entry is handed to transferViewModel.setPendingQueue. onViewCreated fixes the
 * setup order the other methods rely on.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import android.graphics.PorterDuff;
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import session.SessionManager;

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import app.search.DebouncedSearch;
import app.store.ProductLabel;
import app.store.ReportItem;
import app.store.StockItem;
import app.store.StockRecord;
import app.store.SummaryItem;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import app.ui.binding.LocationSelectionBinding;
import app.util.KeyboardUtils;
import app.warehouse.ItemEntry;

import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.TransferLocationRecyclerAdapter;
import com.dormedor.corporate.helpers.wms.adapter.transfer.TransferLocationTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import common.Resource;

public class TransferLocationFragment extends ProgressFragment {

    private WmsRepository repository;
    private ChatViewModel transferViewModel;
    private LocationSelectionBinding binding;
    /**
     * True while the location list is not scrolling; the toolbar search text is applied to the
     * adapter's filter only in that state.
     */
    private boolean scrollIdle;
    private LeavePeriodViewModel actionViewModel;
    private TransferLocationRecyclerAdapter locationAdapter;
    private TransferLocationTypeRecyclerAdapter typeAdapter;
    private SessionManager userSession;
    /**
     * Index into locations of the chosen entry, or -1 when none; rebuildLocations resets it and an
     * update_selection event sets it.
     */
    private int selectedPosition = -1;
    /**
     * Position in locationTypes of the shown type: 0 to 3 for Zone, Rack, Bay and Bin. It picks
     * which backing list feeds locations.
     */
    private int selectedTypeIndex = 0;
    private DebouncedSearch searchHelper;
    /**
     * Set from the constructor arguments only for "transfer_to"; its quantity and code are sent
     * with every transfer request.
     */
    private ItemEntry destinationLocation;
    /**
     * Passed back unchanged as the first element of the pending queue array.
     */
    private String action;
    private String transferDirection;

    /**
     * Products to transfer, copied in from the constructor arguments for "transfer_to" and sent as
     * one JSON string.
     */
    private ArrayList<ProductLabel> selectedItems = new ArrayList<>();
    /**
     * Flattened entries for the shown type; each entry keeps its index in its backing list as the
     * last constructor value.
     */
    private ArrayList<ItemEntry> locations = new ArrayList<>();
    private ArrayList<ItemEntry> locationTypes = new ArrayList<>();

    /**
     * One backing list per type, each replaced wholesale by its repository observer.
     */
    private ArrayList<SummaryItem> zones = new ArrayList<>();
    private ArrayList<ReportItem> racks = new ArrayList<>();
    private ArrayList<StockItem> bays = new ArrayList<>();
    private ArrayList<StockRecord> bins = new ArrayList<>();

    public TransferLocationFragment() {
        // The no-argument path, used when the framework recreates the fragment, passes a null
        // action and direction, so the fragment then takes the non-"transfer_to" paths.
        this(new Object[]{null, null});
    }

    /**
     * Argument layout: index 0 is the action and index 1 the direction. Indexes 2, 3 and 4 are
     * read only when the direction is "transfer_to" (ignoring case), as the source entry, the
     * destination entry and the selected product list, so such callers must pass at least five
     * elements.
     */
    private TransferLocationFragment(Object[] args) {
        action = (String) args[0];
        transferDirection = (String) args[1];

        if ("transfer_to".equalsIgnoreCase(transferDirection)) {
            ItemEntry sourceLocation = (ItemEntry) args[2];
            destinationLocation = (ItemEntry) args[3];
            selectedItems.addAll((ArrayList<ProductLabel>) args[4]);
        }
    }

    /**
     * Clears the selection and dims the submit button to 0.5 alpha, which onSubmitClicked reads as
     * disabled. It then maps the backing list for selectedTypeIndex into locations. Zones and
     * racks have no barcode and get an empty string, and any index outside 0 to 3 leaves locations
     * empty.
     */
    private void rebuildLocations() {
        selectedPosition = -1;
        binding.submitButton.setAlpha(0.5f);
        locations.clear();
        switch (selectedTypeIndex) {
            case 0:
                for (int i = 0; i < zones.size(); i++) {
                    SummaryItem zone = zones.get(i);
                    locations.add(new ItemEntry(
                            zone.getItemId(),
                            zone.getSummaryName(),
                            "",
                            zone.getTitle(),
                            i
                    ));
                }
                break;
            case 1:
                for (int i = 0; i < racks.size(); i++) {
                    ReportItem rack = racks.get(i);
                    locations.add(new ItemEntry(
                            rack.getItemId(),
                            rack.getReportName(),
                            "",
                            rack.getTitle(),
                            i
                    ));
                }
                break;
            case 2:
                for (int i = 0; i < bays.size(); i++) {
                    StockItem bay = bays.get(i);
                    locations.add(new ItemEntry(
                            bay.getItemId(),
                            bay.getItemName(),
                            bay.getBarcode(),
                            bay.getItemTitle(),
                            i
                    ));
                }
                break;
            case 3:
                for (int i = 0; i < bins.size(); i++) {
                    StockRecord bin = bins.get(i);
                    locations.add(new ItemEntry(
                            bin.getItemId(),
                            bin.getItemName(),
                            bin.getBarcode(),
                            bin.getItemTitle(),
                            i
                    ));
                }
                break;
        }
    }

    /**
     * The list position, not the id argument, is what selectedTypeIndex and selectLocationByCode
     * use: Zone at 0 through Bin at 3. Only Zone starts flagged, matching the initial
     * selectedTypeIndex of 0.
     */
    private void loadLocationTypes() {
        locationTypes.clear();
        locationTypes.add(new ItemEntry(1, "Zone", true));
        locationTypes.add(new ItemEntry(2, "Rack", false));
        locationTypes.add(new ItemEntry(3, "Bay", false));
        locationTypes.add(new ItemEntry(4, "Bin", false));
    }


    /**
     * Runs on first setup and on every type change. It rebuilds locations, then attaches a new
     * adapter over that list with a vertical layout, so any selection shown by the previous
     * adapter is dropped.
     */
    private void setupLocationList() {
        rebuildLocations();
        locationAdapter = new TransferLocationRecyclerAdapter(
                this.requireContext(),
                locations,
                this::onLocationAdapterEvent
        );
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                this.requireContext(),
                LinearLayoutManager.VERTICAL,
                false
        );
        binding.locationRecycler.setLayoutManager(mLayoutManager);
        binding.locationRecycler.setItemAnimator(new DefaultItemAnimator());
        binding.locationRecycler.setAdapter(locationAdapter);
        // Keeps scrollIdle in step with the scroll state so the search filter is not applied while
        // the list is moving.
        binding.locationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (!scrollIdle) {
                        scrollIdle = true;
                    }

                } else {
                    if (scrollIdle) {
                        scrollIdle = false;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Builds the horizontal type strip from loadLocationTypes; taps on it come back through
     * onTypeAdapterEvent.
     */
    private void setupTypeList() {
        loadLocationTypes();
        typeAdapter = new TransferLocationTypeRecyclerAdapter(
                this.requireContext(),
                locationTypes,
                this::onTypeAdapterEvent
        );
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                this.requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        );
        binding.typeRecycler.setLayoutManager(mLayoutManager);
        // With no item animator, the notifyItemChanged calls in selectType redraw the tabs without
        // the default change animation.
        binding.typeRecycler.setItemAnimator(null);
        binding.typeRecycler.setAdapter(typeAdapter);
    }

    private void initRepository() {
        repository = new WmsRepository(this.requireContext());
    }

    /**
     * Both view models come from a ViewModelProvider over getActivity(), so they are shared with anything
     * else using that owner. If getActivity() is null they stay null, and observeData and the click handlers
     * fail.
     */
    private void initViewModels() {
        if (this.getActivity() != null) {
            transferViewModel = new ViewModelProvider(this.getActivity()).get(ChatViewModel.class);
            actionViewModel = new ViewModelProvider(this.getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void setupViews() {
        // Toolbar title and submit label depend on whether this screen picks the "transfer_to"
        // location or not.
        if ("transfer_to".equalsIgnoreCase(transferDirection)) {
            binding.toolbar.titleText.setText(getString(R.string.transfer_location_to_selection_title));
            binding.submitButton.setText(getString(R.string.transfer_location_to_selection_submit));
        } else {
            binding.toolbar.titleText.setText(getString(R.string.transfer_location_from_selection_title));
            binding.submitButton.setText(getString(R.string.transfer_location_from_selection_submit));
        }

        binding.toolbar.backButton.setImageResource(R.drawable.back);
        binding.toolbar.searchButton.setVisibility(View.VISIBLE);
        binding.toolbar.scannerButton.setImageResource(R.drawable.scanner_icon);
        binding.toolbar.scannerButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        binding.toolbar.scannerButton.setVisibility(View.VISIBLE);

        // Starts idle so typing filters the list before any scroll has happened.
        scrollIdle = true;

        // Submitted scan text arrives in onSearchTextSubmitted.
        searchHelper = DebouncedSearch.create(binding.toolbar.scanInput, binding.progressBar);
        searchHelper.configure(this::onSearchTextSubmitted, 100);
        binding.toolbar.scanInput.setText("");
        KeyboardUtils.showKeyboard(this.getActivity(), binding.toolbar.scanInput);
    }

    /**
     * Adapter callback with the event name in args[0]. "select" (exact match) carries the tapped
     * position and the previously selected position, and is passed back so the adapter can redraw.
     * "update_selection" (any case) carries the chosen position, which is stored, and enables
     * submit by setting alpha to 1.
     */
    private void onLocationAdapterEvent(Object[] args) {
        String eventType = (String) args[0];

        if (eventType.equals("select")) {
            int currentPosition = (int) args[1];
            int removePosition = (int) args[2];

            locationAdapter.updateSelection(eventType, currentPosition, removePosition);
        } else if ("update_selection".equalsIgnoreCase(eventType)) {
            int position = (int) args[1];
            selectedPosition = position;
            binding.submitButton.setAlpha(1f);
        }
    }

    /**
     * Only "select" is handled; args[1] is the tapped type position.
     */
    private void onTypeAdapterEvent(Object[] args) {
        String eventType = (String) args[0];
        if (eventType.equals("select")) {
            int position = (int) args[1];
            selectType(position);
        }
    }

    /**
     * Hides the progress bar, then looks up the code; an empty query does nothing more.
     */
    private void onSearchTextSubmitted(String searchQuery) {
        setProgressBarVisible(
                binding.progressBar,
                false
        );

        if (searchQuery.length() > 0) {
            selectLocationByCode(searchQuery);
        }
    }

    /**
     * Replaces the zone list and rebuilds locations only when zones are the shown type, then
     * refreshes the adapter if one exists yet. Unlike rebuildLocations, this leaves
     * selectedPosition and the submit alpha as they were.
     */
    private void onZonesChanged(List<SummaryItem> summaryItems) {
        zones.clear();
        zones.addAll(summaryItems);
        if (selectedTypeIndex == 0) {
            locations.clear();
            for (int i = 0; i < zones.size(); i++) {
                SummaryItem zone = zones.get(i);
                locations.add(new ItemEntry(
                        zone.getItemId(),
                        zone.getSummaryName(),
                        "",
                        zone.getTitle(),
                        i
                ));
            }
        }
        if (locationAdapter != null) {
            locationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same steps as onZonesChanged, for racks at type index 1.
     */
    private void onRacksChanged(List<ReportItem> reportItems) {
        racks.clear();
        racks.addAll(reportItems);
        if (selectedTypeIndex == 1) {
            locations.clear();
            for (int i = 0; i < racks.size(); i++) {
                ReportItem rack = racks.get(i);
                locations.add(new ItemEntry(
                        rack.getItemId(),
                        rack.getReportName(),
                        "",
                        rack.getTitle(),
                        i
                ));
            }
        }
        if (locationAdapter != null) {
            locationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same steps for bays at type index 2; bay entries carry a barcode.
     */
    private void onBaysChanged(List<StockItem> stockItems) {
        bays.clear();
        bays.addAll(stockItems);
        if (selectedTypeIndex == 2) {
            locations.clear();
            for (int i = 0; i < bays.size(); i++) {
                StockItem bay = bays.get(i);
                locations.add(new ItemEntry(
                        bay.getItemId(),
                        bay.getItemName(),
                        bay.getBarcode(),
                        bay.getItemTitle(),
                        i
                ));
            }
        }
        if (locationAdapter != null) {
            locationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same steps for bins at type index 3; bin entries carry a barcode.
     */
    private void onBinsChanged(List<StockRecord> stockRecords) {
        bins.clear();
        bins.addAll(stockRecords);
        if (selectedTypeIndex == 3) {
            locations.clear();
            for (int i = 0; i < bins.size(); i++) {
                StockRecord bin = bins.get(i);
                locations.add(new ItemEntry(
                        bin.getItemId(),
                        bin.getItemName(),
                        bin.getBarcode(),
                        bin.getItemTitle(),
                        i
                ));
            }
        }
        if (locationAdapter != null) {
            locationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only for "transfer_to" and only when the result holds data. It calls showProgressDialog
     * with false as the last argument. On an error it shows the response body and code on the
     * container; on success it calls requestChatEnabled on the shared transfer view model.
     */
    private void onTransferResult(Resource result) {
        if ("transfer_to".equalsIgnoreCase(transferDirection)) {
            ApiResult data = (ApiResult) result.getData();
            if (data != null) {
                showProgressDialog(
                        this.requireContext(),
                        getString(R.string.default_progress_alert),
                        "Creating Transfer within location",
                        false
                );

                if (data.isError()) {
                    ErrorDisplay.showErrorCode(
                            this.getActivity(),
                            binding.container,
                            data.getRawBody(),
                            data.getCode()
                    );
                } else {
                    transferViewModel.requestChatEnabled();
                }
            }
        }
    }

    /**
     * Clears the scan field and reopens the keyboard on it; openSearch and selectLocationByCode
     * reach this through clearScanButton.
     */
    private void clearSearch(View view) {
        binding.toolbar.scanInput.setText("");
        KeyboardUtils.showKeyboard(this.getActivity(), binding.toolbar.scanInput);
    }

    /**
     * Tints the scanner icon with the primary color while the scan field has focus and with the
     * subtitle color otherwise.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.toolbar.scannerButton.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN
            );
        } else {
            binding.toolbar.scannerButton.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.subTitle),
                    PorterDuff.Mode.SRC_IN
            );
        }
    }

    /**
     * Alpha 1 is the enabled flag set by an update_selection event; at any other alpha a toast
     * asks for a location. The chosen entry is locations at selectedPosition.
     */
    private void onSubmitClicked(View view) {
        if (binding.submitButton.getAlpha() == 1f) {
            if ("transfer_to".equalsIgnoreCase(transferDirection)) {
                showProgressDialog(
                        this.requireContext(),
                        getString(R.string.default_progress_alert),
                        "Creating Transfer within location",
                        true
                );

                // The selected products travel as one JSON string built by Gson.
                String products = new Gson().toJson(selectedItems);

                Log.d("hula", products);

                // Sends the session's account, business, user, apk and device ids with the
                // quantity and code of both the destination and the chosen location;
                // selectLocationByCode fills quantity with the item id.
                actionViewModel.updatePeriod(
                        binding.container,
                        userSession.getAccountId(),
                        userSession.getBusinessId(),
                        userSession.getInt("user_id"),
                        userSession.getApkId(),
                        destinationLocation.getQuantity(),
                        destinationLocation.getCode(),
                        locations.get(selectedPosition).getQuantity(),
                        locations.get(selectedPosition).getCode(),
                        userSession.getDeviceId(),
                        products
                );
            } else {
                // Directions other than "transfer_to" hand the choice back as action, type entry
                // and location entry.
                transferViewModel.setPendingQueue(
                        new Object[]{
                                action,
                                locationTypes.get(selectedTypeIndex),
                                locations.get(selectedPosition)
                        }
                );
            }
        } else {
            showToast("Please select transfer location");
        }
    }

    private void onBackClicked(View view) {
        // Back navigation is delegated to the shared transfer view model.
        transferViewModel.requestBack();
    }

    /**
     * Switches the toolbar to text search: clears the scan field through clearScanButton, hides
     * the title, and focuses an empty search field.
     */
    private void openSearch(View view) {
        binding.toolbar.clearScanButton.performClick();
        binding.toolbar.titleLayout.setVisibility(View.GONE);
        binding.toolbar.searchLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchInput.setText("");
        KeyboardUtils.showKeyboard(this.getActivity(), binding.toolbar.searchInput);
    }

    /**
     * The closeSearchButton handler already restores the title and clears and focuses the scan
     * field; the two lines after it repeat the clear and the focus.
     */
    private void openScanner(View view) {
        binding.toolbar.closeSearchButton.performClick();
        binding.toolbar.scanInput.setText("");
        KeyboardUtils.showKeyboard(this.getActivity(), binding.toolbar.scanInput);
    }

    /**
     * Restores the title bar, empties both fields, and returns focus and the keyboard to the scan
     * field.
     */
    private void closeSearch(View view) {
        binding.toolbar.titleLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchLayout.setVisibility(View.GONE);
        binding.toolbar.searchInput.setText("");
        binding.toolbar.scanInput.setText("");
        KeyboardUtils.showKeyboard(this.getActivity(), binding.toolbar.scanInput);
    }

    /**
     * mParams follows the layout described at the private constructor.
     */
    public static TransferLocationFragment newInstance(Object[] mParams) {
        return new TransferLocationFragment(mParams);
    }

    /**
     * Streams map to lists as follows: finished lines feed zones, closed lines racks, pending
     * lines bays, and open lines bins, each queried with transferDirection. All observers are
     * bound to the view lifecycle, and repository and actionViewModel must already be set when
     * this runs.
     */
    private void observeData() {
        repository.listFinishedLines(transferDirection).observe(this.getViewLifecycleOwner(), this::onZonesChanged);
        repository.listClosedLines(transferDirection).observe(this.getViewLifecycleOwner(), this::onRacksChanged);
        repository.listPendingLines(transferDirection).observe(this.getViewLifecycleOwner(), this::onBaysChanged);
        repository.listOpenLines(transferDirection).observe(this.getViewLifecycleOwner(), this::onBinsChanged);

        actionViewModel.getUpdateResults().observe(this.getViewLifecycleOwner(), this::onTransferResult);
    }

    /**
     * Checks zones, then racks, then bays, then bins, ignoring case. Zones and racks match by
     * name; bays and bins match by name or barcode. The first match wins, so if a rack and a bin
     * share the code the rack is used. The result is a fresh entry holding the item id as quantity
     * and the name as code, even when it was the barcode that matched.
     */
    private void selectLocationByCode(String code) {
        boolean found = false;

        ItemEntry locationType = new ItemEntry();
        ItemEntry location = new ItemEntry();

        for (SummaryItem zone : zones) {
            if (zone.getSummaryName().equalsIgnoreCase(code)) {

                found = true;

                locationType = locationTypes.get(0);
                location.setQuantity(zone.getItemId());
                location.setCode(zone.getSummaryName());
                break;
            }
        }

        if (!found) {
            for (ReportItem rack : racks) {
                if (rack.getReportName().equalsIgnoreCase(code)) {
                    found = true;

                    locationType = locationTypes.get(1);
                    location.setQuantity(rack.getItemId());
                    location.setCode(rack.getReportName());
                    break;
                }
            }
        }

        if (!found) {
            for (StockItem bay : bays) {
                if (bay.getItemName().equalsIgnoreCase(code) || bay.getBarcode().equalsIgnoreCase(code)) {
                    found = true;

                    locationType = locationTypes.get(2);
                    location.setQuantity(bay.getItemId());
                    location.setCode(bay.getItemName());
                    break;
                }
            }
        }

        if (!found) {
            for (StockRecord bin : bins) {
                if (bin.getItemName().equalsIgnoreCase(code) || bin.getBarcode().equalsIgnoreCase(code)) {
                    found = true;

                    locationType = locationTypes.get(3);
                    location.setQuantity(bin.getItemId());
                    location.setCode(bin.getItemName());
                    break;
                }
            }
        }

        // The scan field is cleared whether or not a location was found.
        binding.toolbar.clearScanButton.performClick();

        // A match is submitted at once, without the submit alpha check, using the same calls as
        // onSubmitClicked but with the found entry in place of locations at selectedPosition.
        if (found) {
            if ("transfer_to".equalsIgnoreCase(transferDirection)) {
                showProgressDialog(
                        this.requireContext(),
                        getString(R.string.default_progress_alert),
                        "Creating Transfer within location",
                        true
                );

                String products = new Gson().toJson(selectedItems);

                Log.d("hula", products);

                actionViewModel.updatePeriod(
                        binding.container,
                        userSession.getAccountId(),
                        userSession.getBusinessId(),
                        userSession.getInt("user_id"),
                        userSession.getApkId(),
                        destinationLocation.getQuantity(),
                        destinationLocation.getCode(),
                        location.getQuantity(),
                        location.getCode(),
                        userSession.getDeviceId(),
                        products
                );
            } else {
                transferViewModel.setPendingQueue(
                        new Object[]{
                                action,
                                locationType,
                                location
                        }
                );
            }
        } else {
            showToast("No Location Found");
        }
    }

    private void setupListeners() {
        binding.toolbar.backButton.setOnClickListener(this::onBackClicked);
        binding.toolbar.searchButton.setOnClickListener(this::openSearch);
        binding.toolbar.scannerButton.setOnClickListener(this::openScanner);

        binding.toolbar.closeSearchButton.setOnClickListener(this::closeSearch);
        binding.toolbar.clearScanButton.setOnClickListener(this::clearSearch);

        // Only afterTextChanged acts. Text changed while the list scrolls is not applied until the
        // next edit.
        binding.toolbar.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (locationAdapter != null) {
                    if (scrollIdle) {
                        locationAdapter.getFilter().filter(s.toString());
                    }
                }
            }

            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after
            ) {
            }

            @Override
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count
            ) {
            }
        });

        // Focus on the scan field drives the scanner icon tint.
        binding.toolbar.scanInput.setOnFocusChangeListener(this::onSearchFocusChanged);

        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Ignores a tap on the type already shown. Otherwise it moves the verified flag from the old
     * tab to the new one, redraws both, and rebuilds the location list and adapter, which clears
     * the selection and dims submit.
     */
    private void selectType(int index) {
        if (index != selectedTypeIndex) {
            int oldPosition = selectedTypeIndex;

            if (oldPosition != -1) {
                locationTypes.get(oldPosition).setVerified(false);

                typeAdapter.notifyItemChanged(selectedTypeIndex);
            }

            selectedTypeIndex = index;
            locationTypes.get(index).setVerified(true);

            typeAdapter.notifyItemChanged(selectedTypeIndex);

            setupLocationList();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = LocationSelectionBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The session supplies the account, business, user, apk and device ids used in transfer
        // requests.
        userSession = SessionManager.getInstance(this.requireContext());

        // Order matters. setupViews creates searchHelper and sets scrollIdle; initViewModels must
        // come before observeData and before any click reaches the handlers; setupLocationList
        // runs last, so it maps whatever the backing lists already hold.
        initRepository();
        setupViews();
        initViewModels();
        observeData();
        setupListeners();
        setupTypeList();
        setupLocationList();
    }
}
