/*
 * Shows a two-tab packing screen for one pick-up order: the items still to pack and the items
 * already packed, each held by a child fragment that gets its list in setUpTabs. The toolbar
 * search field filters whichever tab is selected. The camera icon first checks the runtime
 * permission, then opens a scan sheet, and the scanned code is matched against the selected tab's
 * items. A match, or a row click, opens a quantity dialog. The dialog's result moves the item from
 * the to-pack tab to the packed tab, or updates it on the packed tab. The selected tab position is
 * the shared state that routes search, scan and dialog results.
 */
package app.packing;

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

import app.scan.WarehouseScanSheet;
import app.util.KeyboardUtils;
import app.warehouse.ItemsModel;
import app.warehouse.PickUpOrderModel;
import app.warehouse.ProductModel;
import app.warehouse.UnitTypes;
import app.warehouse2.OutboundQuantityDialog;

import app.chat.ChatViewModel;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself, so a single onClick handles all five toolbar icons by telling
 * them apart by view id.
 */
public class ItemPackFragment extends Fragment implements View.OnClickListener{

    private TextView titleText;

    private EditText searchInput;

    private ImageView searchCloseIcon;

    private ImageView cameraIcon;
    private ImageView backIcon;
    private ImageView scannerIcon;
    private ImageView searchIcon;

    private ConstraintLayout searchLayout;
    private ConstraintLayout normalLayout;

    private ViewPager pager;
    private TabLayout tabs;

    private ChatViewModel viewModel;
    private TabFragmentAdapter pagerAdapter;

    /**
     * Set only by newInstance, and then passed unchanged to both child fragments and to every
     * quantity dialog.
     */
    private PickUpOrderModel packSession;

    private Activity activity;

    /**
     * Stays null until the first setUpTabs call, and is used there as the sign that the lists and
     * child fragments already exist.
     */
    private ItemsToPackFragment itemsFragment = null;
    private ItemReceiveFragment packedFragment = null;

    /**
     * The to-pack list is the same object held by ItemsToPackFragment, so entries removed there by
     * removeItem are also gone here when findAndOpenItem searches.
     */
    private ArrayList<ItemsModel> items;
    private ArrayList<ItemsModel> packedItems;

    /**
     * Opens the scan sheet at once if camera access is already granted. Otherwise it asks for
     * access with request code 1, and onRequestPermissionsResult opens the sheet once the grant
     * comes back.
     */
    private void requestCameraPermission() {
        String permission = Manifest.permission.CAMERA;
        int grant = ContextCompat.checkSelfPermission(activity, permission);
        if (grant != PackageManager.PERMISSION_GRANTED) {
            String[] permission_list = new String[1];
            permission_list[0] = permission;
            requestPermissions(permission_list, 1);
        } else {
            showActionDialog();
        }
    }

