package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

public class ComposeChannelParticipantsRecyclerAdapter$ComposeChannelParticipantsViewHolder_ViewBinding implements Unbinder {
  public ComposeChannelParticipantsRecyclerAdapter$ComposeChannelParticipantsViewHolder_ViewBinding(
      ComposeChannelParticipantsRecyclerAdapter.ComposeChannelParticipantsViewHolder target, View source) {
    target.image = ViewBindingUtils.findRequiredViewAsType(source, R.id.item_compose_channel_image, "field 'image'", ImageView.class);
    target.title = ViewBindingUtils.findRequiredViewAsType(source, R.id.item_compose_channel_title, "field 'title'", TextView.class);
    target.remove = ViewBindingUtils.findRequiredViewAsType(source, R.id.item_compose_channel_remove, "field 'remove'", ImageView.class);
  }
}
