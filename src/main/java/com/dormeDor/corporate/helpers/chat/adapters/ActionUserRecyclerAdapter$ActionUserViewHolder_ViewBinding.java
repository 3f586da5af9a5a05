package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import q1.a_2;

public class ActionUserRecyclerAdapter$ActionUserViewHolder_ViewBinding implements Unbinder {
    public ActionUserRecyclerAdapter$ActionUserViewHolder_ViewBinding(ActionUserRecyclerAdapter.ActionUserViewHolder target, View source) {
        target.image = a_2.d(source, R.id.item_action_user_image, "field 'image'", ImageView.class);
        target.title = a_2.d(source, R.id.item_action_user_title, "field 'title'", TextView.class);
        target.description = a_2.d(source, R.id.item_action_user_description, "field 'description'", TextView.class);
        target.radio = a_2.d(source, R.id.item_action_user_radio, "field 'radio'", MaterialRadioButton.class);
    }
}
