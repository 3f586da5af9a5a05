/*
 * Supplies a two-tab ViewPager for a transfer within one location. Position 1 is the completed
 * tab, and position 0, like any other position, is the incomplete tab. Each page is a
 * TransferTwlItemFragment built from an array of empty-state text, position and the shared
 * OrderBundle, so both tabs get the same bundle and differ only by position.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.withinlocation;

import fragment.transfer.TransferTwlItemFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormedor.corporate.generic.R;

import app.store.OrderBundle;

public class TransferTwlPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private OrderBundle transferInfo;

    public TransferTwlPagerAdapter(Context context, OrderBundle transferInfo, FragmentManager fm) {
        // Only the visible tab is resumed, and the other stays started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.transferInfo = transferInfo;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position==1) {
            return context.getString(R.string.transfer_twl_item_completed_title);
        }
        else {
            return context.getString(R.string.transfer_twl_item_incomplete_title);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position==1) {
            return TransferTwlItemFragment.newInstance(new Object[] { context.getString(R.string.transfer_twl_item_empty_completed_title), position, transferInfo });
        }
        else {
            return TransferTwlItemFragment.newInstance(new Object[] { context.getString(R.string.transfer_twl_item_empty_incomplete_title), position, transferInfo });
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the two branches in getPageTitle and getItem.
        return 2;
    }
}
