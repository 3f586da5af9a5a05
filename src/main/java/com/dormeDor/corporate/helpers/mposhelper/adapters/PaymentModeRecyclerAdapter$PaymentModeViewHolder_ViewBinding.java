/*
 * Fills the image, title and trailing icon of a PaymentModeViewHolder from its row view.
 * ButterKnife.bind in the holder reaches this constructor through the holder's binary class name
 * plus "_ViewBinding".
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class PaymentModeRecyclerAdapter$PaymentModeViewHolder_ViewBinding implements Unbinder {

    public PaymentModeRecyclerAdapter$PaymentModeViewHolder_ViewBinding(
        PaymentModeRecyclerAdapter.PaymentModeViewHolder paymentModeViewHolder, View view) {
        paymentModeViewHolder.payImage = Utils.findRequiredViewAsType(view, R.id.pay_mode_item_image, "field 'payImage'", ImageView.class);
        paymentModeViewHolder.payTitle = Utils.findRequiredViewAsType(view, R.id.pay_mode_item_title, "field 'payTitle'", TextView.class);
        // payNext is the icon that bind switches between the next arrow and the select marks.
        paymentModeViewHolder.payNext = Utils.findRequiredViewAsType(view, R.id.pay_mode_item_next, "field 'payNext'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
