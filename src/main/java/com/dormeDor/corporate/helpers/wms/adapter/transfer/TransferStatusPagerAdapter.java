/*
 * Supplies a two-page pager of transfer lists, with page 0 showing incomplete transfers and page 1
 * completed ones. Each page's title and fragment use the same string. Position 1 gives the
 * completed page and any other position gives the incomplete one.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferListFragment;

public class TransferStatusPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public TransferStatusPagerAdapter(Context context, FragmentManager fragmentManager) {
        // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page
        // on screen is resumed.
        super(fragmentManager, 1);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 1)
            return context.getString(R.string.wms_transfer_completed);
        return context.getString(R.string.wms_transfer_incomplete);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1)
            return TransferListFragment.newInstance(context.getString(R.string.wms_transfer_completed), position);
        return TransferListFragment.newInstance(context.getString(R.string.wms_transfer_incomplete), position);
    }

    @Override
    public int getCount() {
        return 2;
    }

}
