/*
 * Fills the five ContactViewHolder fields from the inflated contact row. ButterKnife.bind in the
 * holder constructor finds this class by the holder's binary name with "_ViewBinding" appended.
 * All lookups are optional, so a missing id gives a null field instead of an exception here.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ContactRecyclerAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  public ContactRecyclerAdapter$ContactViewHolder_ViewBinding(ContactRecyclerAdapter.ContactViewHolder target,
      View source) {
    target.image = Utils.findOptionalViewAsType(source, R.id.item_contact_image, "field 'image'", ImageView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.item_contact_title, "field 'title'", TextView.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.item_contact_description, "field 'description'", TextView.class);
    target.message = Utils.findOptionalViewAsType(source, R.id.item_contact_message, "field 'message'", ImageView.class);
    target.phone = Utils.findOptionalViewAsType(source, R.id.item_contact_phone, "field 'phone'", ImageView.class);
  }

  /**
   * unbind does nothing, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
