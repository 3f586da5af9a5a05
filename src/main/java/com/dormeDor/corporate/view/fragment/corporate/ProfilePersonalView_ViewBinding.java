/*
 * Copies views out of the inflated personal-details layout into ProfilePersonalView's
 * package-private fields by resource id. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which throws an IllegalStateException naming the quoted field when
 * an id is missing or the view has another type. The constructor does all of this; unbind has an
 * empty body and leaves the fields set.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ProfilePersonalView_ViewBinding implements Unbinder {
  public ProfilePersonalView_ViewBinding(ProfilePersonalView target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.profile_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.profile_language, "field 'language'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'email'", TextView.class);
    // Each detail except language and gender comes as a pair: a TextView for reading and an
    // EditText for editing. The submit handler in ProfilePersonalView switches between the two by
    // visibility, so both members of each pair must exist in the layout.
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.profile_email_edit, "field 'emailEdit'", EditText.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.profile_dob, "field 'dob'", TextView.class);
    target.dobEdit = Utils.findRequiredViewAsType(source, R.id.profile_dob_edit, "field 'dobEdit'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.profile_country, "field 'country'", TextView.class);
    target.countryEdit = Utils.findRequiredViewAsType(source, R.id.profile_country_edit, "field 'countryEdit'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.profile_city, "field 'city'", TextView.class);
    target.cityEdit = Utils.findRequiredViewAsType(source, R.id.profile_city_edit, "field 'cityEdit'", EditText.class);
    target.district = Utils.findRequiredViewAsType(source, R.id.profile_district, "field 'district'", TextView.class);
    target.districtEdit = Utils.findRequiredViewAsType(source, R.id.profile_district_edit, "field 'districtEdit'", EditText.class);
    target.postal = Utils.findRequiredViewAsType(source, R.id.profile_postal, "field 'postal'", TextView.class);
    target.postalEdit = Utils.findRequiredViewAsType(source, R.id.profile_postal_edit, "field 'postalEdit'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.profile_address, "field 'address'", TextView.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.profile_address_edit, "field 'addressEdit'", EditText.class);
    // The layout must contain the submit button and the gender label, because the fragment uses
    // both right after binding.
    target.submit = Utils.findRequiredViewAsType(source, R.id.profile_submit, "field 'submit'", Button.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.profile_gender, "field 'gender'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
