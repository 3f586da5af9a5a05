/*
 * Supplies the tabs of a transfer screen, one TransferTblFragment per tab, each created with an
 * empty-list text, its tab position and the shared order. The tab count, and the titles and empty
 * texts from position 3 on, depend on whether the order's type id is above 0, which adds a packed
 * tab before load. getCount, getPageTitle and getItem must keep the same position mapping, because
 * the pager pairs titles and fragments by position.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.store.OrderBundle;

import app.wms.transfer.TransferTblFragment;

import com.dormedor.corporate.generic.R;

public class TransferTblPagerAdapter extends FragmentPagerAdapter {

    private OrderBundle order;
    private Context context;

    public TransferTblPagerAdapter(Context context, OrderBundle order,  FragmentManager fragmentManager) {
        // With this behaviour only the visible tab's fragment is resumed; the other fragments go
        // no further than started.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.order = order;
    }

    @Override
    public int getCount() {
        // Orders with a bin get an extra tab
        if (order.getOrder().getTypeId() > 0) {
            return 6;
        } else {
            return 5;
        }
    }

    /**
     * With a type id above 0, the titles for positions 0 to 5 are pick, picked, pack, packed, load
     * and loaded. Otherwise the titles for positions 0 to 4 are pick, picked, pack, load and
     * loaded.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return context.getString(R.string.transfer_tbl_item_picked_title);
            case 2:
                return context.getString(R.string.transfer_tbl_item_pack_title);
            case 3:
                if (order.getOrder().getTypeId() > 0) {
                    return context.getString(R.string.transfer_tbl_item_packed_title);
                } else {
                    return context.getString(R.string.transfer_tbl_item_load_title);
                }
            case 4:
                if (order.getOrder().getTypeId() > 0) {
                    return context.getString(R.string.transfer_tbl_item_load_title);
                } else {
                    return context.getString(R.string.transfer_tbl_item_loaded_title);
                }
            case 5:
                return context.getString(R.string.transfer_tbl_item_loaded_title);
        }
        // Position 0, and any position that matches no case, falls back to the pick title.
        return context.getString(R.string.transfer_tbl_item_pick_title);
    }

    /**
     * Each fragment gets an Object array holding the empty-state text, the tab position and the
     * order, in that order. For example, position 3 with type id 1 gets the packed empty text.
     * Each call builds a new fragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return TransferTblFragment.newInstance(new Object[]{context.getString(R.string.transfer_tbl_item_empty_picked_title), position, order});
        } else if (position == 2) {
            return TransferTblFragment.newInstance(new Object[]{context.getString(R.string.transfer_tbl_item_empty_pack_title), position, order});
        } else if (position == 3) {
            if (order.getOrder().getTypeId() > 0) {
                return TransferTblFragment.newInstance(new Object[]{context.getString(R.string.transfer_tbl_item_empty_packed_title), position, order});
            } else {
                return TransferTblFragment.newInstance(new Object[]{context.getString(R.string.transfer_tbl_item_empty_load_title), position, order});
            }
        } else if (position == 4) {
            if (order.getOrder().getTypeId() > 0) {
                return TransferTblFragment.newInstance(new Object[]{context.getString(R.string.transfer_tbl_item_empty_load_title), position, order});
            } else {
                return TransferTblFragment.newInstance(new Object[]{context.getString(R.string.transfer_tbl_item_empty_loaded_title), position, order});
            }
        } else if (position == 5) {
            return TransferTblFragment.newInstance(new Object[]{context.getString(R.string.transfer_tbl_item_empty_loaded_title), position, order});
        } else {
            // Position 0, and any position that matches no branch, gets the pick empty text,
            // matching getPageTitle's fallback.
            return TransferTblFragment.newInstance(new Object[]{context.getString(R.string.transfer_tbl_item_empty_pick_title), position, order});
        }
    }
}
