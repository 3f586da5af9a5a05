/*
 * Fills each view field of CustomerFragment by looking up its id under the root view passed in;
 * ButterKnife.bind in CustomerFragment locates this class by the target class name plus the
 * _ViewBinding suffix. Every lookup is required: findRequiredViewAsType throws, naming the field,
 * when an id is absent or the view has another type, so the fragment_customer layout must contain
 * all twenty-two ids.
 */
package com.dormedor.corporate.view.fragment.mpos.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class CustomerFragment_ViewBinding implements Unbinder {


    /**
     * Assigns the fragment's package-private fields directly, which works because this class is in
     * the same package; the quoted string only describes the field in the error message.
     */
    public CustomerFragment_ViewBinding(CustomerFragment target, View view) {
        target.customerViewGroup = Utils.findRequiredViewAsType(view, R.id.customer_view_group, "field 'customerViewGroup'", ConstraintLayout.class);
        // The field named homeButton holds the view with id sales_logo.
        target.homeButton = Utils.findRequiredViewAsType(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = Utils.findRequiredViewAsType(view, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.salesSearch = Utils.findRequiredViewAsType(view, R.id.sales_search, "field 'salesSearch'", ImageView.class);
        target.salesBarcode = Utils.findRequiredViewAsType(view, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
        // salesSearch, salesBarcode and salesNotification are bound here even though the fragment
        // never reads them, so their ids must still be present in the layout.
        target.salesNotification = Utils.findRequiredViewAsType(view, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
        target.customerDetailLayout = Utils.findRequiredViewAsType(view, R.id.customer_detail_layout, "field 'customerDetailLayout'", ConstraintLayout.class);
        target.customerPhoneTitle = Utils.findRequiredViewAsType(view, R.id.customer_phone_title, "field 'customerPhoneTitle'", TextView.class);
        target.customerPhone = Utils.findRequiredViewAsType(view, R.id.customer_phone, "field 'customerPhone'", EditText.class);
        target.customerNameTitle = Utils.findRequiredViewAsType(view, R.id.customer_name_title, "field 'customerNameTitle'", TextView.class);
        target.customerName = Utils.findRequiredViewAsType(view, R.id.customer_name, "field 'customerName'", EditText.class);
        target.customerSurNameTitle = Utils.findRequiredViewAsType(view, R.id.customer_sur_name_title, "field 'customerSurNameTitle'", TextView.class);
        target.customerSurName = Utils.findRequiredViewAsType(view, R.id.customer_sur_name, "field 'customerSurName'", EditText.class);
        target.customerSubLayout = Utils.findRequiredViewAsType(view, R.id.customer_sub_layout, "field 'customerSubLayout'", ConstraintLayout.class);
        target.customerCardEdit = Utils.findRequiredViewAsType(view, R.id.customer_card_edit, "field 'customerCardEdit'", EditText.class);
        target.customerCardExpiryEdit = Utils.findRequiredViewAsType(view, R.id.customer_card_expiry_edit, "field 'customerCardExpiryEdit'", EditText.class);
        target.customerPointsEdit = Utils.findRequiredViewAsType(view, R.id.customer_points_edit, "field 'customerPointsEdit'", EditText.class);
        target.customerMonthlyPurchaseEdit = Utils.findRequiredViewAsType(view, R.id.customer_monthly_purchase_edit, "field 'customerMonthlyPurchaseEdit'", EditText.class);
        target.customerTargetEdit = Utils.findRequiredViewAsType(view, R.id.customer_target_edit, "field 'customerTargetEdit'", EditText.class);
        target.customerOutstandingEdit = Utils.findRequiredViewAsType(view, R.id.customer_outstanding_edit, "field 'customerOutstandingEdit'", EditText.class);
        target.customerSave = Utils.findRequiredViewAsType(view, R.id.customer_save, "field 'customerSave'", Button.class);
        target.customerSubmit = Utils.findRequiredViewAsType(view, R.id.customer_submit, "field 'customerSubmit'", Button.class);
    }

    /**
     * Does nothing, so the fragment's fields keep their views after unbind is called.
     */
    @Override
    public void unbind() {

    }
}
