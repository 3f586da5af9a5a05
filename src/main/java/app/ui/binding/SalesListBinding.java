/*
 * Wraps an inflated sales-list LinearLayout and holds its list and empty-view text, both found
 * once in the constructor.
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
 * Typed view references for the wms_fragment_sales_list layout of the WMS sales screens.
 */
public final class SalesListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final RecyclerView rvSales;
    public final TextView emptyView;

    /**
     * No check follows these lookups, so an absent rvSales or emptyView id leaves that field null
     * instead of failing at inflate.
     */
    private SalesListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        rvSales = rootView.findViewById(R.id.rvSales);
        emptyView = rootView.findViewById(R.id.emptyView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SalesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params and adding happens below; attachToParent true
        // needs a non-null parent, and the cast needs a LinearLayout root.
        View view = inflater.inflate(R.layout.wms_fragment_sales_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new SalesListBinding((LinearLayout) view);
    }
}
