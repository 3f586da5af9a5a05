/*
 * Fills the three view fields of a ComposeChannelParticipantsViewHolder, image, title and remove.
 * Each id is looked up in source through Utils.findRequiredViewAsType, which throws when the id is
 * absent or its view has another type. unbind is empty and leaves the fields assigned.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ComposeChannelParticipantsRecyclerAdapter$ComposeChannelParticipantsViewHolder_ViewBinding implements Unbinder {
  public ComposeChannelParticipantsRecyclerAdapter$ComposeChannelParticipantsViewHolder_ViewBinding(
      ComposeChannelParticipantsRecyclerAdapter.ComposeChannelParticipantsViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.item_compose_channel_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_compose_channel_title, "field 'title'", TextView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.item_compose_channel_remove, "field 'remove'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
