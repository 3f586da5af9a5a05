/*
 * Assigns the glossary sheet's list and close view to its fields by id when ButterKnife.bind runs;
 * a missing view fails the bind with an error naming the field.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class GlossaryBottomSheet_ViewBinding implements Unbinder {
  public GlossaryBottomSheet_ViewBinding(GlossaryBottomSheet target, View source) {
    target.close = Utils.findRequiredView(source, R.id.glossary_bottomsheet_close_helper_view, "field 'close'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.glossary_bottomsheet_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
