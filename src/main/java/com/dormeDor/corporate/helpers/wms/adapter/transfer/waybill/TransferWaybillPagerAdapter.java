/*
 * Supplies a four-tab ViewPager with waybill detail pages for one transfer order bundle. Positions
 * 1, 2 and 3 each get their own title and empty-state string, while position 0, like any other
 * position, falls through to the else branch with the ready-for-transit strings. getItem builds
 * each page with TransferWaybillDetailFragment.newInstance, so every page receives the same shared
 * OrderBundle and differs only by its position and empty-state text.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.waybill;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormedor.corporate.generic.R;

import app.store.OrderBundle;

import app.wms.transfer2.TransferWaybillDetailFragment;

public class TransferWaybillPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private OrderBundle transferInfo;

    public TransferWaybillPagerAdapter(Context context, OrderBundle transferInfo, FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state, and off-screen pages stay started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.transferInfo = transferInfo;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position==1) {
            return context.getString(R.string.transfer_wb_item_in_transit_title);
        }
        else if (position==2) {
            return context.getString(R.string.transfer_wb_item_complete_transit_title);
        }
        else if (position==3) {
            return context.getString(R.string.transfer_wb_item_received_title);
        }
        else {
            return context.getString(R.string.transfer_wb_item_ready_transit_title);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position==1) {
            // The array holds empty-state text, then tab position, then bundle, in the same order
            // in every branch.
            return TransferWaybillDetailFragment.newInstance(new Object[] { context.getString(R.string.transfer_wb_item_empty_in_transit_title), position, transferInfo });
        }
        else if (position==2) {
            return TransferWaybillDetailFragment.newInstance(new Object[] { context.getString(R.string.transfer_wb_item_empty_complete_transit_title), position, transferInfo });
        }
        else if (position==3) {
            return TransferWaybillDetailFragment.newInstance(new Object[] { context.getString(R.string.transfer_wb_item_empty_received_title), position, transferInfo });
        }
        else {
            return TransferWaybillDetailFragment.newInstance(new Object[] { context.getString(R.string.transfer_wb_item_empty_ready_transit_title), position, transferInfo });
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the branches above, which cover positions 0 to 3.
        return 4;
    }
}
