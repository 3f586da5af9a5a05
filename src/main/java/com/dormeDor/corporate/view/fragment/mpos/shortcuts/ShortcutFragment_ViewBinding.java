/*
 * Fills each @BindView field of ShortcutFragment with the view carrying the matching id, throwing
 * through Utils.findRequiredViewAsType if an id is missing or the view has another type. It is
 * reached from ButterKnife.bind in ShortcutFragment.onViewCreated, so every field is set before
 * preferences, listeners and the pager touch them.
 */
package com.dormedor.corporate.view.fragment.mpos.shortcuts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ShortcutFragment_ViewBinding implements Unbinder {

    public ShortcutFragment_ViewBinding(ShortcutFragment target, View view) {
        target.shortcutViewGroup = Utils.findRequiredViewAsType(view, R.id.shortcut_view_group, "field 'shortcutViewGroup'", ConstraintLayout.class);
        target.homeButton = Utils.findRequiredViewAsType(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = Utils.findRequiredViewAsType(view, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.salesSync = Utils.findRequiredViewAsType(view, R.id.sales_sync, "field 'salesSync'", ImageView.class);
        target.salesSearch = Utils.findRequiredViewAsType(view, R.id.sales_search, "field 'salesSearch'", ImageView.class);
        target.salesNotification = Utils.findRequiredViewAsType(view, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
        target.salesBarcode = Utils.findRequiredViewAsType(view, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
        target.shortcutTabLayout = Utils.findRequiredViewAsType(view, R.id.shortcut_tab_layout, "field 'shortcutTabLayout'", TabLayout.class);
        target.shortcutViewPager = Utils.findRequiredViewAsType(view, R.id.shortcut_view_pager, "field 'shortcutViewPager'", ViewPager.class);
        target.cartButton = Utils.findRequiredViewAsType(view, R.id.shortcut_cart_button, "field 'cartButton'", ConstraintLayout.class);
        target.cartButtonImage = Utils.findRequiredViewAsType(view, R.id.cart_button_image, "field 'cartButtonImage'", ImageView.class);
        // The view with id cart_button_title is stored in cartCount, which updateCartButton uses
        // for the item count label.
        target.cartCount = Utils.findRequiredViewAsType(view, R.id.cart_button_title, "field 'cartCount'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
