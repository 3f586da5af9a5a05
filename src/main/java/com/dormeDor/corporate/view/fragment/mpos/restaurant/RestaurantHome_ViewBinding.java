package com.dormedor.corporate.view.fragment.mpos.restaurant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

public class RestaurantHome_ViewBinding implements Unbinder {
  public RestaurantHome_ViewBinding(RestaurantHome target, View view) {
    target.viewGroup = ViewBindingUtils.findViewAsType(view, R.id.restaurant_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.homeButton = ViewBindingUtils.findViewAsType(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
    target.salesTitle = ViewBindingUtils.findViewAsType(view, R.id.sales_title, "field 'salesTitle'", TextView.class);
    target.salesSync = ViewBindingUtils.findViewAsType(view, R.id.sales_sync, "field 'salesSync'", ImageView.class);
    target.salesSearch = ViewBindingUtils.findViewAsType(view, R.id.sales_search, "field 'salesSearch'", ImageView.class);
    target.salesBarcode = ViewBindingUtils.findViewAsType(view, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
    target.restaurantTabLayout = ViewBindingUtils.findViewAsType(view, R.id.restaurant_tab_layout, "field 'restaurantTabLayout'", TabLayout.class);
    target.restaurantViewPager = ViewBindingUtils.findViewAsType(view, R.id.restaurant_view_pager, "field 'restaurantViewPager'", ViewPager.class);
  }
}
