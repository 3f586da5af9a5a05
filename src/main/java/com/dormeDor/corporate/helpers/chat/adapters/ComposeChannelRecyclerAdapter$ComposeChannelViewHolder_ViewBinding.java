package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

public class ComposeChannelRecyclerAdapter$ComposeChannelViewHolder_ViewBinding implements Unbinder {
  public ComposeChannelRecyclerAdapter$ComposeChannelViewHolder_ViewBinding(
      ComposeChannelRecyclerAdapter.ComposeChannelViewHolder target, View source) {
    target.image = ViewBindingUtils.findRequiredViewAsType(source, R.id.item_compose_channel_image, "field 'image'", ImageView.class);
    target.title = ViewBindingUtils.findRequiredViewAsType(source, R.id.item_compose_channel_title, "field 'title'", TextView.class);
    target.description = ViewBindingUtils.findRequiredViewAsType(source, R.id.item_compose_channel_description, "field 'description'", TextView.class);
    target.radio = ViewBindingUtils.findRequiredViewAsType(source, R.id.item_compose_Channel_radio, "field 'radio'", MaterialRadioButton.class);
    target.guideline = ViewBindingUtils.findRequiredViewAsType(source, R.id.item_compose_channel_vertical_guideline_1, "field 'guideline'", Guideline.class);
  }
}
