/*
 * Assigns SelectionFragment's selectionViewGroup and selectionRecycler from the inflated view by
 * id. findRequiredViewAsType throws if either id is absent or has the wrong type, naming the field
 * in the message.
 */
package com.dormedor.corporate.view.fragment.mpos.shortcuts;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SelectionFragment_ViewBinding implements Unbinder {

    public SelectionFragment_ViewBinding(SelectionFragment target, View view) {
        target.selectionViewGroup = Utils.findRequiredViewAsType(view, R.id.selection_view_group, "field 'selectionViewGroup'", ConstraintLayout.class);
        target.selectionRecycler = Utils.findRequiredViewAsType(view, R.id.selection_recycler, "field 'selectionRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
