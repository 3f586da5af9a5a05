/*
 * Runs the sales shortcut screen: a product tab pager, a header of buttons that forward to the
 * activity-scoped ChatViewModel, and a floating cart button. The cart button shows the count of
 * "sales" items from SalesRepository and slides off to the side when the cart is empty or tablet
 * mode is on. It is refreshed on resume and whenever loadState emits. The sync icon blinks while
 * the stored sync status is true, and it reacts to preference key changes. Barcode values arriving
 * through getStatusText add the matching product once.
 */
package com.dormedor.corporate.view.fragment.mpos.shortcuts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.ProductPagerAdapter;

import data.SalesRepository;

import model.Product;

import common.Resource;

import app.prefs.AppPreferences;

import app.util.KeyboardUtils;

public class ShortcutFragment extends Fragment {

    private AppPreferences preferences;
    private ChatViewModel viewModel;
    private SalesRepository salesRepository;

    @BindView(R.id.shortcut_view_group)
    ConstraintLayout shortcutViewGroup;

    @BindView(R.id.sales_logo)
    ImageView homeButton;

    @BindView(R.id.sales_title)
    TextView salesTitle;

    @BindView(R.id.sales_sync)
    ImageView salesSync;

    @BindView(R.id.sales_search)
    ImageView salesSearch;

    @BindView(R.id.sales_notification)
    ImageView salesNotification;

    @BindView(R.id.sales_barcode)
    ImageView salesBarcode;

    @BindView(R.id.shortcut_tab_layout)
    TabLayout shortcutTabLayout;

    @BindView(R.id.shortcut_view_pager)
    ViewPager shortcutViewPager;

    @BindView(R.id.shortcut_cart_button)
    ConstraintLayout cartButton;

    @BindView(R.id.cart_button_image)
    ImageView cartButtonImage;

    @BindView(R.id.cart_button_title)
    TextView cartCount;

    /**
     * Both observers are tied to the view lifecycle, so they stop when the view is destroyed. This
     * is called last in onViewCreated, after the repository and view model exist.
     */
    private void observeViewModel() {
        viewModel.loadState.observe(getViewLifecycleOwner(), this::onCartUpdated);
        viewModel.getStatusText().observe(getViewLifecycleOwner(), this::onBarcodeScanned);
    }

    /**
     * In tablet mode the button always slides out, and requestBlocked is called. Otherwise it
     * slides in and shows the count only when there are items. Sliding out moves it right by its
     * height plus 20 px, so a button 120 px tall ends at translationX 140. Labels cap at two
     * characters: 5 shows "5" and 12 shows "9+". The label is not updated while the button is
     * hidden.
     */
    private void updateCartButton(int transitionDuration, int itemCount) {
        if (preferences.isTablet()) {
            viewModel.requestBlocked();

            cartButton.clearAnimation();
            cartButton.animate().translationX(cartButton.getHeight() + 20).setDuration(transitionDuration);
        } else {
            if (itemCount > 0) {
                cartButton.clearAnimation();
                cartButton.animate().translationX(0).setDuration(transitionDuration);

                String cartLabel = "" + itemCount;

                if (itemCount > 9) {
                    cartLabel = "9+";
                }

                cartCount.setText(cartLabel);
            } else {
                cartButton.clearAnimation();
                cartButton.animate().translationX(cartButton.getHeight() + 20).setDuration(transitionDuration);
            }
        }
    }

    @NonNull
    public static ShortcutFragment newInstance() {
        return (new ShortcutFragment());
    }

    private void setListeners() {
        cartButton.setOnClickListener(this::onCartClick);
        homeButton.setOnClickListener(this::onHomeClick);
        salesSync.setOnClickListener(this::onSyncClick);
        salesSearch.setOnClickListener(this::onSearchClick);
        salesBarcode.setOnClickListener(this::onBarcodeClick);

        // The callback receives a preference key string; onSyncStatusChanged acts only on
        // "sync_status" and "category_db_end_time".
        preferences.setListener((status) -> onSyncStatusChanged(status));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return (inflater.inflate(R.layout.fragment_shortcuts, container, false));
    }

    private void setupViewPager() {
        // Uses the child fragment manager, so the product pages belong to this fragment. Each page
        // change is pushed into viewModel.scrollPosition, which onSyncStatusChanged also writes.
        ProductPagerAdapter tabAdapter = new ProductPagerAdapter(getContext(), getChildFragmentManager());

        shortcutViewPager.setAdapter(tabAdapter);
        shortcutTabLayout.setupWithViewPager(shortcutViewPager);

        shortcutViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // ignored...
            }

