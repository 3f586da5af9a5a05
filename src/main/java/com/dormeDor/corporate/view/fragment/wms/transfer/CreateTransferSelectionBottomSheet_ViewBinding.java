/*
 * Binds the sheet's close view as a plain View and its list as a RecyclerView into the target's
 * fields. ButterKnife throws if either id is missing.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CreateTransferSelectionBottomSheet_ViewBinding implements Unbinder {

  public CreateTransferSelectionBottomSheet_ViewBinding(
      CreateTransferSelectionBottomSheet target,
      View view) {
    target.close = Utils
        .findRequiredView(view, R.id.transfer_selection_bottomsheet_close_helper_view, "field 'close'");
    target.recycler = Utils
        .findRequiredViewAsType(view, R.id.transfer_selection_bottomsheet_recycler, "field 'recycler'",
            RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
