/*
 * Fills the view fields of
 * RestaurantChildTableRecyclerAdapter.RestaurantChildTableRecyclerViewHolder. For each field, the
 * constructor finds the required child of the row view by resource id, casts it to the field's
 * widget type and assigns it. The holder's constructor runs this through ButterKnife.bind before
 * bind ever reads the fields.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class RestaurantChildTableRecyclerAdapter$RestaurantChildTableRecyclerViewHolder_ViewBinding implements Unbinder {
    public RestaurantChildTableRecyclerAdapter$RestaurantChildTableRecyclerViewHolder_ViewBinding(RestaurantChildTableRecyclerAdapter.RestaurantChildTableRecyclerViewHolder restaurantChildTableRecyclerViewHolder, View view) {
        restaurantChildTableRecyclerViewHolder.viewGroup = Utils.findRequiredViewAsType(view, R.id.table_item_view_group, "field 'viewGroup'", ConstraintLayout.class);
        restaurantChildTableRecyclerViewHolder.name = Utils.findRequiredViewAsType(view, R.id.table_item_name, "field 'name'", TextView.class);
        restaurantChildTableRecyclerViewHolder.capacity = Utils.findRequiredViewAsType(view, R.id.table_item_capacity, "field 'capacity'", TextView.class);
        restaurantChildTableRecyclerViewHolder.orderCount = Utils.findRequiredViewAsType(view, R.id.table_item_order_count, "field 'orderCount'", TextView.class);
        restaurantChildTableRecyclerViewHolder.status = Utils.findRequiredViewAsType(view, R.id.table_item_status, "field 'status'", TextView.class);
        // The table_item_button view is stored in the field named more.
        restaurantChildTableRecyclerViewHolder.more = Utils.findRequiredViewAsType(view, R.id.table_item_button, "field 'more'", ImageView.class);
    }

    /**
     * Empty: unbinding leaves the fields as they are.
     */
    @Override
    public void unbind() {
    }
}
