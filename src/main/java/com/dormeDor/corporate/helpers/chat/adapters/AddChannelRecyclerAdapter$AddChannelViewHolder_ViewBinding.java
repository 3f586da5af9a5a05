/*
 * Looks up an AddChannelRecyclerAdapter row's radio button and title by ID and stores them in the
 * holder's radio and name fields.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AddChannelRecyclerAdapter$AddChannelViewHolder_ViewBinding implements Unbinder {
    public AddChannelRecyclerAdapter$AddChannelViewHolder_ViewBinding(AddChannelRecyclerAdapter.AddChannelViewHolder target, View source) {
        // Throws IllegalStateException if either ID is missing or has another view type.
        target.radio = Utils.findRequiredViewAsType(source, R.id.item_add_channel_radio, "field 'radio'", RadioButton.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.item_add_channel_title, "field 'name'", TextView.class);
    }

    /**
     * Empty; nothing is released.
     */
    @Override
    public void unbind() {
    }
}
