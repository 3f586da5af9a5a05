/*
 * Shows a camera barcode scanner in a bottom sheet and hands the first decoded text, or null if
 * the user closes it, to a caller-supplied callback, then dismisses. Callers create it with
 * newInstance and must call setCallback before the view is created, because onViewCreated
 * dismisses the sheet at once when no callback is set. onCreateView inflates the layout and
 * arranges for expandSheet to run on show; onViewCreated adds the scanner view and starts the
 * camera on a posted message; onDestroyView stops the camera and drops the callback.
 */
package app.scan;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.prefs.AppPreferences;

public class WarehouseScanSheet extends BottomSheetDialogFragment implements View.OnClickListener, ZXingScannerView.ResultHandler {
    private ZXingScannerView scanner;
    private ViewGroup contentFrame;
    private ImageView closeIcon;
    /**
     * Receives either decoded text or null; cleared in onDestroyView so the host is not referenced
     * after the view goes.
     */
    private ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleResult(Result result) {
        new ToneGenerator(AudioManager.STREAM_NOTIFICATION,ToneGenerator.MAX_VOLUME)
                .startTone(24);
        // Called before dismiss, so the callback sees the text while the fragment is still
        // attached.
        callback.onResult(result.getText());
        dismiss();
    }

    // Sizes the sheet to the stored height and opens it fully expanded.
    private void expandSheet(DialogInterface di) {
        BottomSheetDialog dialog = (BottomSheetDialog) di;
        View bottomSheet = dialog.findViewById(com.dormedor.corporate.generic.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // Used directly as the sheet's height in pixels, since LayoutParams.height is in
            // pixels.
            int freeSpace = AppPreferences.getInstance(requireContext()).getDisplayHeight();

            if (layoutParams != null) {
                layoutParams.height = freeSpace;
            }
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Public no-arg constructor, as the fragment manager requires; callers use newInstance().
     */
    public WarehouseScanSheet() {
    }

    public static WarehouseScanSheet newInstance() {
        return new WarehouseScanSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The listener is set here, before the dialog is shown, so expandSheet runs on first
        // display. It is skipped when getDialog() returns null.
        if(getDialog()!=null )
            getDialog().setOnShowListener(WarehouseScanSheet.this::expandSheet);
        View mainView = inflater.inflate(com.dormedor.corporate.generic.R.layout.scan_warehouse_product, container, false);
        contentFrame = mainView.findViewById(com.dormedor.corporate.generic.R.id.content_frame);
        closeIcon = mainView.findViewById(com.dormedor.corporate.generic.R.id.scannerCloseIcon);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scanner.stopCamera();
        callback = null;
    }

    private void startScanner() {
        scanner.startCamera();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scanner = new ZXingScannerView(requireContext());
        contentFrame.addView(scanner);
        scanner.setResultHandler(this);
        // The scanner view is already attached, so onDestroyView can stop it even on this early
        // exit; the camera itself is never started here.
        if (callback == null) {
            dismiss();
            return;
        }

        Handler h = new Handler();
        // Posting defers startCamera to a later message on this thread's looper, after
        // onViewCreated has returned.
        h.post(this::startScanner);

        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == com.dormedor.corporate.generic.R.id.scannerCloseIcon) {
            // Null tells the callback the sheet was closed without a scan.
            callback.onResult(null);
            dismiss();
        }
    }

    public interface ResultCallback {
        void onResult(String upc);
    }
}
