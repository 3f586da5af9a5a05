/*
 * Category row holder type whose only constructor passes a null item view to its superclass.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import androidx.recyclerview.widget.RecyclerView;

class SlotCategoryListAdapter$CategoryViewHolder extends RecyclerView.ViewHolder {

    protected SlotCategoryListAdapter$CategoryViewHolder() {
        super(null);
    }
}
