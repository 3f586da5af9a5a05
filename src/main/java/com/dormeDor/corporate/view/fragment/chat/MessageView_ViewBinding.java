/*
 * Assigns MessageView's twenty-two bound view fields from its inflated layout when
 * ButterKnife.bind runs on it. Each lookup fails if its ID is missing or the view is not of the
 * expected type. It covers the toolbar, the message list, the send bar with two sets of camera,
 * attach and action buttons, the progress bar and the action response panel.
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

public class MessageView_ViewBinding implements Unbinder {

    /**
     * The fields are package-private, so this class in the same package sets them directly. The
     * quoted names appear in the error for a missing view.
     */
    public MessageView_ViewBinding(MessageView target, View view) {

        target.viewGroup = Utils.findRequiredViewAsType(view, R.id.message_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.titleImage = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_title_image, "field 'titleImage'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_sub_title, "field 'subTitle'", TextView.class);
        // The call field is bound to the toolbar's notification ID.
        target.call = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_notification, "field 'call'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.message_recycler, "field 'recyclerView'", RecyclerView.class);
        target.attachmentLayout = Utils.findRequiredViewAsType(view, R.id.attachment_layout, "field 'attachmentLayout'", ConstraintLayout.class);
        // The message field is the send bar's EditText, not a message model.
        target.message = Utils.findRequiredViewAsType(view, R.id.message_send_layout_tv, "field 'message'", EditText.class);
        target.actionButton = Utils.findRequiredViewAsType(view, R.id.message_send_layout_action, "field 'actionButton'", ImageView.class);
        target.cameraButton = Utils.findRequiredViewAsType(view, R.id.message_send_layout_camera, "field 'cameraButton'", ImageView.class);
        target.attachButton = Utils.findRequiredViewAsType(view, R.id.message_send_layout_attach, "field 'attachButton'", ImageView.class);
        target.sendButton = Utils.findRequiredViewAsType(view, R.id.message_send_layout_button, "field 'sendButton'", ImageView.class);
        // The "2" buttons are separate views with their own IDs, bound apart from the first set.
        target.cameraButton2 = Utils.findRequiredViewAsType(view, R.id.message_send_layout_camera_2, "field 'cameraButton2'", ImageView.class);
        target.attachButton2 = Utils.findRequiredViewAsType(view, R.id.message_send_layout_attach_2, "field 'attachButton2'", ImageView.class);
        target.actionButton2 = Utils.findRequiredViewAsType(view, R.id.message_send_layout_action_2, "field 'actionButton2'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.message_progress, "field 'progressBar'", ProgressBar.class);
        // The action response panel's layout, title, description and close button are bound
        // together here.
        target.actionResponseLayout = Utils.findRequiredViewAsType(view, R.id.action_response_layout, "field 'actionResponseLayout'", ConstraintLayout.class);
        target.actionResponseTitle = Utils.findRequiredViewAsType(view, R.id.action_response_title, "field 'actionResponseTitle'", TextView.class);
        target.actionResponseDescription = Utils.findRequiredViewAsType(view, R.id.action_response_description, "field 'actionResponseDescription'", TextView.class);
        target.actionResponseClose = Utils.findRequiredViewAsType(view, R.id.action_response_close, "field 'actionResponseClose'", ImageView.class);
        target.messageSendLayout = Utils.findRequiredViewAsType(view, R.id.messageSendLayout, "field 'messageSendLayout'", ConstraintLayout.class);
    }

    /**
     * Clears nothing, so every field keeps its view after unbinding.
     */
    @Override
    public void unbind() {
    }
}
