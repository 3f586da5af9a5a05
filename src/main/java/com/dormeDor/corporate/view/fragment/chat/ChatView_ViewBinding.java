/*
 * Binds ChatView's @BindView fields by hand: the constructor looks up each view id inside the
 * given root view and assigns the result to the matching package-visible field of ChatView.
 * ButterKnife's findRequiredViewAsType throws when a view is missing or has the wrong type, and
 * its error message uses the quoted field description.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ChatView_ViewBinding implements Unbinder {
    public ChatView_ViewBinding(ChatView chatView, View view) {
        chatView.viewGroup = Utils.findRequiredViewAsType(view, R.id.chats_view_group, "field 'viewGroup'", ConstraintLayout.class);
        chatView.back = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        chatView.title = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        chatView.search = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
        chatView.composeChat = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_notification, "field 'composeChat'", ImageView.class);
        chatView.recyclerView = Utils.findRequiredViewAsType(view, R.id.chats_recycler, "field 'recyclerView'", RecyclerView.class);
        chatView.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        chatView.searchLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        chatView.searchEt = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
        chatView.searchClose = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
    }

    /**
     * Does nothing, so every field assigned by the constructor keeps its view reference after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
