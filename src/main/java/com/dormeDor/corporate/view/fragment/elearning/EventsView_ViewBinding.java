/*
 * Binds the four views of an events tab page by id into the EventsView fields of the same name.
 * EventsView hides the toolbar view, uses the group as the anchor for error display, and switches
 * between the list and the empty title. A missing id makes the ButterKnife lookup throw, and
 * unbind leaves the fields set.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class EventsView_ViewBinding implements Unbinder {
	public EventsView_ViewBinding(EventsView target, View source) {
		target.viewGroup = Utils.findRequiredViewAsType(source, R.id.events_view_group, "field 'viewGroup'", ConstraintLayout.class);
		target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.events_toolbar, "field 'toolbarLayout'", ConstraintLayout.class);
		target.recycler = Utils.findRequiredViewAsType(source, R.id.events_recycler, "field 'recycler'", RecyclerView.class);
		target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.events_empty_title, "field 'emptyTitle'", TextView.class);
	}

    @Override
    public void unbind() {
    }
}
