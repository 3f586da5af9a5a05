/*
 * Wraps an inflated sales-summary LinearLayout and holds its sales toolbar binding, tab strip and
 * pager, each resolved once at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import binding.WmsLayoutSalesToolbarBinding;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_fragment_sales_summary layout of the WMS sales screens.
 */
public final class SalesSummaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final WmsLayoutSalesToolbarBinding toolbar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Nothing here checks for null, so an id absent from the layout leaves its field null until it
     * is first used.
     */
    private SalesSummaryBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar child is handed to WmsLayoutSalesToolbarBinding as found, even when that is
        // null.
        toolbar = WmsLayoutSalesToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SalesSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when asked; attachToParent true needs a non-null
        // parent, and the root must be a LinearLayout.
        View view = inflater.inflate(R.layout.wms_fragment_sales_summary, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new SalesSummaryBinding((LinearLayout) view);
    }
}
