/*
 * Assigns the eighteen view fields of an ActionView from its root view, looking each one up by id
 * and checking its type. They are five ConstraintLayouts, a RecyclerView, an EditText, eight
 * ImageViews, two TextViews and a ProgressBar. Any missing id or mismatched view type makes the
 * constructor throw with the field's name in the message, so the layout must hold all of them at
 * once. unbind leaves every field as it was.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ActionView_ViewBinding implements Unbinder {

    public ActionView_ViewBinding(ActionView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.message_view_group,
                "field 'viewGroup'", ConstraintLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.message_toolbar,
                "field 'toolbarLayout'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_recycler,
                "field 'recyclerView'", RecyclerView.class);
        target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout,
                "field 'attachmentLayout'", ConstraintLayout.class);
        // The field named message receives the EditText at message_send_layout_tv; a plain
        // TextView at that id would fail the type check.
        target.message = Utils.findRequiredViewAsType(source, R.id.message_send_layout_tv,
                "field 'message'", EditText.class);
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.message_send_layout_action,
                "field 'actionButton'", ImageView.class);
        target.cameraButton = Utils.findRequiredViewAsType(source, R.id.message_send_layout_camera,
                "field 'cameraButton'", ImageView.class);
        target.attachButton = Utils.findRequiredViewAsType(source, R.id.message_send_layout_attach,
                "field 'attachButton'", ImageView.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.message_send_layout_button,
                "field 'sendButton'", ImageView.class);
        // The three fields ending in 2 come from their own _2 ids, so the layout must contain both
        // sets of camera, attach and action buttons.
        target.cameraButton2 = Utils.findRequiredViewAsType(source, R.id.message_send_layout_camera_2,
                "field 'cameraButton2'", ImageView.class);
        target.attachButton2 = Utils.findRequiredViewAsType(source, R.id.message_send_layout_attach_2,
                "field 'attachButton2'", ImageView.class);
        target.actionButton2 = Utils.findRequiredViewAsType(source, R.id.message_send_layout_action_2,
                "field 'actionButton2'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.message_progress,
                "field 'progressBar'", ProgressBar.class);
        // The four response views are bound separately, and each id must exist even when that part
        // of the layout is hidden, since lookup by id ignores visibility.
        target.actionResponseLayout = Utils.findRequiredViewAsType(source, R.id.action_response_layout,
                "field 'actionResponseLayout'", ConstraintLayout.class);
        target.actionResponseTitle = Utils.findRequiredViewAsType(source, R.id.action_response_title,
                "field 'actionResponseTitle'", TextView.class);
        target.actionResponseDescription = Utils.findRequiredViewAsType(source, R.id.action_response_description,
                "field 'actionResponseDescription'", TextView.class);
        target.actionResponseClose = Utils.findRequiredViewAsType(source, R.id.action_response_close,
                "field 'actionResponseClose'", ImageView.class);
        target.messageSendLayout = Utils.findRequiredViewAsType(source, R.id.messageSendLayout,
                "field 'messageSendLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
    }
}
