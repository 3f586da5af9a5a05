/*
 * Builds the two pages of a table pager, both AllTableFragment instances that differ only in their
 * argument. Position 1 gets "all_table" and the title all_table_title; any other position gets
 * "my_table" and my_table_title. Only the current page is kept resumed.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.fragment.mpos.restaurant.AllTableFragment;

public class TablePagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public TablePagerAdapter(final Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 1)
            return context.getString(R.string.all_table_title);
        else
            return context.getString(R.string.my_table_title);
    }

    @Override
    public Fragment getItem(int position) {
        // The mode string is wrapped in an Object array, the form newInstance takes here.
        if (position == 1)
            return AllTableFragment.newInstance(new Object[] { "all_table" });
        else
            return AllTableFragment.newInstance(new Object[] { "my_table" });
    }

    @Override
    public int getCount() {
        return 2;
    }
}
