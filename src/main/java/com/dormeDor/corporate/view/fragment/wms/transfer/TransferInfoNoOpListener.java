/*
 * Single shared callback for TransferInfoItemRecyclerAdapter that adds no behavior; the private
 * constructor keeps INSTANCE the only object.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import com.dormedor.corporate.helpers.wms.adapter.transfer.TransferInfoItemRecyclerAdapter;

public final class TransferInfoNoOpListener
    implements TransferInfoItemRecyclerAdapter.TransferInfoCallback {
  public static final TransferInfoNoOpListener INSTANCE = new TransferInfoNoOpListener();
  private TransferInfoNoOpListener() {}

}
