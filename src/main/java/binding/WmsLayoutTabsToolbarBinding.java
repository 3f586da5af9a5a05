/*
 * Wraps the tabs toolbar root and looks up both of its rows with their controls in one pass when
 * bind is called. Screens switch between the title row and the search row through these
 * references, and the paired fields are aliases rather than separate views.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_layout_tabs_toolbar layout of the WMS tabbed screens: the
 * title row (back, title, search, camera) and the search row that replaces it. The screens read the
 * back button also as backIcon, the search button also as clearButton and the camera button also as
 * actionIcon.
 */
public final class WmsLayoutTabsToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final LinearLayout titleLayout;
    public final LinearLayout searchLayout;
    public final ImageView backButton;
    public final ImageView backIcon;
    public final TextView titleText;
    public final ImageView searchButton;
    public final ImageView clearButton;
    public final ImageView cameraButton;
    public final ImageView actionIcon;
    public final EditText searchInput;
    public final ImageView closeSearchButton;

    /**
     * Lookups use findViewById on the root, so an id absent from the layout leaves its field, and
     * any alias of it, null without an error.
     */
    private WmsLayoutTabsToolbarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        titleLayout = rootView.findViewById(R.id.titleLayout);
        searchLayout = rootView.findViewById(R.id.searchLayout);
        backButton = rootView.findViewById(R.id.backButton);
        // backIcon, clearButton and actionIcon are the very objects held in backButton,
        // searchButton and cameraButton, so a listener or visibility set through one name affects
        // the other.
        backIcon = backButton;
        titleText = rootView.findViewById(R.id.titleText);
        searchButton = rootView.findViewById(R.id.searchButton);
        clearButton = searchButton;
        cameraButton = rootView.findViewById(R.id.cameraButton);
        actionIcon = cameraButton;
        searchInput = rootView.findViewById(R.id.searchInput);
        closeSearchButton = rootView.findViewById(R.id.closeSearchButton);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmsLayoutTabsToolbarBinding bind(@NonNull View rootView) {
        return new WmsLayoutTabsToolbarBinding((LinearLayout) rootView);
    }
}
