/*
 * Wires the five views of one saved-order row into the holder's fields by resource id. Each lookup
 * is required and typed, so a layout that lacks one of these ids, or holds a different view class
 * there, fails when the binding is built rather than later during bind.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class SavedOrderRecyclerAdapter$SavedOrderRecyclerViewHolder_ViewBinding implements Unbinder {
  public SavedOrderRecyclerAdapter$SavedOrderRecyclerViewHolder_ViewBinding(
      SavedOrderRecyclerAdapter.SavedOrderRecyclerViewHolder target, View source) {
    // The quoted field name only feeds the error message thrown when the id is missing or has the
    // wrong type.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.saved_order_item_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.saved_order_item_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.saved_order_item_description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.saved_order_item_date, "field 'date'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.saved_order_item_status, "field 'status'", TextView.class);
  }

  /**
   * Empty, so the holder's fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
