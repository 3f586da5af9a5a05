/*
 * Wraps a scan-toolbar LinearLayout that already sits inside a parent layout, so it offers only
 * bind and no inflate. The constructor looks up every child once. title, scannerIcon and
 * clearButton are the same objects as titleText, scannerButton and clearScanButton, so either name
 * reaches the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_layout_scan_toolbar layout of the transfer creation screens:
 * the title row (back, title, search, scanner), the search row, and the scan input that takes
 * typed or scanned codes with its clear button. The screens read the title also as title, the
 * scanner button also as scannerIcon and the clear button also as clearButton.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final LinearLayout titleLayout;
    public final LinearLayout searchLayout;
    public final ImageView backButton;
    public final TextView titleText;
    public final TextView title;
    public final ImageView searchButton;
    public final ImageView scannerButton;
    public final ImageView scannerIcon;
    public final EditText searchInput;
    public final ImageView closeSearchButton;
    public final EditText scanInput;
    public final ImageView clearScanButton;
    public final ImageView clearButton;

    /**
     * findViewById returns null for an absent id and nothing checks the result, so any of these
     * fields may be null if the toolbar layout lacks that child.
     */
    private ToolbarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        titleLayout = rootView.findViewById(R.id.titleLayout);
        searchLayout = rootView.findViewById(R.id.searchLayout);
        backButton = rootView.findViewById(R.id.backButton);
        titleText = rootView.findViewById(R.id.titleText);
        title = titleText;
        searchButton = rootView.findViewById(R.id.searchButton);
        scannerButton = rootView.findViewById(R.id.scannerButton);
        scannerIcon = scannerButton;
        searchInput = rootView.findViewById(R.id.searchInput);
        closeSearchButton = rootView.findViewById(R.id.closeSearchButton);
        scanInput = rootView.findViewById(R.id.scanInput);
        clearScanButton = rootView.findViewById(R.id.clearScanButton);
        clearButton = clearScanButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the given view is not a LinearLayout; a null
        // view fails inside the constructor at the first lookup.
        return new ToolbarBinding((LinearLayout) rootView);
    }
}
