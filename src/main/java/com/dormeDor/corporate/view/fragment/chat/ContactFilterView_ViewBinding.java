/*
 * Fills the ContactFilterView view fields from an inflated layout by resource id, checking each
 * view's type. unbind is empty, so the fields keep their views after it is called.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ContactFilterView_ViewBinding implements Unbinder {
    public ContactFilterView_ViewBinding(ContactFilterView target, View source) {
        // A missing or mistyped view makes findRequiredViewAsType throw, and the quoted field name
        // goes into that error message.
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.contact_filter_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.contact_filter_toolbar, "field 'toolbar'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_filter_recycler, "field 'recyclerView'", RecyclerView.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.contact_filter_empty_title, "field 'emptyTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
