/*
 * Assigns the eight view fields of a ChatInfoView from its inflated layout. Each view is looked up
 * by resource id through ButterKnife's Utils.findRequiredViewAsType, which throws with the quoted
 * field description if a view is missing or has another type. Everything happens in the
 * constructor, so it must run after inflation and before ChatInfoView populates or wires these
 * views.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ChatInfoView_ViewBinding implements Unbinder {
  public ChatInfoView_ViewBinding(ChatInfoView target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.chat_info_view_group, "field 'viewGroup'", ConstraintLayout.class
    );
    // back and title come from the shared toolbar ids, so the chat info layout must include that
    // toolbar.
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class
    );
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class
    );
    target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.chat_info_notification_switch, "field 'notificationSwitch'", SwitchCompat.class
    );
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.chat_info_status_layout, "field 'statusLayout'", ConstraintLayout.class
    );
    target.statusSwitch = Utils.findRequiredViewAsType(source, R.id.chat_info_status_switch, "field 'statusSwitch'", SwitchCompat.class
    );
    target.participantsTitle = Utils.findRequiredViewAsType(source, R.id.chat_info_participants_title, "field 'participantsTitle'", TextView.class
    );
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_info_participants_recycler, "field 'recyclerView'", RecyclerView.class
    );
  }

    /**
     * No field is cleared, so the fragment keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
