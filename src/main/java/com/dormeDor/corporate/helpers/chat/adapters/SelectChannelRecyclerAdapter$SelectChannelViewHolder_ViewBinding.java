/*
 * Looks up the close icon and channel title of a selected-channel row for its holder. The lookups
 * are optional, so a missing id leaves that field null instead of throwing.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SelectChannelRecyclerAdapter$SelectChannelViewHolder_ViewBinding implements Unbinder {
  public SelectChannelRecyclerAdapter$SelectChannelViewHolder_ViewBinding(
      SelectChannelRecyclerAdapter.SelectChannelViewHolder target, View source) {
    target.remove = Utils.findOptionalViewAsType(source, R.id.item_select_channel_close, "field 'remove'", ImageView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.item_select_channel_title, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
