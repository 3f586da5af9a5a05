/*
 * Fills all sixteen view fields of a SlideParentView from the given source view. Each field is
 * looked up by its id and checked against the field's class, so a missing id or a view of another
 * class makes Utils throw with the quoted field name. unbind keeps the references and clears
 * nothing.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.customview.CustomSlideOptionKeyboard;
import com.dormedor.corporate.helpers.elearning.customview.CustomViewPager;

import butterknife.internal.Utils;

public class SlideParentView_ViewBinding implements Unbinder
{
    /**
     * Must run on the inflated elearning_fragment_slide_parent layout before any SlideParentView
     * method touches these fields.
     */
    public SlideParentView_ViewBinding(SlideParentView target, View source) {
        // Find views
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.slide_parent_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.slideToolbar = Utils.findRequiredViewAsType(source, R.id.slide_toolbar, "field 'slideToolbar'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_notification, "field 'tag'", ImageView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title2, "field 'title2'", TextView.class);
        // A SeekBar is used here as the progress display, which updateProgress sets to a
        // percentage.
        target.slideProgress = Utils.findRequiredViewAsType(source, R.id.slide_progress, "field 'slideProgress'", SeekBar.class);
        target.slideProgressCount = Utils.findRequiredViewAsType(source, R.id.slide_progress_count, "field 'slideProgressCount'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.slide_parent_tab_layout, "field 'tabLayout'", TabLayout.class);
        // Must be the CustomViewPager, because SlideParentView calls setAllowedSwipeDirection on
        // it.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.slide_parent_view_pager, "field 'viewPager'", CustomViewPager.class);
        // This keyboard view is the one SlideParentView passes to setValues and animates in and
        // out.
        target.slideOptionKeyboard = Utils.findRequiredViewAsType(source, R.id.slide_option_keyboard, "field 'slideOptionKeyboard'", CustomSlideOptionKeyboard.class);
        target.slidePrevious = Utils.findRequiredViewAsType(source, R.id.slide_previous, "field 'slidePrevious'", ImageView.class);
        target.slideSubmit = Utils.findRequiredViewAsType(source, R.id.slide_submit, "field 'slideSubmit'", ImageView.class);
        // Shown while the slides load; setLoading toggles it against subLayout.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.slide_parent_progress, "field 'progressBar'", ProgressBar.class);
        target.subLayout = Utils.findRequiredViewAsType(source, R.id.slide_parent_sub_layout, "field 'subLayout'", ConstraintLayout.class);
        // The nav row that setNavVisible slides in and out depending on orientation.
        target.navLayout = Utils.findRequiredViewAsType(source, R.id.slide_bottom_nav_layout, "field 'navLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
    }
}
