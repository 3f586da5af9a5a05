package com.dormedor.corporate.helpers.wms.adapter.sales.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

/**
 * Fills all thirteen bound fields of the holder from the row view inflated from
 * purchase_items_list_item. Each id must stay in that layout with a view of the listed type,
 * because the result goes into a field of that type. palletsText, palletsHeadingText and
 * locationIcon are bound here too, even though bind only hides the first two.
 */
public class SalesOrderItemRecyclerAdapter$SalesOrderItemViewHolder_ViewBinding implements Unbinder {
  public SalesOrderItemRecyclerAdapter$SalesOrderItemViewHolder_ViewBinding(
      SalesOrderItemRecyclerAdapter.SalesOrderItemViewHolder target, View source) {
    target.parentLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
    target.productNameText = ViewBindingUtils.findRequiredViewAsType(source, R.id.productNameText, "field 'productNameText'", TextView.class);
    target.palletsText = ViewBindingUtils.findRequiredViewAsType(source, R.id.palletsText, "field 'palletsText'", TextView.class);
    target.receivingStatusText = ViewBindingUtils.findRequiredViewAsType(source, R.id.receivingStatusText, "field 'receivingStatusText'", TextView.class);
    target.itemIcon = ViewBindingUtils.findRequiredViewAsType(source, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
    target.locationIcon = ViewBindingUtils.findRequiredViewAsType(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
    target.palletsHeadingText = ViewBindingUtils.findRequiredViewAsType(source, R.id.palletsHeadingText, "field 'palletsHeadingText'", TextView.class);
    target.storingPositionHeadingText = ViewBindingUtils.findRequiredViewAsType(source, R.id.storingPositionHeadingText, "field 'storingPositionHeadingText'", TextView.class);
    target.itemFromHeadText = ViewBindingUtils.findRequiredViewAsType(source, R.id.itemFromHeadText, "field 'itemFromHeadText'", TextView.class);
    target.itemFromText = ViewBindingUtils.findRequiredViewAsType(source, R.id.itemFromText, "field 'itemFromText'", TextView.class);
    target.itemToHeadText = ViewBindingUtils.findRequiredViewAsType(source, R.id.itemToHeadText, "field 'itemToHeadText'", TextView.class);
    target.itemToText = ViewBindingUtils.findRequiredViewAsType(source, R.id.itemToText, "field 'itemToText'", TextView.class);
    target.storingPosText = ViewBindingUtils.findRequiredViewAsType(source, R.id.storingPosText, "field 'storingPosText'", TextView.class);
  }
}
