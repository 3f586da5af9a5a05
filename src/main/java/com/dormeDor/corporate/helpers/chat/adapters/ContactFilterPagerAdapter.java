/*
 * Supplies four filter pages to a pager (business, department, unit and role), each a
 * ContactFilterView built for its index with the ids already chosen for that index. The page index
 * is the shared key: the title, the fragment and the slot in selectedIds all use the same
 * position.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.fragment.chat.ContactFilterView;

import java.util.ArrayList;

public class ContactFilterPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * One id list per page, indexed by position. The constructor's argument must hold at least
     * four entries, or getItem fails for the missing index.
     */
    private ArrayList<ArrayList<Integer>> selectedIds = new ArrayList<>();

    public ContactFilterPagerAdapter(Context context, FragmentManager fm, ArrayList<ArrayList<Integer>> selected) {
        // With this behaviour only the visible page is resumed; the others stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.context = context;

        selectedIds.clear();
        // Copies the outer list, but the inner id lists are the same objects the caller passed, so
        // changes to them show in pages built later.
        selectedIds.addAll(selected);
    }

    // return the title corresponding to the fragment
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return context.getString(R.string.filter_department_title);

            case 2:
                return context.getString(R.string.filter_unit_title);

            case 3:
                return context.getString(R.string.filter_role_title);

            default:
                return context.getString(R.string.filter_business_title);
        }
    }

    // Returns total number of pages.
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0, and any index past 3, falls to the business page, matching getPageTitle.
        switch (position) {
            case 1:
                return ContactFilterView.newInstance(context.getString(R.string.filter_department_title), position, selectedIds.get(position));

            case 2:
                return ContactFilterView.newInstance(context.getString(R.string.filter_unit_title), position, selectedIds.get(position));

            case 3:
                return ContactFilterView.newInstance(context.getString(R.string.filter_role_title), position, selectedIds.get(position));

            default:
                return ContactFilterView.newInstance(context.getString(R.string.filter_business_title), position, selectedIds.get(position));
        }
    }
}
