/*
 * Shows a full-height bottom sheet with a ZXing camera scanner and reports decoded codes to the
 * host activity through ItemClickListener. The mode passed to newInstance chooses the behaviour.
 * "Payment" and "WMS_Scanner" send the first decoded text and close. Any other mode looks the code
 * up in SalesRepository, appends new products to a horizontal list, and resumes scanning after a
 * second. onAttach requires the host to be the listener, onViewCreated binds views and creates the
 * scanner view, onResume sets the result handler and starts the camera 200 ms later, and onPause
 * and onDetach stop it.
 */
package scanner;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.ScannerProductRecyclerAdapter;

import app.prefs.AppPreferences;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import com.google.zxing.Result;

import java.util.ArrayList;

import common.Resource;

import data.SalesRepository;

import model.Product;

public class ScannerFragment extends BottomSheetDialogFragment implements View.OnClickListener, ZXingScannerView.ResultHandler {

    /**
     * Set only through newInstance. When the fragment is built with the public no-argument
     * constructor, as the framework does when re-creating it, mode stays null and onViewCreated
     * dismisses the sheet.
     */
    private String mode;
    private TextView titleView, alertView;
    private Button submitButton;
    private ViewGroup containerFrame;
    private ConstraintLayout scannerViewGroup, scannerListLayout;
    private RecyclerView scannerRecycler;
    private ZXingScannerView scannerView;
    private ImageView salesLogo;
    private SalesRepository productRepository;
    /**
     * The same list object is handed to the adapter, so appending here and calling
     * notifyItemInserted is how new scans reach the screen.
     */
    private ArrayList<Product> products = new ArrayList<>();
    private ScannerProductRecyclerAdapter adapter;
    private ChatViewModel viewModel;
    /**
     * Host activity callback, set in onAttach and cleared in onDetach.
     */
    private ItemClickListener listener;

    public ScannerFragment() {
    }

