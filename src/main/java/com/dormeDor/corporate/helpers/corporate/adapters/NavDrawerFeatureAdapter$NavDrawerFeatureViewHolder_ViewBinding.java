/*
 * Connects a NavDrawerFeatureViewHolder's container and name fields to the views in its
 * item_nav_feature row. ButterKnife.bind in the holder's constructor finds this class by name and
 * runs this constructor with the holder and the row view.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class NavDrawerFeatureAdapter$NavDrawerFeatureViewHolder_ViewBinding implements Unbinder {

    /**
     * Each lookup throws an exception naming the field if the id is missing from the row or its
     * view has another type.
     */
    public NavDrawerFeatureAdapter$NavDrawerFeatureViewHolder_ViewBinding(NavDrawerFeatureAdapter.NavDrawerFeatureViewHolder target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.item_nav_feature_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.item_nav_feature_name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        // No reference to the target is kept, so there is nothing to release.
    }

}
