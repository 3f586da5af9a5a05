/*
 * Hosts a three-tab put-away flow (put-away list, in-transit, stored) in a ViewPager and moves
 * items between the tabs. setupTabs builds the three lists and child fragments, passing each list
 * by reference, and changes which toolbar icons show for each tab. An item reaches showItemDetails
 * from a row tap in a child or from a camera scan matched by category. The quantity dialog's
 * result goes to onItemPicked, which moves a put-away item into in-transit or sends an in-transit
 * update to InTransitFragment.updateItem; that method can call back into addStoredItem. Views are
 * bound in onCreateView, and setupTabs runs in onViewCreated, so the child-fragment calls only
 * work after that.
 */
package app.stock;

import com.dormedor.corporate.helpers.mposhelper.adapters.TabFragmentAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.inbound.AddQuantityDialog;
import app.scan.WarehouseScanSheet;
import app.util.KeyboardUtils;

import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;
import app.warehouse.ProductModel;
import app.warehouse.UnitTypes;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.util.ArrayList;

public class PutAwayFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private ImageView scannerIcon;
    private ImageView cameraIcon;
    private ImageView backIcon;
    private ImageView searchIcon;
    private ImageView searchCloseIcon;
    private EditText searchEditText;
    private ConstraintLayout normalLayout;
    private ConstraintLayout searchLayout;
    private ChatViewModel viewModel;
    private TextView titleText;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The three child fragments stay null until setupTabs creates them; the stored tab is an
     * ItemReceiveFragment.
     */
    private ItemPutAwayFragment putAwayFragment = null;
    private InTransitFragment inTransitFragment = null;
    private ItemReceiveFragment storedFragment = null;
    private TabFragmentAdapter pagerAdapter;


    /**
     * The same list objects are handed to the child fragments, so searchProduct sees the
     * children's adds and removals.
     */
    private ArrayList<ItemsModel> inTransitItems;
    private ArrayList<ItemsModel> putAwayItems;
    private ArrayList<ItemsModel> storedItems;
    private OrderSummary dataSource;

    public PutAwayFragment() {
    }

    /**
     * If camera permission is missing, it asks with request code 1 and the answer arrives in
     * onRequestPermissionsResult; otherwise the scanner opens at once.
     */
    private void requestCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        int granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (granted != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 1);
        } else
            openCameraScanner();
    }

    /**
     * Builds four sample items with ids 0 to 3 and second argument i + 3. The unit type index is
     * Math.min(i, 2), so i = 0, 1, 2, 3 gives 0, 1, 2, 2, which keeps the index within the first
     * three unit types.
     */
    private ArrayList<ItemsModel> createPutAwayItems() {
        ArrayList<ItemsModel> itemsModels = new ArrayList<>();
        for (int i = 0; i<4; i++) {
            int minOrders = Math.min(i, 2);
            ProductModel productModel = new ProductModel(i,"Casual Sneakers For Men",
                            "https://bucket.example/public/logo/priduct_test_image.png", "1234567890128");
            ItemsModel model = new ItemsModel(
                    i,i + 3,
                    UnitTypes.unitTypes[minOrders],
                            0,
                    productModel);
            itemsModels.add(model);
        }

        return itemsModels;
    }

    private ArrayList<ItemsModel> createInTransitItems() {
        ArrayList<ItemsModel> itemsModels = new ArrayList<>();
        // The loop runs only for i = 0, giving one item with unit type index 0, second argument 3
        // and Math.min(1, 2) = 1 in the pallet slot.
        for (int i = 0; i < 1; i++) {
            int minOrders = Math.min(i, 2);
            int minPallets = Math.min(i + 1, 2);
            ProductModel productModel = new ProductModel(i,"Leather shoes For Men",
                    "https://bucket.example/public/logo/product_test_image2.png", "1234567890128");
            ItemsModel model = new ItemsModel(
                    i,i + 3,
                    UnitTypes.unitTypes[minOrders],
                    minPallets,
                    productModel);
            itemsModels.add(model);
        }
        return itemsModels;
    }

    /**
     * The stored tab starts empty and grows through addStoredItem.
     */
    private ArrayList<ItemsModel> createStoredItems() {
        return new ArrayList<>();
    }

    /**
     * The order of addFragment calls fixes tab positions 0, 1 and 2, which the tab listener, the
     * search watcher, searchProduct, onItemPicked and InTransitFragment.onClick all rely on. Child
     * fragments go to the child fragment manager, so they belong to this fragment.
     */
    private void setupTabs() {
        putAwayItems = createPutAwayItems();
        inTransitItems = createInTransitItems();
        storedItems = createStoredItems();
        putAwayFragment = ItemPutAwayFragment.newInstance(putAwayItems, dataSource);
        inTransitFragment = InTransitFragment.newInstance(inTransitItems, dataSource);
        storedFragment = ItemReceiveFragment.newInstance(storedItems, dataSource);
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        pagerAdapter.addFragment("Put-away list", putAwayFragment);
        pagerAdapter.addFragment("In-Transit", inTransitFragment);
        pagerAdapter.addFragment("Stored", storedFragment);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Search shows only on tab 0, the scanner and camera icons on tabs 0 and 1, and no
                // action icon on tab 2.
                if (tab.getPosition() == 0) {
                    searchIcon.setVisibility(View.VISIBLE);
                    scannerIcon.setVisibility(View.VISIBLE);
                    cameraIcon.setVisibility(View.VISIBLE);
                }
                else if (tab.getPosition() == 1) {
                    searchIcon.setVisibility(View.GONE);
                    scannerIcon.setVisibility(View.VISIBLE);
                    cameraIcon.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 2) {
                    searchIcon.setVisibility(View.GONE);
                    scannerIcon.setVisibility(View.GONE);
                    cameraIcon.setVisibility(View.GONE);
                }

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text filters only the put-away tab; while another tab is selected, typing
                // changes no list.
                if (tabLayout.getSelectedTabPosition() == 0)
                    putAwayFragment.filterItems(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Called by the scan sheet with the scanned text. It compares the text with each product's
     * trimmed category on the selected tab, exact and case-sensitive, and takes the first match.
     * On tab 2 neither loop runs, so the scan always ends in the not-found toast; a null query
     * does nothing.
     */
    private void searchProduct(String query) {
        if (query != null) {
            boolean isPresent = false;
            int index = -1;
            if (tabLayout.getSelectedTabPosition() == 0) {
                for (int i = 0; i < putAwayItems.size(); i++) {
                    if (putAwayItems.get(i).getProduct().getCategory().trim().equals(query)) {
                        isPresent = true;
                        index = i;
                        break;
                    }
                }
            }
            else if (tabLayout.getSelectedTabPosition() == 1) {
                for (int i = 0; i < inTransitItems.size(); i++) {
                    if (inTransitItems.get(i).getProduct().getCategory().trim().equals(query)) {
                        isPresent = true;
                        index = i;
                        break;
                    }
                }
            }

            if (isPresent) {
                // index came from the loop over the selected tab's list, so the list is chosen by
                // the same position test.
                showItemDetails(tabLayout.getSelectedTabPosition() == 0 ?
                        putAwayItems.get(index) : inTransitItems.get(index));
            } else {
                KeyboardUtils.showToast(activity, "No product found ", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * itemsModel is the item the dialog was opened for and params is the dialog's result; nothing
     * happens if the result is null or marked problematic, or if the stored tab is selected.
     */
    private void onItemPicked(ItemsModel itemsModel, ItemsModel params) {
       if (params != null && !params.isProblematic()) {
           if (tabLayout.getSelectedTabPosition() == 0) {
               // On the put-away tab, the dialog result is added to in-transit and the original
               // entry is removed from the put-away list.
               inTransitFragment.addItem(params);
               putAwayFragment.removeItem(itemsModel);
               KeyboardUtils.showToast(activity, "Item picked", Toast.LENGTH_SHORT);
           }
           else if (tabLayout.getSelectedTabPosition() == 1) {
               // On the in-transit tab, the result goes to updateItem, which matches it by item
               // id.
               inTransitFragment.updateItem(params);
           }
        }
    }

    public static PutAwayFragment newInstance(OrderSummary dataSource) {
        PutAwayFragment fragment = new PutAwayFragment();
        fragment.dataSource = dataSource;
        return fragment;
    }


    /**
     * The sheet is shown on the activity's fragment manager, which needs the host to be a
     * MainView; its results come back to searchProduct.
     */
    private void openCameraScanner() {
        WarehouseScanSheet scanSheet = WarehouseScanSheet.newInstance();
        scanSheet.show(((MainView)activity).getSupportFragmentManager(), "ActionBottomDialog");
        scanSheet.setCallback(this::searchProduct);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_receive_parent, container, false);
        cameraIcon =  view.findViewById(R.id.toolbar_wms_camera);
        backIcon =  view.findViewById(R.id.toolbar_wms_back);
        scannerIcon =  view.findViewById(R.id.toolbar_wms_scanner);
        searchIcon =  view.findViewById(R.id.toolbar_wms_search);
        searchCloseIcon =  view.findViewById(R.id.toolbar_wms_search_close);
        titleText = view.findViewById(R.id.toolbar_wms_title);
        searchLayout = view.findViewById(R.id.toolbarWmsSearchLayout);
        normalLayout = view.findViewById(R.id.toolbarWmsNormalLayout);
        searchEditText = view.findViewById(R.id.toolbar_wms_search_et);
        viewPager = view.findViewById(R.id.masterViewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        return  view;

    }

    /**
     * Opens the scanner only when request 1's first result is the camera permission and it was
     * granted; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraScanner();
                }
            }
        }
    }

    /**
     * Toolbar setup needs the activity, but setupTabs and the click listeners run after it in any
     * case.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            activity = getActivity();
            titleText.setText(getString(R.string.wms_put_away_items));
            backIcon.setImageDrawable(activity.getDrawable(R.drawable.back));
            cameraIcon.setVisibility(View.VISIBLE);
            scannerIcon.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
        setupTabs();
        cameraIcon.setOnClickListener(this);
        scannerIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        searchCloseIcon.setOnClickListener(this);
    }

    /**
     * One handler serves all five toolbar icons, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_wms_camera) {
            requestCameraPermission();
        }
        else if (v.getId() == R.id.toolbar_wms_back) {
             // viewModel is set only in onViewCreated when an activity is attached.
             viewModel.requestBack();
        }
        else if (v.getId() == R.id.toolbar_wms_search) {
            // Swaps the normal toolbar for the search bar only when the search bar is not already
            // showing.
            if (!searchLayout.isShown()) {
                normalLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
            }
        }
        else if (v.getId() == R.id.toolbar_wms_search_close) {
            if (!normalLayout.isShown()) {
                normalLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                // Resetting the text goes through the search watcher, so the put-away list is
                // filtered again when tab 0 is selected.
                searchEditText.setText(getString(R.string.empty_string));
                normalLayout.requestFocus();
            }
        }
        else if (v.getId() == R.id.toolbar_wms_scanner) {
            KeyboardUtils.showToast(activity, "Hardware scanner", Toast.LENGTH_SHORT);
        }
    }

    /**
     * InTransitFragment uses this to select the stored tab once its list empties.
     */
    public TabLayout getTabLayout() {
        return  tabLayout;
    }

    /**
     * The listener closure captures item, so onItemPicked knows which entry the dialog was opened
     * for, alongside the dialog's result.
     */
    public void showItemDetails(ItemsModel item) {
       AddQuantityDialog dialog = AddQuantityDialog.newInstance(item, false);
       dialog.show(((MainView)activity).getSupportFragmentManager(), "ActionBottomDialog");
       dialog.setListener(taskModel -> onItemPicked(item, taskModel));
    }

    /**
     * Forwards to the stored tab's fragment, which exists only after setupTabs has run.
     */
    public void addStoredItem(ItemsModel orderItem) {
        storedFragment.addItem(orderItem);
    }
}
