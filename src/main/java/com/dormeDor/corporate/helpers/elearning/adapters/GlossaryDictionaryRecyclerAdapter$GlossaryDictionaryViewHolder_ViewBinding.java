/*
 * Sets the title and description fields of a glossary dictionary holder from its inflated row, via
 * ButterKnife.bind in the holder's constructor; each required lookup throws IllegalStateException
 * naming the field if its id is missing or of another type.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class GlossaryDictionaryRecyclerAdapter$GlossaryDictionaryViewHolder_ViewBinding implements Unbinder {
  public GlossaryDictionaryRecyclerAdapter$GlossaryDictionaryViewHolder_ViewBinding(
      GlossaryDictionaryRecyclerAdapter.GlossaryDictionaryViewHolder target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.glossary_dictionary_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.glossary_dictionary_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
