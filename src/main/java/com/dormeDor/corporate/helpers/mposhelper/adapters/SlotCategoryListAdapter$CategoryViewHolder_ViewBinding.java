/*
 * Binds a category row by requiring an ImageView with id relatedImage in the source view; the
 * found view goes into a local, not into the holder.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class SlotCategoryListAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  public SlotCategoryListAdapter$CategoryViewHolder_ViewBinding(
      SlotCategoryListAdapter$CategoryViewHolder target, View source) {
    ImageView relatedImage = Utils.findRequiredViewAsType(source, R.id.relatedImage, "field 'relatedImage'", ImageView.class);
    throw null;
  }

  /**
   * Empty, so there are no references to release here.
   */
  @Override
  public void unbind() {
  }
}
