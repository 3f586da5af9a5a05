/*
 * Wraps the stock-taking LinearLayout and requires its header, tab strip and pager. inflate routes
 * through bind, which resolves them in that order and throws naming the first one missing. The
 * header child is wrapped in a WmsLayoutStockHeaderBinding before the tabs are looked up.
 */
package app.ui.binding;

import binding.WmsLayoutStockHeaderBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormedor.corporate.generic.R;

/**
 * Typed view references for the wms_fragment_stock_taking layout: the header and the tabbed pager.
 */
public final class TelriTecBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WmsLayoutStockHeaderBinding header;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    private TelriTecBinding(@NonNull LinearLayout rootView, @NonNull WmsLayoutStockHeaderBinding header, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.header = header;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TelriTecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wms_fragment_stock_taking, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TelriTecBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after a break, it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.header;
            // headerView stays a plain View because only the binding built from it is stored.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // Any exception thrown inside WmsLayoutStockHeaderBinding.bind propagates from here
            // rather than through the missing-id message below.
            WmsLayoutStockHeaderBinding header = WmsLayoutStockHeaderBinding.bind(headerView);

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The header, tabs and pager are all non-null here; the cast needs the root to be a
            // LinearLayout.
            return new TelriTecBinding((LinearLayout) rootView, header, tabLayout, viewPager);
        }
        // The full resource name becomes the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