    /**
     * args[0] must be a String: any other type throws ClassCastException, and an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    private ScannerFragment(Object[] args) {
        mode = (String) args[0];
    }

    public interface ItemClickListener {
        void onCodeScanned(String barcode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement ItemClickListener, so handleResult
        // can call listener without a check.
        if (context instanceof ItemClickListener) {
            listener = (ItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
        }
    }

    private void initProductRepository() {
        // Created once and reused across scans.
        if (productRepository == null) {
            productRepository = new SalesRepository(getContext());
        }
    }

    private void setupRecycler() {
        adapter = new ScannerProductRecyclerAdapter(getContext(), products, new ProductItemListener(this));
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        scannerRecycler.setLayoutManager(layoutManager);
        scannerRecycler.setAdapter(adapter);
    }

    private void initViewModel() {
        if (getActivity() != null) {
            // Scoped to the activity, so loadState is the same instance that other fragments of
            // that activity get from their provider.
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
    }

    //Set initial values to fields
    private void setupViews() {
        // For example, mode "Payment" gives the QR title, while "WMS_Scanner" and any other mode
        // give "Scanner".
        String title = mode.equals("Payment") ? "Scan Skash QR Code" : "Scanner";
        titleView.setText(title);
        // On tablets the scanner layout is re-anchored to run from the vertical guideline to the
        // parent's end, confining it to that part of the screen.
        if (AppPreferences.getInstance(getContext()).isTablet()){
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(scannerViewGroup);
            constraintSet.connect(R.id.scanner_layout,
                    ConstraintSet.START,
                    R.id.discount_popup_vertical_guideline_2,
                    ConstraintSet.START, 0);
            constraintSet.connect(R.id.scanner_layout,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END, 0);
            constraintSet.applyTo(scannerViewGroup);
        }
        salesLogo.setImageResource(R.drawable.back);
        // scannerView is assigned only here, and later methods but onDetach call it without a null
        // check, so setupViews must run before them.
        scannerView = new ZXingScannerView(getContext());
        containerFrame.addView(scannerView);
        salesLogo.setOnClickListener(this);
    }

    private void enableScanning() {
        // Needs viewModel, which initViewModel sets only when getActivity() is non-null.
        viewModel.loadState.setValue(new Resource<>(true));
    }

    private void resumeScanning() {
        // Re-registers this fragment as the result handler so the paused preview starts decoding
        // again after a result.
        scannerView.resumeCameraPreview(this);
        alertView.setVisibility(View.GONE);
    }

    private void configureBottomSheet(DialogInterface dialog) {
        // BottomSheetDialogFragment creates a BottomSheetDialog by default, which makes this cast
        // hold and supplies the design_bottom_sheet view.
        BottomSheetDialog dialogc = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = dialogc.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // Setting the sheet's height to the stored display height and then expanding it makes
            // the sheet open at full height instead of peeking.
            int windowHeight = AppPreferences.getInstance(getContext()).getDisplayHeight();
            if (layoutParams != null) {
                layoutParams.height = windowHeight;
            }
            bottomSheet.setLayoutParams(layoutParams);
            if (AppPreferences.getInstance(BaseApplication.getAppContext()).isTablet()) {
                bottomSheet.setBackgroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.appTransparent2));
            }
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void startCamera() {
        scannerView.startCamera();
    }

    private void onSubmitClick(View view) {
        dismiss();
    }

    public static ScannerFragment newInstance(Object[] args) {
        return new ScannerFragment(args);
    }

    private void bindSubmitButton() {
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void handleResult(Result result) {
        // Beeps on every decode at volume 100, the top of ToneGenerator's 0 to 100 range.
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        toneGen.startTone(ToneGenerator.TONE_PROP_BEEP);
        // "Payment" and "WMS_Scanner" behave the same way: they pass the raw text and call dismiss().
        if (mode.equals("Payment")) {
            listener.onCodeScanned(result.getText());
            dismiss();
        } else if (mode.equals("WMS_Scanner")) {
            listener.onCodeScanned(result.getText());
            dismiss();
        } else {
            // Looks the raw text up as a product code, with three outcomes. An unknown code shows
            // scanner_alert, and a product already added shows scanner_alert2. Otherwise the
            // product's own code goes to the listener and the product is appended.
            Product product = productRepository.findProductByCode(result.getText());
            if (product != null) {
                if (!productRepository.isProductAdded(product.getId())) {
                    listener.onCodeScanned(product.getCode());
                    // The first product also reveals the list layout. Both branches append and
                    // notify at size minus one, so the third product added is inserted at index 2.
                    if (products.size() == 0) {
                        scannerListLayout.setVisibility(View.VISIBLE);
                        products.add(product);
                        adapter.notifyItemInserted(products.size() - 1);
                    } else {
                        products.add(product);
                        adapter.notifyItemInserted(products.size() - 1);
                    }
                    // Only newly added products set loadState to true, a quarter second after the
                    // list update.
                    new Handler().postDelayed(this::enableScanning, 250);
                } else {
                    alertView.setText(getString(R.string.scanner_alert2));
                    alertView.setVisibility(View.VISIBLE);
                }
            } else {
                alertView.setText(getString(R.string.scanner_alert));
                alertView.setVisibility(View.VISIBLE);
            }
            // Runs after all three outcomes, so an alert stays visible for about a second before
            // the preview resumes and the alert hides.
            new Handler().postDelayed(this::resumeScanning, 1000);
        }

    }

    @Override
    public void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        // The theme must be set in onCreate, before the dialog is created, for it to apply.
        setStyle(STYLE_NORMAL, com.dormedor.corporate.generic.R.style.AppBottomSheetDialogResizeTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // configureBottomSheet is registered as the show listener, and this is skipped when getDialog()
        // is null.
        if (getDialog() != null) getDialog().setOnShowListener(this::configureBottomSheet);
        View view = inflater.inflate(com.dormedor.corporate.generic.R.layout.scanner_layout, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // scannerView is null when onViewCreated dismissed early for a null mode, because
        // setupViews never ran.
        if (scannerView != null) scannerView.stopCamera();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the fragment is in the background; onResume restarts it.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        // scannerView.startCamera() runs 200 ms after the result handler is set.
        new Handler().postDelayed(this::startCamera, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a mode there is no title to choose and no branch for handleResult, so the sheet
        // closes before any view is bound.
        if (mode == null) {
            dismiss();
            return;
        }

        // Views are looked up first because setupViews and setupRecycler use them directly.
        titleView = view.findViewById(R.id.sales_title);
        containerFrame = view.findViewById(R.id.content_frame);
        alertView = view.findViewById(R.id.scanner_alert);
        scannerViewGroup = view.findViewById(R.id.scanner_view_group);
        submitButton = view.findViewById(R.id.scanner_submit);
        scannerRecycler = view.findViewById(R.id.scanner_recycler);
        scannerListLayout = view.findViewById(R.id.scanner_list_layout);
        salesLogo = view.findViewById(R.id.sales_logo);

        // setupViews must run first because it creates scannerView. The repository exists before
        // any scan reaches handleResult, since the camera starts only later, from onResume.
        setupViews();
        initProductRepository();
        initViewModel();
        bindSubmitButton();
        setupRecycler();
    }

    @Override
    public void onClick(View v) {
        // Only the logo, wired in setupViews, closes the sheet; other views routed here are
        // ignored.
        if (v.getId() == com.dormedor.corporate.generic.R.id.sales_logo) {
            // dismiss() is called only while getActivity() is non-null.
            if (getActivity() != null) dismiss();
        }
    }

}
