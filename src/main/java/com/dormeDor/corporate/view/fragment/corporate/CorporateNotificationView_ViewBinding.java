/*
 * Connects the five bound fields of `CorporateNotificationView` to views found by ID in the
 * inflated layout. The constructor performs every lookup as a required one, failing with a message
 * naming the field if an ID is absent or of another type. `unbind` leaves all fields set.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CorporateNotificationView_ViewBinding implements Unbinder {
    public CorporateNotificationView_ViewBinding(CorporateNotificationView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.corporate_notification_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.corporate_notification_empty_title, "field 'emptyTitle'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.corporate_notification_recycler, "field 'recycler'", RecyclerView.class);
    }

    /**
     * Nothing is cleared, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
