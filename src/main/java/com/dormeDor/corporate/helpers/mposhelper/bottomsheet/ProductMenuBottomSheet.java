/*
 * Shows a full-height bottom sheet for editing one product before it goes to the cart: quantity,
 * remark, add-on options and a percentage discount. Every control writes straight into the Product
 * passed to newInstance, so the views and that object share state. onViewCreated binds the views,
 * fills them from the product, attaches listeners and builds the inline add-on list, in that
 * order. A popup offers the same add-on list over the same categories, and both lists sum the
 * selected option prices into the apply label. Apply requires a selection in each add-on category,
 * then passes the product to the listener as "add_to_cart".
 */
package com.dormedor.corporate.helpers.mposhelper.bottomsheet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.AddOnCategoryRecyclerAdapter;

import androidx.core.content.ContextCompat;

import model.AddOnCategory;
import model.ProductOption;
import model.Product;

import app.prefs.AppPreferences;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

public class ProductMenuBottomSheet extends BottomSheetDialogFragment {
    /**
     * ButterKnife fills these fields in onViewCreated and they are null before then, so any method
     * that touches them must run after binding.
     */
    @BindView(R.id.product_menu_bottomsheet_view_group)         ConstraintLayout viewGroup;
    @BindView(R.id.product_menu_bottomsheet_title)              TextView title;
    @BindView(R.id.product_menu_bottomsheet_addon_layout)       ConstraintLayout addonLayout;
    @BindView(R.id.product_menu_bottomsheet_addon_price)        TextView addonPrice;
    @BindView(R.id.addon_popup_recycler)                        RecyclerView recyclerView;
    @BindView(R.id.product_menu_bottomsheet_attributes_layout)  ConstraintLayout attributesLayout;
    @BindView(R.id.product_menu_bottomsheet_attributes_price)   TextView attributesPrice;
    @BindView(R.id.product_menu_bottomsheet_discount_layout)    ConstraintLayout discountLayout;
    @BindView(R.id.product_menu_bottomsheet_discount_price)     TextView discountPrice;
    @BindView(R.id.product_menu_bottomsheet_ex_voucher_layout)  ConstraintLayout exVoucherLayout;
    @BindView(R.id.product_menu_bottomsheet_ex_voucher_price)   TextView exVoucherPrice;
    @BindView(R.id.product_menu_bottomsheet_qty)                TextView quantity;
    @BindView(R.id.product_menu_bottomsheet_cancel)             Button cancel;
    @BindView(R.id.product_menu_bottomsheet_apply)              Button apply;
    @BindView(R.id.product_menu_bottomsheet_close_helper_view)  View close;
    @BindView(R.id.product_menu_bottomsheet_qty_minus_helper_view)      View qtyMinus;
    @BindView(R.id.product_menu_bottomsheet_qty_plus_helper_view)       View qtyPlus;
    @BindView(R.id.product_menu_bottomsheet_remark)             EditText remark;

    /**
     * Receives "add_to_cart" with the edited product as the array's single element.
     */
    private ProductMenuBottomSheet.ActionListener actionListener;
    /**
     * The object every control edits in place; closing or cancelling the sheet does not undo
     * changes already written to it.
     */
    private Product cartItem;
    /**
     * Used only when the product reports a custom price, as the per-unit base for turning an
     * amount discount into a percentage.
     */
    private double unitPrice;
    private AddOnCategoryRecyclerAdapter addOnAdapter;
    /**
     * A one-element array lets the anonymous listener update it; it holds the index of the
     * category last opened in the inline list, or -1 when none is recorded.
     */
    private final int[] selectedAddOnPosition = {-1};

    /**
     * Used by the framework when it re-creates the fragment; such an instance has no product, and
     * onViewCreated dismisses it.
     */
    public ProductMenuBottomSheet() {
    }

    /**
     * Private so instances come from newInstance; the values live only in fields and not in a
     * Bundle, so they are not restored when the fragment is re-created.
     */
    private ProductMenuBottomSheet(Product cartItem, double unitPrice, ActionListener actionListener) {
        this.cartItem = cartItem;
        this.unitPrice = unitPrice;
        this.actionListener = actionListener;
    }

