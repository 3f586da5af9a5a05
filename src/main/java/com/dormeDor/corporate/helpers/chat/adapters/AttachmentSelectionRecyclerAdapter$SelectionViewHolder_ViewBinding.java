/*
 * Looks up the container and title of an AttachmentSelectionRecyclerAdapter row by ID and assigns
 * them to the holder's viewGroup and title fields.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AttachmentSelectionRecyclerAdapter$SelectionViewHolder_ViewBinding implements Unbinder {
    /**
     * A missing ID or a wrong view type throws IllegalStateException.
     */
    public AttachmentSelectionRecyclerAdapter$SelectionViewHolder_ViewBinding(AttachmentSelectionRecyclerAdapter.SelectionViewHolder target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.item_selection_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_selection_title, "field 'title'", TextView.class);
    }

    /**
     * Empty; nothing is released.
     */
    @Override
    public void unbind() {
    }
}
