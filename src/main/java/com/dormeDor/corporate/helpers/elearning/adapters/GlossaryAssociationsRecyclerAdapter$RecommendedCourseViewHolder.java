/*
 * Declares a view holder with no fields, whose protected constructor hands null to
 * RecyclerView.ViewHolder as its item view.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import androidx.recyclerview.widget.RecyclerView;

class GlossaryAssociationsRecyclerAdapter$RecommendedCourseViewHolder extends RecyclerView.ViewHolder {
  protected GlossaryAssociationsRecyclerAdapter$RecommendedCourseViewHolder() {
    super(null);
  }
}
