package com.dormedor.corporate.helpers.wms.adapter.telritec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

public class StockTakingItemRecyclerAdapter$StockTakingItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Fills every holder field from the row view by id and expected class. locationIcon is bound
     * but never used by bind, and the pallets views are hidden on every bind.
     */
    public StockTakingItemRecyclerAdapter$StockTakingItemViewHolder_ViewBinding(StockTakingItemRecyclerAdapter.StockTakingItemViewHolder stockTakingItemViewHolder, View view) {
        stockTakingItemViewHolder.parentLayout = ViewBindingUtils.findViewAsType(view, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
        stockTakingItemViewHolder.productNameText = ViewBindingUtils.findViewAsType(view, R.id.productNameText, "field 'productNameText'", TextView.class);
        stockTakingItemViewHolder.palletsText = ViewBindingUtils.findViewAsType(view, R.id.palletsText, "field 'palletsText'", TextView.class);
        stockTakingItemViewHolder.receivingStatusText = ViewBindingUtils.findViewAsType(view, R.id.receivingStatusText, "field 'receivingStatusText'", TextView.class);
        stockTakingItemViewHolder.itemIcon = ViewBindingUtils.findViewAsType(view, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
        stockTakingItemViewHolder.locationIcon = ViewBindingUtils.findViewAsType(view, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
        stockTakingItemViewHolder.palletsHeadingText = ViewBindingUtils.findViewAsType(view, R.id.palletsHeadingText, "field 'palletsHeadingText'", TextView.class);
        stockTakingItemViewHolder.storingPositionHeadingText = ViewBindingUtils.findViewAsType(view, R.id.storingPositionHeadingText, "field 'storingPositionHeadingText'", TextView.class);
        // Visibility of these two is set per version in bind, so the layout default matters only
        // for versions outside 0 to 2.
        stockTakingItemViewHolder.itemFromHeadText = ViewBindingUtils.findViewAsType(view, R.id.itemFromHeadText, "field 'itemFromHeadText'", TextView.class);
        stockTakingItemViewHolder.itemFromText = ViewBindingUtils.findViewAsType(view, R.id.itemFromText, "field 'itemFromText'", TextView.class);
        stockTakingItemViewHolder.itemToHeadText = ViewBindingUtils.findViewAsType(view, R.id.itemToHeadText, "field 'itemToHeadText'", TextView.class);
        stockTakingItemViewHolder.itemToText = ViewBindingUtils.findViewAsType(view, R.id.itemToText, "field 'itemToText'", TextView.class);
        stockTakingItemViewHolder.storingPosText = ViewBindingUtils.findViewAsType(view, R.id.storingPosText, "field 'storingPosText'", TextView.class);
    }

    /**
     * Leaves all holder fields set; nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
