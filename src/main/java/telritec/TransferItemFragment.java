/*
 * Detail screen for a single order bundle. It has a header with the order title plus back, camera,
 * clear and search controls, and a scrollable pager of item tabs built from the bundle. Search
 * text and the selected tab are published into the activity-scoped LeavePeriodViewModel through
 * setPeriodCName and setPeriodCMonth. ChatViewModel carries back and camera requests and the
 * signal that opens the scan sheet. A true signal shows a WarehouseScanSheet, and any non-null
 * result from that sheet raises a toast.
 */
package telritec;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import app.store.OrderBundle;
import app.sync.ProgressFragment;
import app.ui.binding.TransferItemBinding;
import app.util.KeyboardUtils;
import app.scan.WarehouseScanSheet;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.telritec.StockTakingItemPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

import common.Resource;

public class TransferItemFragment extends ProgressFragment {

    private ChatViewModel stockActionViewModel;
    private LeavePeriodViewModel stockTakingViewModel;

    private TransferItemBinding binding;

    /**
     * The bundle is held only in this field, not in the arguments, and the constructor guarantees
     * it is never null.
     */
    private OrderBundle item;

    public TransferItemFragment() {
        // This passes a one-element array holding null, so the private constructor substitutes an
        // empty OrderBundle.
        this(new Object[]{null});
    }

    private TransferItemFragment(Object[] args) {
        new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
        this.item = (OrderBundle) args[0];
        if (this.item == null)
            this.item = new OrderBundle();
    }

    /**
     * args[0] must be an OrderBundle or null. Any other type throws ClassCastException, and an
     * empty array throws ArrayIndexOutOfBoundsException.
     */
    public static TransferItemFragment newInstance(Object[] args) {
        return new TransferItemFragment(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = TransferItemBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The shared search name is reset to an empty string before teardown, so other screens are
        // not left filtered by this screen's text.
        this.stockTakingViewModel.setPeriodCName("");
        super.onDestroyView();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindItem needs only the binding and the item, so it can run before the view models
        // exist. The three later steps all use the view models.
        bindItem();
        initViewModels();
        setupListeners();
        observeActions();
        setupViewPager();
    }

    private void initViewModels() {
        if (getActivity() != null) {
            stockActionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            stockTakingViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void bindItem() {
        this.binding.header.titleText.setText(this.item.getOrder().getTitle());
        this.binding.header.backButton.setImageResource(R.drawable.back);
        this.binding.header.clearButton.setVisibility(View.VISIBLE);
        this.binding.header.cameraButton.setImageResource(R.drawable.ic_icon_ionic_ios_camera);
        this.binding.header.cameraButton.setVisibility(View.VISIBLE);
    }

    private void observeActions() {
        this.stockActionViewModel.getSoundEnabled().observe(getViewLifecycleOwner(), this::onScanResult);
    }

    private void setupListeners() {
        this.binding.header.backButton.setOnClickListener(this::onBackClick);
        this.binding.header.cameraButton.setOnClickListener(this::onCameraClick);
        this.binding.header.clearButton.setOnClickListener(this::onClearClick);
        this.binding.header.searchButton.setOnClickListener(this::onSearchToggle);
        this.binding.header.searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                stockTakingViewModel.setPeriodCName(s.toString());
            }
        });
    }

    private void setupViewPager() {
        // The month is reset to 0 before the adapter is attached, so the first tab's value is in
        // place when its pages start observing.
        this.stockTakingViewModel.setPeriodCMonth(0);
        StockTakingItemPagerAdapter adapter = new StockTakingItemPagerAdapter(requireContext(), this.item, getChildFragmentManager());
        this.binding.viewPager.setAdapter(adapter);
        this.binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        this.binding.viewPager.setOffscreenPageLimit(10);
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageScrollStateChanged(int i) {}

            @Override
            public void onPageSelected(int i) {
                // Pages 1 and 2 publish their own index, while page 0 and any index of 3 or more
                // publish 0. For example, swiping to page 4 sends 0.
                int selectedMonth = 0;
                switch (i) {
                    case 1:
                        selectedMonth = 1;
                        break;
                    case 2:
                        selectedMonth = 2;
                        break;
                }
                stockTakingViewModel.setPeriodCMonth(selectedMonth);
            }
        });
    }

    /**
     * Only a Boolean true opens the scan sheet, while null or false is ignored.
     */
    private void onScanResult(Resource resource) {
        final Boolean result = (Boolean) resource.getContentIfNotHandled();
        if (result != null && result)
            showActionDialog();
    }

    private void onActionResult(String result) {
        if (result != null)
            this.showToast(getString(R.string.wms_transfer_item_alert_1));
    }

    private void onBackClick(View view) {
        this.stockActionViewModel.requestBack();
    }

    private void onCameraClick(View view) {
        this.stockActionViewModel.requestDataLoaded();
    }

    /**
     * Clearing hides the search row and restores the title. Emptying the input also publishes an
     * empty name through afterTextChanged, and then the keyboard is shown for the input.
     */
    private void onClearClick(View view) {
        this.binding.header.searchLayout.setVisibility(View.GONE);
        this.binding.header.titleLayout.setVisibility(View.VISIBLE);
        this.binding.header.searchInput.setText("");
        KeyboardUtils.showKeyboard(getActivity(), this.binding.header.searchInput);
    }

    /**
     * This is the reverse of onClearClick: it shows the search row, hides the title, and resets
     * any previous text.
     */
    private void onSearchToggle(View view) {
        this.binding.header.searchLayout.setVisibility(View.VISIBLE);
        this.binding.header.titleLayout.setVisibility(View.GONE);
        this.binding.header.searchInput.setText("");
    }

    private void showActionDialog() {
        final WarehouseScanSheet sheet = WarehouseScanSheet.newInstance();
        // DialogFragment.show commits a fragment transaction instead of showing the sheet at once,
        // so the callback is in place before the user can act on the sheet.
        sheet.show(getActivity().getSupportFragmentManager(), "ActionBottomDialog");
        sheet.setCallback(this::onActionResult);
    }

}
