/*
 * Copies views out of the inflated professional-details layout into ProfileProfessionalView's
 * package-private fields by resource id. The fields cover the toolbar, the manager, business,
 * department, unit, role and landline labels, and the root group. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, which throws an IllegalStateException naming the
 * quoted field when an id is missing or the view has another type. The constructor does all of
 * this; unbind has an empty body.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ProfileProfessionalView_ViewBinding implements Unbinder {
  public ProfileProfessionalView_ViewBinding(ProfileProfessionalView target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.profile_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
    target.manager = Utils.findRequiredViewAsType(source, R.id.profile_manager, "field 'manager'", TextView.class);
    target.business = Utils.findRequiredViewAsType(source, R.id.profile_business, "field 'business'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.profile_department, "field 'department'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.profile_unit, "field 'unit'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.profile_role, "field 'role'", TextView.class);
    target.landline = Utils.findRequiredViewAsType(source, R.id.profile_landline, "field 'landline'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
