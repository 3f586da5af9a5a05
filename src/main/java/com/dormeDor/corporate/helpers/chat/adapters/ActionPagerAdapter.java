/*
 * Shows a two-page pager of ActionView fragments. Position 0 is the "all" list and position 1 is
 * the "pending" list. getPageTitle and getItem use the same position test, so each tab title
 * matches the fragment created for it.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.fragment.chat.ActionView;

public class ActionPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    /**
     * Behavior flag 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
     * only the visible page is moved to the resumed state.
     */
    public ActionPagerAdapter(Context context, FragmentManager fm) {
        super(fm, 1);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (position == 1) ? context.getString(R.string.chat_action_pending) : context.getString(R.string.chat_action_all);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1)
            return ActionView.newInstance(context.getString(R.string.chat_action_pending), position);
        else
            return ActionView.newInstance(context.getString(R.string.chat_action_all), position);
    }

    @Override
    public int getCount() {
        return 2;
    }

}
