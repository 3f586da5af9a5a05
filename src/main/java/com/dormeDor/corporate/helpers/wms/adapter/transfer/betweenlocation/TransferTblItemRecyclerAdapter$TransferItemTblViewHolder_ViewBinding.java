package com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class TransferTblItemRecyclerAdapter$TransferItemTblViewHolder_ViewBinding implements Unbinder {
  public TransferTblItemRecyclerAdapter$TransferItemTblViewHolder_ViewBinding(
      TransferTblItemRecyclerAdapter.TransferItemTblViewHolder target, View source) {
    target.parentLayout = a_2.d(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
    target.productNameText = a_2.d(source, R.id.productNameText, "field 'productNameText'", TextView.class);
    target.palletsText = a_2.d(source, R.id.palletsText, "field 'palletsText'", TextView.class);
    target.receivingStatusText = a_2.d(source, R.id.receivingStatusText, "field 'receivingStatusText'", TextView.class);
    target.itemIcon = a_2.d(source, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
    target.locationIcon = a_2.d(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
    target.palletsHeadingText = a_2.d(source, R.id.palletsHeadingText, "field 'palletsHeadingText'", TextView.class);
    target.storingPositionHeadingText = a_2.d(source, R.id.storingPositionHeadingText, "field 'storingPositionHeadingText'", TextView.class);
    target.itemFromHeadText = a_2.d(source, R.id.itemFromHeadText, "field 'itemFromHeadText'", TextView.class);
    target.itemFromText = a_2.d(source, R.id.itemFromText, "field 'itemFromText'", TextView.class);
    target.itemToHeadText = a_2.d(source, R.id.itemToHeadText, "field 'itemToHeadText'", TextView.class);
    target.itemToText = a_2.d(source, R.id.itemToText, "field 'itemToText'", TextView.class);
    target.storingPosText = a_2.d(source, R.id.storingPosText, "field 'storingPosText'", TextView.class);
  }
}
