/*
 * Looks up the title text view and the background layout of one location-type row by id, casts
 * each to its declared type and stores them in the view holder's fields; findRequiredViewAsType
 * throws if either id is missing or the view has another type.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TransferLocationTypeRecyclerAdapter$TransferLocationTypeViewHolder_ViewBinding implements Unbinder {

	public TransferLocationTypeRecyclerAdapter$TransferLocationTypeViewHolder_ViewBinding(TransferLocationTypeRecyclerAdapter.TransferLocationTypeViewHolder target, View source) {

		target.title = Utils.findRequiredViewAsType(source, R.id.location_type_title, "field 'title'", TextView.class);
		target.viewGroup = Utils.findRequiredViewAsType(source, R.id.location_type_view_group, "field 'viewGroup'",
			ConstraintLayout.class);
	}

	/**
	 * Nothing is released, so the holder keeps its view references after unbind.
	 */
	@Override
	public void unbind() {

	}

}
