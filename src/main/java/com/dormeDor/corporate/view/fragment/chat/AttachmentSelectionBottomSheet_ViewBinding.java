/*
 * Binds an AttachmentSelectionBottomSheet's close view as a plain View and its list as a
 * RecyclerView, by resource id through ButterKnife's Utils, throwing if either view is missing or
 * has the wrong type.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AttachmentSelectionBottomSheet_ViewBinding implements Unbinder {
  public AttachmentSelectionBottomSheet_ViewBinding(AttachmentSelectionBottomSheet target,
      View source) {
    target.close = Utils.findRequiredView(source, R.id.attachment_selection_bottomsheet_close_helper_view, "field 'close'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.attachment_selection_bottomsheet_recycler, "field 'recycler'", RecyclerView.class
    );
  }

    /**
     * Both bound fields stay set after this call.
     */
    @Override
    public void unbind() {
    }
}
