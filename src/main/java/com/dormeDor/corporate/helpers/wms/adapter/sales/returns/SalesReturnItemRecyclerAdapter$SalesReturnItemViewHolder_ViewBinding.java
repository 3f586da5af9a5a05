/*
 * Wires one sales-return list row's views into its holder: the constructor looks up thirteen child
 * views of the row by resource id and stores each in the same-named field of the holder it is
 * given. Each lookup goes through Utils.findRequiredViewAsType, so a missing id or a view of
 * another class fails at binding time, with an error that quotes the field description passed as
 * the string argument.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.returns;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SalesReturnItemRecyclerAdapter$SalesReturnItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Must run after the row layout is inflated, since every id is searched for beneath view; the
     * holder's fields are usable only once this returns.
     */
    public SalesReturnItemRecyclerAdapter$SalesReturnItemViewHolder_ViewBinding(SalesReturnItemRecyclerAdapter.SalesReturnItemViewHolder SalesReturnItemViewHolder, View view) {
        // The class argument checks the found view's type, so a layout that changes this row
        // container to another kind of view group fails here rather than at a later cast.
        SalesReturnItemViewHolder.parentLayout = Utils.findRequiredViewAsType(view, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
        SalesReturnItemViewHolder.productNameText = Utils.findRequiredViewAsType(view, R.id.productNameText, "field 'productNameText'", TextView.class);
        SalesReturnItemViewHolder.palletsText = Utils.findRequiredViewAsType(view, R.id.palletsText, "field 'palletsText'", TextView.class);
        SalesReturnItemViewHolder.receivingStatusText = Utils.findRequiredViewAsType(view, R.id.receivingStatusText, "field 'receivingStatusText'", TextView.class);
        SalesReturnItemViewHolder.itemIcon = Utils.findRequiredViewAsType(view, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
        SalesReturnItemViewHolder.locationIcon = Utils.findRequiredViewAsType(view, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
        SalesReturnItemViewHolder.palletsHeadingText = Utils.findRequiredViewAsType(view, R.id.palletsHeadingText, "field 'palletsHeadingText'", TextView.class);
        SalesReturnItemViewHolder.storingPositionHeadingText = Utils.findRequiredViewAsType(view, R.id.storingPositionHeadingText, "field 'storingPositionHeadingText'", TextView.class);
        SalesReturnItemViewHolder.itemFromHeadText = Utils.findRequiredViewAsType(view, R.id.itemFromHeadText, "field 'itemFromHeadText'", TextView.class);
        SalesReturnItemViewHolder.itemFromText = Utils.findRequiredViewAsType(view, R.id.itemFromText, "field 'itemFromText'", TextView.class);
        SalesReturnItemViewHolder.itemToHeadText = Utils.findRequiredViewAsType(view, R.id.itemToHeadText, "field 'itemToHeadText'", TextView.class);
        SalesReturnItemViewHolder.itemToText = Utils.findRequiredViewAsType(view, R.id.itemToText, "field 'itemToText'", TextView.class);
        SalesReturnItemViewHolder.storingPosText = Utils.findRequiredViewAsType(view, R.id.storingPosText, "field 'storingPosText'", TextView.class);
    }

    @Override
    public void unbind() {
        // No references are kept after binding, so there is nothing to release.
    }
}
