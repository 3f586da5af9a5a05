/*
 * Fills the three view fields of an add-on category row holder by looking each one up by id in the
 * row view.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AddOnCategoryRecyclerAdapter$AddOnCategoryRecyclerViewHolder_ViewBinding implements Unbinder {
  public AddOnCategoryRecyclerAdapter$AddOnCategoryRecyclerViewHolder_ViewBinding(
      AddOnCategoryRecyclerAdapter.AddOnCategoryRecyclerViewHolder target, View source) {
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. The quoted field name is used in that error message.
    target.name = Utils.findRequiredViewAsType(source, R.id.addon_category_item_name, "field 'name'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.addon_category_item_button, "field 'more'", ImageView.class);
    target.childRecycler = Utils.findRequiredViewAsType(source, R.id.addon_category_item_recycler, "field 'childRecycler'", RecyclerView.class);
  }

  /**
   * Unbinding does nothing, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