    // Sample entries for the packaging list
    private ArrayList<ItemsModel> buildSampleItems() {
        ArrayList<ItemsModel> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // For i = 0 to 3 this gives quantities 3 to 6 and unit indexes 0, 1, 2, 2, because
            // Math.min caps the index at 2 so it stays inside the unit array.
            list.add(new ItemsModel(i, i+3, UnitTypes.unitTypes[Math.min(i, 2)], 0, new ProductModel(i, "Casual Sneakers For Men", "https://media.example/public/logo/priduct_test_image.png", "1234567890128")));
        }
        return list;
    }

    // Sample entries for the packed list
    private ArrayList<ItemsModel> buildSamplePackedItems() {
        ArrayList<ItemsModel> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            // The loop runs only for i = 0, giving quantity 3, unit index 0, a fourth argument of
            // min(1, 2) = 1, and then 2 received pallets.
            ItemsModel item = new ItemsModel(i, i+3, UnitTypes.unitTypes[Math.min(i, 2)], Math.min(i+1, 2), new ProductModel(i, "Leather shoes For Men", "https://media.example/public/logo/product_test_image2.png", "1234567890128"));
            item.setReceivedPallets(i+2);
            list.add(item);
        }
        return list;
    }

    private void setUpTabs() {
        // Only the first call builds the lists and child fragments. Later calls, made when the
        // view is created again, reuse them in a new adapter.
        if (itemsFragment == null) {
            items = buildSampleItems();
            packedItems = buildSamplePackedItems();
            itemsFragment = ItemsToPackFragment.newInstance(items, packSession);
            packedFragment = ItemReceiveFragment.newInstance(packedItems, packSession);
        }
        // A new adapter is made each time because the ViewPager belongs to the view just inflated.
        // It uses the child fragment manager so the pages are nested in this fragment.
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        pagerAdapter.addFragment("Packaging list", itemsFragment);
        pagerAdapter.addFragment("Packed", packedFragment);

        pager.setAdapter(pagerAdapter);
        // Calling instantiateItem inside a startUpdate/finishUpdate pair makes the fields hold the
        // fragment instances the adapter actually attaches to the pager. Search, scan and item
        // moves all call into those fields.
        pagerAdapter.startUpdate(pager);
        itemsFragment = (ItemsToPackFragment) pagerAdapter.instantiateItem(pager, 0);
        packedFragment = (ItemReceiveFragment) pagerAdapter.instantiateItem(pager, 1);
        pagerAdapter.finishUpdate(pager);
        tabs.setupWithViewPager(pager);

        // Each keystroke filters only the tab selected at that moment; the other tab keeps
        // whatever filter it last received.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tabs.getSelectedTabPosition() == 0) {
                    itemsFragment.filterItems(s.toString());
                } else if (tabs.getSelectedTabPosition() == 1) {
                    packedFragment.filterItems(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabs.getSelectedTabPosition() != 2) {
                    searchIcon.setVisibility(View.VISIBLE);
                    scannerIcon.setVisibility(View.VISIBLE);
                    cameraIcon.setVisibility(View.VISIBLE);
                } else {
                    searchIcon.setVisibility(View.GONE);
                    scannerIcon.setVisibility(View.GONE);
                    cameraIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Searches the selected tab's list for the first item whose product category, trimmed, equals
     * the scanned code exactly. A null code from the scan sheet does nothing.
     */
    private void findAndOpenItem(final String code) {
        if (code == null)
            return;
        boolean found = false;
        int index = -1;
        if (tabs.getSelectedTabPosition() == 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getProduct().getCategory().trim().equals(code)) {
                    found = true;
                    index = i;
                    break;
                }
            }
        } else if (tabs.getSelectedTabPosition() == 1) {
            for (int i = 0; i < packedItems.size(); i++) {
                if (packedItems.get(i).getProduct().getCategory().trim().equals(code)) {
                    found = true;
                    index = i;
                    break;
                }
            }
        }

        // index is set whenever found is true. If the selected position is neither 0 nor 1, found
        // stays false and only the toast appears.
        if (found) {
            showItemDialog(tabs.getSelectedTabPosition() == 0 ? items.get(index) : packedItems.get(index));
        } else {
            KeyboardUtils.showToast(activity, "No product found ", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Ignores a null or problematic result. On the to-pack tab, the updated copy goes to the
     * packed tab and the original item, the one captured when the dialog opened, is removed from
     * the to-pack list. On the packed tab, the updated item is passed to onItemUpdated.
     */
    private void onItemReceived(ItemsModel item, ItemsModel updatedItem) {
        if (updatedItem != null && !updatedItem.isProblematic()) {
            if (tabs.getSelectedTabPosition() == 0) {
                packedFragment.addItem(updatedItem);
                itemsFragment.removeItem(item);
                KeyboardUtils.showToast(activity, "Item received", Toast.LENGTH_SHORT);
            } else if (tabs.getSelectedTabPosition() == 1) {
                packedFragment.onItemUpdated(updatedItem);
            }
        }
    }

    /**
     * Stores the order directly in a field before the fragment is shown.
     */
    public static ItemPackFragment newInstance(PickUpOrderModel session) {
        ItemPackFragment fragment = new ItemPackFragment();
        fragment.packSession = session;
        return fragment;
    }

    /**
     * Casts the host to MainView to reach its fragment manager. The callback set after show
     * receives the scanned code and sends it to findAndOpenItem.
     */
    private void showActionDialog() {
        WarehouseScanSheet dialog = WarehouseScanSheet.newInstance();
        dialog.show(((MainView)activity).getSupportFragmentManager(), "ActionBottomDialog");
        dialog.setCallback(this::findAndOpenItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up the toolbar, pager and tab views here; content and listeners are set in
        // onViewCreated, once the activity is available.
        View v = inflater.inflate(R.layout.fragment_item_receive_parent, container, false);

        cameraIcon = v.findViewById(R.id.toolbar_wms_camera);
        backIcon = v.findViewById(R.id.toolbar_wms_back);
        scannerIcon = v.findViewById(R.id.toolbar_wms_scanner);
        searchIcon = v.findViewById(R.id.toolbar_wms_search);
        searchCloseIcon = v.findViewById(R.id.toolbar_wms_search_close);
        titleText = v.findViewById(R.id.toolbar_wms_title);
        searchLayout = v.findViewById(R.id.toolbarWmsSearchLayout);
        normalLayout = v.findViewById(R.id.toolbarWmsNormalLayout);
        searchInput = v.findViewById(R.id.toolbar_wms_search_et);

        pager = v.findViewById(R.id.masterViewPager);
        tabs = v.findViewById(R.id.tabLayout);

        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the scan sheet only when request 1 comes back with the camera as its first
        // permission and that permission granted. A denial does nothing.
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showActionDialog();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the toolbar setup, the activity field and the view model depend on the host being
        // present; setUpTabs and the listeners below run either way.
        if (getActivity() != null) {
            activity = getActivity();
            titleText.setText(getString(R.string.wms_packing_items));
            backIcon.setImageDrawable(activity.getDrawable(R.drawable.back));
            cameraIcon.setVisibility(View.VISIBLE);
            scannerIcon.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);

            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
        // The sample lists and child fragments are built on the first view creation only, so a
        // recreated view keeps them.
        setUpTabs();

        cameraIcon.setOnClickListener(this);
        scannerIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        searchCloseIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.toolbar_wms_camera) {
            requestCameraPermission();
        } else if (id == R.id.toolbar_wms_back) {
            // Back is routed through the activity-scoped ChatViewModel, which is shared with
            // anything else that asks the same activity for it.
            viewModel.requestBack();
        } else if (id == R.id.toolbar_wms_search) {
            // The isShown checks make repeated taps harmless, since the swap runs only when the
            // target layout is not already visible.
            if (!searchLayout.isShown()) {
                normalLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
            }
        } else if (id == R.id.toolbar_wms_search_close) {
            if (!normalLayout.isShown()) {
                normalLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                // Setting the text fires the search watcher again for the selected tab.
                searchInput.setText(getString(R.string.empty_string));
                normalLayout.requestFocus();
            }
        } else if (id == R.id.toolbar_wms_scanner) {
            // TODO: Implement hardware scanner
            KeyboardUtils.showToast(activity, "Hardware scanner", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Public so that ItemsToPackFragment can open the dialog on a row click. The listener keeps
     * the original item so onItemReceived can remove that exact entry.
     */
    public void showItemDialog(ItemsModel item) {
        OutboundQuantityDialog dialog = OutboundQuantityDialog.newInstance(item, packSession);
        dialog.show(((MainView)activity).getSupportFragmentManager(), "ActionBottomDialog");
        dialog.setListener(updatedItem -> onItemReceived(item, updatedItem));
    }
}
