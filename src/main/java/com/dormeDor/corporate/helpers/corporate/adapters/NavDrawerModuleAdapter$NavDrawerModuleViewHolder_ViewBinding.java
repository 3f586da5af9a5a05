/*
 * Looks up the five child views of a navigation-module row by resource ID and stores each one in
 * the matching field of the given view holder, so that the holder's bind logic can use them
 * directly. Each lookup goes through ButterKnife's required-view helper, which stops with an error
 * naming the field rather than leaving the field null when a view is missing or has the wrong
 * type.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class NavDrawerModuleAdapter$NavDrawerModuleViewHolder_ViewBinding implements Unbinder {
  public NavDrawerModuleAdapter$NavDrawerModuleViewHolder_ViewBinding(
      NavDrawerModuleAdapter.NavDrawerModuleViewHolder target, View source) {
    target.logo = Utils.findRequiredViewAsType(source,
        R.id.item_nav_module_logo, "field 'logo'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source,
        R.id.item_nav_module_image, "field 'image'", ImageView.class);
    target.shortCode = Utils.findRequiredViewAsType(source,
        R.id.item_nav_module_short_code, "field 'shortCode'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source,
        R.id.item_nav_module_name, "field 'name'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source,
        R.id.item_nav_module_progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
