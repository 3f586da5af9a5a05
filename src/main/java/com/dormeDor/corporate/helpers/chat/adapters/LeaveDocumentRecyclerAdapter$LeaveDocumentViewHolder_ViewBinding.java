/*
 * Binds the single title TextView of a leave-document row. The lookup is required, so a layout
 * without that id throws when the holder is created instead of leaving the field null.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class LeaveDocumentRecyclerAdapter$LeaveDocumentViewHolder_ViewBinding implements Unbinder {
  public LeaveDocumentRecyclerAdapter$LeaveDocumentViewHolder_ViewBinding(
      LeaveDocumentRecyclerAdapter.LeaveDocumentViewHolder target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.item_leave_document_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
