/*
 * Copies views out of the inflated settings layout into CorporateSettingsView's package-private
 * fields by resource id. The work is done with ButterKnife's Utils.findRequiredViewAsType, which
 * throws an IllegalStateException naming the quoted field when an id is missing or the view has
 * another type. The constructor does all of this at once; unbind has an empty body and leaves the
 * fields set.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CorporateSettingsView_ViewBinding implements Unbinder {
  public CorporateSettingsView_ViewBinding(CorporateSettingsView target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.settings_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
    target.languageTitle = Utils.findRequiredViewAsType(source, R.id.settings_language_title, "field 'languageTitle'", TextView.class);
    target.languageSpinner = Utils.findRequiredViewAsType(source, R.id.settings_language_spinner, "field 'languageSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
  }
}
