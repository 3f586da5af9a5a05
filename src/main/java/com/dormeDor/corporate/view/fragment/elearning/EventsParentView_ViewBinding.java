/*
 * Binds the ten views of the events parent layout by id into the EventsParentView fields of the
 * same name. The toolbar part and the search part are separate ConstraintLayouts that showSearch
 * and hideSearch toggle. The tab layout and view pager are looked up for setupViewPager. A missing
 * id makes the ButterKnife lookup throw with the quoted field name, and unbind leaves the fields
 * set.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class EventsParentView_ViewBinding implements Unbinder {
	public EventsParentView_ViewBinding(EventsParentView target, View source) {
		target.viewGroup = Utils.findRequiredViewAsType(source, R.id.events_parent_view_group, "field 'viewGroup'", ConstraintLayout.class);
		target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
		target.searchLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
		target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
		target.search = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
		target.searchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
		target.searchClose = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
		// The two views are bound separately here. setupWithViewPager connects them later, when
		// the pager is built.
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.events_parent_tab_layout, "field 'tabLayout'", TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.events_parent_view_pager, "field 'viewPager'", ViewPager.class);
	}

    @Override
    public void unbind() {
    }
}
