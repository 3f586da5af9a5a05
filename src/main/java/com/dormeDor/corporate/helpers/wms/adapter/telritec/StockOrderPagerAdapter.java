/*
 * Feeds a ViewPager two tabs of physical stock lists: position 1 is the completed tab, and any
 * other position, in practice 0, is the incomplete tab. Each tab's title and the label handed to
 * its StockListFragment come from the same string resource, and the fragment also receives its
 * position.
 */
package com.dormedor.corporate.helpers.wms.adapter.telritec;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormedor.corporate.generic.R;

import telritec.StockListFragment;

public class StockOrderPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public StockOrderPagerAdapter(Context context, FragmentManager fragmentManager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the selected tab's fragment is
        // resumed, and the others stop at STARTED.
        super(fragmentManager, 1);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 1) {
            return this.context.getString(R.string.wms_physical_stock_completed);
        }
        return this.context.getString(R.string.wms_physical_stock_incomplete);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return StockListFragment.newInstance(this.context.getString(R.string.wms_physical_stock_completed), position);
        }
        return StockListFragment.newInstance(this.context.getString(R.string.wms_physical_stock_incomplete), position);
    }
}
