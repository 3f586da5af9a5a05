/*
 * Fills ContactFilterParentView's bound fields from the inflated root when ButterKnife.bind runs.
 * Each view is required and cast to its field's type, and the quoted name appears in the error
 * when one is missing. The toolbar's notification view is bound as closeFilter.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ContactFilterParentView_ViewBinding implements Unbinder {

    public ContactFilterParentView_ViewBinding(ContactFilterParentView contactFilterParentView, View root) {
        contactFilterParentView.viewGroup = Utils.findRequiredViewAsType(root, R.id.contact_filter_parent_view_group, "field 'viewGroup'", ConstraintLayout.class);
        contactFilterParentView.back = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        contactFilterParentView.title = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        contactFilterParentView.closeFilter = Utils.findRequiredViewAsType(root, R.id.toolbar_elearning_notification, "field 'closeFilter'", ImageView.class);
        contactFilterParentView.tabLayout = Utils.findRequiredViewAsType(root, R.id.contact_filter_parent_tab_layout, "field 'tabLayout'", TabLayout.class);
        contactFilterParentView.viewPager = Utils.findRequiredViewAsType(root, R.id.contact_filter_parent_view_pager, "field 'viewPager'", ViewPager.class);
        contactFilterParentView.applyFilter = Utils.findRequiredViewAsType(root, R.id.contact_filter_parent_apply, "field 'applyFilter'", Button.class);
    }

    /**
     * Empty, so the bound fields are not cleared on unbind.
     */
    @Override
    public void unbind() {
    }

}
