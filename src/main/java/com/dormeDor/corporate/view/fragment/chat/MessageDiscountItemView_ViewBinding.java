/*
 * Assigns MessageDiscountItemView's four bound view fields from its layout when ButterKnife.bind
 * runs, and fails on a missing ID or a wrong view type.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class MessageDiscountItemView_ViewBinding implements Unbinder {

    /**
     * back and title use the same toolbar IDs that MessageView's binding uses.
     */
    public MessageDiscountItemView_ViewBinding(MessageDiscountItemView target, View view) {

        target.viewGroup = Utils.findRequiredViewAsType(view, R.id.message_discount_item_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.message_discount_item_patient_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Clears nothing, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
