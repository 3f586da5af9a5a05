/*
 * Fills the two view fields of a selection row holder by looking each up in the inflated row; the
 * lookup throws, naming the field, if an id is absent or its view has another type. unbind does
 * nothing, so the fields stay set.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CreateTransferSelectionRecyclerAdapter$SelectionViewHolder_ViewBinding implements Unbinder {
    public CreateTransferSelectionRecyclerAdapter$SelectionViewHolder_ViewBinding(CreateTransferSelectionRecyclerAdapter.SelectionViewHolder target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.item_selection_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_selection_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
