/*
 * Looks up a ConstraintLayout with id parentLayout in a row view for the view holder declared
 * alongside it. It uses Butter Knife's required lookup, which throws an IllegalStateException
 * naming the field if the id is absent or the view has another class. unbind does nothing.
 */
package com.dormedor.corporate.helpers.wms.adapter.telritec;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class StockInfoItemRecyclerAdapter$StockOrderItemInfoViewHolder_ViewBinding implements Unbinder {
    public StockInfoItemRecyclerAdapter$StockOrderItemInfoViewHolder_ViewBinding(StockInfoItemRecyclerAdapter$StockOrderItemInfoViewHolder stockOrderItemInfoViewHolder, View view) {
        // The holder has no field to receive the looked-up view
        ConstraintLayout layout = Utils.findRequiredViewAsType(view, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
