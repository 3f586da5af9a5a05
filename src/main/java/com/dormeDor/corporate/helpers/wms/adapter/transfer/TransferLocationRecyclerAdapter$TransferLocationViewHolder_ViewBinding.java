/*
 * Assigns the radio button, title and description of a location row holder from the inflated row.
 * Each lookup checks the id and the view type and throws with the field's name if either fails.
 * unbind leaves the fields set.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TransferLocationRecyclerAdapter$TransferLocationViewHolder_ViewBinding implements Unbinder {
    public TransferLocationRecyclerAdapter$TransferLocationViewHolder_ViewBinding(TransferLocationRecyclerAdapter.TransferLocationViewHolder target, View source) {
        // The view must be a MaterialRadioButton, or a subclass of it, or the type check throws.
        target.radio = Utils.findRequiredViewAsType(source, R.id.item_transfer_location_radio, "field 'radio'", MaterialRadioButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_transfer_location_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.item_transfer_location_description, "field 'description'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
