/*
 * Sets the title and background-group fields of a glossary character holder from the inflated
 * character layout when ButterKnife.bind runs in the holder's constructor.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class GlossaryCharacterRecyclerAdapter$GlossaryCharacterViewHolder_ViewBinding implements Unbinder {
  public GlossaryCharacterRecyclerAdapter$GlossaryCharacterViewHolder_ViewBinding(
      GlossaryCharacterRecyclerAdapter.GlossaryCharacterViewHolder target, View source) {
    // Each required lookup throws IllegalStateException naming the quoted field if its id is
    // missing or of the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.glossary_character_title, "field 'title'", TextView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.glossary_character_view_group, "field 'viewGroup'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
  }
}
