/*
 * Builds the two or three tabs of the sales-return screen, each a SalesReturnItemsFragment created
 * from {empty-list title, item mode, order bundle}. Every method re-reads the order's receivable
 * count, so the tab set is worked out afresh on each call. While that count is above zero, a mode
 * 0 tab comes first, followed by mode 1 and mode 2; otherwise only the mode 1 and mode 2 tabs
 * exist. getItemId and getItemPosition together let the ViewPager rebuild and re-key the tabs when
 * the count changes and notifyDataSetChanged is called.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.returns;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormedor.corporate.generic.R;

import app.store.OrderBundle;

import app.wms.SalesReturnItemsFragment;

public class SalesReturnPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private OrderBundle itemSource;

    public SalesReturnPagerAdapter(Context context, OrderBundle itemSource, FragmentManager fm) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab's fragment
        // is resumed.
        super(fm, 1);
        this.context = context;
        this.itemSource = itemSource;
    }

    // The receive tab is only shown while there are items to receive.
    private int computePageCount() {
        if (itemSource.getOrder().getReceivableCount() > 0) {
            return 3;
        }
        return 2;
    }

    /**
     * Maps position to mode: with items to receive, positions 0, 1 and 2 give modes 0, 1 and 2;
     * without, positions 0 and 1 give modes 1 and 2, and any other position falls to the default
     * branch or mode 1.
     */
    private Fragment buildFragment(int position) {
        switch (position) {
            case 0:
            default:
                if (itemSource.getOrder().getReceivableCount() > 0) {
                    return SalesReturnItemsFragment.newInstance(new Object[]{context.getString(R.string.sales_return_grn_item_empty_receive_title), 0, itemSource});
                }
                return SalesReturnItemsFragment.newInstance(new Object[]{context.getString(R.string.sales_return_grn_item_empty_put_title), 1, itemSource});
            case 1:
                if (itemSource.getOrder().getReceivableCount() > 0) {
                    return SalesReturnItemsFragment.newInstance(new Object[]{context.getString(R.string.sales_return_grn_item_empty_put_title), 1, itemSource});
                } else {
                    return SalesReturnItemsFragment.newInstance(new Object[]{context.getString(R.string.sales_return_grn_item_empty_put_completed_title), 2, itemSource});
                }
            case 2:
                if (itemSource.getOrder().getReceivableCount() > 0) {
                    return SalesReturnItemsFragment.newInstance(new Object[]{context.getString(R.string.sales_return_grn_item_empty_put_completed_title), 2, itemSource});
                }
                return SalesReturnItemsFragment.newInstance(new Object[]{context.getString(R.string.sales_return_grn_item_empty_put_title), 1, itemSource});
        }
    }

    /**
     * Titles follow the same position-to-mode mapping as buildFragment; position 2 exists only
     * while there are items to receive, so its title is fixed.
     */
    private CharSequence buildTitle(int position) {
        switch (position) {
            case 0:
            default:
                if (itemSource.getOrder().getReceivableCount() > 0) {
                    return context.getString(R.string.sales_return_grn_item_receive_title);
                } else {
                    return context.getString(R.string.sales_return_grn_item_put_title);
                }
            case 1:
                if (itemSource.getOrder().getReceivableCount() > 0) {
                    return context.getString(R.string.sales_return_grn_item_put_title);
                } else {
                    return context.getString(R.string.sales_return_grn_item_put_completed_title);
                }
            case 2:
                return context.getString(R.string.sales_return_grn_item_put_completed_title);
        }
    }

    @Override
    public int getCount() {
        return computePageCount();
    }

    @Override
    public long getItemId(int position) {
        // Keyed by item mode, so a cached fragment follows its list when the tabs shift.
        if (itemSource.getOrder().getReceivableCount() > 0) {
            // E.g. with no receivable items, position 0 returns id 1, the same id the mode 1 tab
            // had at position 1, so its cached fragment is reused.
            return position;
        }
        return position + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged makes the ViewPager re-place
        // all tabs, which lets the tab count drop from three to two.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is cached under getItemId for the
        // position; otherwise the existing instance is reattached.
        return buildFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return buildTitle(position);
    }
}
