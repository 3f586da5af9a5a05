/*
 * Shows a bottom sheet of cart actions: newInstance stores the listener, onCreateView inflates the
 * layout, and onViewCreated binds the views through ButterKnife before wiring the taps. Each tap
 * handler sends one string key with null data to MenuActionListener.onAction and then closes the
 * sheet, so the host decides what each key means. If the fragment comes back without a listener,
 * the sheet closes at once instead of wiring any taps.
 */
package com.dormedor.corporate.helpers.mposhelper.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;

/**
 * Cart action menu. Each tap reports a fixed action key to the listener and then calls dismiss().
 */
public class CartMenuBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.cart_menu_bottomsheet_discount)
    TextView discount;
    @BindView(R.id.cart_menu_bottomsheet_quantity)
    TextView quantity;
    @BindView(R.id.cart_menu_bottomsheet_remark)
    TextView remark;
    @BindView(R.id.cart_menu_bottomsheet_ex_voucher)
    TextView exVoucher;
    @BindView(R.id.cart_menu_bottomsheet_saved_orders)
    TextView savedOrders;
    @BindView(R.id.cart_menu_bottomsheet_delete_product)
    TextView deleteProducts;

    /**
     * Set only through newInstance and not saved in the arguments Bundle, so an instance
     * re-created by the framework has null here.
     */
    private MenuActionListener listener;

    public CartMenuBottomSheet() {
        // Required by the framework to re-create the fragment after rotation or process restore.
    }

    private CartMenuBottomSheet(MenuActionListener listener) {
        this.listener = listener;
    }

    /**
     * Use this instead of the public constructor so that the listener is already present when
     * onViewCreated runs.
     */
    public static CartMenuBottomSheet newInstance(MenuActionListener listener) {
        return new CartMenuBottomSheet(listener);
    }

    private void bindClickListeners() {
        discount.setOnClickListener(this::onDiscountClick);
        quantity.setOnClickListener(this::onQuantityClick);
        remark.setOnClickListener(this::onRemarkClick);
        savedOrders.setOnClickListener(this::onSavedOrdersClick);
        deleteProducts.setOnClickListener(this::onDeleteProductsClick);
    }

    private void onDiscountClick(View view) {
        // The keys are plain strings the listener must match exactly, for example "saved_order"
        // (singular) for the saved-orders row.
        listener.onAction("discount", null);
        dismiss();
    }

    private void onQuantityClick(View view) {
        listener.onAction("quantity", null);
        dismiss();
    }

    private void onRemarkClick(View view) {
        listener.onAction("remark", null);
        dismiss();
    }

    private void onSavedOrdersClick(View view) {
        listener.onAction("saved_order", null);
        dismiss();
    }

    private void onDeleteProductsClick(View view) {
        listener.onAction("delete_product", null);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_cart_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before bindClickListeners, which dereferences the bound TextViews.
        ButterKnife.bind(this, view);
        if (listener == null) {
            // Re-created by the framework without a listener; nothing can handle the actions.
            dismiss();
            return;
        }
        bindClickListeners();
    }

    public interface MenuActionListener {
        /**
         * data is null for every action this sheet sends.
         */
        void onAction(String action, Object[] data);
    }
}
