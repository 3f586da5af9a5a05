package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

public class TransferSelectProductRecyclerAdapter$TransferSelectProductViewHolder_ViewBinding implements Unbinder {

	public TransferSelectProductRecyclerAdapter$TransferSelectProductViewHolder_ViewBinding(TransferSelectProductRecyclerAdapter.TransferSelectProductViewHolder target, View source) {

		// Every id used here must exist in item_transfer_select_product, since that is the layout
		// the adapter inflates for this holder.
		target.parentLayout = ViewBindingUtils.findViewAsType(source, R.id.parentLayout, "field 'parentLayout'",
			ConstraintLayout.class);
		target.productNameText = ViewBindingUtils.findViewAsType(source, R.id.productNameText, "field 'productNameText'",
			TextView.class);
		target.palletsText = ViewBindingUtils.findViewAsType(source, R.id.palletsText, "field 'palletsText'", TextView.class);
		target.receivingStatusText = ViewBindingUtils.findViewAsType(source, R.id.receivingStatusText, "field "
			+ "'receivingStatusText'", TextView.class);
		// itemIcon is where bind puts either the default product drawable or the image loaded from
		// the back text.
		target.itemIcon = ViewBindingUtils.findViewAsType(source, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
		target.locationIcon = ViewBindingUtils.findViewAsType(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
		target.palletsHeadingText = ViewBindingUtils.findViewAsType(source, R.id.palletsHeadingText, "field "
			+ "'palletsHeadingText'", TextView.class);
		target.storingPositionHeadingText = ViewBindingUtils.findViewAsType(source, R.id.storingPositionHeadingText, "field "
			+ "'storingPositionHeadingText'", TextView.class);
		target.itemFromHeadText = ViewBindingUtils.findViewAsType(source, R.id.itemFromHeadText, "field 'itemFromHeadText'",
			TextView.class);
		target.itemFromText = ViewBindingUtils.findViewAsType(source, R.id.itemFromText, "field 'itemFromText'", TextView.class);
		target.itemToHeadText = ViewBindingUtils.findViewAsType(source, R.id.itemToHeadText, "field 'itemToHeadText'",
			TextView.class);
		target.itemToText = ViewBindingUtils.findViewAsType(source, R.id.itemToText, "field 'itemToText'", TextView.class);
		target.storingPosText = ViewBindingUtils.findViewAsType(source, R.id.storingPosText, "field 'storingPosText'",
			TextView.class);
		// This id does not match its field name, so renaming either the field or the id means
		// changing this line too.
		target.radio = ViewBindingUtils.findViewAsType(source, R.id.item_select_product_radio, "field 'radio'",
			MaterialRadioButton.class);
	}

	@Override
	public void unbind() {

	}

}
