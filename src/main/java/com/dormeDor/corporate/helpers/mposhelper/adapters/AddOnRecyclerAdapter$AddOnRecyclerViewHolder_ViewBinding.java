package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

/**
 * Assigns each holder field from the inflated addon_item row by view id. unbind() leaves the
 * fields assigned.
 */
public class AddOnRecyclerAdapter$AddOnRecyclerViewHolder_ViewBinding implements Unbinder {
  public AddOnRecyclerAdapter$AddOnRecyclerViewHolder_ViewBinding(
      AddOnRecyclerAdapter.AddOnRecyclerViewHolder target, View source) {
    target.name = a_2.d(source, R.id.addon_item_name, "field 'name'", TextView.class);
    target.price = a_2.d(source, R.id.addon_item_price, "field 'price'", TextView.class);
    target.radio = a_2.d(source, R.id.addon_item_radio, "field 'radio'", RadioButton.class);
  }

  @Override
  public void unbind() {
  }
}
