/*
 * Fills the name, number, call and chat views of a CustomerRecyclerViewHolder from its row view,
 * plus the call and chat tap areas. ButterKnife.bind in the holder reaches this constructor
 * through the holder's binary class name plus "_ViewBinding".
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CustomerRecyclerAdapter$CustomerRecyclerViewHolder_ViewBinding implements Unbinder {

    public CustomerRecyclerAdapter$CustomerRecyclerViewHolder_ViewBinding(
        CustomerRecyclerAdapter.CustomerRecyclerViewHolder customerRecyclerViewHolder, View view) {
        customerRecyclerViewHolder.customerName = Utils.findRequiredViewAsType(view, R.id.customer_item_name, "field 'customerName'", TextView.class);
        customerRecyclerViewHolder.customerNumber = Utils.findRequiredViewAsType(view, R.id.customer_item_number, "field 'customerNumber'", TextView.class);
        customerRecyclerViewHolder.customerCall = Utils.findRequiredViewAsType(view, R.id.customer_item_call, "field 'customerCall'", ImageView.class);
        customerRecyclerViewHolder.customerChat = Utils.findRequiredViewAsType(view, R.id.customer_item_chat, "field 'customerChat'", ImageView.class);
        // The tap areas are looked up as plain View with no type check, since the holder only sets
        // click handlers and visibility on them.
        customerRecyclerViewHolder.customerChatHelperView = Utils.findRequiredView(view, R.id.customer_item_chat_helper_view, "field 'customerChatHelperView'");
        customerRecyclerViewHolder.customerCallHelperView = Utils.findRequiredView(view, R.id.customer_item_call_helper_view, "field 'customerCallHelperView'");
    }

    /**
     * Does nothing, so the holder keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
