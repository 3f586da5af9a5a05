package com.dormedor.corporate.view.fragment.mpos.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class CustomerFragment_ViewBinding implements Unbinder {


    public CustomerFragment_ViewBinding(CustomerFragment target, View view) {
        target.customerViewGroup = a_2.d(view, R.id.customer_view_group, "field 'customerViewGroup'", ConstraintLayout.class);
        // homeButton is bound to the sales_logo id, matching its annotation rather than its field
        // name.
        target.homeButton = a_2.d(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = a_2.d(view, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.salesSearch = a_2.d(view, R.id.sales_search, "field 'salesSearch'", ImageView.class);
        target.salesBarcode = a_2.d(view, R.id.sales_barcode, "field 'salesBarcode'", ImageView.class);
        target.salesNotification = a_2.d(view, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
        target.customerDetailLayout = a_2.d(view, R.id.customer_detail_layout, "field 'customerDetailLayout'", ConstraintLayout.class);
        target.customerPhoneTitle = a_2.d(view, R.id.customer_phone_title, "field 'customerPhoneTitle'", TextView.class);
        target.customerPhone = a_2.d(view, R.id.customer_phone, "field 'customerPhone'", EditText.class);
        target.customerNameTitle = a_2.d(view, R.id.customer_name_title, "field 'customerNameTitle'", TextView.class);
        target.customerName = a_2.d(view, R.id.customer_name, "field 'customerName'", EditText.class);
        target.customerSurNameTitle = a_2.d(view, R.id.customer_sur_name_title, "field 'customerSurNameTitle'", TextView.class);
        target.customerSurName = a_2.d(view, R.id.customer_sur_name, "field 'customerSurName'", EditText.class);
        target.customerSubLayout = a_2.d(view, R.id.customer_sub_layout, "field 'customerSubLayout'", ConstraintLayout.class);
        target.customerCardEdit = a_2.d(view, R.id.customer_card_edit, "field 'customerCardEdit'", EditText.class);
        target.customerCardExpiryEdit = a_2.d(view, R.id.customer_card_expiry_edit, "field 'customerCardExpiryEdit'", EditText.class);
        target.customerPointsEdit = a_2.d(view, R.id.customer_points_edit, "field 'customerPointsEdit'", EditText.class);
        target.customerMonthlyPurchaseEdit = a_2.d(view, R.id.customer_monthly_purchase_edit, "field 'customerMonthlyPurchaseEdit'", EditText.class);
        target.customerTargetEdit = a_2.d(view, R.id.customer_target_edit, "field 'customerTargetEdit'", EditText.class);
        target.customerOutstandingEdit = a_2.d(view, R.id.customer_outstanding_edit, "field 'customerOutstandingEdit'", EditText.class);
        target.customerSave = a_2.d(view, R.id.customer_save, "field 'customerSave'", Button.class);
        target.customerSubmit = a_2.d(view, R.id.customer_submit, "field 'customerSubmit'", Button.class);
    }

    /**
     * Does nothing, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {

    }
}
