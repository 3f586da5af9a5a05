/*
 * Builds a three-tab pager over one stock-taking order: tab 0 is pending, tab 1 complete and tab 2
 * approved. Every tab gets a StockTakingApprovalFragment created from an Object array. The array
 * holds an empty-state title, a status number equal to the tab index and the shared OrderBundle.
 * Tab titles and the fragments' empty-state titles come from separate string resources.
 */
package com.dormedor.corporate.helpers.wms.adapter.telritec;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.store.OrderBundle;

import com.dormedor.corporate.generic.R;

import telritec.StockTakingApprovalFragment;

public class StockTakingItemPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private OrderBundle order;

    private int getPageCount() {
        return 3;
    }

    public StockTakingItemPagerAdapter(Context context, OrderBundle orderBundle, FragmentManager fragmentManager) {
        // Behavior 1 keeps only the visible tab's fragment resumed.
        super(fragmentManager, 1);
        this.context = context;
        this.order = orderBundle;
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPageTitleText(position);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    /**
     * Any position other than 1 or 2 falls to the pending branch, so position 0 yields status 0;
     * positions 1 and 2 pass their own index as the status.
     */
    private Fragment createFragment(int position) {
        if (position == 1) {
            StockTakingApprovalFragment newInstance = StockTakingApprovalFragment.newInstance(new Object[]{this.context.getString(R.string.physical_stock_pst_item_empty_check_complete_title), Integer.valueOf(1), this.order});
            return newInstance;
        } else if (position != 2) {
            StockTakingApprovalFragment newInstance2 = StockTakingApprovalFragment.newInstance(new Object[]{this.context.getString(R.string.physical_stock_pst_item_empty_check_pending_title), Integer.valueOf(0), this.order});
            return newInstance2;
        } else {
            StockTakingApprovalFragment newInstance3 = StockTakingApprovalFragment.newInstance(new Object[]{this.context.getString(R.string.physical_stock_pst_item_empty_check_approved_title), Integer.valueOf(2), this.order});
            return newInstance3;
        }
    }

    /**
     * Branches the same way as createFragment, so each title matches its fragment: 1 is complete,
     * 2 is approved and anything else is pending.
     */
    private CharSequence getPageTitleText(int position) {
        if (position == 1) {
            return this.context.getString(R.string.physical_stock_pst_item_check_complete_title);
        }
        if (position != 2) {
            return this.context.getString(R.string.physical_stock_pst_item_check_pending_title);
        }
        return this.context.getString(R.string.physical_stock_pst_item_check_approved_title);
    }
}
