/*
 * Finds each view the bottom sheet uses by its id in the inflated layout and assigns it to the
 * matching field of the sheet, under ButterKnife's Unbinder contract. Construction does all the
 * work, and ButterKnife.bind in the sheet relies on this class existing.
 */
package com.dormedor.corporate.helpers.mposhelper.bottomsheet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ProductMenuBottomSheet_ViewBinding implements Unbinder {
    /**
     * ButterKnife's findRequired helpers fail with an error naming the quoted field when an id is
     * missing from source. The AsType form also casts the view to the given class. The sheet's
     * fields are package-private, so this class in the same package can assign them.
     */
    public ProductMenuBottomSheet_ViewBinding(ProductMenuBottomSheet target, View source) {
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_title, "field 'title'", TextView.class);
        // close, qtyMinus and qtyPlus are declared as plain View, so they are found without a
        // cast.
        target.close = Utils.findRequiredView(source, R.id.product_menu_bottomsheet_close_helper_view, "field 'close'");
        target.addonLayout = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_addon_layout, "field 'addonLayout'", ConstraintLayout.class);
        target.addonPrice = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_addon_price, "field 'addonPrice'", TextView.class);
        // This id also appears in the add-on popup layout, but here it is looked up only inside
        // the sheet's own view.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addon_popup_recycler, "field 'recyclerView'", RecyclerView.class);
        target.attributesLayout = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_attributes_layout, "field 'attributesLayout'", ConstraintLayout.class);
        target.attributesPrice = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_attributes_price, "field 'attributesPrice'", TextView.class);
        target.discountLayout = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_discount_layout, "field 'discountLayout'", ConstraintLayout.class);
        target.discountPrice = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_discount_price, "field 'discountPrice'", TextView.class);
        target.exVoucherLayout = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_ex_voucher_layout, "field 'exVoucherLayout'", ConstraintLayout.class);
        target.exVoucherPrice = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_ex_voucher_price, "field 'exVoucherPrice'", TextView.class);
        target.qtyMinus = Utils.findRequiredView(source, R.id.product_menu_bottomsheet_qty_minus_helper_view, "field 'qtyMinus'");
        target.qtyPlus = Utils.findRequiredView(source, R.id.product_menu_bottomsheet_qty_plus_helper_view, "field 'qtyPlus'");
        target.quantity = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_qty, "field 'quantity'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_remark, "field 'remark'", EditText.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_cancel, "field 'cancel'", Button.class);
        target.apply = Utils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_apply, "field 'apply'", Button.class);
    }

    /**
     * Has no body, so the fields keep their views after it is called.
     */
    public void unbind() {
    }
}
