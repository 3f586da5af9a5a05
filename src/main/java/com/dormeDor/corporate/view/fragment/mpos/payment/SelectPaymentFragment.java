/*
 * Presents the payment step of a sale and publishes the chosen payment back to the hosting
 * activity. The order total is computed once when the view is created, from restaurant order lines
 * or from stored sales cart lines, and the same figure is used by every popup. The view model
 * carries traffic both ways: each finished payment is posted as an Object array through
 * setPinnedItems, and remote payment progress arrives as strings through the getRoomName and
 * getStatusText observers. A background ProcessPaymentTask drives PaymentFlow, and its callbacks
 * feed those same observers.
 */
package com.dormedor.corporate.view.fragment.mpos.payment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActionCallback;
import app.chat.ChatViewModel;
import app.payment2.PaymentFlow;
import app.prefs.AppPreferences;
import app.util.CommonUtils;
import app.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.PaymentModeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.Resource;

import data.SalesRepository;

import model.AddOnCategory;
import model.BillSummary;
import model.CartItem;
import model.CartItem2;
import model.Customer;
import model.PaymentModeItem;
import model.ProductOption;

/**
 * Selection state lives in paymentModes and paymentType, and the card and mixed popups both read
 * totalAmount as left by refreshTotal.
 */
public class SelectPaymentFragment extends Fragment {

    @BindView(R.id.select_payment_view_group)
    ConstraintLayout paymentViewGroup;

    @BindView(R.id.sales_logo)
    ImageView homeButton;
    @BindView(R.id.sales_title)
    TextView salesTitle;
    @BindView(R.id.sales_notification)
    ImageView salesNotification;
    @BindView(R.id.sales_search)
    ImageView salesSearch;
    @BindView(R.id.sales_barcode)
    ImageView salesBarcode;

    @BindView(R.id.select_payment_recycler)
    RecyclerView selectPaymentRecycler;

    @BindView(R.id.select_payment_bottom_layout)
    ConstraintLayout selectPaymentBottomLayout;
    @BindView(R.id.select_payment_total)
    TextView selectPaymentTotal;
    @BindView(R.id.add_payment)
    Button addPayment;
    @BindView(R.id.mixed_payment)
    Button mixedPayment;

    /**
     * Activity-scoped, so results posted here reach whatever else observes the same activity's
     * ChatViewModel.
     */
    private ChatViewModel paymentViewModel;
    /**
     * The same list instance is handed to the adapter, so loadPaymentModes refills what the
     * adapter shows instead of replacing it.
     */
    private ArrayList<PaymentModeItem> paymentModes = new ArrayList<>();
    private PaymentModeRecyclerAdapter paymentModeAdapter;
    /**
     * Set only by the non-two-button branch of showConfirmDialog, which runs from
     * ProcessPaymentTask.onPreExecute; it is dismissed when a remote result or a task failure
     * arrives.
     */
    private DialogInterface progressDialog;

    private Customer saleOrder;
    private AppPreferences userSession;
    /**
     * Rounded to two decimals by refreshTotal; a negative value means the sale is a refund and
     * switches the screen to the credit-note mode.
     */
    private double totalAmount;
    /**
     * Either "SINGLE" or "MIXED", and always passed to the adapter through setMode after it
     * changes.
     */
    private String paymentType;

    private SalesRepository salesRepository;

    /**
     * Both stay at their defaults (0 and an empty list) unless restaurant mode was on when the
     * fragment was built.
     */
    private int orderId;
    private ArrayList<CartItem2> orderLines = new ArrayList<>();

    public SelectPaymentFragment() {
    }

    /**
     * Expects params[0] to be the Customer; in restaurant mode params[1] must be an int order id
     * and params[2] the CartItem2 list, otherwise those casts fail.
     */
    private SelectPaymentFragment(Object[] params) {
        saleOrder = (Customer) params[0];
        if (AppPreferences.getInstance(BaseApplication.getInstance()).isRestaurantModeEnable()) {
            orderId = (int) params[1];
            orderLines = (ArrayList<CartItem2>) params[2];
        }
    }

