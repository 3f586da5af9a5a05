/*
 * Hosts the waybill tab pages in a ViewPager and passes user input to them through the
 * activity-scoped LeavePeriodViewModel: the selected page index through setPeriodAMonth and
 * toolbar search text through setPeriodAName. onViewCreated binds the toolbar, gets the view
 * models, wires the listeners, observes getSoundEnabled to open a WarehouseScanSheet, and builds
 * the pager last. Back and camera taps only post requests on ChatViewModel.
 */
package app.wms.transfer2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;

import app.sync.ProgressFragment;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.waybill.TransferWaybillPagerAdapter;

import app.store.OrderBundle;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.scan.WarehouseScanSheet;

import app.ui.binding.FragmentTabsBinding;

import app.util.KeyboardUtils;

import common.Resource;

public class TransferWaybillTabsFragment extends ProgressFragment{

    private FragmentTabsBinding binding;
    private ChatViewModel actionViewModel;
    private LeavePeriodViewModel viewModel;

    private OrderBundle transferData;
    private final SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

    /**
     * Passes {null}, so the private constructor replaces it with an empty OrderBundle and
     * transferData is never null.
     */
    public TransferWaybillTabsFragment() {
        this(new Object[]{null});
    }

    /**
     * Reads only data[0], which must be an OrderBundle or null.
     */
    private TransferWaybillTabsFragment(Object[] data){
        super();
        transferData = (OrderBundle) data[0];
        if(transferData == null){
            transferData = new OrderBundle();
        }
    }

    public static TransferWaybillTabsFragment newInstance(Object[] data){
        return new TransferWaybillTabsFragment(data);
    }

    private void observeData() {
        actionViewModel.getSoundEnabled().observe(getViewLifecycleOwner(), this::onReceiveResult);
    }

    /**
     * Only a non-null true value opens the scan sheet; false or null does nothing.
     */
    private void onReceiveResult(@NonNull Resource temp){
        Boolean result = (Boolean) temp.getData();
        if(result != null && result){
            showActionDialog();
        }
    }

    /**
     * Any non-null string from the sheet shows the same alert; its content is not used.
     */
    private void onItemAlertResult(String temp){
        if(temp != null){
            showToast(getString(R.string.wms_transfer_item_alert_1));
        }
    }

    /**
     * Shown on the activity's fragment manager, so it needs an attached activity.
     */
    private void showActionDialog(){
        WarehouseScanSheet bottomSheet = WarehouseScanSheet.newInstance();
        bottomSheet.show(getActivity().getSupportFragmentManager(), "ActionBottomDialog");
        bottomSheet.setCallback(this::onItemAlertResult);
    }

    private void bindHeader(){
        binding.toolbar.titleText.setText(transferData.getOrder().getTitle());
        binding.toolbar.backButton.setImageResource(R.drawable.back);
        binding.toolbar.searchButton.setVisibility(View.VISIBLE);
        binding.toolbar.cameraButton.setImageResource(R.drawable.ic_icon_ionic_ios_camera);
        binding.toolbar.cameraButton.setVisibility(View.VISIBLE);
    }

    private void initViewModels(){
        if(getActivity() != null){
            actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void bindClickListeners() {
        binding.toolbar.backButton.setOnClickListener(v -> onBackClick(v));
        binding.toolbar.cameraButton.setOnClickListener(v -> onCameraClick(v));
        binding.toolbar.searchButton.setOnClickListener(v -> onSearchOpen(v));
        binding.toolbar.closeSearchButton.setOnClickListener(v -> onSearchClose(v));
        binding.toolbar.searchInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // Each edit posts the full text; the detail pages apply it in onFilterChanged.
                viewModel.setPeriodAName(s.toString());
            }
        });
    }

    /**
     * Posting 0 first lets pages see tab 0 as selected before any swipe, since onPageSelected
     * fires only on change. The offscreen limit keeps up to ten pages on each side alive, so each
     * receives every shared update, which is why the detail pages compare tabType with
     * currentStatus.
     */
    private void setupViewPager() {
        viewModel.setPeriodAMonth(0);
        TransferWaybillPagerAdapter adapter = new TransferWaybillPagerAdapter(getContext(), transferData, getChildFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.viewPager.setOffscreenPageLimit(10);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewModel.setPeriodAMonth(position);
            }
        });

    }

    private void onBackClick(View v){
        actionViewModel.requestBack();
    }

    private void onCameraClick(View v){
        actionViewModel.requestDataLoaded();
    }

    /**
     * The view model outlives this view, so the search text is reset before the view goes.
     */
    @Override
    public void onDestroyView(){
        viewModel.setPeriodAName("");
        super.onDestroyView();
    }

    private void onSearchOpen(View v){
        binding.toolbar.titleLayout.setVisibility(View.GONE);
        binding.toolbar.searchLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchInput.setText("");
        KeyboardUtils.showKeyboard(getActivity(), binding.toolbar.searchInput);
    }

    private void onSearchClose(View v){
        binding.toolbar.titleLayout.setVisibility(View.VISIBLE);
        binding.toolbar.searchLayout.setVisibility(View.GONE);
        binding.toolbar.searchInput.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTabsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * initViewModels must run before observeData and setupViewPager, which use both view models at
     * once; the listeners reach viewModel only when they fire.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindHeader();
        initViewModels();
        bindClickListeners();
        observeData();
        setupViewPager();
    }
}
