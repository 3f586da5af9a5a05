/*
 * Fills the five view fields of a ComposeChannelViewHolder from a row view: image, title,
 * description, the MaterialRadioButton radio, and the Guideline whose position bind changes per
 * row. Each is found by its id in source through Utils.findRequiredViewAsType, which throws if the
 * id is missing or the type differs. unbind is empty.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ComposeChannelRecyclerAdapter$ComposeChannelViewHolder_ViewBinding implements Unbinder {
  public ComposeChannelRecyclerAdapter$ComposeChannelViewHolder_ViewBinding(
      ComposeChannelRecyclerAdapter.ComposeChannelViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.item_compose_channel_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_compose_channel_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_compose_channel_description, "field 'description'", TextView.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.item_compose_Channel_radio, "field 'radio'", MaterialRadioButton.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.item_compose_channel_vertical_guideline_1, "field 'guideline'", Guideline.class);
  }

    @Override
    public void unbind() {
    }
}