    public static SelectPaymentFragment newInstance(Object[] params) {
        SelectPaymentFragment fragment = new SelectPaymentFragment(params);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        homeButton.setOnClickListener(view -> onHomeClicked(view));
        // With no sale order, only the back button is wired, which matches onViewCreated skipping
        // the observers and the recycler.
        if (saleOrder == null) return;
        addPayment.setOnClickListener(view -> onAddPaymentClicked(view));
        mixedPayment.setOnClickListener(view -> onMixedPaymentClicked(view));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_payment, container, false);
    }

    /**
     * The order matters: views are bound before anything touches them, and userSession and
     * salesRepository exist before refreshTotal reads them. refreshTotal must run before
     * setupPaymentRecycler, because the set of modes depends on the sign of the total.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        userSession = AppPreferences.getInstance(getContext());

        createSalesRepository();

        refreshTotal();

        initViewModel();
        bindClickListeners();
        if (saleOrder == null) return;
        bindViewModelObservers();
        setupPaymentRecycler();
    }

    private void createSalesRepository() {
        if (salesRepository == null) {
            salesRepository = new SalesRepository(getContext());
        }
    }

    /**
     * Each line is priced as (unit price + selected option prices) × quantity, minus its discount
     * percent. For example, a base price of 10, options of 2, a quantity of 3 and 10% off gives 36
     * − 3.6 = 32.4.
     */
    private void refreshTotal() {
        homeButton.setImageResource(R.drawable.back);
        salesTitle.setText(getString(R.string.select_payment_title));

        totalAmount = 0;

        if (userSession.isRestaurantModeEnable()) {
            for (CartItem2 item : orderLines) {
                double optionPriceSum = 0;
                for (AddOnCategory addOnCategory : item.getProduct().getAddOnCategories()) {
                    for (ProductOption productOption : addOnCategory.getOptions()) {
                        if (productOption.isSelected()) optionPriceSum += productOption.getPrice();
                    }
                }

                // An overridden price comes from the line, not the product, so two lines with the
                // same product can carry different unit prices.
                double itemAmount = item.getProduct().isPriceOverridden() ? item.getPriceOverride() : item.getProduct().getBasePrice();
                itemAmount = itemAmount + optionPriceSum;
                itemAmount = itemAmount * item.getQuantity();

                double discountToRemove = (itemAmount * item.getDiscountPercent()) / 100;
                itemAmount -= discountToRemove;

                totalAmount += itemAmount;
            }
        } else {
            // Outside restaurant mode the lines come from the repository's "sales" cart, and lines
            // without a product are skipped entirely.
            List<CartItem> sales = salesRepository.getCartItems("sales");
            for (CartItem saleLine : sales) {
                if (saleLine.getProduct() != null) {
                    double taxAmount = 0;
                    double withoutTaxAmount = 0;

                    double optionPriceSum = 0;
                    for (AddOnCategory addOnCategory : saleLine.getProduct().getAddOnCategories()) {
                        for (ProductOption productOption : addOnCategory.getOptions()) {
                            if (productOption.isSelected())
                                optionPriceSum += productOption.getPrice();
                        }
                    }

                    double itemAmount = saleLine.getProduct().isPriceOverridden() ? saleLine.getPriceOverride() : saleLine.getProduct().getBasePrice();
                    itemAmount = itemAmount + optionPriceSum;

                    // Lines flagged "1" are subtracted from the total, all others are added
                    if (saleLine.getTaxFlag().trim().equalsIgnoreCase("1")) {
                        itemAmount = itemAmount * saleLine.getQuantity();

                        double discountToRemove = (itemAmount * saleLine.getDiscountPercent()) / 100;
                        itemAmount -= discountToRemove;

                        taxAmount = itemAmount;
                    } else {
                        itemAmount = itemAmount * saleLine.getQuantity();

                        double discountToRemove = (itemAmount * saleLine.getDiscountPercent()) / 100;
                        itemAmount -= discountToRemove;

                        withoutTaxAmount = itemAmount;
                    }

                    // Only one of the two amounts is non-zero for a line. A flagged line worth
                    // 32.4 therefore lowers the total by 32.4, and enough such lines make the
                    // total negative.
                    totalAmount += (withoutTaxAmount - taxAmount);
                }
            }
        }

        // get BillSummary Discount
        if (totalAmount > 0 && salesRepository.hasDiscountForTable(userSession.getSelectedTableId())) {
            BillSummary billSummary = salesRepository.getBillSummary(userSession.getSelectedTableId());
            double discountToRemove = (totalAmount * billSummary.getDiscountPercent()) / 100;
            totalAmount -= discountToRemove;
        }

        // The value is parsed back from its formatted text so the stored total matches the figure
        // shown to the user and the amount later sent for payment.
        totalAmount = Double.parseDouble(CommonUtils.formatTwoDecimals(totalAmount));

        String total = getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(totalAmount);
        selectPaymentTotal.setText(total);

        // Hides the add and mixed buttons for refunds, leaving only the single credit-note entry
        // in the list.
        if (totalAmount < 0) {
            selectPaymentBottomLayout.setVisibility(View.GONE);
        }
    }

    private void initViewModel() {
        if (getActivity() != null) {
            paymentViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            // Runs only when the fragment is attached to an activity; paymentViewModel stays null
            // otherwise.
            paymentViewModel.requestMuted();
        }
    }

    private void setupPaymentRecycler() {
        paymentType = "SINGLE";
        loadPaymentModes();

        // Row taps come back as an action string ("select" or "view") plus the row position, both
        // handled in onPaymentModeAction.
        paymentModeAdapter = new PaymentModeRecyclerAdapter(paymentType, paymentModes, (action, position) -> onPaymentModeAction(action, position));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        selectPaymentRecycler.setLayoutManager(layoutManager);
        selectPaymentRecycler.setAdapter(paymentModeAdapter);
    }

    /**
     * Every call builds new items, so any selection made in mixed mode is lost when the mode
     * switches. A total of 0 still counts as a sale and gets cash and card.
     */
    private void loadPaymentModes() {
        paymentModes.clear();

        if (totalAmount >= 0) {
            paymentModes.add(new PaymentModeItem(R.drawable.ic_cash_pay, "Cash Pay", true, true));
            paymentModes.add(new PaymentModeItem(R.drawable.ic_card_pay, "Credit/Debit Card", true, true));
        } else {
            paymentModes.add(new PaymentModeItem(R.drawable.ic_gift_card_pay, "Credit Note", false, false));
        }
    }

    /**
     * For "select", a tap is refused only when it would deselect a mode while two or fewer are
     * selected. For example, with cash and card both selected, tapping card shows the toast, while
     * tapping an unselected mode selects it. The "view" action dispatches on the row position.
     */
    private void onPaymentModeAction(String action, int position) {
        if (action.equals("select")) {
            boolean isSkashSelected = false;
            boolean isCardSelected = false;
            int totalSelected = 0;

            for (PaymentModeItem paymentModeItem : paymentModes) {
                if (paymentModeItem.isSelected()) {
                    if (paymentModeItem.getName().equals("Skash")) {
                        isSkashSelected = true;
                    }

                    if (paymentModeItem.getName().equals("Credit/Debit Card")) {
                        isCardSelected = true;
                    }

                    totalSelected = totalSelected + 1;
                }
            }

            // With more than two selected, either selecting or deselecting is allowed, which still
            // leaves at least two.
            if (totalSelected > 2) {
                togglePaymentMode(position, isSkashSelected, isCardSelected);
            } else if (!paymentModes.get(position).isSelected()) {
                togglePaymentMode(position, isSkashSelected, isCardSelected);
            } else {
                showToast("Select at least two payment methods");
            }
        } else if (action.equals("view")) {
            switch (position) {
                // Row 0 is cash for a sale but the credit note for a refund, so the sign of the
                // total chooses the branch.
                case 0:
                    if (totalAmount < 0) {
                        // For a credit note the result is published immediately with the full
                        // negative total and zero change; no popup is shown.
                        Object[] outputParams = {saleOrder, "CREDIT NOTE", totalAmount, 0d, orderId, orderLines};
                        paymentViewModel.setPinnedItems(outputParams);
                    } else {
                        showCashPayPopup();
                    }
                    break;
                case 1:
                    // Card payment needs no entry, so the full total is published with zero
                    // change.
                    Object[] outputParams = {saleOrder, "CARD", totalAmount, 0d, orderId, orderLines};
                    paymentViewModel.setPinnedItems(outputParams);
                    break;
                case 3:
                    showSkashPayPopup();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Once a card-named or "Skash"-named mode is selected, the other one cannot be toggled; all
     * other rows flip their selection and redraw only that row.
     */
    private void togglePaymentMode(int position, boolean isSkashSelected, boolean isCardSelected) {
        if (isSkashSelected) {
            if (paymentModes.get(position).getName().equals("Credit/Debit Card")) {
                showToast("Card and Skash mode cannot be mixed");
            } else {
                boolean isSelect = paymentModes.get(position).isSelected();
                paymentModes.get(position).setSelected(!isSelect);

                paymentModeAdapter.notifyItemChanged(position);
            }
        } else if (isCardSelected) {
            if (paymentModes.get(position).getName().equals("Skash")) {
                showToast("Skash and Card mode cannot be mixed");
            } else {
                boolean isSelect = paymentModes.get(position).isSelected();
                paymentModes.get(position).setSelected(!isSelect);

                paymentModeAdapter.notifyItemChanged(position);
            }
        } else {
            boolean isSelect = paymentModes.get(position).isSelected();
            paymentModes.get(position).setSelected(!isSelect);

            paymentModeAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop after the view is destroyed and
     * are added again with the next view.
     */
    private void bindViewModelObservers() {
        paymentViewModel.getStatusText().observe(getViewLifecycleOwner(), result -> onPaymentRequestResult(result));
        paymentViewModel.getRoomName().observe(getViewLifecycleOwner(), result -> onSkashResult(result));
    }

    /**
     * A non-null string arriving on the status channel is used as the payment reference, and
     * operation "0" submits a payment for the current total and the customer's phone number.
     */
    private void onPaymentRequestResult(Resource result) {
        String roomName = (String) result.getData();
        if (roomName != null) {
            Log.d("hula", roomName);

            new ProcessPaymentTask().execute(CommonUtils.formatTwoDecimals(totalAmount), roomName, saleOrder.getPhoneNumber(), "0");
        }
    }

    /**
     * Receives the strings that ProcessPaymentTask's callbacks post through setRoomName. Any
     * string other than the three known codes is shown to the user as-is.
     */
    private void onSkashResult(Resource result) {
        String response = (String) result.getData();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (response != null) {
            switch (response) {
                case "CANCEL":
                case "CANCEL_ERROR":
                    showToast("Something went wrong! Please try again.");
                    break;
                case "SUCCESS":
                    // Same array layout as the cash and card results: order, type, total, change,
                    // order id, lines.
                    Object[] outputParams = {saleOrder, "SKASH", totalAmount, 0d, orderId, orderLines};
                    paymentViewModel.setPinnedItems(outputParams);
                    break;
                default:
                    showToast(response);
                    break;
            }
        }
    }

    private void onHomeClicked(View view) {
        paymentViewModel.requestBack();
    }

    /**
     * In mixed mode this button switches back to single mode and restores both button labels; in
     * single mode it only shows a toast.
     */
    private void onAddPaymentClicked(View view) {
        if (paymentType.equals("MIXED")) {
            mixedPayment.setText(getString(R.string.mixed_payment));
            addPayment.setText(getString(R.string.add_payment));

            paymentType = "SINGLE";
            loadPaymentModes();
            paymentModeAdapter.setMode(paymentType);
        } else {
            showToast("Add New Method Clicked");
        }
    }

    /**
     * The first tap switches to mixed mode and relabels the buttons, and a tap while already in
     * mixed mode opens the amount-entry popup.
     */
    private void onMixedPaymentClicked(View view) {
        if (paymentType.equals("MIXED")) {
            showMixedPayPopup();
        } else {
            mixedPayment.setText(getString(R.string.mixed_payment2));
            addPayment.setText(getString(R.string.add_payment2));

            paymentType = "MIXED";
            loadPaymentModes();
            paymentModeAdapter.setMode(paymentType);
        }
    }

    private void showCashPayPopup() {
        KeyboardUtils.showPopup(getActivity(), paymentViewGroup, R.layout.cash_pay_popup, R.id.cash_popup_view_group,
                (view, popupWindow) -> showCashPopup(view, popupWindow),
                3, true);
    }

    /**
     * The one-element array lets the text watcher and the Next handler share the change value
     * computed from the latest input.
     */
    private void showCashPopup(View contentView, PopupWindow popupWindow) {
        double[] change = {0d};

        ImageView logoBack = contentView.findViewById(R.id.sales_logo);
        TextView title = contentView.findViewById(R.id.sales_title);

        TextView total = contentView.findViewById(R.id.cash_popup_total);
        TextView changeText = contentView.findViewById(R.id.cash_popup_change);
        EditText cashEdit = contentView.findViewById(R.id.cash_popup_edit);
        Button fillExact = contentView.findViewById(R.id.cash_popup_exact);
        Button next = contentView.findViewById(R.id.cash_popup_next);


        logoBack.setImageResource(R.drawable.back);
        title.setText(getString(R.string.cash_pay_title));
        logoBack.setOnClickListener(v -> closeCashPopup(popupWindow, v));

        total.setText(getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(totalAmount));

        cashEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The change is kept as a non-positive number. With a total of 29.16, entering 30
                // gives −0.84 and shows 0.84, while entering 20 gives 9.16, which is clamped to 0
                // and shows 0.00.
                change[0] = totalAmount - readCashAmount(cashEdit);
                if (change[0] > 0) {
                    change[0] = 0;
                }

                String changeString = getString(R.string.euro_symbol) + String.format(Locale.US, "%.2f", Math.abs(change[0]));
                changeText.setText(changeString);
            }
        });

        fillExact.setOnClickListener(v -> fillExactAmount(cashEdit, v));
        next.setOnClickListener(view -> confirmCashPayment(cashEdit, change, popupWindow, view));
    }

    private static void closeCashPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private void fillExactAmount(EditText cashEdit, View v) {
        cashEdit.setText(CommonUtils.formatTwoDecimals(totalAmount));
    }

    /**
     * Rereads the field instead of trusting change[0], so an exact or larger amount is accepted
     * even if the watcher never ran.
     */
    private void confirmCashPayment(EditText cashEdit, double[] change, PopupWindow popupWindow, View view) {
        double enteredCashAmount = readCashAmount(cashEdit);
        double totalAmount = SelectPaymentFragment.this.totalAmount;

        if (enteredCashAmount >= totalAmount) {
            // The change is published as a positive amount, so 30 entered against 29.16 sends
            // 0.84.
            Object[] outputParams = {saleOrder, "CASH", totalAmount, Math.abs(change[0]), orderId, orderLines};
            paymentViewModel.setPinnedItems(outputParams);
            popupWindow.dismiss();
        } else {
            showToast("Enter complete amount");
        }
    }

    /**
     * Empty text counts as 0; any other text goes straight to Double.parseDouble.
     */
    private double readCashAmount(EditText cashEdit) {
        double cashAmount = 0;

        if (!cashEdit.getText().toString().equals("")) {
            cashAmount = cashAmount + Double.parseDouble(cashEdit.getText().toString());
        }

        return cashAmount;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showMixedPayPopup() {
        KeyboardUtils.showPopup(getActivity(), paymentViewGroup, R.layout.mixed_pay_popup, R.id.mixed_popup_view_group,
                (view, popupWindow) -> showMixedPopup(view, popupWindow),
                3, true);
    }

    /**
     * Only the fields for the selected modes are shown. Positions 0 and 1 are the cash and card
     * rows that loadPaymentModes creates for a non-negative total.
     */
    private void showMixedPopup(View contentView, PopupWindow popupWindow) {
        double[] change = {0d};

        ConstraintLayout viewGroup = contentView.findViewById(R.id.mixed_popup_view_group);

        ImageView logoBack = contentView.findViewById(R.id.sales_logo);
        TextView title = contentView.findViewById(R.id.sales_title);

        TextView total = contentView.findViewById(R.id.mixed_popup_total);
        TextView changeText = contentView.findViewById(R.id.mixed_popup_change);
        TextView mixedCashTitle = contentView.findViewById(R.id.mixed_popup_cash_title);
        EditText mixedCash = contentView.findViewById(R.id.mixed_popup_cash);
        TextView mixedCardTitle = contentView.findViewById(R.id.mixed_popup_card_title);
        EditText mixedCard = contentView.findViewById(R.id.mixed_popup_card);
        Button next = contentView.findViewById(R.id.mixed_popup_next);

        viewGroup.setOnClickListener(view -> closeMixedPopupOnTap(popupWindow, view));

        logoBack.setImageResource(R.drawable.back);
        title.setText(getString(R.string.mixed_pay_title));
        logoBack.setOnClickListener(v -> closeMixedPopupOnBack(popupWindow, v));

        total.setText(getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(totalAmount));

        if (paymentModes.get(0).isSelected()) {
            mixedCashTitle.setVisibility(View.VISIBLE);
            mixedCash.setVisibility(View.VISIBLE);
        } else {
            mixedCashTitle.setVisibility(View.GONE);
            mixedCash.setVisibility(View.GONE);
        }

        if (paymentModes.get(1).isSelected()) {
            mixedCardTitle.setVisibility(View.VISIBLE);
            mixedCard.setVisibility(View.VISIBLE);
        } else {
            mixedCardTitle.setVisibility(View.GONE);
            mixedCard.setVisibility(View.GONE);
        }

        mixedCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // As in the cash popup, overpayment yields negative change, and underpayment is
                // shown as 0.
                change[0] = totalAmount - sumEnteredAmounts(mixedCash, mixedCard);
                if (change[0] > 0) {
                    change[0] = 0;
                }

                String changeString = getString(R.string.euro_symbol) + String.format(Locale.US, "%.2f", Math.abs(change[0]));
                changeText.setText(changeString);
            }
        });

        mixedCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the cash field, the card field never allows overpayment. With a total of
                // 29.16, cash of 20 and card text "9.2", the sum 29.2 exceeds the total and the
                // text becomes "9.".
                change[0] = totalAmount - sumEnteredAmounts(mixedCash, mixedCard);

                // Card amount would exceed the total: drop the last typed character
                if (change[0] < 0) {
                    // Setting the text fires this watcher again with the shorter value, which
                    // repeats the trim while the sum is still too high.
                    mixedCard.setText(editable.subSequence(0, editable.length() - 1));

                    KeyboardUtils.hideKeyboard(getActivity(), paymentViewGroup);

                    showToast("Amount cannot be more than total amount");
                }
            }
        });

        // Returning true from this listener consumes the touch, so once cash alone already exceeds
        // the total the card field cannot be tapped into.
        mixedCard.setOnTouchListener((view, motionEvent) -> validateMixedAmount(change, mixedCash, mixedCard, view, motionEvent));
        next.setOnClickListener(view -> confirmMixedPayment(mixedCash, mixedCard, change, popupWindow, view));
    }

    private static void closeMixedPopupOnBack(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void closeMixedPopupOnTap(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Works on the shared change array, so the Next handler sees the value from the latest touch
     * as well as from the latest typing.
     */
    private boolean validateMixedAmount(double[] change, EditText mixedCash, EditText mixedCard, View view, MotionEvent motionEvent) {
        change[0] = totalAmount - sumEnteredAmounts(mixedCash, mixedCard);
        if (change[0] < 0) {
            showToast("Amount cannot be more than total amount");
            return true;
        } else {
            return false;
        }
    }

    private void confirmMixedPayment(EditText mixedCash, EditText mixedCard, double[] change, PopupWindow popupWindow, View view) {
        double enteredAmount = sumEnteredAmounts(mixedCash, mixedCard);
        double totalAmount = SelectPaymentFragment.this.totalAmount;

        if (enteredAmount >= totalAmount) {
            // The mixed result is two entries longer than the single-mode arrays: the cash and
            // card amounts sit at indexes 4 and 5, pushing the order id and lines to 6 and 7.
            Object[] outputParams = {saleOrder, "MIXED", totalAmount, Math.abs(change[0]), readCashAmount(mixedCash), readCardAmount(mixedCard), orderId, orderLines};
            paymentViewModel.setPinnedItems(outputParams);

            popupWindow.dismiss();
        } else {
            showToast("Enter complete amount");
        }
    }

    /**
     * Hidden fields still count, but their text is normally empty, which reads as 0.
     */
    private double sumEnteredAmounts(EditText mixedCash, EditText mixedCard) {
        double totalAmount = 0;

        totalAmount = totalAmount + readCashAmount(mixedCash);
        totalAmount = totalAmount + readCardAmount(mixedCard);

        return totalAmount;
    }

    /**
     * Uses the same empty-as-zero parsing as readCashAmount.
     */
    private double readCardAmount(EditText mixedCard) {
        double cardAmount = 0;
        if (!mixedCard.getText().toString().equals("")) {
            cardAmount = cardAmount + Double.parseDouble(mixedCard.getText().toString());
        }

        return cardAmount;
    }

    private void showSkashPayPopup() {
        KeyboardUtils.showPopup(getActivity(), paymentViewGroup, R.layout.skash_pay_popup, R.id.skash_popup_view_group,
                (view, popupWindow) -> showSkashPopup(view, popupWindow),
                3, true);
    }

    private void showSkashPopup(View contentView, PopupWindow popupWindow) {
        ImageView logoBack = contentView.findViewById(R.id.sales_logo);
        TextView title = contentView.findViewById(R.id.sales_title);

        TextView total = contentView.findViewById(R.id.skash_popup_total);
        Button notification = contentView.findViewById(R.id.skash_popup_notification);
        Button scan = contentView.findViewById(R.id.skash_popup_scan);


        logoBack.setImageResource(R.drawable.back);
        title.setText(getString(R.string.skash_pay_title));
        logoBack.setOnClickListener(v -> closeSkashPopup(popupWindow, v));

        total.setText(getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(totalAmount));

        notification.setOnClickListener(view -> onSkashNotificationClicked(view));
        scan.setOnClickListener(view -> onSkashScanClicked(view));
    }

    private static void closeSkashPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * With no phone number on the order, the number is asked for first; otherwise a query
     * (operation "1") starts at once with an empty reference.
     */
    private void onSkashNotificationClicked(View view) {
        if (saleOrder.getPhoneNumber().equals("")) {
            KeyboardUtils.showPopup(getActivity(), paymentViewGroup, R.layout.customer_number_popup, R.id.customer_popup_view_group,
                    (contentView1, popupWindow1) -> showCustomerPopup(contentView1, popupWindow1),
                    2, true);
        } else {
            new ProcessPaymentTask().execute(CommonUtils.formatTwoDecimals(totalAmount), "", saleOrder.getPhoneNumber(), "1");
        }
    }

    private void showCustomerPopup(View contentView, PopupWindow popupWindow) {
        ConstraintLayout viewGroup = contentView.findViewById(R.id.customer_popup_view_group);

        ImageView logoBack = contentView.findViewById(R.id.sales_logo);
        TextView title = contentView.findViewById(R.id.sales_title);

        EditText phoneNumber = contentView.findViewById(R.id.customer_popup_phone);
        Button submit = contentView.findViewById(R.id.customer_popup_submit);

        viewGroup.setOnClickListener(view -> closeCustomerPopupOnTap(popupWindow, view));

        logoBack.setImageResource(R.drawable.back);
        title.setText(getString(R.string.customer_popup_title));
        logoBack.setOnClickListener(v -> closeCustomerPopup(popupWindow, v));

        submit.setOnClickListener(view -> submitCustomerPhone(phoneNumber, popupWindow, view));
    }

    private static void closeCustomerPopupOnTap(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void closeCustomerPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Accepts only input of exactly 8 characters. The number is stored on the sale order before
     * the query starts, so later payments reuse it without asking again.
     */
    private void submitCustomerPhone(EditText phoneNumber, PopupWindow popupWindow, View view) {
        if (phoneNumber.getText().toString().length() == 8) {
            KeyboardUtils.hideKeyboard(getActivity(), paymentViewGroup);

            saleOrder.setPhoneNumber(phoneNumber.getText().toString());
            popupWindow.dismiss();

            new ProcessPaymentTask().execute(CommonUtils.formatTwoDecimals(totalAmount), "", saleOrder.getPhoneNumber(), "1");
        } else {
            showToast("Invalid Phone Number");
        }
    }

    /**
     * Scanning posts a request through the view model, and the reference it produces comes back on
     * the status channel handled by onPaymentRequestResult.
     */
    private void onSkashScanClicked(View view) {
        paymentViewModel.setUploads(new Object[]{"Payment"});
    }

    /**
     * Arguments are, in order, amount, payment reference, customer number and operation type. Its
     * progress dialog is shown before the work starts, and the outcome normally arrives through
     * the view model callbacks, not through the return value.
     */
    private class ProcessPaymentTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... strings) {
            int status = 0;
            try {
                String amount = strings[0];
                String paymentReferenceNo = strings[1];
                String consumerMSISDN = strings[2];
                String operationType = strings[3];

                // Merchant id and certificate come from the saved session on every run, so changes
                // to the settings apply to the next payment.
                PaymentFlow go = new PaymentFlow(String.valueOf(userSession.getSkashMerchantId()), userSession.getSkashCertificate(), amount, 978, paymentReferenceNo, consumerMSISDN,
                        new ActionCallback() {
                            // Each callback posts to the room-name channel, which onSkashResult
                            // maps to a retry toast, a published payment, or a message shown
                            // as-is.
                            @Override
                            public void onItemSelected(String item) {
                                paymentViewModel.setRoomName(item);
                            }

                            @Override
                            public void onRefresh() {
                                paymentViewModel.setRoomName("CANCEL");
                            }

                            @Override
                            public void onLoadMore() {
                                paymentViewModel.setRoomName("SUCCESS");
                            }

                            @Override
                            public void onDismiss() {
                                paymentViewModel.setRoomName("CANCEL_ERROR");
                            }
                        });

                // "0" submits a payment, any other value queries it
                if (operationType.equals("0")) {
                    go.submitPayment();
                } else {
                    go.queryPayment();
                }

                // Status 1 means only that the call returned without throwing; whether the payment
                // succeeded is reported through the callbacks.
                status = 1;
            } catch (Exception e) {
                e.printStackTrace();
                status = 3;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            // An exception in the background work yields status 3, which clears the progress
            // dialog and asks the user to retry.
            if (status == 2 || status == 3) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showToast("Something went wrong! Please try again.");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showConfirmDialog("Processing", "Please wait while payment is processing...", false);
        }
    }

    public void showToast(String message) {
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * The two-button form only closes itself on either answer; the single-button form is kept in
     * progressDialog so the payment flow can dismiss it later.
     */
    public void showConfirmDialog(String title, String message, boolean twoButtons) {
        if (twoButtons) {
            KeyboardUtils.showConfirmDialog(getActivity(), title, message, "Yes", "Not Now",
                    (dialog, which) -> {
                        dialog.dismiss();
                    },
                    (dialog, which) -> {
                        dialog.dismiss();
                    }, true);
        } else {
            progressDialog = KeyboardUtils.showAlertDialog(getActivity(), title, message, "Wait",
                    (dialog, which) -> {
                    }, false);
        }
    }
}
