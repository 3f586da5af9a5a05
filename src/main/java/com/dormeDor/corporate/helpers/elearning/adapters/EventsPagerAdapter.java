/*
 * Supplies three pages of e-learning events to a view pager. getPageTitle and getItem make the
 * same choice from the tab index: 1 uses elearning_event_my, 2 uses elearning_event_completed, and
 * any other index, in practice 0, uses elearning_event_all. Each page's title therefore matches
 * the label passed to its EventsView, which also gets the index.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.fragment.elearning.EventsView;

public class EventsPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public EventsPagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behaviour the pager moves only the visible page's fragment to the resumed
        // state, and the other pages stay merely started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int tabIndex) {
        switch (tabIndex) {
            case 1:
                return context.getString(R.string.elearning_event_my);
            case 2:
                return context.getString(R.string.elearning_event_completed);
        }
        return context.getString(R.string.elearning_event_all);
    }

    @Override
    public Fragment getItem(int tabIndex) {
        switch (tabIndex) {
            case 1:
                return EventsView.newInstance(context.getString(R.string.elearning_event_my), tabIndex);
            case 2:
                return EventsView.newInstance(context.getString(R.string.elearning_event_completed), tabIndex);
        }
        return EventsView.newInstance(context.getString(R.string.elearning_event_all), tabIndex);
    }

    @Override
    public int getCount() {
        // Fixed at three so that indices 0 to 2 line up with the switch cases; adding a tab needs
        // a new case in both switches and a larger count.
        return 3;
    }

}
