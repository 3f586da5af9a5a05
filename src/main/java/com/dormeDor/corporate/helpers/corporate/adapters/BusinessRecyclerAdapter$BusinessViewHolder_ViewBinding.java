/*
 * Connects a BusinessViewHolder's five view fields to the matching views in its inflated
 * item_business row. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * class name plus _ViewBinding and runs this constructor with the holder and the row view.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class BusinessRecyclerAdapter$BusinessViewHolder_ViewBinding implements Unbinder {

    /**
     * Each lookup searches source by id and throws an exception naming the field if the view is
     * missing or has another type, so the layout ids and these field types must stay in step.
     */
    public BusinessRecyclerAdapter$BusinessViewHolder_ViewBinding(BusinessRecyclerAdapter.BusinessViewHolder target, View source) {
        target.initialBg = Utils.findRequiredViewAsType(source, R.id.item_business_initial_bg, "field 'initialBg'", ImageView.class);
        target.initial = Utils.findRequiredViewAsType(source, R.id.item_business_initial, "field 'initial'", TextView.class);
        target.radio = Utils.findRequiredViewAsType(source, R.id.item_business_radio, "field 'radio'", RadioButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_business_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.item_business_description, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
        // No reference to the target is kept, so there is nothing to release.
    }

}
