/*
 * Assigns the image, name and time views of a read-by row to its holder, called from
 * ButterKnife.bind in the holder constructor. All three lookups are required, so a layout missing
 * any of the ids throws when the holder is created.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class MessageReadByRecyclerAdapter$MessageReadByViewHolder_ViewBinding implements Unbinder {
  public MessageReadByRecyclerAdapter$MessageReadByViewHolder_ViewBinding(
      MessageReadByRecyclerAdapter.MessageReadByViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.item_message_read_by_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_message_read_by_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_message_read_by_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
