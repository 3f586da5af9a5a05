/*
 * Looks up each of the eight views that RestaurantHome marks with @BindView and stores it in the
 * matching package-private field. It throws if a required id is absent from the layout or its view
 * has a different type, and ButterKnife.bind in onViewCreated relies on it to fill the fields
 * before they are used.
 */
package com.dormedor.corporate.view.fragment.mpos.restaurant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class RestaurantHome_ViewBinding implements Unbinder {
  /**
   * The quoted string names the field in the exception message when a lookup fails, so a bad id in
   * the layout points straight at the field that needed it.
   */
  public RestaurantHome_ViewBinding(RestaurantHome target, View view) {
    target.viewGroup = Utils.findRequiredViewAsType(view, R.id.restaurant_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.homeButton = Utils.findRequiredViewAsType(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = Utils.findRequiredViewAsType(view, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSync = Utils.findRequiredViewAsType(view, R.id.sales_sync, "field 'salesSync'", ImageView.class);
    target.salesSearch = Utils.findRequiredViewAsType(view, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.salesBarcode = Utils.findRequiredViewAsType(view, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
    target.restaurantTabLayout = Utils.findRequiredViewAsType(view, R.id.restaurant_tab_layout, "field 'restaurantTabLayout'", TabLayout.class);
    target.restaurantViewPager = Utils.findRequiredViewAsType(view, R.id.restaurant_view_pager, "field 'restaurantViewPager'", ViewPager.class);
  }

    @Override
    public void unbind() {
    }
}
