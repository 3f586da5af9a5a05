package com.dormedor.corporate.view.fragment.corporate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

public class ProfilePersonalView_ViewBinding implements Unbinder {
  public ProfilePersonalView_ViewBinding(ProfilePersonalView target, View source) {
    // Email, date of birth, country, city, district, postal code and address each bind a display
    // view and an "_edit" counterpart.
    target.viewGroup = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.back = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
    target.title = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
    target.language = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_language, "field 'language'", TextView.class);
    target.email = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_email, "field 'email'", TextView.class);
    target.emailEdit = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_email_edit, "field 'emailEdit'", EditText.class);
    target.dob = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_dob, "field 'dob'", TextView.class);
    target.dobEdit = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_dob_edit, "field 'dobEdit'", EditText.class);
    target.country = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_country, "field 'country'", TextView.class);
    target.countryEdit = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_country_edit, "field 'countryEdit'", EditText.class);
    target.city = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_city, "field 'city'", TextView.class);
    target.cityEdit = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_city_edit, "field 'cityEdit'", EditText.class);
    target.district = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_district, "field 'district'", TextView.class);
    target.districtEdit = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_district_edit, "field 'districtEdit'", EditText.class);
    target.postal = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_postal, "field 'postal'", TextView.class);
    target.postalEdit = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_postal_edit, "field 'postalEdit'", EditText.class);
    target.address = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_address, "field 'address'", TextView.class);
    target.addressEdit = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_address_edit, "field 'addressEdit'", EditText.class);
    target.submit = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_submit, "field 'submit'", Button.class);
    // Language and gender have display views only, with no edit counterparts.
    target.gender = ViewBindingUtils.findRequiredViewAsType(source, R.id.profile_gender, "field 'gender'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
