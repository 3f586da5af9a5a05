/*
 * Wires the fragment's @BindView fields to their views: ButterKnife.bind(this, view) in the
 * fragment builds this class, and its constructor looks up each of the eleven fields in the
 * inflated layout by id, cast to the declared type. Each lookup is required, so a layout missing
 * one of these ids, or holding a view of another type under it, makes the lookup throw instead of
 * leaving the field null.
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

public class ComposeChannelParticipantsView_ViewBinding implements Unbinder {
    /**
     * The description strings name the target field for the lookup's error message; assignments
     * run in field order, so a failure leaves earlier fields set and later ones null.
     */
    public ComposeChannelParticipantsView_ViewBinding(ComposeChannelParticipantsView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source,
                R.id.compose_channel_participants_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source,
                R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source,
                R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.channelImage = Utils.findRequiredViewAsType(source,
                R.id.compose_channel_name_image, "field 'channelImage'", ImageView.class);
        target.channelName = Utils.findRequiredViewAsType(source,
                R.id.compose_channel_name, "field 'channelName'", EditText.class);
        target.channelSelect = Utils.findRequiredViewAsType(source,
                R.id.compose_channel_select, "field 'channelSelect'", TextView.class);
        target.channelSelectRecycler = Utils.findRequiredViewAsType(source,
                R.id.compose_channel_select_recycler, "field 'channelSelectRecycler'", RecyclerView.class);
        target.channelParticipantsTitle = Utils.findRequiredViewAsType(source,
                R.id.compose_channel_participants_title, "field 'channelParticipantsTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.compose_channel_participants_recycler, "field 'recyclerView'", RecyclerView.class);
        target.composeChannelCreate = Utils.findRequiredViewAsType(source,
                R.id.compose_channel_participants_create, "field 'composeChannelCreate'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source,
                R.id.compose_channel_participants_progress, "field 'progressBar'", ProgressBar.class);
    }

    /**
     * The fields keep their view references after unbinding, so the target cannot rely on them
     * being cleared.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
