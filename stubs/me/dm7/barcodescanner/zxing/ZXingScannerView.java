package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;

/**
 * Stand-in for the camera barcode view (me.dm7 barcodescanner, a device): no camera. A test or
 * the start command gives it a code with scan(text); every view whose camera is started and
 * whose handler waits gets it on the main thread as a scan Result. As with the camera view, a
 * handler gets one result; resumeCameraPreview makes it wait for the next.
 */
public class ZXingScannerView extends FrameLayout {

    private static final ArrayList<ZXingScannerView> STARTED = new ArrayList<>();

    private ResultHandler resultHandler;

    public interface ResultHandler {
        void handleResult(Result result);
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
    }

    public void stopCamera() {
        STARTED.remove(this);
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Hands text, as read from a barcode, to the started views' waiting handlers.
     */
    public static void scan(String text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ZXingScannerView view : new ArrayList<>(STARTED)) {
                ResultHandler handler = view.resultHandler;
                if (handler != null) {
                    view.resultHandler = null;
                    // Always EAN_13 with no raw bytes or result points, while the camera view
                    // reports the format and points it decoded.
                    handler.handleResult(new Result(text, null, null, BarcodeFormat.EAN_13));
                }
            }
        });
    }
}
