/*
 * Connects each view field of AddChannelParticipantsView to its view in the inflated layout by
 * resource id. The constructor looks up every view with Utils.findRequiredViewAsType, which throws
 * when an id is missing or the view has another type, and the "field '...'" text names the field
 * in that message. The target's fields are package-private, so this class in the same package can
 * assign them directly.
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
import butterknife.internal.Utils;

import com.dormedor.corporate.generic.R;

/**
 * Binds `AddChannelParticipantsView` views with Butter Knife annotations.
 */
public class AddChannelParticipantsView_ViewBinding implements Unbinder {

  /**
   * Creates a new AddChannelParticipantsView_ViewBinding instance.
   */
  public AddChannelParticipantsView_ViewBinding(AddChannelParticipantsView targetChat, View viewChat) {
    targetChat.viewGroup = Utils.findRequiredViewAsType(viewChat, R.id.add_channel_participant_view_group, "field 'viewGroup'", ConstraintLayout.class);
    targetChat.back = Utils.findRequiredViewAsType(viewChat, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
    targetChat.title = Utils.findRequiredViewAsType(viewChat, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
    targetChat.search = Utils.findRequiredViewAsType(viewChat, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
    // The filter field uses the toolbar's notification id, and AddChannelParticipantsView later
    // swaps that icon for a filter icon.
    targetChat.filter = Utils.findRequiredViewAsType(viewChat, R.id.toolbar_elearning_notification, "field 'filter'", ImageView.class);
    targetChat.recyclerView = Utils.findRequiredViewAsType(viewChat, R.id.add_channel_participant_recycler, "field 'recyclerView'", RecyclerView.class);
    targetChat.progressBar = Utils.findRequiredViewAsType(viewChat, R.id.add_channel_participant_progress, "field 'progressBar'", ProgressBar.class);
    targetChat.toolbarLayout = Utils.findRequiredViewAsType(viewChat, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
    targetChat.searchLayout = Utils.findRequiredViewAsType(viewChat, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
    targetChat.searchEt = Utils.findRequiredViewAsType(viewChat, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
    targetChat.searchClose = Utils.findRequiredViewAsType(viewChat, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
    targetChat.channelParticipantCount = Utils.findRequiredViewAsType(viewChat, R.id.add_channel_participant_count, "field 'channelParticipantCount'", TextView.class);
    targetChat.selectParticipants = Utils.findRequiredViewAsType(viewChat, R.id.add_channel_participant_create, "field 'selectParticipants'", TextView.class);
  }

    /**
     * Nothing is released here; the target's view fields stay assigned.
     */
    @Override
    public void unbind() {
    }
}
