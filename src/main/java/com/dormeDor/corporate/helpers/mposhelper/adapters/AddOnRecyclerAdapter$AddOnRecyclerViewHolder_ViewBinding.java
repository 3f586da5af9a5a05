/*
 * Fills the name, price and radio fields of an add-on option row holder by looking each one up by
 * id in the row view.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AddOnRecyclerAdapter$AddOnRecyclerViewHolder_ViewBinding implements Unbinder {
  public AddOnRecyclerAdapter$AddOnRecyclerViewHolder_ViewBinding(
      AddOnRecyclerAdapter.AddOnRecyclerViewHolder target, View source) {
    target.name = Utils.findRequiredViewAsType(source, R.id.addon_item_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.addon_item_price, "field 'price'", TextView.class);
    // A missing id or a view of the wrong type makes this lookup throw, naming the field in the
    // error.
    target.radio = Utils.findRequiredViewAsType(source, R.id.addon_item_radio, "field 'radio'", RadioButton.class);
  }

  @Override
  public void unbind() {
  }
}
