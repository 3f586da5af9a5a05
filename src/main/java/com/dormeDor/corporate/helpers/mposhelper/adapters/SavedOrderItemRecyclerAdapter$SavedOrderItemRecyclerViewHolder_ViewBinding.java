/*
 * Fills the view fields of SavedOrderItemRecyclerAdapter.SavedOrderItemRecyclerViewHolder. Each
 * required child of the row view is found by resource id, cast to the field's widget type and
 * assigned. A lookup throws if the view is missing or has another type.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SavedOrderItemRecyclerAdapter$SavedOrderItemRecyclerViewHolder_ViewBinding implements Unbinder {
    public SavedOrderItemRecyclerAdapter$SavedOrderItemRecyclerViewHolder_ViewBinding(SavedOrderItemRecyclerAdapter.SavedOrderItemRecyclerViewHolder savedOrderItemRecyclerViewHolder, View view) {
        savedOrderItemRecyclerViewHolder.image = Utils.findRequiredViewAsType(view, R.id.saved_order_item_image, "field 'image'", ImageView.class);
        savedOrderItemRecyclerViewHolder.name = Utils.findRequiredViewAsType(view, R.id.saved_order_item_name, "field 'name'", TextView.class);
        savedOrderItemRecyclerViewHolder.description = Utils.findRequiredViewAsType(view, R.id.saved_order_item_description, "field 'description'", TextView.class);
        // The saved_order_item_date view is stored as date, and the holder writes the line price
        // into it.
        savedOrderItemRecyclerViewHolder.date = Utils.findRequiredViewAsType(view, R.id.saved_order_item_date, "field 'date'", TextView.class);
        savedOrderItemRecyclerViewHolder.status = Utils.findRequiredViewAsType(view, R.id.saved_order_item_status, "field 'status'", TextView.class);
    }

    /**
     * Empty: unbinding leaves the fields set.
     */
    @Override
    public void unbind() {
    }
}
