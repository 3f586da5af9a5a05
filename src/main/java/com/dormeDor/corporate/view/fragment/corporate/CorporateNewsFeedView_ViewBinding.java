/*
 * Connects the six bound fields of `CorporateNewsFeedView` to views found by ID in the inflated
 * layout. The constructor does all the lookups at once, and each one is required. `unbind` leaves
 * every field set.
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

public class CorporateNewsFeedView_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with a message naming the field if its ID is absent from the layout or its
     * view has another type.
     */
    public CorporateNewsFeedView_ViewBinding(CorporateNewsFeedView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.corporate_home_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.notification = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification, "field 'notification'", ImageView.class);
        target.notificationCount = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification_count, "field 'notificationCount'", TextView.class);
        target.newsFeedRecycler = Utils.findRequiredViewAsType(source, R.id.news_feed_recycler, "field 'newsFeedRecycler'", RecyclerView.class);
    }

    /**
     * The fields keep their view references after this call, since nothing is cleared.
     */
    @Override
    public void unbind() {
    }
}
