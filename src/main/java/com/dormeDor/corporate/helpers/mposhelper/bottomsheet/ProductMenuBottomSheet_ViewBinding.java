package com.dormedor.corporate.helpers.mposhelper.bottomsheet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.ViewBindingUtils;

public class ProductMenuBottomSheet_ViewBinding implements Unbinder {
    public ProductMenuBottomSheet_ViewBinding(ProductMenuBottomSheet target, View source) {
        // The quoted text names the target field. It identifies which binding failed when a view
        // is absent or of another type.
        target.viewGroup = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.title = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_title, "field 'title'", TextView.class);
        target.close = ViewBindingUtils.findRequiredView(source, R.id.product_menu_bottomsheet_close_helper_view, "field 'close'");
        target.addonLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_addon_layout, "field 'addonLayout'", ConstraintLayout.class);
        target.addonPrice = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_addon_price, "field 'addonPrice'", TextView.class);
        // This id must also be present in bottomsheet_product_menu, not only in the add-on popup
        // layout.
        target.recyclerView = ViewBindingUtils.findRequiredViewAsType(source, R.id.addon_popup_recycler, "field 'recyclerView'", RecyclerView.class);
        target.attributesLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_attributes_layout, "field 'attributesLayout'", ConstraintLayout.class);
        target.attributesPrice = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_attributes_price, "field 'attributesPrice'", TextView.class);
        target.discountLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_discount_layout, "field 'discountLayout'", ConstraintLayout.class);
        target.discountPrice = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_discount_price, "field 'discountPrice'", TextView.class);
        target.exVoucherLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_ex_voucher_layout, "field 'exVoucherLayout'", ConstraintLayout.class);
        target.exVoucherPrice = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_ex_voucher_price, "field 'exVoucherPrice'", TextView.class);
        target.qtyMinus = ViewBindingUtils.findRequiredView(source, R.id.product_menu_bottomsheet_qty_minus_helper_view, "field 'qtyMinus'");
        target.qtyPlus = ViewBindingUtils.findRequiredView(source, R.id.product_menu_bottomsheet_qty_plus_helper_view, "field 'qtyPlus'");
        target.quantity = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_qty, "field 'quantity'", TextView.class);
        target.remark = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_remark, "field 'remark'", EditText.class);
        target.cancel = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_cancel, "field 'cancel'", Button.class);
        target.apply = ViewBindingUtils.findRequiredViewAsType(source, R.id.product_menu_bottomsheet_apply, "field 'apply'", Button.class);
    }

    /**
     * Nothing is cleared here, so the target's fields keep their views after unbind.
     */
    public void unbind() {
    }
}
