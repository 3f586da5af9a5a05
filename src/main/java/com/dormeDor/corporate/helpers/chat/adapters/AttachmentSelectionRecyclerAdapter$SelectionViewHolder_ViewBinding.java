package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class AttachmentSelectionRecyclerAdapter$SelectionViewHolder_ViewBinding implements Unbinder {
    public AttachmentSelectionRecyclerAdapter$SelectionViewHolder_ViewBinding(AttachmentSelectionRecyclerAdapter.SelectionViewHolder target, View source) {
        target.viewGroup = a_2.d(source, R.id.item_selection_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.title = a_2.d(source, R.id.item_selection_title, "field 'title'", TextView.class);
    }
}
