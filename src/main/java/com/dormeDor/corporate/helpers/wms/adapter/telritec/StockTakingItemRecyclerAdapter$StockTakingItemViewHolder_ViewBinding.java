/*
 * Fills the thirteen view fields of StockTakingItemRecyclerAdapter.StockTakingItemViewHolder from
 * a stock-taking item row. Each lookup is required. If the layout lacks one of these ids, or holds
 * a view of a different class under it, Butter Knife throws an IllegalStateException naming the
 * field, and the holder is never created. The required lookups leave no field null, and bind
 * relies on that when it sets text, images and visibility without checks.
 */
package com.dormedor.corporate.helpers.wms.adapter.telritec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class StockTakingItemRecyclerAdapter$StockTakingItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Invoked reflectively by ButterKnife.bind, which derives this class name from the holder's
     * binary name, so renaming or moving the holder means this class must follow.
     */
    public StockTakingItemRecyclerAdapter$StockTakingItemViewHolder_ViewBinding(StockTakingItemRecyclerAdapter.StockTakingItemViewHolder stockTakingItemViewHolder, View view) {
        stockTakingItemViewHolder.parentLayout = Utils.findRequiredViewAsType(view, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
        stockTakingItemViewHolder.productNameText = Utils.findRequiredViewAsType(view, R.id.productNameText, "field 'productNameText'", TextView.class);
        stockTakingItemViewHolder.palletsText = Utils.findRequiredViewAsType(view, R.id.palletsText, "field 'palletsText'", TextView.class);
        stockTakingItemViewHolder.receivingStatusText = Utils.findRequiredViewAsType(view, R.id.receivingStatusText, "field 'receivingStatusText'", TextView.class);
        stockTakingItemViewHolder.itemIcon = Utils.findRequiredViewAsType(view, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
        stockTakingItemViewHolder.locationIcon = Utils.findRequiredViewAsType(view, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
        stockTakingItemViewHolder.palletsHeadingText = Utils.findRequiredViewAsType(view, R.id.palletsHeadingText, "field 'palletsHeadingText'", TextView.class);
        stockTakingItemViewHolder.storingPositionHeadingText = Utils.findRequiredViewAsType(view, R.id.storingPositionHeadingText, "field 'storingPositionHeadingText'", TextView.class);
        stockTakingItemViewHolder.itemFromHeadText = Utils.findRequiredViewAsType(view, R.id.itemFromHeadText, "field 'itemFromHeadText'", TextView.class);
        stockTakingItemViewHolder.itemFromText = Utils.findRequiredViewAsType(view, R.id.itemFromText, "field 'itemFromText'", TextView.class);
        stockTakingItemViewHolder.itemToHeadText = Utils.findRequiredViewAsType(view, R.id.itemToHeadText, "field 'itemToHeadText'", TextView.class);
        stockTakingItemViewHolder.itemToText = Utils.findRequiredViewAsType(view, R.id.itemToText, "field 'itemToText'", TextView.class);
        stockTakingItemViewHolder.storingPosText = Utils.findRequiredViewAsType(view, R.id.storingPosText, "field 'storingPosText'", TextView.class);
    }

    /**
     * Nothing is released, and the fields stay bound after unbind.
     */
    @Override
    public void unbind() {
    }
}
