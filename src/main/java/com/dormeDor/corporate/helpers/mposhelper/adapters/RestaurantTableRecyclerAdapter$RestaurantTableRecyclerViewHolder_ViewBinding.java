/*
 * Fills the view fields of RestaurantTableRecyclerAdapter.RestaurantTableRecyclerViewHolder. Each
 * required child of the row view is found by resource id, cast to the field's type and assigned.
 * The table_item_recycler lookup gives the holder the nested RecyclerView it uses for child
 * tables.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class RestaurantTableRecyclerAdapter$RestaurantTableRecyclerViewHolder_ViewBinding implements Unbinder {
    public RestaurantTableRecyclerAdapter$RestaurantTableRecyclerViewHolder_ViewBinding(RestaurantTableRecyclerAdapter.RestaurantTableRecyclerViewHolder restaurantTableRecyclerViewHolder, View view) {
        restaurantTableRecyclerViewHolder.name = Utils.findRequiredViewAsType(view, R.id.table_item_name, "field 'name'", TextView.class);
        restaurantTableRecyclerViewHolder.capacity = Utils.findRequiredViewAsType(view, R.id.table_item_capacity, "field 'capacity'", TextView.class);
        restaurantTableRecyclerViewHolder.orderCount = Utils.findRequiredViewAsType(view, R.id.table_item_order_count, "field 'orderCount'", TextView.class);
        restaurantTableRecyclerViewHolder.status = Utils.findRequiredViewAsType(view, R.id.table_item_status, "field 'status'", TextView.class);
        restaurantTableRecyclerViewHolder.more = Utils.findRequiredViewAsType(view, R.id.table_item_button, "field 'more'", ImageView.class);
        // Throws if the row view has no view with this id, or if that view is not a RecyclerView.
        restaurantTableRecyclerViewHolder.childRecycler = Utils.findRequiredViewAsType(view, R.id.table_item_recycler, "field 'childRecycler'", RecyclerView.class);
    }

    /**
     * Empty: the fields stay assigned after unbinding.
     */
    @Override
    public void unbind() {
    }
}
