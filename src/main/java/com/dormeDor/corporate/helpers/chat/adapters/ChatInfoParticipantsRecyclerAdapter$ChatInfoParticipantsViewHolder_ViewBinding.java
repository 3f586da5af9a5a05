/*
 * Fills the four view fields of a ChatInfoParticipantsViewHolder from a row view. Each of image,
 * title, rights and menu is looked up by its id in source through Utils.findRequiredViewAsType,
 * which throws if the id is absent or the view has another type. unbind is empty, so the fields
 * keep their views.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ChatInfoParticipantsRecyclerAdapter$ChatInfoParticipantsViewHolder_ViewBinding implements Unbinder {
  public ChatInfoParticipantsRecyclerAdapter$ChatInfoParticipantsViewHolder_ViewBinding(
      ChatInfoParticipantsRecyclerAdapter.ChatInfoParticipantsViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.item_chat_info_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_chat_info_title, "field 'title'", TextView.class);
    target.rights = Utils.findRequiredViewAsType(source, R.id.item_chat_info_rights, "field 'rights'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.item_chat_info_menu, "field 'menu'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
