/*
 * Looks up the four row views of an ActionUserRecyclerAdapter holder by ID and stores them in the
 * holder's fields, checking each view's type.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ActionUserRecyclerAdapter$ActionUserViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws an IllegalStateException if the ID is absent from the row layout or the
     * view has another type, so layout and field types must match.
     */
    public ActionUserRecyclerAdapter$ActionUserViewHolder_ViewBinding(ActionUserRecyclerAdapter.ActionUserViewHolder target, View source) {
        target.image = Utils.findRequiredViewAsType(source, R.id.item_action_user_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_action_user_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.item_action_user_description, "field 'description'", TextView.class);
        target.radio = Utils.findRequiredViewAsType(source, R.id.item_action_user_radio, "field 'radio'", MaterialRadioButton.class);
    }

    /**
     * Nothing is released; the holder keeps its view references for its whole life.
     */
    @Override
    public void unbind() {
    }
}
