/*
 * Hosts the restaurant screen: a toolbar with home, sync and add-table buttons above a tabbed
 * pager of table lists. onViewCreated binds the views, loads preferences, shows the sync state,
 * prepares the repository and the activity-scoped view model, wires the clicks and the sync
 * listener, then sets up the pager. Page changes and finished syncs post values to the view
 * model's retryCount, which AllTableFragment observes in order to reload. Adding a table writes
 * through the repository and posts 1 for the same reason.
 */
package com.dormedor.corporate.view.fragment.mpos.restaurant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.prefs.AppPreferences;
import app.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.TablePagerAdapter;

import java.util.ArrayList;

import data.SalesRepository;

public class RestaurantHome extends Fragment {
    @BindView(R.id.restaurant_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.sales_logo)
    ImageView homeButton;
    @BindView(R.id.sales_title)
    TextView salesTitle;
    @BindView(R.id.sales_sync)
    ImageView salesSync;
    @BindView(R.id.sales_search)
    ImageView salesSearch;
    @BindView(R.id.sales_barcode)
    ImageView salesBarcode;
    @BindView(R.id.restaurant_tab_layout)
    TabLayout restaurantTabLayout;
    @BindView(R.id.restaurant_view_pager)
    ViewPager restaurantViewPager;
    /**
     * Preferences object that supplies both the sync flag and the sync status callbacks.
     */
    private AppPreferences orderManager;
    private ChatViewModel viewModel;
    /**
     * Created once; ensureTableStore leaves an existing instance in place.
     */
    private SalesRepository tableStore;

    public RestaurantHome() {
        new ArrayList<>();
    }

    private void bindClickListeners() {
        homeButton.setOnClickListener(this::onHomeClick);
        salesSync.setOnClickListener(this::onSyncClick);
        salesBarcode.setOnClickListener(this::onBarcodeClick);
        // The listener is called with a key, and onSyncStatus reacts only to "sync_status".
        orderManager.setListener(this::onSyncStatus);
    }

    private void setupViewPager() {
        TablePagerAdapter tablePagerAdapter = new TablePagerAdapter(getContext(), getChildFragmentManager());
        restaurantViewPager.setAdapter(tablePagerAdapter);
        restaurantTabLayout.setupWithViewPager(restaurantViewPager);
        restaurantViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // AllTableFragment reloads its own tables on 0 and all tables on 1, so the pager's
                // page order decides which list a page selection refreshes.
                viewModel.retryCount.setValue(position);
            }
        });
    }

    private void showAddTablePopup() {
        KeyboardUtils.showPopup(getActivity(), viewGroup, R.layout.add_table_popup, R.id.add_table_popup_view_group, this::bindAddTablePopup,
                1, true);
    }

    private void ensureTableStore() {
        if (tableStore == null) {
            tableStore = new SalesRepository(getContext());
        }
    }

    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(
                    getActivity()
            ).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    /**
     * Shows the barcode slot with the add-table icon, then mirrors the current sync flag. While
     * syncing, the sync icon blinks by fading from full to zero alpha over 600 ms and back,
     * without end; otherwise it is hidden and its animation stopped.
     */
    private void updateSyncUi() {
        KeyboardUtils.setVisible(salesBarcode, true);
        salesBarcode.setImageResource(R.drawable.ic_add_table);
        if (orderManager.getSyncStatus()) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f); //to change visibility from visible to invisible
            alphaAnimation.setDuration(600);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
            alphaAnimation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
            salesSync.setVisibility(View.VISIBLE);
            salesSync.startAnimation(alphaAnimation);
        } else {
            salesSync.clearAnimation();
            salesSync.setVisibility(View.GONE);
        }
    }

    //UI Event Listeners
    private void onHomeClick(View view) {
        viewModel.requestMenuOpen();
    }

    private void onSyncClick(View view) {
        viewModel.requestReactionsOpen();
    }

    private void onBarcodeClick(View view) {
        showAddTablePopup();
    }

    /**
     * Shows the same visual states as updateSyncUi, plus a refresh when syncing ends. Posting 0
     * and then 1 reaches active observers one after the other, so both the own-tables and the
     * all-tables lists reload with the synced data.
     */
    private void onSyncStatus(String key) {
        if (key.equals("sync_status")) {
            boolean status = orderManager.getSyncStatus();
            if (status) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f); //to change visibility from visible to invisible
                alphaAnimation.setDuration(600);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
                alphaAnimation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
                salesSync.setVisibility(View.VISIBLE);
                salesSync.startAnimation(alphaAnimation);
            } else {
                salesSync.clearAnimation();
                salesSync.setVisibility(View.GONE);
                //refresh tables
                viewModel.retryCount.setValue(0);
                viewModel.retryCount.setValue(1);
            }
        }
    }

    /**
     * Both fields are required, and the number becomes the name: number 7 and capacity 4 insert
     * "Table 7" with capacity 4 and parent id 0, while split children carry their parent's id. A
     * name that already exists is refused; on success, posting 1 reloads the all-tables list.
     */
    private void addTable(EditText field, EditText fieldOne, PopupWindow popupWindow, View view) {
        if (field.getText().toString().equals("") || fieldOne.getText().toString().equals("")) {
            showToast("Enter all fields");
        } else {
            String tableName = "Table " + field.getText().toString();
            if (tableStore.tableExists(tableName, false)) {
                showToast("Table already exist");
            } else {
                tableStore.insertTable(tableName, Integer.parseInt(fieldOne.getText().toString()), 0,
                        false, false);
                popupWindow.dismiss();
                viewModel.retryCount.setValue(1);
                showToast("Table Added");
            }
        }
    }

    private void bindAddTablePopup(View popupView, PopupWindow popupWindow) {
        ConstraintLayout capacityPopup = popupView.findViewById(R.id.add_table_popup_view_group);
        ImageView logo = popupView.findViewById(R.id.sales_logo);
        TextView title = popupView.findViewById(R.id.sales_title);
        EditText field = popupView.findViewById(R.id.add_table_popup_number);
        EditText fieldOne = popupView.findViewById(R.id.add_table_popup_capacity);
        Button next = popupView.findViewById(R.id.add_table_popup_next);
        // Tapping the popup's root layout dismisses it, just like the back icon.
        capacityPopup.setOnClickListener(view -> dismissPopup(popupWindow, view));
        logo.setImageResource(R.drawable.back);
        title.setText(getString(R.string.add_table_popup_capacity_title));
        logo.setOnClickListener(view -> dismissAddPopup(popupWindow, view));
        next.setOnClickListener(view -> addTable(field, fieldOne, popupWindow, view));
    }

    public static RestaurantHome newInstance() {
        return new RestaurantHome();
    }

    private static void dismissPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void dismissAddPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    public void showToast(String message) {
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restaurant_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views are bound first, orderManager must be set before updateSyncUi and
        // bindClickListeners use it, and the view model must exist before the click handlers and
        // the page listener post to it.
        ButterKnife.bind(this, view);
        orderManager = AppPreferences.getInstance(getContext());
        updateSyncUi();
        ensureTableStore();
        initViewModel();
        bindClickListeners();
        setupViewPager();
    }

}