            @Override
            public void onPageSelected(int position) {
                viewModel.scrollPosition.setValue(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // ignored...
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A duration of 0 applies the cart button position without a visible slide when the screen
        // comes back.
        scheduleCartUpdate(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Steps after this depend on order: the repository must exist before setupSalesButtons
        // calls loadTable, and viewModel before setListeners, setupViewPager and observeViewModel
        // use it.
        preferences = AppPreferences.getInstance(getContext());

        initSalesRepository();
        setupSalesButtons();
        initViewModel();
        setListeners();
        setupViewPager();
        observeViewModel();
    }

    /**
     * The count is read at once, but applying it is posted to the button's queue so it runs after
     * layout. Before layout, cartButton.getHeight() would be 0, and the hidden position would then
     * be only 20 px.
     */
    private void scheduleCartUpdate(final int duration) {
        int itemCount = salesRepository.getItemsByType("sales").size();

        cartButton.post(() -> updateCartButton(duration, itemCount));
    }

    private void initSalesRepository() {
        // Created once per fragment instance and kept if the view is recreated.
        if (salesRepository == null) {
            salesRepository = new SalesRepository(getContext());
        }
    }

    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    /**
     * Search is always shown. Restaurant mode loads the stored table and swaps in back and
     * table-cart icons; otherwise the barcode button is shown instead.
     */
    private void setupSalesButtons() {
        KeyboardUtils.setVisible(salesSearch, true);

        if (preferences.isRestaurantModeEnable()) {
            salesRepository.loadTable(preferences.getSelectedTableId());

            homeButton.setImageResource(R.drawable.back);
            cartButtonImage.setImageResource(R.drawable.ic_table_cart);
        } else {
            KeyboardUtils.setVisible(salesBarcode, true);
            cartButtonImage.setImageResource(R.drawable.ic_cart);
        }

        if (preferences.getSyncStatus()) {
            // Fades from fully visible to invisible over 600 ms, then reverses without end, so one
            // blink takes 1200 ms. onSyncStatusChanged builds the same animation and must stay in
            // step with this one.
            AlphaAnimation visibleAnimation = new AlphaAnimation(1.0f, 0.0f);
            visibleAnimation.setDuration(600);
            visibleAnimation.setInterpolator(new LinearInterpolator());
            visibleAnimation.setRepeatCount(Animation.INFINITE);
            visibleAnimation.setRepeatMode(Animation.REVERSE);

            salesSync.setVisibility(View.VISIBLE);
            salesSync.startAnimation(visibleAnimation);
        } else {
            salesSync.clearAnimation();
            salesSync.setVisibility(View.GONE);
        }
    }

    private void onCartUpdated(Resource result) {
        // Any non-null value, true or false, triggers a refresh with a 250 ms slide; the value
        // itself is not used.
        if ((Boolean) result.getData() != null) {
            scheduleCartUpdate(250);
        }
    }

    private void onBarcodeScanned(Resource result) {
        String barcodeValue;

        // The status text data is treated as a barcode. A product already in the repository is not
        // added again, so scanning it twice leaves its quantity at 1.
        if ((barcodeValue = (String) result.getData()) != null) {
            Product product;

            if ((product = salesRepository.findProduct(barcodeValue)) != null) {
                if (!salesRepository.hasProduct(product.getId())) {
                    salesRepository.addProduct(null, product.getId(), 1, product.getName(),
                            product.getPrice(), "0", 100, 0.0);
                }
            }
        }
    }

    /**
     * Each click handler forwards to the shared view model; the cart and search clicks pass a
     * one-element array holding "sales".
     */
    private void onCartClick(View view) {
        viewModel.setChatHistory(new Object[]{"sales"});
    }

    private void onHomeClick(View view) {
        // Matches the icon chosen in setupSalesButtons: restaurant mode shows a back icon and goes
        // back, other modes open the menu.
        if (preferences.isRestaurantModeEnable()) {
            viewModel.requestBack();
        } else {
            viewModel.requestMenuOpen();
        }
    }

    private void onSyncClick(View view) {
        viewModel.requestReactionsOpen();
    }

    private void onSearchClick(View view) {
        viewModel.setSentMessages(new Object[]{"sales"});
    }

    private void onBarcodeClick(View view) {
        viewModel.setUploads(new Object[]{"Product"});
    }

    private void onSyncStatusChanged(String key) {
        // Called for every preference key change; keys other than the two checked here are
        // ignored.
        if (key.equals("sync_status")) {
            if (preferences.getSyncStatus()) {
                AlphaAnimation visibleAnimation = new AlphaAnimation(1.0f, 0.0f);
                visibleAnimation.setDuration(600);
                visibleAnimation.setInterpolator(new LinearInterpolator());
                visibleAnimation.setRepeatCount(Animation.INFINITE);
                visibleAnimation.setRepeatMode(Animation.REVERSE);

                salesSync.setVisibility(View.VISIBLE);
                salesSync.startAnimation(visibleAnimation);
            } else {
                salesSync.clearAnimation();
                salesSync.setVisibility(View.GONE);
            }
        }

        if (key.equals("category_db_end_time")) {
            // Any stored value other than -1L moves scrollPosition to 1.
            if (preferences.getCategoryDbEndTime() != -1L) {
                viewModel.scrollPosition.setValue(1);
            }
        }
    }
}
