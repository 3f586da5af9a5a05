/*
 * Fills the about screen's four bound fields from its inflated view when ButterKnife.bind runs;
 * the library finds this class by the target's class name plus _ViewBinding. The group, back icon
 * and both text views are looked up with a type check. A missing or mistyped view throws an
 * IllegalStateException naming the field.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CorporateAboutView_ViewBinding implements Unbinder {

    public CorporateAboutView_ViewBinding(CorporateAboutView target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.about_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.aboutUs = Utils.findRequiredViewAsType(source, R.id.about_description, "field 'aboutUs'", TextView.class);
    }

    @Override
    public void unbind() {
    }

}
