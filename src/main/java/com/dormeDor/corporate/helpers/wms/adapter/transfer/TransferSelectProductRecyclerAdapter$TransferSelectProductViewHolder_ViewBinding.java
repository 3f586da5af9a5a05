/*
 * Binds the views of one product-selection row into a TransferSelectProductViewHolder by id,
 * casting each to its declared type. Every lookup uses findRequiredViewAsType, which throws if the
 * id is missing or the view has a different type. A broken row layout therefore fails as soon as
 * the holder is created, not later in bind.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TransferSelectProductRecyclerAdapter$TransferSelectProductViewHolder_ViewBinding implements Unbinder {

	public TransferSelectProductRecyclerAdapter$TransferSelectProductViewHolder_ViewBinding(TransferSelectProductRecyclerAdapter.TransferSelectProductViewHolder target, View source) {

		target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'",
			ConstraintLayout.class);
		target.productNameText = Utils.findRequiredViewAsType(source, R.id.productNameText, "field 'productNameText'",
			TextView.class);
		target.palletsText = Utils.findRequiredViewAsType(source, R.id.palletsText, "field 'palletsText'", TextView.class);
		target.receivingStatusText = Utils.findRequiredViewAsType(source, R.id.receivingStatusText, "field "
			+ "'receivingStatusText'", TextView.class);
		// itemIcon is filled by bind, either from a URL or with a default drawable.
		target.itemIcon = Utils.findRequiredViewAsType(source, R.id.itemIcon, "field 'itemIcon'", ImageView.class);
		target.locationIcon = Utils.findRequiredViewAsType(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
		target.palletsHeadingText = Utils.findRequiredViewAsType(source, R.id.palletsHeadingText, "field "
			+ "'palletsHeadingText'", TextView.class);
		target.storingPositionHeadingText = Utils.findRequiredViewAsType(source, R.id.storingPositionHeadingText, "field "
			+ "'storingPositionHeadingText'", TextView.class);
		target.itemFromHeadText = Utils.findRequiredViewAsType(source, R.id.itemFromHeadText, "field 'itemFromHeadText'",
			TextView.class);
		target.itemFromText = Utils.findRequiredViewAsType(source, R.id.itemFromText, "field 'itemFromText'", TextView.class);
		target.itemToHeadText = Utils.findRequiredViewAsType(source, R.id.itemToHeadText, "field 'itemToHeadText'",
			TextView.class);
		target.itemToText = Utils.findRequiredViewAsType(source, R.id.itemToText, "field 'itemToText'", TextView.class);
		target.storingPosText = Utils.findRequiredViewAsType(source, R.id.storingPosText, "field 'storingPosText'",
			TextView.class);
		// The radio is a MaterialRadioButton whose checked state mirrors the product's printed
		// flag.
		target.radio = Utils.findRequiredViewAsType(source, R.id.item_select_product_radio, "field 'radio'",
			MaterialRadioButton.class);
	}

	/**
	 * Nothing is released here; the holder keeps its view references.
	 */
	@Override
	public void unbind() {

	}

}
