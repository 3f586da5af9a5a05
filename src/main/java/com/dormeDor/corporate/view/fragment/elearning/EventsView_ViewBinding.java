package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class EventsView_ViewBinding implements Unbinder {
	public EventsView_ViewBinding(EventsView target, View source) {
		target.viewGroup = a_2.d(source, R.id.events_view_group, "field 'viewGroup'", ConstraintLayout.class);
		target.toolbarLayout = a_2.d(source, R.id.events_toolbar, "field 'toolbarLayout'", ConstraintLayout.class);
		target.recycler = a_2.d(source, R.id.events_recycler, "field 'recycler'", RecyclerView.class);
		target.emptyTitle = a_2.d(source, R.id.events_empty_title, "field 'emptyTitle'", TextView.class);
	}
}
