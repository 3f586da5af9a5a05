/*
 * Fills the name text view and the capacity edit field of a ChildTableRecyclerViewHolder from its
 * row view. ButterKnife.bind in the holder reaches this constructor through the holder's binary
 * class name plus "_ViewBinding".
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ChildTableRecyclerAdapter$ChildTableRecyclerViewHolder_ViewBinding implements Unbinder {

    public ChildTableRecyclerAdapter$ChildTableRecyclerViewHolder_ViewBinding(
        ChildTableRecyclerAdapter.ChildTableRecyclerViewHolder childTableRecyclerViewHolder, View view) {
        childTableRecyclerViewHolder.name = Utils.findRequiredViewAsType(view, R.id.child_table_item_name, "field 'name'", TextView.class);
        // This view must be an EditText, because the holder attaches a text watcher to it.
        childTableRecyclerViewHolder.capacity = Utils.findRequiredViewAsType(view, R.id.child_table_item_capacity, "field 'capacity'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
