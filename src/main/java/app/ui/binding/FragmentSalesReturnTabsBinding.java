/*
 * Wraps an inflated tabs LinearLayout and resolves the toolbar, tab strip and pager once, at
 * construction. FragmentTabsBinding and TransferItemBinding bind the same layout, so an id change
 * in it affects all three.
 */
package app.ui.binding;

import binding.WmsLayoutTabsToolbarBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_fragment_tabs layout: the toolbar with search and camera, and
 * the tabbed pager.
 */
public final class FragmentSalesReturnTabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final WmsLayoutTabsToolbarBinding toolbar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * No lookup is checked, so a missing tabLayout or viewPager id leaves that field null rather
     * than failing here.
     */
    private FragmentSalesReturnTabsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = WmsLayoutTabsToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSalesReturnTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added only on request; the LinearLayout cast needs that
        // layout root type.
        View view = inflater.inflate(R.layout.wms_fragment_tabs, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new FragmentSalesReturnTabsBinding((LinearLayout) view);
    }
}
