/*
 * Supplies a two-page tab pager of SalesListFragment instances: position 1 is the completed sales
 * page, and any other position is the incomplete page. Each fragment gets its page title string
 * and position. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the
 * resumed state.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormedor.corporate.generic.R;

import app.sales.ui.SalesListFragment;

public class SalesPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public SalesPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same test as getItem, so each tab's title matches the list its fragment is
        // given.
        return position == 1 ? context.getString(R.string.wms_sales_completed) : context.getString(R.string.wms_sales_incomplete);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 1 ? SalesListFragment.newInstance(context.getString(R.string.wms_sales_completed), position) :
                SalesListFragment.newInstance(context.getString(R.string.wms_sales_incomplete), position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
