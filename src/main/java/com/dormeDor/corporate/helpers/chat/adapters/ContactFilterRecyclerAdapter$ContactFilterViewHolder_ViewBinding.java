/*
 * Wires the views of one contact-filter row into its holder. ButterKnife.bind in the holder
 * constructor finds this class by the holder's binary name plus "_ViewBinding" and calls this
 * constructor with the inflated row.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ContactFilterRecyclerAdapter$ContactFilterViewHolder_ViewBinding implements Unbinder {
  public ContactFilterRecyclerAdapter$ContactFilterViewHolder_ViewBinding(ContactFilterRecyclerAdapter.ContactFilterViewHolder target,
      View source) {
    // These are optional lookups, so a field is left null instead of throwing when the layout
    // lacks that id. The row layout must hold all three ids for bind to work.
    target.viewGroup = Utils.findOptionalViewAsType(source, R.id.item_contact_filter_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.item_contact_filter_title, "field 'title'", TextView.class);
    target.radio = Utils.findOptionalViewAsType(source, R.id.item_contact_filter_radio, "field 'radio'", MaterialRadioButton.class);
  }

  /**
   * Nothing is released here, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
