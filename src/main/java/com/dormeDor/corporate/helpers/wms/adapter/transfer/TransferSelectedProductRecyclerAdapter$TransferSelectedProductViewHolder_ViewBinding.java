package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class TransferSelectedProductRecyclerAdapter$TransferSelectedProductViewHolder_ViewBinding implements Unbinder {
  public TransferSelectedProductRecyclerAdapter$TransferSelectedProductViewHolder_ViewBinding(
      TransferSelectedProductRecyclerAdapter.TransferSelectedProductViewHolder target,
      View source) {
    target.itemName = a_2.d(source, R.id.itemName, "field 'itemName'", TextView.class);
    target.itemIcon = a_2.d(source, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
    target.itemSubtract = a_2.d(source, R.id.boxItemSubtractIcon, "field 'itemSubtract'", ImageView.class);
    target.itemQty = a_2.d(source, R.id.boxSettlementItemCountView, "field 'itemQty'", EditText.class);
    target.itemAdd = a_2.d(source, R.id.boxItemAddIcon, "field 'itemAdd'", ImageView.class);
  }
}
