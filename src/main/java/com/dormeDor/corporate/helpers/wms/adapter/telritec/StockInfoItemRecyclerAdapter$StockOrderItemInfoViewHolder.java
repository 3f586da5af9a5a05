/*
 * Declares a package-private RecyclerView view holder that has no fields and only a protected
 * no-argument constructor.
 */
package com.dormedor.corporate.helpers.wms.adapter.telritec;

import androidx.recyclerview.widget.RecyclerView;

class StockInfoItemRecyclerAdapter$StockOrderItemInfoViewHolder extends RecyclerView.ViewHolder {
    protected StockInfoItemRecyclerAdapter$StockOrderItemInfoViewHolder() {
        super(null);
    }
}
