/*
 * Supplies a two-page profile pager. Position 1 shows the professional view, and every other
 * position, including 0, shows the personal view. Each page is built with its title, its position
 * and the shared UserModel. getPageTitle uses the same position mapping, so the tab labels and
 * page contents stay paired.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.UserModel;
import com.dormedor.corporate.view.fragment.corporate.ProfilePersonalView;
import com.dormedor.corporate.view.fragment.corporate.ProfileProfessionalView;

public class ProfilePagerAdapter extends FragmentStatePagerAdapter {
   private Context context;
   private UserModel user;

    public ProfilePagerAdapter(Context context, FragmentManager fm, UserModel user) {
        // The value 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
        // only the page currently in view is resumed.
        super(fm, 1);
        this.context = context;
        this.user = user;
    }

    @Override
    public int getCount() {
        // Returns 2, matching the two cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is created on each call; the state pager saves and restores fragment
        // state as pages are removed and shown again.
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = ProfileProfessionalView.newInstance(context.getString(R.string.profile_professional_title), position, user);
                break;
            default:
                fragment = ProfilePersonalView.newInstance(context.getString(R.string.profile_personal_title), position, user);
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 1:
                title = context.getString(R.string.profile_professional_title);
                break;
            default:
                title = context.getString(R.string.profile_personal_title);
                break;
        }

        return title;
    }
}
