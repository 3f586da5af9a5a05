/*
 * Shows the toolbar and the tab pager for one transfer order, and relays toolbar input into two
 * view models. Typed search text goes to LeavePeriodViewModel as the period-A name, and the
 * selected page index goes there as the period-A month. The back and camera buttons send requests
 * through ChatViewModel, and a true value from its getSoundEnabled stream opens the scan sheet.
 * onViewCreated fills the toolbar first and then creates the view models, because the listeners,
 * the observer and the pager set up after that all dereference them.
 */
package fragment.transfer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.sync.ProgressFragment;
import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation.TransferTblPagerAdapter;
import com.dormedor.corporate.helpers.wms.adapter.transfer.withinlocation.TransferTwlPagerAdapter;
import app.store.OrderBundle;
import app.ui.binding.FragmentTabsBinding;
import common.Resource;
import app.scan.WarehouseScanSheet;
import app.util.KeyboardUtils;
import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Hosts the tab pager for one transfer. Its view models come from the owner returned by getActivity(), which
 * is the same owner TransferTwlItemFragment asks. Search text and the selected tab are shared with
 * the tabs through them.
 */
public class TransferTabsFragment extends ProgressFragment {

    /**
     * Set in onCreateView, and relied on by every method that touches views after that.
     */
    private FragmentTabsBinding binding;

    private ChatViewModel itemViewModel;
    private LeavePeriodViewModel transferViewModel;

    private OrderBundle transactionData;

    /**
     * Passes a single null parameter, so the fragment falls back to an empty OrderBundle.
     */
    public TransferTabsFragment() {
        this(new Object[]{null});
    }

    private TransferTabsFragment(Object[] params) {
        SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
        // params[0] must be an OrderBundle or null; an empty array throws
        // ArrayIndexOutOfBoundsException and any other type throws ClassCastException.
        this.transactionData = (OrderBundle) params[0];
        if (this.transactionData == null) {
            this.transactionData = new OrderBundle();
        }
    }

    private void bindListeners() {
        binding.toolbar.backButton.setOnClickListener(this::onBackClicked);
        binding.toolbar.cameraButton.setOnClickListener(this::onCameraClicked);
        binding.toolbar.searchButton.setOnClickListener(this::onClearClicked);
        binding.toolbar.closeSearchButton.setOnClickListener(this::onHideClicked);
        binding.toolbar.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every change, including the setText("") calls in onClearClicked and
                // onHideClicked, so closing the search also publishes an empty filter.
                transferViewModel.setPeriodAName(editable.toString());
            }
        });
    }

    private void setupViewPager() {
        // Resets the shared selection to the first tab before the adapter is attached, so
        // observers start from index 0 rather than a previous screen's tab.
        transferViewModel.setPeriodAMonth(0);
        // a between-location transfer gets its own tabs (pick to loaded) in this same screen
        FragmentPagerAdapter adapter = "tbl".equalsIgnoreCase(transactionData.getOrder().getAisle())
                ? new TransferTblPagerAdapter(requireContext(), transactionData, getChildFragmentManager())
                : new TransferTwlPagerAdapter(requireContext(), transactionData, getChildFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // A limit of 10 keeps pages up to ten positions away alive off screen, so those tab
        // fragments keep observing the shared view models.
        binding.viewPager.setOffscreenPageLimit(10);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Publishes the page index, which the item fragments compare with their own mode
                // to decide which one acts on shared events.
                transferViewModel.setPeriodAMonth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void initViewModels() {
        // When getActivity() is null, both view models stay null and the listeners and observers bound
        // afterwards throw on first use.
        if (getActivity() != null) {
            itemViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            transferViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void populateViews() {
        binding.toolbar.titleText.setText(transactionData.getOrder().getTitle());
        binding.toolbar.backButton.setImageResource(R.drawable.back);
        binding.toolbar.searchButton.setVisibility(View.VISIBLE);
        binding.toolbar.cameraButton.setImageResource(R.drawable.ic_icon_ionic_ios_camera);
        binding.toolbar.cameraButton.setVisibility(View.VISIBLE);
    }

    private void onActionResult(Resource res) {
        // A null content means there is nothing to act on; only a true value opens the sheet.
        Boolean show = (Boolean) res.getContentIfNotHandled();
        if (show != null) {
            if (show) {
                showActionSheet();
            }
        }
    }

    private void onDialogResult(String choice) {
        if (choice != null) {
            // Every non-null choice shows the same toast; the choice's value itself is not used.
            showToast(getString(R.string.wms_transfer_item_alert_1));
        }
    }

    private void onBackClicked(View v) {
        itemViewModel.requestBack();
    }

    private void onCameraClicked(View v) {
        itemViewModel.requestDataLoaded();
    }

    /**
     * Despite its name, this opens the search bar: it hides the title, clears the input (which
     * publishes an empty search) and shows the keyboard.
     */
    private void onClearClicked(View v) {
        binding.toolbar.titleLayout.setVisibility(View.GONE);
        binding.toolbar.searchLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchInput.setText("");
        KeyboardUtils.showKeyboard(getActivity(), binding.toolbar.searchInput);
    }

    private void onHideClicked(View v) {
        binding.toolbar.titleLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchLayout.setVisibility(View.GONE);
        binding.toolbar.searchInput.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTabsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The view models belong to the activity and outlive this view, so the search text is
        // emptied to keep item lists that observe later from starting filtered.
        transferViewModel.setPeriodAName("");
        super.onDestroyView();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // populateViews only touches the binding; initViewModels must run before bindListeners,
        // observeData and setupViewPager, which all call the view models.
        super.onViewCreated(view, savedInstanceState);
        populateViews();
        initViewModels();
        bindListeners();
        observeData();
        setupViewPager();
    }

    /**
     * params[0] is the OrderBundle for the transfer, or null for an empty one.
     */
    public static TransferTabsFragment newInstance(Object[] params) {
        return new TransferTabsFragment(params);
    }

    // Observables
    private void observeData() {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // the handler never opens a sheet for a dead view.
        itemViewModel.getSoundEnabled().observe(getViewLifecycleOwner(), res -> {
            onActionResult(res);
        });
    }

    private void showActionSheet() {
        WarehouseScanSheet bottomSheetDialog = WarehouseScanSheet.newInstance();
        // The sheet uses the activity's fragment manager, so it is not a child of this fragment;
        // the callback is attached right after show.
        bottomSheetDialog.show(getActivity().getSupportFragmentManager(), "ActionBottomDialog");
        bottomSheetDialog.setCallback(choice -> {
            onDialogResult(choice);
        });
    }
}
