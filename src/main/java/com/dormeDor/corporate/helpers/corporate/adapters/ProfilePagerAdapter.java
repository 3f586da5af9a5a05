package com.dormedor.corporate.helpers.corporate.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.fragment.app.t_2;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.UserModel;
import com.dormedor.corporate.view.fragment.corporate.ProfilePersonalView;
import com.dormedor.corporate.view.fragment.corporate.ProfileProfessionalView;

/**
 * Two profile pages for one user. Titles and fragments read the same string resources, so each tab
 * label matches its page.
 */
public class ProfilePagerAdapter extends t_2 {
   private Context context;
   private UserModel user;

    public ProfilePagerAdapter(Context context, m_2 fm, UserModel user) {
        super(fm, 1);
        this.context = context;
        this.user = user;
    }

    @Override
    public int d() {
        // Returns 2, matching the two cases handled in t and f.
        return 2;
    }

    @Override
    public Fragment t(int position) {

        Fragment fragment;
        // Only position 1 gives the professional page; position 0 and any other position fall back
        // to the personal page.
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
    public CharSequence f(int position) {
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
