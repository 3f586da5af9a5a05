/*
 * Connects the six views of a leave row to the matching fields of an absentee view holder. Each
 * field is found by its layout id in the inflated row and cast to the field's type, and this must
 * run before the holder's bind() reads any of them.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class AbsenteeRecyclerAdapter$AbsenteeViewHolder_ViewBinding implements Unbinder {
  public AbsenteeRecyclerAdapter$AbsenteeViewHolder_ViewBinding(AbsenteeRecyclerAdapter.AbsenteeViewHolder target,
      View source) {
    // findRequiredViewAsType throws if the id is absent from the row or the view has another type;
    // the quoted field name only labels that error.
    target.initialBg = Utils.findRequiredViewAsType(source, R.id.item_leave_initial_bg, "field 'initialBg'", ImageView.class);
    target.initial = Utils.findRequiredViewAsType(source, R.id.item_leave_initial, "field 'initial'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_leave_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_leave_description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.item_leave_date, "field 'date'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.item_leave_status, "field 'status'", TextView.class);
  }

  /**
   * Nothing is released; the holder keeps its view references for as long as it lives.
   */
  @Override
  public void unbind() {
  }
}
