/*
 * Hosts the picking screen: a toolbar with search, camera and scanner controls above a tab pager
 * with three child lists, Picking list, Picked and Dropped. setupTabs builds the three item lists
 * once and hands each to its child fragment by reference, so the barcode lookup here and the
 * children read and change the same lists. An item chosen by a row tap or a camera scan goes
 * through showItemDialog to a quantity dialog. onItemReceived then routes the dialog's result by
 * the tab selected at that moment. Children find this fragment by a fixed tag in the activity's
 * fragment manager to call showItemDialog.
 */
package app.picking;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;

import app.scan.WarehouseScanSheet;

import app.util.KeyboardUtils;

import app.warehouse.ItemsModel;
import app.warehouse.PickUpOrderModel;
import app.warehouse.ProductModel;
import app.warehouse.UnitTypes;

import app.warehouse2.OutboundQuantityDialog;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class ItemPickFragment extends Fragment implements View.OnClickListener {
    private ViewPager viewPager;
    private ImageView cameraButton;
    private ImageView backButton;
    private ImageView scannerButton;
    private ImageView searchButton;
    private ImageView searchCloseButton;
    private TextView titleText;
    private ConstraintLayout searchLayout;
    private ConstraintLayout normalLayout;
    private EditText searchEditText;
    private TabLayout tabLayout;
    private TabFragmentAdapter pagerAdapter;
    private PickUpOrderModel workContext;
    private ChatViewModel viewModel;
    private Activity activity;
    /**
     * These three lists are shared with the child fragments; PickingListFragment removes from
     * pickingItems directly, so findAndOpenItem sees those removals.
     */
    private ArrayList<ItemsModel> pickingItems;
    private ArrayList<ItemsModel> pickedItems;
    private ArrayList<ItemsModel> droppedItems;
    /**
     * Null until the first setupTabs run; that null check is what keeps the lists and children
     * from being rebuilt.
     */
    private PickingListFragment pickingFragment = null;
    private ReceiveItemFragment pickedFragment = null;
    private DroppedListFragment droppedFragment = null;

    /**
     * Request code 1 here must match the check in onRequestPermissionsResult. If the permission is
     * already granted the scanner opens at once; otherwise it opens only after the user grants it.
     */
    private void requestCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 1);
        } else {
            showCameraScanner();
        }
    }

    /**
     * Builds four fixed entries for the Picking list tab, with i from 0 to 3. The unit type index
     * is capped at 2, so i=2 and i=3 both take unitTypes[2], and unitTypes needs at least three
     * entries.
     */
    private ArrayList<ItemsModel> createPickingItems() {
        ArrayList<ItemsModel> myItems = new ArrayList<>();

        for (int i = 0; i < 4; ++i) {
            ItemsModel obj = new ItemsModel(i, i + 3, UnitTypes.unitTypes[Math.min(i, 2)], 0, new ProductModel(i, "Casual Sneakers For Men", "https://images.example/public/logo/priduct_test_image.png", "1234567890128"));
            myItems.add(obj);
        }

        return myItems;
    }

    /**
     * The loop runs once, so the Picked tab starts with one entry built with i=0: unit index 0 and
     * a fourth argument of min(1, 2) = 1.
     */
    private ArrayList<ItemsModel> createPickedItems() {
        ArrayList<ItemsModel> myItems = new ArrayList<>();

        for (int i = 0; i < 1; ++i) {
            ItemsModel obj = new ItemsModel(i, i + 3, UnitTypes.unitTypes[Math.min(i, 2)], Math.min(i + 1, 2),
                    new ProductModel(i, "Leather shoes For Men", "https://images.example/public/logo/product_test_image2.png", "1234567890128"));
            myItems.add(obj);
        }

        return myItems;
    }

    /**
     * Dropped starts empty; addToDropped appends to it later.
     */
    private ArrayList<ItemsModel> createDroppedItems() {
        return new ArrayList<>();
    }

    /**
     * Needs the views bound in onCreateView. The lists and child fragments are built only on the
     * first call, so a recreated view keeps the earlier picking progress held in them.
     */
    private void setupTabs() {
        if (pickingFragment == null) {
            pickingItems = createPickingItems();
            pickedItems = createPickedItems();
            droppedItems = createDroppedItems();

            pickingFragment = PickingListFragment.newInstance(pickingItems, workContext);
            pickedFragment = ReceiveItemFragment.newInstance(pickedItems, workContext);
            droppedFragment = DroppedListFragment.newInstance(droppedItems, workContext);
        }

        // A new pager adapter is built each time the view is created, because the pager and tab
        // views are new, but it reuses the retained child fragments.
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        pagerAdapter.addFragment("Picking list", pickingFragment);
        pagerAdapter.addFragment("Picked", pickedFragment);
        pagerAdapter.addFragment("Dropped", droppedFragment);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering follows the selected tab: position 0 filters the Picking list and
                // position 1 the Picked list. On the Dropped tab, text changes do nothing.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    pickingFragment.filterItems(charSequence.toString());
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    pickedFragment.filterItems(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Search and scan tools are hidden on the "Dropped" tab
                if (tabLayout.getSelectedTabPosition() != 2) {
                    searchButton.setVisibility(View.VISIBLE);
                    scannerButton.setVisibility(View.VISIBLE);
                    cameraButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                    scannerButton.setVisibility(View.GONE);
                    cameraButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Compares a scanned code with each item's product category after trimming the category,
     * stopping at the first match. Only the selected tab's list is searched. On the Dropped tab no
     * loop runs, so the not-found toast shows. A null code is ignored without a toast.
     */
    private void findAndOpenItem(String barcode) {
        if (barcode != null) {
            boolean itemfound = false;
            int index = -1;
            if (tabLayout.getSelectedTabPosition() == 0) {
                for (int i = 0; i < pickingItems.size(); ++i) {
                    if (pickingItems.get(i).getProduct().getCategory().trim().equals(barcode)) {
                        itemfound = true;
                        index = i;
                        break;
                    }
                }
            } else if (tabLayout.getSelectedTabPosition() == 1) {
                for (int i = 0; i < pickedItems.size(); ++i) {
                    if (pickedItems.get(i).getProduct().getCategory().trim().equals(barcode)) {
                        itemfound = true;
                        index = i;
                        break;
                    }
                }
            }

            if (itemfound) {
                // index stays -1 unless itemfound is set, so it is used only after a match in the
                // list of the same tab.
                showItemDialog(tabLayout.getSelectedTabPosition() == 0 ? pickingItems.get(index) : pickedItems.get(index));
            } else {
                KeyboardUtils.showToast(activity, "No product found ", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * selectedItem is the entry that was opened and item is the dialog's result; null or
     * problematic results are dropped. On the Picking list tab the result joins Picked, and the
     * original leaves Picking, matched there by indexOf. On Picked it goes to updateItem. On
     * Dropped nothing changes.
     */
    private void onItemReceived(ItemsModel selectedItem, ItemsModel item) {
        if (item != null && !item.isProblematic()) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                pickedFragment.addItem(item);
                pickingFragment.removeItem(selectedItem);
                KeyboardUtils.showToast(activity, "Item received", Toast.LENGTH_SHORT);
            } else if (tabLayout.getSelectedTabPosition() == 1) {
                pickedFragment.updateItem(item);
            }
        }
    }

    /**
     * The work order is stored in a field, not in arguments, so an instance recreated by the
     * framework has a null workContext and showItemDialog then returns without opening anything.
     */
    public static ItemPickFragment newInstance(PickUpOrderModel selectedWorkOrder) {
        ItemPickFragment piFragment = new ItemPickFragment();
        piFragment.workContext = selectedWorkOrder;
        return piFragment;
    }

    /**
     * The callback is attached right after show(), which only schedules the sheet, and each code
     * it reports goes to findAndOpenItem.
     */
    private void showCameraScanner() {
        WarehouseScanSheet actionBottomDialog = WarehouseScanSheet.newInstance();
        actionBottomDialog.show(((MainView) activity).getSupportFragmentManager(), "ActionBottomDialog");
        actionBottomDialog.setCallback((barcode) -> {
            findAndOpenItem(barcode);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_receive_parent, container, false);

        cameraButton = rootView.findViewById(R.id.toolbar_wms_camera);
        backButton = rootView.findViewById(R.id.toolbar_wms_back);
        scannerButton = rootView.findViewById(R.id.toolbar_wms_scanner);
        searchButton = rootView.findViewById(R.id.toolbar_wms_search);
        searchCloseButton = rootView.findViewById(R.id.toolbar_wms_search_close);
        titleText = rootView.findViewById(R.id.toolbar_wms_title);
        searchLayout = rootView.findViewById(R.id.toolbarWmsSearchLayout);
        normalLayout = rootView.findViewById(R.id.toolbarWmsNormalLayout);
        searchEditText = rootView.findViewById(R.id.toolbar_wms_search_et);
        viewPager = rootView.findViewById(R.id.masterViewPager);
        tabLayout = rootView.findViewById(R.id.tabLayout);

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Opens the scanner only for request code 1, when the first permission is the camera and
        // it was granted. A denial or empty result arrays leave the screen unchanged.
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCameraScanner();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // activity and viewModel are set only while attached; the camera, back button and dialogs
        // rely on them later.
        if (getActivity() != null) {
            activity = getActivity();
            titleText.setText(getString(R.string.wms_picking_items));
            backButton.setImageDrawable(activity.getDrawable(R.drawable.back));
            cameraButton.setVisibility(View.VISIBLE);
            scannerButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);

            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }

        setupTabs();
        cameraButton.setOnClickListener(this);
        scannerButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchCloseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_wms_camera) {
            requestCameraPermission();
        } else if (view.getId() == R.id.toolbar_wms_back) {
            viewModel.requestBack();
        } else if (view.getId() == R.id.toolbar_wms_search) {
            // Swaps the normal toolbar for the search bar only if the search bar is not already on
            // screen, then focuses the field.
            if (!searchLayout.isShown()) {
                normalLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
            }
        } else if (view.getId() == R.id.toolbar_wms_search_close) {
            // Closing search restores the normal toolbar and replaces the field's text. That fires
            // the text watcher, which refilters the selected tab with the new text.
            if (!normalLayout.isShown()) {
                normalLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                searchEditText.setText(getString(R.string.empty_string));
                normalLayout.requestFocus();
            }
        } else if (view.getId() == R.id.toolbar_wms_scanner) {
            // The hardware scanner button only shows a toast.
            KeyboardUtils.showToast(activity, "Hardware scanner", Toast.LENGTH_SHORT);
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Called by this fragment and by the children after their tag lookup. The listener keeps
     * selectedItem so onItemReceived can remove that exact entry from the Picking list.
     */
    public void showItemDialog(ItemsModel selectedItem) {
        if (workContext == null) return;
        OutboundQuantityDialog actionBottomDialog = OutboundQuantityDialog.newInstance(selectedItem, workContext);
        actionBottomDialog.show(((MainView) activity).getSupportFragmentManager(), "ActionBottomDialog");
        actionBottomDialog.setListener((item) -> {
            onItemReceived(selectedItem, item);
        });
    }

    /**
     * Forwards to the Dropped child. This needs setupTabs to have run and the child's own view to
     * exist, since DroppedListFragment.addItem uses its adapter.
     */
    public void addToDropped(ItemsModel item) {
        droppedFragment.addItem(item);
    }
}
