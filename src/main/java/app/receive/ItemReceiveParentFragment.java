/*
 * Runs the receiving screen: a toolbar with camera, scanner, search and back buttons over a
 * two-tab pager that holds the to-receive list (ItemReceiveFragment2) and the received list
 * (ItemReceiveFragment). setupViews builds sample item lists and hands them to both tabs. Scanning
 * a code or tapping a row leads to showItemDetail, whose AddQuantityDialog result either moves the
 * item to the received tab or, when it is flagged problematic, opens ExceptionBottomDialog; that
 * dialog's result removes the item and shows PutAwayDialog. The camera path runs
 * requestCameraPermission, then startCameraCapture, then onActivityResult, which attaches the
 * photo to the open exception dialog. The session given to newInstance is passed to every child.
 */
package app.receive;

import com.dormedor.corporate.helpers.mposhelper.adapters.TabFragmentAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.warehouse.ImageSlotModel;
import app.warehouse.ItemCallbacks;
import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;
import app.warehouse.ProductModel;
import app.warehouse.UnitTypes;

import app.chat.ChatViewModel;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.inbound.AddQuantityDialog;
import app.scan.WarehouseScanSheet;

import app.util.KeyboardUtils;

public class ItemReceiveParentFragment extends Fragment implements View.OnClickListener {
    private ImageView cameraButton, backButton, scannerButton, searchButton, searchCloseButton;
    private TextView titleText;
    private ConstraintLayout searchLayout, normalLayout;
    private EditText searchEditText;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Activity activity;
    private ChatViewModel viewModel;
    /**
     * Kept in a field so onActivityResult can attach a captured photo to the dialog that is open.
     */
    private ExceptionBottomDialog optionsDialog;
    private ItemReceiveFragment2 itemFragment = null;
    private ItemReceiveFragment receivedFragment = null;
    private OrderSummary session;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Holds the file between startCameraCapture and onActivityResult. When file creation fails,
     * the value from the previous capture is kept.
     */
    private File photoFile = null;
    /**
     * True opens the scan sheet and false launches the system camera. onClick passes the current
     * value back, so only an outside call to requestCameraPermission with false switches modes.
     */
    private boolean useCamera = true;
    /**
     * allItems is the same list the first tab removes from, so items already received drop out of
     * findItemByCode too.
     */
    private ArrayList<ItemsModel> allItems, receivedItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_item_receive_parent, container, false);

        cameraButton = view.findViewById(R.id.toolbar_wms_camera);
        backButton = view.findViewById(R.id.toolbar_wms_back);
        scannerButton = view.findViewById(R.id.toolbar_wms_scanner);
        searchButton = view.findViewById(R.id.toolbar_wms_search);
        searchCloseButton = view.findViewById(R.id.toolbar_wms_search_close);
        titleText = view.findViewById(R.id.toolbar_wms_title);

        searchLayout = view.findViewById(R.id.toolbarWmsSearchLayout);
        normalLayout = view.findViewById(R.id.toolbarWmsNormalLayout);
        searchEditText = view.findViewById(R.id.toolbar_wms_search_et);

        viewPager = view.findViewById(R.id.masterViewPager);
        tabLayout = view.findViewById(R.id.tabLayout);


        return view;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to the activity, so back requests reach whatever else observes
        // it there.
        if (getActivity() != null) {
            activity = getActivity();
            titleText.setText(getString(R.string.wms_receiving_items));
            backButton.setImageDrawable(activity.getDrawable(R.drawable.back));
            cameraButton.setVisibility(View.VISIBLE);
            scannerButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }

        setupViews();

        cameraButton.setOnClickListener(this);
        scannerButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchCloseButton.setOnClickListener(this);
    }

    private void setupViews() {
        allItems = createFoundationItems();
        receivedItems = createBrowItems();
        itemFragment = ItemReceiveFragment2.newInstance(allItems, session);
        // Both tabs get the same session from newInstance, which must be set before the view is
        // created.
        receivedFragment = ItemReceiveFragment.newInstance(receivedItems, session);

        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        pagerAdapter.addFragment("Receiving list", itemFragment);
        pagerAdapter.addFragment("Received", receivedFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Camera, scanner and search apply only to the to-receive tab (position 0) and are hidden
        // on the received tab (position 1).
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    cameraButton.setVisibility(View.VISIBLE);
                    scannerButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 1) {
                    cameraButton.setVisibility(View.GONE);
                    scannerButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only on the first tab. Text typed while the second tab is shown
                // is not reapplied when switching back.
                if (tabLayout.getSelectedTabPosition() == 0)
                    itemFragment.filterItems(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * Writes the array as a warning log line; null is skipped.
     */
    private static void logArray(Object[] result) {
        if (result != null) {
            Log.w("ItemReceiveParentFragme", "openAddProblemScreen: " + Arrays.toString(result));

        }
    }

    /**
     * A null result means the exception dialog closed without an action, so the item stays in the
     * list.
     */
    private void onActionResult(ItemsModel model, ItemsModel result) {
        if (result != null) {
            itemFragment.removeFoundItem(model);
            final PutAwayDialog dialog = PutAwayDialog.newInstance(session, model);
            dialog.show(((MainView) activity).getSupportFragmentManager(), "ActionBottomDialog");
            // What the put-away dialog hands back is only logged.
            dialog.setProceedListener(results -> logArray(results));
        }
    }

    /**
     * Returns the first item whose trimmed category equals the code exactly; the comparison is
     * case-sensitive and the code itself is not trimmed. A null code does nothing, and no match
     * shows a toast.
     */
    private void findItemByCode(String category) {
        if (category == null) return;
        boolean found = false;
        int foundIndex = -1;
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getProduct().getCategory().trim().equals(category)) {
                found = true;
                foundIndex = i;
                break;
            }
        }

        if (found) {
            showItemDetail(allItems.get(foundIndex));
        } else {
            KeyboardUtils.showToast(activity, "No product found ", Toast.LENGTH_SHORT);
        }
    }

    /**
     * A non-problematic result is added to the received tab before the original model is removed
     * from the to-receive tab. A problematic one keeps the item listed and opens the exception
     * options.
     */
    private void onItemReceived(ItemsModel model, ItemsModel result) {
        if (result != null) {
            if (!result.isProblematic()) {
                receivedFragment.addItem(result);
                itemFragment.removeFoundItem(model);
                KeyboardUtils.showToast(activity, "Item received", Toast.LENGTH_SHORT);
            } else {
                showItemOptions(model);
            }
        }
    }

    public static ItemReceiveParentFragment newInstance(OrderSummary processOrderModel) {
        ItemReceiveParentFragment itemreceiveParentFragment = new ItemReceiveParentFragment();
        itemreceiveParentFragment.session = processOrderModel;
        return itemreceiveParentFragment;
    }

    /**
     * The listeners are set right after show; they are only called later, from user actions in the
     * dialog.
     */
    private void showItemOptions(ItemsModel model) {
        optionsDialog = ExceptionBottomDialog.newInstance(model);
        optionsDialog.show(((MainView) activity).getSupportFragmentManager(), "ActionBottomDialog");
        optionsDialog.setResultListener(result -> onActionResult(model, result));
        // the report's answers: the problem type, the remark and the photos
        optionsDialog.setCallback(new ItemCallbacks() {
            @Override
            public void onTotal(Integer total) {
                logArray(new Object[]{model.getItemId(), total});
            }

            @Override
            public void onText(String value) {
                logArray(new Object[]{model.getItemId(), value});
            }

            @Override
            public void onImages(ArrayList<ImageSlotModel> images) {
                logArray(images.toArray());
            }
        });
    }

    /**
     * In scan mode the scanned text goes to findItemByCode. Otherwise a photo is taken into a new
     * temp file through a FileProvider URI. That URI's authority, package name plus ".provider",
     * must match a provider declared for the app.
     */
    private void startCameraCapture() {
        if (useCamera) {
            WarehouseScanSheet scanSheet = WarehouseScanSheet.newInstance();
            scanSheet.show(((MainView) activity).getSupportFragmentManager(), "ActionBottomDialog");
            scanSheet.setCallback(result -> findItemByCode(result));
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (getActivity() != null && takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    photoFile = createImageFile();
                } catch (Exception ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    Uri photoURI = FileProvider.getUriForFile(activity,
                            getActivity().getApplicationContext().getPackageName()
                                    + ".provider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 4 is matched in onActivityResult.
                    startActivityForResult(takePictureIntent, 4);
                }
            }
        }
    }

    /**
     * Public because row taps in ItemReceiveFragment2 reach it through the fragment tag lookup.
     */
    public void showItemDetail(ItemsModel model) {
        AddQuantityDialog dialog = AddQuantityDialog.newInstance(model, true);
        dialog.show(((MainView) activity).getSupportFragmentManager(), "ActionBottomDialog");
        dialog.setListener(result -> onItemReceived(model, result));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo is attached only when the exception dialog exists and it is visible.
        // Otherwise the captured file is left unused.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && optionsDialog != null && optionsDialog.isVisible()) {
            optionsDialog.addImageFile(photoFile);
        }
    }

    /**
     * createTempFile adds a random part between the prefix and ".jpg", so two captures in the same
     * millisecond still get different names. The file is placed in the app's own external pictures
     * directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = "IMG_" + new Date().getTime() + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                timeStamp,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Back does not navigate here. It calls requestBack on the view model shared with the
     * activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_wms_camera) {
            requestCameraPermission(useCamera);
        } else if (id == R.id.toolbar_wms_back) {
            viewModel.requestBack();
        } else if (id == R.id.toolbar_wms_search) {
            // Opening search swaps the toolbar content and focuses the field; it does nothing when
            // search is already shown.
            if (!searchLayout.isShown()) {
                normalLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
            }
        } else if (id == R.id.toolbar_wms_search_close) {
            if (!normalLayout.isShown()) {
                normalLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged, which on the first tab filters with an
                // empty string and so shows every item again.
                searchEditText.setText(getString(R.string.empty_string));
                normalLayout.requestFocus();
            }
        } else if (id == R.id.toolbar_wms_scanner) {
            KeyboardUtils.showToast(activity, "Hardware scanner", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Request code 1 is matched in onRequestPermissionsResult. When the permission is already
     * granted, capture starts at once.
     */
    public void requestCameraPermission(boolean useCamera) {
        this.useCamera = useCamera;
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 1);
        } else {
            startCameraCapture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The arrays are empty when the permission request was interrupted
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0) {
            // Only the first permission is checked; a denial does nothing and shows no message.
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCameraCapture();
                }
            }
        }
    }

    /**
     * Builds four sample items for i = 0 to 3. The second value runs from 3 to 6, and Math.min
     * keeps the unit-type index at 2 or below, so items 2 and 3 share index 2.
     */
    private ArrayList<ItemsModel> createFoundationItems() {
        ArrayList<ItemsModel> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            items.add(new ItemsModel(
                    i,
                    i + 3,
                    UnitTypes.unitTypes[Math.min(i, 2)],
                    0,
                    new ProductModel(
                            i,
                            "HD PERFECT COVERUP FOUNDATION",
                            "https://images.shop.example/catalog/33753_176377.jpg",
                            "1234567890128"
                    )
            ));
        }
        return items;
    }

    /**
     * Builds one sample received item; for i = 0 the fourth value is Math.min(1, 2) = 1, where the
     * to-receive samples use 0.
     */
    private ArrayList<ItemsModel> createBrowItems() {
        ArrayList<ItemsModel> items = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            items.add(new ItemsModel(
                    i,
                    i + 3,
                    UnitTypes.unitTypes[Math.min(i, 2)],
                    Math.min(i + 1, 2),
                    new ProductModel(
                            i,
                            "AMC BROW LINER GEL",
                            "https://images.shop.example/catalog/33753_176491.jpg",
                            "1234567890128"
                    )
            ));
        }
        return items;
    }
}