    public static ProductMenuBottomSheet newInstance(Product cartItem, double unitPrice, ActionListener actionListener) {
        return new ProductMenuBottomSheet(cartItem, unitPrice, actionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here, so the show listener can be attached; expandBottomSheet
        // then sizes the sheet once it appears.
        if (getDialog() != null)
            getDialog().setOnShowListener(this::expandBottomSheet);

        return inflater.inflate(R.layout.bottomsheet_product_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null product, as after re-creation through the empty constructor, closes the sheet
        // before any view or listener can touch it.
        if (cartItem == null) {
            dismiss();
            return;
        }
        // Binding must come first because bindData, setupListeners and setupAddOns all read the
        // bound views.
        ButterKnife.bind(this, view);
        bindData();
        setupListeners();
        setupAddOns();
    }

    private void setupListeners() {
        close.setOnClickListener(this::onCloseClicked);
        cancel.setOnClickListener(this::onCancelClicked);
        qtyMinus.setOnClickListener(this::onQtyMinusClicked);
        qtyPlus.setOnClickListener(this::onQtyPlusClicked);
        addonLayout.setOnClickListener(this::onAddOnsClicked);
        discountLayout.setOnClickListener(this::onDiscountClicked);
        exVoucherLayout.setOnClickListener(this::onExVoucherClicked);
        apply.setOnClickListener(this::onApplyClicked);

        // Attached after bindData has filled the remark, so that first setText does not write back
        // into the product; each later edit is copied in at once, with no separate save step.
        remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                cartItem.setRemark(editable.toString());
            }
        });
    }

    private void bindData() {
        title.setText(cartItem.getName());

        // A zero quantity is raised to 1 and stored, which matches the minus button's lower bound
        // of 1.
        if (cartItem.getQuantity() == 0)
            cartItem.setQuantity(1);
        quantity.setText(String.valueOf(cartItem.getQuantity()));
        remark.setText(cartItem.getRemark());

        // Locked products hide the discount and add-on rows, and the apply button keeps its label
        // from the layout.
        if(cartItem.isLocked()) {
            discountLayout.setVisibility(View.GONE);
            addonLayout.setVisibility(View.GONE);
        }
        else {
            //Discount
            double discount = cartItem.getDiscount();
            // A stored discount below 1, including 0, falls back to the default; a stored 0 with a
            // default of 10 shows "10%". The default is only shown and is not stored. If both are
            // 0, the row keeps its layout text.
            if (discount < 1)
                discount = cartItem.getDefaultDiscount();

            if (discount > 0) {
                String disPrice = CommonUtils.formatNumber(discount) + "%";
                discountPrice.setText(disPrice);
            }

            //AddOn Price
            double totalPrice = 0;
            // Adds the price of every selected option in all categories; selected options of 1.50
            // and 0.75 give 2.25, shown after the apply text as the euro sign and the formatted
            // total in brackets.
            for (AddOnCategory category : cartItem.getAddOnCategories()) {
                for (ProductOption item : category.getOptions()) {
                    if (item.isSelected()) {
                        totalPrice = totalPrice + item.getPrice();
                    }
                }
            }
            if (totalPrice > 0) {
                String finalPrice = getString(R.string.product_menu_bottomsheet_apply) + " (" + getString(R.string.euro_symbol)
                        + CommonUtils.formatNumber(totalPrice) + ")";
                apply.setText(finalPrice);
            } else {
                apply.setText(getString(R.string.product_menu_bottomsheet_apply));
            }
        }
    }

    private void setupAddOns() {
        // The adapter works on the product's own category list, so expansion flags and replaced
        // categories end up in the product.
        addOnAdapter = new AddOnCategoryRecyclerAdapter(getContext(), cartItem.getAddOnCategories(), new AddOnCategoryRecyclerAdapter.AddOnCategoryListener() {
            @Override
            public void onEvent(String eventName, Object eventValue) {
                // The event value is a category position. A tap with nothing recorded flips that
                // category and records it. A tap on the recorded one flips it and clears the
                // record. A tap on another flips the old one, then the new one. With 0 recorded,
                // tapping 2 flips 0, then flips 2 and records 2. These are flips, not sets, so a
                // category that was already expanded closes on its first tap.
                int position = (int) eventValue;

                if (selectedAddOnPosition[0] == -1) {
                    selectedAddOnPosition[0] = position;
                    cartItem.getAddOnCategories().get(selectedAddOnPosition[0]).setExpanded(!cartItem.getAddOnCategories().get(selectedAddOnPosition[0]).isExpanded());
                    recyclerView.getAdapter().notifyItemChanged(selectedAddOnPosition[0]);
                } else {
                    if (selectedAddOnPosition[0] == position) {
                        cartItem.getAddOnCategories().get(selectedAddOnPosition[0]).setExpanded(!cartItem.getAddOnCategories().get(selectedAddOnPosition[0]).isExpanded());
                        recyclerView.getAdapter().notifyItemChanged(selectedAddOnPosition[0]);
                        selectedAddOnPosition[0] = -1;
                    } else {
                        cartItem.getAddOnCategories().get(selectedAddOnPosition[0]).setExpanded(!cartItem.getAddOnCategories().get(selectedAddOnPosition[0]).isExpanded());
                        recyclerView.getAdapter().notifyItemChanged(selectedAddOnPosition[0]);

                        selectedAddOnPosition[0] = position;
                        cartItem.getAddOnCategories().get(selectedAddOnPosition[0]).setExpanded(!cartItem.getAddOnCategories().get(selectedAddOnPosition[0]).isExpanded());
                        recyclerView.getAdapter().notifyItemChanged(selectedAddOnPosition[0]);
                    }
                }
            }

            @Override
            public void onAction(String eventName, int position, Object eventValue) {
                // "select" carries the updated category, which replaces the entry at that position
                // before the total is summed again over all categories.
                if (eventName.equals("select")) {
                    AddOnCategory itemCategory = (AddOnCategory) eventValue;
                    cartItem.getAddOnCategories().set(position, itemCategory);
                    double price = 0;
                    for (AddOnCategory category : cartItem.getAddOnCategories()) {
                        for (ProductOption item : category.getOptions()) {
                            if (item.isSelected()) {
                                price = price + item.getPrice();
                            }
                        }
                    }
                    if (price > 0) {
                        String finalPrice = getString(R.string.product_menu_bottomsheet_apply) + " (" + getString(R.string.euro_symbol) + CommonUtils.formatNumber(price) + ")";
                        apply.setText(finalPrice);
                        finalPrice = getString(R.string.euro_symbol) + CommonUtils.formatNumber(price);
                        addonPrice.setText(finalPrice);
                    } else {
                        apply.setText(getString(R.string.product_menu_bottomsheet_apply));
                        // A zero total is written as a fixed "0.0" after the euro sign and does
                        // not pass through formatNumber.
                        addonPrice.setText(getString(R.string.euro_symbol) + "0.0");
                    }
                } else if (eventName.equals("max_ingredients")) {
                    // "max_ingredients" only shows a toast and leaves the product unchanged.
                    KeyboardUtils.showToast(getContext(), "Add-On not available", 0);
                }

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(addOnAdapter);
    }

    /**
     * Runs when the dialog is shown. It finds the Material sheet container, sets its height to the
     * screen height stored in app preferences, and expands it fully so it does not open at peek
     * height.
     */
    private void expandBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams;

        if (bottomSheet != null) {
            layoutParams = bottomSheet.getLayoutParams();
            int windowHeight = AppPreferences.getInstance(getContext()).getScreenHeight();

            // Without layout params the height is left as it is, but the sheet is still expanded.
            if (layoutParams != null) {
                layoutParams.height = windowHeight;
            }

            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * The only event this class sends is "add_to_cart".
     */
    public interface ActionListener {
        void onAction(String eventName, Object[] variables);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Close and cancel both only dismiss; the edits already made to the product stay.
     */
    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * The quantity never drops below 1; at 1, a tap shows a toast instead.
     */
    private void onQtyMinusClicked(View view) {
        int qty = cartItem.getQuantity();
        if (qty > 1) {
            qty--;
            cartItem.setQuantity(qty);
            quantity.setText(String.valueOf(qty));
        } else
            KeyboardUtils.showToast(getContext(), "Quantity cannot be 0", 0);
    }

    private void onQtyPlusClicked(View view) {
        int qty = cartItem.getQuantity();
        // For a locked product the limit is the current quantity, so qty < limit is false and the
        // quantity can only go down. Otherwise the cap is 100; a tap at 100 shows "Quantity cannot
        // be more than 100".
        int limit = cartItem.isLocked() ? cartItem.getQuantity() : 100;

        if (qty < limit) {
            qty++;
            cartItem.setQuantity(qty);
            quantity.setText(String.valueOf(qty));
        } else
            KeyboardUtils.showToast(getContext(), "Quantity cannot be more than " + limit, 0);
    }

    private void onAddOnsClicked(View view) {
        showAddOnPopup();
    }

    /**
     * Only a stored discount of exactly 0 opens the popup. A discount stored earlier by the popup
     * blocks a second edit, but a default discount shown by bindData does not.
     */
    private void onDiscountClicked(View view) {
        if (cartItem.getDiscount() == 0)
            showDiscountPopup();
        else
            KeyboardUtils.showToast(getContext(), "Discount Pre-Applied", 0);
    }

    private void onExVoucherClicked(View view) {
        KeyboardUtils.showToast(getContext(), "Exchange Voucher Clicked", 0);
    }

    /**
     * Each category needs at least one selected option. The first category without one stops the
     * loop, shows a toast with its name and blocks the listener call. A product with no categories
     * passes.
     */
    private void onApplyClicked(View view) {
        boolean canContinue = true;

        for (int i = 0; i < cartItem.getAddOnCategories().size(); i++) {
            AddOnCategory category = cartItem.getAddOnCategories().get(i);

            boolean isSelected = false;
            for (ProductOption item : category.getOptions()) {
                if (item.isSelected()) {
                    isSelected = true;
                    break;
                }
            }

            if (!isSelected) {
                canContinue = false;
                KeyboardUtils.showToast(getContext(), "Select " + category.getName(), 0);
                break;
            }
        }

        if(canContinue) {
            // Sends the same product object the controls edited, then closes the sheet.
            actionListener.onAction("add_to_cart", new Object[] {cartItem});
            dismiss();
        }
    }

    /**
     * Opens a popup on the sheet's root group through KeyboardUtils.showPopup; the lambda gets the
     * inflated view and its window and wires them up.
     */
    private void showAddOnPopup() {
        KeyboardUtils.showPopup(
                getActivity(),
                viewGroup,
                R.layout.addon_popup,
                R.id.addon_popup_view_group,
                (popupView, popupWindow) -> {
                    // The popup keeps its own record of the open category, which starts at -1 each
                    // time it opens, even if a category is already expanded in the product.
                    final int[] selectedCategoryPosition = {-1};
                    ImageView salesLogo = popupView.findViewById(R.id.sales_logo);
                    TextView salesTitle = popupView.findViewById(R.id.sales_title);
                    RecyclerView recyclerView = popupView.findViewById(R.id.addon_popup_recycler);
                    Button cancel = popupView.findViewById(R.id.addon_popup_cancel);
                    Button apply = popupView.findViewById(R.id.addon_popup_apply);

                    salesLogo.setImageResource(R.drawable.back);
                    salesLogo.setOnClickListener(view -> onAddOnPopupBackClicked(popupWindow, view));
                    salesTitle.setText("Add-Ons");

                    //Add-On Setup
                    addOnAdapter = new AddOnCategoryRecyclerAdapter(getContext(), cartItem.getAddOnCategories(), new AddOnCategoryRecyclerAdapter.AddOnCategoryListener() {
                        @Override
                        public void onEvent(String eventName, Object eventValue) {
                            int position = (int) eventValue;

                            if (selectedCategoryPosition[0] == -1) {
                                selectedCategoryPosition[0] = position;
                                cartItem.getAddOnCategories().get(selectedCategoryPosition[0]).setExpanded(!cartItem.getAddOnCategories().get(selectedCategoryPosition[0]).isExpanded());
                                // Notifies through the field, which now holds this popup's
                                // adapter.
                                addOnAdapter.notifyItemChanged(selectedCategoryPosition[0]);
                            } else {
                                if (selectedCategoryPosition[0] == position) {
                                    cartItem.getAddOnCategories().get(selectedCategoryPosition[0]).setExpanded(!cartItem.getAddOnCategories().get(selectedCategoryPosition[0]).isExpanded());
                                    addOnAdapter.notifyItemChanged(selectedCategoryPosition[0]);
                                    selectedCategoryPosition[0] = -1;
                                } else {
                                    cartItem.getAddOnCategories().get(selectedCategoryPosition[0]).setExpanded(!cartItem.getAddOnCategories().get(selectedCategoryPosition[0]).isExpanded());
                                    addOnAdapter.notifyItemChanged(selectedCategoryPosition[0]);

                                    selectedCategoryPosition[0] = position;
                                    cartItem.getAddOnCategories().get(selectedCategoryPosition[0]).setExpanded(!cartItem.getAddOnCategories().get(selectedCategoryPosition[0]).isExpanded());
                                    addOnAdapter.notifyItemChanged(selectedCategoryPosition[0]);
                                }
                            }
                        }

                        @Override
                        public void onAction(String eventName, int position, Object eventValue) {
                            if (eventName.equals("select")) {
                                AddOnCategory addOnCategory = (AddOnCategory) eventValue;
                                cartItem.getAddOnCategories().set(position, addOnCategory);

                                double price = 0;
                                for (AddOnCategory category : cartItem.getAddOnCategories()) {
                                    for (ProductOption item : category.getOptions()) {
                                        if (item.isSelected()) {
                                            price = price + item.getPrice();
                                        }
                                    }
                                }
                                // Same sum as the inline list. The local apply here is the popup's
                                // button, while addonPrice is the sheet's row, so both show the
                                // new total.
                                if (price > 0) {
                                    String finalPrice = getString(R.string.product_menu_bottomsheet_apply) + " (" + getString(R.string.euro_symbol) + CommonUtils.formatNumber(price) + ")";
                                    apply.setText(finalPrice);
                                    finalPrice = getString(R.string.euro_symbol) + CommonUtils.formatNumber(price);
                                    addonPrice.setText(finalPrice);
                                } else {
                                    apply.setText(getString(R.string.addon_popup_apply));
                                    addonPrice.setText(getString(R.string.euro_symbol) + "0.0");
                                }
                            } else if (eventName.equals("max_ingredients")) {
                                KeyboardUtils.showToast(getContext(), "Add-On not available", 0);
                            }

                        }
                    });

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(addOnAdapter);

                    // Cancel, apply and back only close the popup; each selection was written to
                    // the product when it was made.
                    cancel.setOnClickListener(view -> onAddOnCancelClicked(popupWindow, view));
                    apply.setOnClickListener(view -> onAddOnApplyClicked(popupWindow, view));
                },
                1,
                true
        );
    }

    private static void onAddOnPopupBackClicked(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void onAddOnCancelClicked(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void onAddOnApplyClicked(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private void showDiscountPopup() {
        KeyboardUtils.showPopup(
                getActivity(),
                viewGroup,
                R.layout.discount_popup,
                R.id.discount_popup_view_group,
                (popupView, popupWindow) -> {
                    // Shared by the mode handlers and submit: false means a percentage, true an
                    // amount of money. The popup starts in percent mode.
                    final boolean[] isAmount = {false};

                    ImageView salesLogo = popupView.findViewById(R.id.sales_logo);
                    TextView salesTitle = popupView.findViewById(R.id.sales_title);
                    TextView discountTitle = popupView.findViewById(R.id.discount_popup_title);
                    TextView discountPercentage = popupView.findViewById(R.id.discount_popup_percentage);
                    TextView discountAmount = popupView.findViewById(R.id.discount_popup_amount);
                    EditText discountEdit = popupView.findViewById(R.id.discount_popup_edit);
                    Button discountSubmit = popupView.findViewById(R.id.discount_popup_submit);

                    salesLogo.setImageResource(R.drawable.back);
                    salesLogo.setOnClickListener(view -> onDiscountPopupBackClicked(popupWindow, view));
                    salesTitle.setText("Add Discount");
                    discountTitle.setVisibility(View.GONE);
                    discountPercentage.setVisibility(View.VISIBLE);
                    discountAmount.setVisibility(View.VISIBLE);
                    discountEdit.setHint("Enter Discount");

                    discountPercentage.setOnClickListener(view -> selectPercentMode(isAmount, discountPercentage, discountAmount, view));
                    discountAmount.setOnClickListener(view -> selectAmountMode(isAmount, discountPercentage, discountAmount, view));
                    discountSubmit.setOnClickListener(view -> applyDiscount(discountEdit, isAmount, popupWindow, view));
                },
                1,
                true
        );
    }

    private static void onDiscountPopupBackClicked(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Acts only when amount mode is on, so repeated taps on the active mode do nothing; the text
     * colours and backgrounds swap to mark the active button.
     */
    private void selectPercentMode(boolean[] isAmount, TextView discountPercentage, TextView discountAmount, View view) {
        if (isAmount[0]) {
            isAmount[0] = false;

            discountPercentage.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            discountAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            discountPercentage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
            discountAmount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
        }
    }

    /**
     * The mirror of selectPercentMode; it acts only when percent mode is on.
     */
    private void selectAmountMode(boolean[] isAmount, TextView discountPercentage, TextView discountAmount, View view) {
        if (!isAmount[0]) {
            isAmount[0] = true;

            discountPercentage.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            discountAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            discountPercentage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
            discountAmount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
        }
    }

    private void applyDiscount(EditText discountEdit, boolean[] isAmount, PopupWindow popupWindow, View view) {
        // Empty or non-numeric input shows a toast and keeps the popup open. Any other input closes it at the
        // end, even when the value was rejected with a toast.
        if (discountEdit.getText().toString().equals(""))
            KeyboardUtils.showToast(getContext(), getString(R.string.discount_empty), 0);
        else {
            double value;
            try {
                // Non-numeric text returns here, before the dismiss at the end, so the popup stays
                // open.
                value = Double.parseDouble(discountEdit.getText().toString());
            } catch (NumberFormatException e) {
                KeyboardUtils.showToast(getContext(), getString(R.string.discount_invalid), 0);
                return;
            }
            if (!isAmount[0]) {
                // Percent mode accepts values up to and including 100; 120 shows discount_alert
                // formatted with 100 and stores nothing.
                if (value > 100) {
                    String alert = String.format(getString(R.string.discount_alert), 100);
                    KeyboardUtils.showToast(getContext(), alert, 0);
                } else {
                    String finalDiscountPercent = CommonUtils.formatNumber(value) + "%";
                    discountPrice.setText(finalDiscountPercent);
                    cartItem.setDiscount(value);
                }
            } else {
                // Amount mode turns the amount into a percentage of the line total: price times
                // quantity, or unitPrice times quantity for a custom price. With a price of 8 and
                // quantity 2 the total is 16, so an amount of 4 becomes 4 * 100 / 16 = 25%.
                double price = cartItem.getPrice() * cartItem.getQuantity();
                if (cartItem.hasCustomPrice())
                    price = unitPrice * cartItem.getQuantity();

                // An amount above the line total is rejected with discount_alert2, which shows
                // that total, and nothing is stored.
                if (value > price) {
                    String alert = String.format(getString(R.string.discount_alert2), price);
                    KeyboardUtils.showToast(getContext(), alert, 0);
                } else {
                    double discountPercent = (value * 100) / price;
                    String finalDiscountPercent = CommonUtils.formatNumber(discountPercent) + "%";
                    discountPrice.setText(finalDiscountPercent);
                    cartItem.setDiscount(discountPercent);
                }
            }

            popupWindow.dismiss();
        }
    }
}
