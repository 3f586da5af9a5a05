/*
 * Fills the eleven ContactView view fields from an inflated layout by resource id, with the same
 * lookup for each, so all of them must be present with the right type. unbind does nothing,
 * leaving the fields set.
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

public class ContactView_ViewBinding implements Unbinder {
    public ContactView_ViewBinding(ContactView target, View source) {
        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and it names the field in the message.
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.contact_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
        // The filter field is bound to the view whose id says notification. ContactView gives it a
        // filter icon and uses it as the filter button.
        target.filter = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification, "field 'filter'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_recycler, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.contact_progress, "field 'progressBar'", ProgressBar.class);
        // toolbarLayout and searchLayout are the two toolbar states that ContactView switches
        // between when search opens and closes.
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
        target.searchClose = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
