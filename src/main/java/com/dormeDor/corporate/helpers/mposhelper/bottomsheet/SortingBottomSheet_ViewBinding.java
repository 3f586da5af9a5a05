/*
 * Fills SortingBottomSheet's view fields from its inflated layout, with one lookup per view id;
 * ButterKnife.bind in the sheet's onViewCreated reaches this class by its name.
 */
package com.dormedor.corporate.helpers.mposhelper.bottomsheet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SortingBottomSheet_ViewBinding implements Unbinder {
  public SortingBottomSheet_ViewBinding(SortingBottomSheet target, View source) {
    // Each lookup throws an exception naming the field if the id is not in the layout or the view
    // has another type, so the layout must hold all five views.
    target.sortClose = Utils.findRequiredViewAsType(source, R.id.sort_bottomsheet_close, "field 'sortClose'", ImageView.class);
    target.sortOrderSpinner = Utils.findRequiredViewAsType(source, R.id.sort_bottomsheet_order_spinner, "field 'sortOrderSpinner'", Spinner.class);
    target.sortBySpinner = Utils.findRequiredViewAsType(source, R.id.sort_bottomsheet_sortby_spinner, "field 'sortBySpinner'", Spinner.class);
    target.sortApply = Utils.findRequiredViewAsType(source, R.id.sort_bottomsheet_apply_button, "field 'sortApply'", Button.class);
    target.sortReset = Utils.findRequiredViewAsType(source, R.id.sort_bottomsheet_reset_button, "field 'sortReset'", Button.class);
  }

    /**
     * Leaves the bound fields as they are.
     */
    @Override
    public void unbind() {
    }
}
