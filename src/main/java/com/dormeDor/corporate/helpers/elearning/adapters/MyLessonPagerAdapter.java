/*
 * Provides a fixed three-tab pager of MyLessonView fragments. It mirrors the course pager and
 * reuses the same course tab strings for its labels. getPageTitle and getItem share one position
 * switch, and position 0 takes the default branch.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.fragment.elearning.MyLessonView;

public class MyLessonPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;

    public MyLessonPagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behavior only the visible fragment reaches RESUMED, while the other pages stop
        // at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return context.getString(R.string.elearning_my_course_progress);
            case 2:
                return context.getString(R.string.elearning_my_course_completed);
            default:
                return context.getString(R.string.elearning_my_course_assigned);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The tab label and its index go to each new fragment, so a page knows which tab it is.
        switch (position) {
            case 1:
                return MyLessonView.newInstance(context.getString(R.string.elearning_my_course_progress), position);
            case 2:
                return MyLessonView.newInstance(context.getString(R.string.elearning_my_course_completed), position);
            default:
                return MyLessonView.newInstance(context.getString(R.string.elearning_my_course_assigned), position);
        }
    }

    @Override
    public int getCount() {
        // Must match the switch cases above: positions 0, 1 and 2.
        return 3;
    }
}
