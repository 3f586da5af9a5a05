/*
 * Sets the background-group and title fields of a glossary holder from its inflated row when
 * ButterKnife.bind runs in the holder's constructor; each required lookup throws
 * IllegalStateException naming the field if its id is missing or of another type.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class GlossaryRecyclerAdapter$GlossaryViewHolder_ViewBinding implements Unbinder {
  public GlossaryRecyclerAdapter$GlossaryViewHolder_ViewBinding(
      GlossaryRecyclerAdapter.GlossaryViewHolder target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.item_glossary_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_glossary_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
