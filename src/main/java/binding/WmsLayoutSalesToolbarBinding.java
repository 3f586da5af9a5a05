/*
 * Holds the root LinearLayout of the sales toolbar and looks up its three child views once, when
 * bind is called, so that screens read the public fields instead of calling findViewById
 * themselves.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_layout_sales_toolbar layout: back, title and the action text
 * (the date chooser of the sales list).
 */
public final class WmsLayoutSalesToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvAction;

    /**
     * Each field takes whatever findViewById returns, so it is null when the layout has no view
     * with that id; nothing here checks it.
     */
    private WmsLayoutSalesToolbarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.ivBack);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvAction = rootView.findViewById(R.id.tvAction);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmsLayoutSalesToolbarBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the root view is a LinearLayout.
        return new WmsLayoutSalesToolbarBinding((LinearLayout) rootView);
    }
}
