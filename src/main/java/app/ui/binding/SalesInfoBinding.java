/*
 * Wraps an inflated sales-info LinearLayout and resolves a sales toolbar, four count texts and an
 * item list once, in the constructor, with no null checks. Callers read the fields directly after
 * inflate, and getRoot returns the same LinearLayout the constructor searched.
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
 * Typed view references for the wms_fragment_sales_info layout of the WMS sales screens.
 */
public final class SalesInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final WmsLayoutSalesToolbarBinding toolbar;
    public final TextView tvTotalCount;
    public final TextView tvDoneCount;
    public final TextView tvPendingCount;
    public final TextView tvLeftToDeliver;
    public final RecyclerView rvItems;

    private SalesInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar child goes to WmsLayoutSalesToolbarBinding; a missing toolbar id passes null
        // to it.
        toolbar = WmsLayoutSalesToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        // Each lookup yields null when its id is absent from this layout, and the field then stays
        // null.
        tvTotalCount = rootView.findViewById(R.id.tvTotalCount);
        tvDoneCount = rootView.findViewById(R.id.tvDoneCount);
        tvPendingCount = rootView.findViewById(R.id.tvPendingCount);
        tvLeftToDeliver = rootView.findViewById(R.id.tvLeftToDeliver);
        rvItems = rootView.findViewById(R.id.rvItems);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SalesInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the view is added below when attachToParent is
        // true, which then needs a non-null parent.
        View view = inflater.inflate(R.layout.wms_fragment_sales_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new SalesInfoBinding((LinearLayout) view);
    }
}
