package com.dormedor.corporate.helpers.corporate.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

public class NotificationRecyclerAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  public NotificationRecyclerAdapter$NotificationViewHolder_ViewBinding(
      NotificationRecyclerAdapter.NotificationViewHolder target, View source) {
    target.moduleImage = ViewBindingUtils.findRequiredViewAsType(source,
        R.id.module_image, "field 'moduleImage'", ImageView.class);
    target.moduleTitle = ViewBindingUtils.findRequiredViewAsType(source,
        R.id.module_title, "field 'moduleTitle'", TextView.class);
    target.date = ViewBindingUtils.findRequiredViewAsType(source,
        R.id.item_notification_date, "field 'date'", TextView.class);
    target.image = ViewBindingUtils.findRequiredViewAsType(source,
        R.id.item_notification_image, "field 'image'", ImageView.class);
    target.notificationDot = ViewBindingUtils.findRequiredViewAsType(source,
        R.id.item_notification_dot, "field 'notificationDot'", ImageView.class);
    target.title = ViewBindingUtils.findRequiredViewAsType(source,
        R.id.item_notification_title, "field 'title'", TextView.class);
    target.message = ViewBindingUtils.findRequiredViewAsType(source,
        R.id.item_notification_description, "field 'message'", TextView.class);
    target.dateLayout = ViewBindingUtils.findRequiredViewAsType(source,
        R.id.dateLayout, "field 'dateLayout'", RelativeLayout.class);
    target.messageDate = ViewBindingUtils.findRequiredViewAsType(source,
        R.id.message_date, "field 'messageDate'", TextView.class);
  }
}
