/*
 * Hosts the sales-return tabs for one OrderBundle: a toolbar with back, camera and search controls
 * above a ViewPager whose pages come from SalesReturnPagerAdapter. Search text and the selected
 * page's tab index are published through the activity-scoped LeavePeriodViewModel, which the item
 * pages observe. Back and camera taps are forwarded to the activity-scoped ChatViewModel, whose
 * sound-enabled event opens the scan sheet. The view models must be obtained before clicks,
 * observers and tabs are bound, as onViewCreated does.
 */
package app.wms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import common.Resource;
import app.scan.WarehouseScanSheet;
import app.store.OrderBundle;
import app.sync.ProgressFragment;
import app.ui.binding.FragmentSalesReturnTabsBinding;
import app.util.KeyboardUtils;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.helpers.wms.adapter.sales.returns.SalesReturnPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SalesReturnTabsFragment extends ProgressFragment {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

    private ChatViewModel actionViewModel;
    private LeavePeriodViewModel viewModel;

    private FragmentSalesReturnTabsBinding binding;

    private OrderBundle state;

    /**
     * Delegates with a null argument so that state is never null; an instance the system recreates
     * gets a new, empty OrderBundle.
     */
    public SalesReturnTabsFragment() {
        this(new Object[]{null});
    }

    private SalesReturnTabsFragment(Object[] args) {

        state = (OrderBundle) args[0];
        if (state == null)
            state = new OrderBundle();
    }

    private void showBottomDialog() {
        WarehouseScanSheet dialog = WarehouseScanSheet.newInstance();
        // The host activity's fragment manager owns the sheet, and its callback is attached after
        // it is shown.
        dialog.show(getActivity().getSupportFragmentManager(), "ActionBottomDialog");
        dialog.setCallback(this::onLookupResult);
    }


    private void bindClicks() {
        // The back button is routed to onScanClicked, which asks the shared action model to go
        // back.
        binding.toolbar.backButton.setOnClickListener(this::onScanClicked);
        binding.toolbar.cameraButton.setOnClickListener(this::onCameraClicked);
        binding.toolbar.searchButton.setOnClickListener(this::onSearchOpened);
        binding.toolbar.closeSearchButton.setOnClickListener(this::onSearchClosed);

        binding.toolbar.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is published at once, with no delay, and each page applies it as its
                // adapter filter.
                viewModel.setPeriodBName(editable.toString());
            }
        });
    }


    private void setupTabs() {
        // The view model outlives this fragment, so the tab index is reset to page 0's index before
        // the pages attach. This keeps a previous instance's index from reaching them.
        viewModel.setPeriodBMonth(state.getOrder().getReceivableCount() > 0 ? 0 : 1);
        SalesReturnPagerAdapter pagerAdapter = new SalesReturnPagerAdapter(getContext(), state, this.getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Ten pages on each side stay attached, so every page keeps its observers live and sees
        // each published index and result.
        binding.viewPager.setOffscreenPageLimit(10);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Maps the selected page to the tab index published to the item lists
                int index = 2;
                // With receivable items, pages 0, 1 and 2 map to 0, 1 and 2. Otherwise they map to 1, 2 and
                // 2. Pages beyond 2 map like page 0.
                if (i == 1) {
                    if (state.getOrder().getReceivableCount() > 0)
                        index = 1;
                } else if (i != 2) {
                    if (state.getOrder().getReceivableCount() > 0)
                        index = 0;
                    else
                        index = 1;
                }

                // Each page compares this value with its own mode to decide whether it handles tab
                // events and submit results.
                viewModel.setPeriodBMonth(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initViewModels() {
        if (getActivity() != null) {
            actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }


    private void bindHeader() {
        binding.toolbar.titleText.setText(state.getOrder().getBatchId());
        binding.toolbar.backButton.setImageResource(com.dormedor.corporate.generic.R.drawable.back);
        binding.toolbar.searchButton.setVisibility(View.VISIBLE);
        binding.toolbar.cameraButton.setImageResource(com.dormedor.corporate.generic.R.drawable.ic_icon_ionic_ios_camera);
        binding.toolbar.cameraButton.setVisibility(View.VISIBLE);
    }

    private void onPaymentChecked(Resource<Boolean> resource) {
        Boolean soundEnabled = resource.getData();
        // Only an explicit true opens the sheet; a null or false value is ignored.
        if (soundEnabled != null && soundEnabled) {
            showBottomDialog();
        }
    }

    private void onLookupResult(String code) {
        // Any non-null scanned code only shows a notice; the code itself is not used here.
        if (code != null) {
            showToast(getString(com.dormedor.corporate.generic.R.string.wms_transfer_item_alert_1));
        }
    }

    private void onScanClicked(View view) {
        actionViewModel.requestBack();
    }

    private void onCameraClicked(View view) {
        actionViewModel.requestDataLoaded();
    }

    private void onSearchOpened(View view) {
        binding.toolbar.titleLayout.setVisibility(View.GONE);
        binding.toolbar.searchLayout.setVisibility(View.VISIBLE);
        // Clearing the text fires the watcher with an empty string, which clears every page's
        // filter.
        binding.toolbar.searchInput.setText("");
        KeyboardUtils.hideKeyboard(getActivity(), binding.toolbar.searchInput);
    }

    private void onSearchClosed(View view) {
        binding.toolbar.titleLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchLayout.setVisibility(View.GONE);
        // Closing the search does the same reset, so no filter remains once the search bar is
        // closed.
        binding.toolbar.searchInput.setText("");
    }

    public static SalesReturnTabsFragment newInstance(Object[] args) {
        return new SalesReturnTabsFragment(args);
    }


    private void observeState() {
        actionViewModel.getSoundEnabled().observe(getViewLifecycleOwner(), this::onPaymentChecked);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSalesReturnTabsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The view model outlives this view, so the filter is reset before the view is destroyed
        // and a later instance starts unfiltered.
        viewModel.setPeriodBName("");
        super.onDestroyView();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindHeader uses only the binding and state; the steps after initViewModels read the view
        // models and must come after it.
        bindHeader();
        initViewModels();
        bindClicks();
        observeState();
        setupTabs();
    }
}
