/*
 * Fills ComposeChannelView's bound view fields from an inflated root when ButterKnife.bind runs.
 * Each field is looked up by its layout ID and cast to its declared type. The quoted field name
 * appears in the error ButterKnife raises when a view is missing or has another type. The fields
 * are package-private in the fragment, which is why this class sits in the same package.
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

public class ComposeChannelView_ViewBinding implements Unbinder {

    /**
     * The root must contain every ID below, because each lookup is required and throws otherwise.
     */
    public ComposeChannelView_ViewBinding(ComposeChannelView composeChannelView, View root) {
        composeChannelView.viewGroup = Utils.findRequiredViewAsType(root, R.id.compose_channel_view_group, "field 'viewGroup'", ConstraintLayout.class);
        composeChannelView.back = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        composeChannelView.title = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        composeChannelView.search = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
        composeChannelView.filter = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_notification, "field 'filter'", ImageView.class);
        composeChannelView.recyclerView = Utils.findRequiredViewAsType(root, R.id.compose_channel_recycler, "field 'recyclerView'", RecyclerView.class);
        composeChannelView.progressBar = Utils.findRequiredViewAsType(root, R.id.compose_channel_progress, "field 'progressBar'", ProgressBar.class);
        composeChannelView.toolbarLayout = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        composeChannelView.searchLayout = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        composeChannelView.searchEt = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
        composeChannelView.searchClose = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
        composeChannelView.composeChannelCount = Utils.findRequiredViewAsType(root, R.id.compose_channel_count, "field 'composeChannelCount'", TextView.class);
        composeChannelView.composeChannelCreate = Utils.findRequiredViewAsType(root, R.id.compose_channel_create, "field 'composeChannelCreate'", TextView.class);
    }

    /**
     * Does nothing, so the fragment's view fields keep their references after unbind.
     */
    @Override
    public void unbind() {
    }

}
