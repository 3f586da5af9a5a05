/*
 * Holds the pages of a view pager as fragments added at runtime. Callers append pages with
 * addFragment. getCount and getItem read the same list, so pages appear in the order they were
 * added.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();


    public FragmentTabAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }


    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }


    public void addFragment(Fragment fragment, String title) {
        // Appending to both lists together keeps each title at the same index as its fragment.
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public void clearFragments() {
        this.fragments.clear();
        this.titles.clear();
    }

}
