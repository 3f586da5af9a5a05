/*
 * Fills the view fields of an AddChannelSelectedParticipantsView from its inflated layout. Each
 * field is looked up by resource id with ButterKnife's Utils.findRequiredViewAsType, which throws
 * with the quoted field description if the view is missing or has another type. The constructor
 * does all the work, so it must run after the layout is inflated and before the target reads any
 * of these fields.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AddChannelSelectedParticipantsView_ViewBinding implements Unbinder {
  public AddChannelSelectedParticipantsView_ViewBinding(AddChannelSelectedParticipantsView target,
      View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.add_channel_selected_participants_view_group, "field 'viewGroup'", ConstraintLayout.class
    );
    // back and title use the shared toolbar ids rather than ids named after this screen, so the
    // bound layout must contain that toolbar.
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class
    );
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class
    );
    target.channelParticipantsTitle = Utils.findRequiredViewAsType(source, R.id.add_channel_selected_participants_title, "field 'channelParticipantsTitle'", TextView.class
    );
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_channel_selected_participants_recycler, "field 'recyclerView'", RecyclerView.class
    );
    target.composeChannelCreate = Utils.findRequiredViewAsType(source, R.id.add_channel_selected_participants_create, "field 'composeChannelCreate'", TextView.class
    );
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.add_channel_selected_participants_progress, "field 'progressBar'", ProgressBar.class
    );
  }

    /**
     * Nothing is cleared here, so the target keeps every view reference it was given after unbind
     * returns.
     */
    @Override
    public void unbind() {
    }
}
