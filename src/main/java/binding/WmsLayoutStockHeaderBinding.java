/*
 * Inflates or wraps the stock header layout and resolves its title, date and back views up front,
 * failing at once if any of them is absent. inflate always inflates detached, adds the view itself
 * when asked, and then hands over to bind. bind does the lookups and builds the binding, whose
 * fields never change afterwards.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_layout_stock_header layout (title, date chooser and menu button).
 */
public final class WmsLayoutStockHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView backButton;

    private WmsLayoutStockHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView dateText, @NonNull ImageView backButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.dateText = dateText;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmsLayoutStockHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated root itself rather than the
        // parent, so bind receives the header's own LinearLayout; the parent still supplies the
        // layout parameters.
        View view = inflater.inflate(R.layout.wms_layout_stock_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WmsLayoutStockHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked in the order title, date, back. The first one missing breaks out of
        // the block with id still holding it, so the exception names exactly that view. Example:
        // if titleText is found but dateText is not, id is R.id.dateText when the break happens.
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            return new WmsLayoutStockHeaderBinding((LinearLayout) rootView, titleText, dateText, backButton);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
