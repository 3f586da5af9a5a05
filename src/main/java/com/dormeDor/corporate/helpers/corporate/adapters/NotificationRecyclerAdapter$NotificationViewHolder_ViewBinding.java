/*
 * Fills each of the notification view holder's nine view fields by looking up its resource ID in
 * the row view and casting the result to the expected widget type. Every lookup is required, so a
 * missing or mistyped view stops binding with an error that names the field. Because of this, the
 * layout IDs, the field names and these lookups must change together.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class NotificationRecyclerAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  public NotificationRecyclerAdapter$NotificationViewHolder_ViewBinding(
      NotificationRecyclerAdapter.NotificationViewHolder target, View source) {
    target.moduleImage = Utils.findRequiredViewAsType(source,
        R.id.module_image, "field 'moduleImage'", ImageView.class);
    target.moduleTitle = Utils.findRequiredViewAsType(source,
        R.id.module_title, "field 'moduleTitle'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source,
        R.id.item_notification_date, "field 'date'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source,
        R.id.item_notification_image, "field 'image'", ImageView.class);
    target.notificationDot = Utils.findRequiredViewAsType(source,
        R.id.item_notification_dot, "field 'notificationDot'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source,
        R.id.item_notification_title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source,
        R.id.item_notification_description, "field 'message'", TextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source,
        R.id.dateLayout, "field 'dateLayout'", RelativeLayout.class);
    target.messageDate = Utils.findRequiredViewAsType(source,
        R.id.message_date, "field 'messageDate'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
