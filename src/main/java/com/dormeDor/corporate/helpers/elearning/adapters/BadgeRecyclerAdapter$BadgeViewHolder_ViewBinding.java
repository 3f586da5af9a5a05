/*
 * ButterKnife view binding for BadgeRecyclerAdapter.BadgeViewHolder. The constructor finds each of
 * the seven item_badge views by ID, casts it to the field's type and assigns it to the holder.
 * findRequiredViewAsType throws, naming the quoted field, when a view is missing or of the wrong
 * type, so the layout must define all seven IDs. unbind does nothing, so the holder keeps its view
 * references.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

public class BadgeRecyclerAdapter$BadgeViewHolder_ViewBinding implements Unbinder {
    public BadgeRecyclerAdapter$BadgeViewHolder_ViewBinding(BadgeRecyclerAdapter.BadgeViewHolder badgeViewHolder, View view) {
        badgeViewHolder.image = Utils.findRequiredViewAsType(view, R.id.badge_image, "field 'image'", ImageView.class);
        badgeViewHolder.name = Utils.findRequiredViewAsType(view, R.id.item_badge_name, "field 'name'", TextView.class);
        badgeViewHolder.duration = Utils.findRequiredViewAsType(view, R.id.item_badge_duration, "field 'duration'", TextView.class);
        badgeViewHolder.criteria = Utils.findRequiredViewAsType(view, R.id.item_badge_criteria, "field 'criteria'", TextView.class);
        badgeViewHolder.status = Utils.findRequiredViewAsType(view, R.id.item_badge_status, "field 'status'", TextView.class);
        badgeViewHolder.progress = Utils.findRequiredViewAsType(view, R.id.item_badge_progress, "field 'progress'", TextView.class);
        badgeViewHolder.badgeLock = Utils.findRequiredViewAsType(view, R.id.item_badge_lock, "field 'badgeLock'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
