package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import q1.a_2;

public class AddChannelParticipantsRecyclerAdapter$AddChannelParticipantsViewHolder_ViewBinding implements Unbinder {
    public AddChannelParticipantsRecyclerAdapter$AddChannelParticipantsViewHolder_ViewBinding(AddChannelParticipantsRecyclerAdapter.AddChannelParticipantsViewHolder target, View source) {
        target.image = a_2.d(source, R.id.item_compose_channel_image, "field 'image'", ImageView.class);
        target.title = a_2.d(source, R.id.item_compose_channel_title, "field 'title'", TextView.class);
        target.description = a_2.d(source, R.id.item_compose_channel_description, "field 'description'", TextView.class);
        target.radio = a_2.d(source, R.id.item_compose_Channel_radio, "field 'radio'", MaterialRadioButton.class);
        target.guideline = a_2.d(source, R.id.item_compose_channel_vertical_guideline_1, "field 'guideline'", Guideline.class);
    }
}
