/*
 * Binds a leave-type row holder's radio button and title text by id, checking each view's class.
 * The lookups run once, in the constructor.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class LeaveTypeRecyclerAdapter$LeaveTypeViewHolder_ViewBinding implements Unbinder {
  public LeaveTypeRecyclerAdapter$LeaveTypeViewHolder_ViewBinding(
      LeaveTypeRecyclerAdapter.LeaveTypeViewHolder target, View source) {
    // This throws if the id is absent from the source view or the view is not a RadioButton. The
    // title lookup below follows the same rule.
    target.radio = Utils.findRequiredViewAsType(source, R.id.item_leave_type_radio, "field 'radio'", RadioButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_leave_type_title, "field 'title'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
