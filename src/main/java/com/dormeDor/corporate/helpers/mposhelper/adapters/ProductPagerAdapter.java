/*
 * Supplies the two pages of a product pager. Page 1 is a CategoryFragment titled category_title;
 * every other position, page 0 here, is a SelectionFragment created with "selection" and titled
 * selection_title. getItem builds a new fragment each time it is called, and
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.fragment.mpos.product.CategoryFragment;
import com.dormedor.corporate.view.fragment.mpos.shortcuts.SelectionFragment;

public class ProductPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public ProductPagerAdapter(final Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getPageTitle and getItem use the same test on position, so each page's title always
        // matches its fragment.
        if (position == 1)
            return context.getString(R.string.category_title);
        else
            return context.getString(R.string.selection_title);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1)
            return CategoryFragment.newInstance();
        else
            return SelectionFragment.newInstance("selection");
    }

    @Override
    public int getCount() {
        return 2;
    }

}
