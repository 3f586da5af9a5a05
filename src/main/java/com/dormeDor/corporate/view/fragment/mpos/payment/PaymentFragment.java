/*
 * Shows the amount due for one payment type, takes the card part through a network payment
 * terminal when needed, and records the finished sale in the local repository. The caller packs
 * the sale, type and amounts into a positional array that the constructor unpacks. onViewCreated
 * binds the views, builds the repository and the activity-wide view model, and then either starts
 * an SKASH payment at once or waits for the next button. A terminal payment runs in
 * TerminalPaymentTask, whose callback writes a status string into the view model's getRoomName
 * value; handlePaymentResult observes that value and calls completePayment on "SUCCESS".
 * completePayment builds a reference number, saves the sale and one line per cart item, then sends
 * requests to the activity through the view model.
 */
package com.dormedor.corporate.view.fragment.mpos.payment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import common.Resource;

import data.SalesRepository;

import listener.PaymentCallback;

import model.CartItem;
import model.CartItem2;
import model.AddOnCategory;
import model.Customer;
import model.PackingBottomSheet;
import model.ProductOption;
import model.Register;

import terminal.PaymentTerminal;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

/**
 * Collects payment details
 */
public class PaymentFragment extends Fragment {

    /**
     * Scoped to the activity, so it is the same instance the activity holds. It carries terminal
     * results in through getRoomName and carries navigation and refresh requests out after a sale.
     */
    private ChatViewModel salesViewModel;
    /**
     * Created lazily in initDatabase. It supplies registers, packing sheets and cart items, and
     * receives the saved sale and its lines.
     */
    private SalesRepository database;
    private Context context;
    private AppPreferences paymentSettings;
    /**
     * The "Processing" dialog shown while the terminal runs. It is set only by the non-confirm
     * branch of showDialog and is null until a terminal payment starts, so every dismiss call
     * checks for null first.
     */
    private DialogInterface progressDialog;

    @BindView(R.id.payment_view_group)
    ConstraintLayout paymentViewGroup;
    @BindView(R.id.sales_logo)
    ImageView homeButton;
    @BindView(R.id.sales_title)
    TextView salesTitle;
    @BindView(R.id.sales_search)
    ImageView salesSearch;
    @BindView(R.id.sales_barcode)
    ImageView salesBarcode;
    @BindView(R.id.sales_notification)
    ImageView salesNotification;
    @BindView(R.id.payment_total)
    TextView paymentTotal;
    @BindView(R.id.payment_change_layout)
    ConstraintLayout changeLayout;
    @BindView(R.id.change_total)
    TextView changeTotal;
    @BindView(R.id.payment_next)
    Button paymentNext;

    /**
     * Supplies every customer field written by saveSale. It must be non-null by the time
     * completePayment runs.
     */
    private Customer sale;
    private String paymentType;
    /**
     * totalAmount is the amount due and changeAmount the change to hand back. cashAmount and
     * cardAmount are the split stored with the sale. skashAmount is copied into cardAmount for
     * SKASH sales.
     */
    private double totalAmount, changeAmount, cashAmount, cardAmount, skashAmount, discount;
    /**
     * In restaurant mode, the order whose item statuses are re-checked after payment. A value of
     * -1 skips that check.
     */
    private int orderId;
    /**
     * Holds the restaurant-mode items passed in by the caller. It starts empty, so the restaurant
     * loop in completePayment has nothing to save unless the constructor filled it.
     */
    private ArrayList<CartItem2> cartItems = new ArrayList<>();

    /**
     * The framework recreates fragments through this constructor. An instance built this way has a
     * null paymentType, so setupViews and setClickListeners stop early and only the back button is
     * wired.
     */
    public PaymentFragment() {
    }

    /**
     * Private constructor used to instantiate
     */
    private PaymentFragment(Object[] objectsArray) {
        // The array is positional: [0] Customer, [1] type, [2] total, [3] change. MIXED adds cash
        // at [4] and card at [5]. In restaurant mode the order id and the CartItem2 list follow,
        // at [6] and [7] for MIXED and at [4] and [5] otherwise. Each (double) cast needs a
        // Double, so a boxed Integer throws ClassCastException.
        sale = (Customer) objectsArray[0];
        paymentType = (String) objectsArray[1];
        totalAmount = (double) objectsArray[2];
        changeAmount = (double) objectsArray[3];
        if (paymentType.equals("MIXED")) {
            cashAmount = (double) objectsArray[4];
            cardAmount = (double) objectsArray[5];
            // The application instance is used because the fragment has no context before it is
            // attached. The caller must have packed the array for the same restaurant-mode
            // setting, or the indices do not match.
            if (AppPreferences.getInstance(BaseApplication.getInstance()).isRestaurantModeEnable()) {
                orderId = (int) objectsArray[6];
                cartItems = (ArrayList<CartItem2>) objectsArray[7];
            }
        } else {
            if (AppPreferences.getInstance(BaseApplication.getInstance()).isRestaurantModeEnable()) {
                orderId = (int) objectsArray[4];
                cartItems = (ArrayList<CartItem2>) objectsArray[5];
            }
        }
    }

    /**
     * Create a new instance of this fragment
     *
     * @return A new instance of fragment PaymentFragment.
     */
    public static PaymentFragment newInstance(Object[] objectsArray) {
        // The values live only in fields, not in fragment arguments. A fragment rebuilt by the
        // framework therefore starts without them.
        return new PaymentFragment(objectsArray);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view itself.
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    /**
     * Request permission for storage
     */
    private void requestStoragePermission() {

        // The request code 4 must match the check in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
    }

    /**
     * Check permission for storage
     */
    private boolean hasStoragePermission() {

        // Below API 23, permissions are granted at install time, so the check passes without a
        // runtime query.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Payment resumes only when the first result is the storage permission and it was granted.
        // A denial does nothing, so the SKASH payment never starts.
        if (requestCode == 4 && permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                // The permission is requested only from setupViews for SKASH, so this call is
                // always an SKASH payment.
                startPayment();
            } catch (Exception ex) {
                ex.printStackTrace();
                showMessage(ex.getMessage());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: setupViews and the click listeners use the bound views.
        // initDatabase and initViewModel must run before setupViews because an SKASH payment can
        // complete inside setupViews, writing to the database and then to salesViewModel.
        // observePaymentResult dereferences salesViewModel, so it follows initViewModel.
        ButterKnife.bind(this, view);
        context = getContext();
        paymentSettings = AppPreferences.getInstance(context);
        initDatabase();
        initViewModel();
        setupViews();
        setClickListeners();
        observePaymentResult();
    }

    /**
     * Initialize database object
     */
    private void initDatabase() {
        // The guard keeps a single repository when onViewCreated runs again for a recreated view.
        if (database == null) {
            database = new SalesRepository(getContext());
        }
    }

    /**
     * Initialize the view model shared with the activity
     */
    private void initViewModel() {
        if (getActivity() != null) {
            salesViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            // Called on every view creation, before any payment can complete.
            salesViewModel.requestMuted();
        }
    }

    /**
     * Listen for the result reported by the payment terminal
     */
    private void observePaymentResult() {
        // The observer is tied to the view's lifecycle owner, so it stops when the view is
        // destroyed and is attached again on recreation.
        salesViewModel.getRoomName().observe(getViewLifecycleOwner(), this::handlePaymentResult);
    }

    /**
     * Set values of views present in layout
     */
    private void setupViews() {

        // Set before the null check, so even a fragment without arguments shows the back icon.
        homeButton.setImageResource(R.drawable.back);
        if (paymentType == null) return;
        String title = getString(R.string.payment_title);
        // A type not listed here keeps the generic payment_title.
        switch (paymentType) {
            case "CASH":
                title = getString(R.string.cash_pay_title);
                break;
            case "CARD":
                title = getString(R.string.card_pay_title);
                break;
            case "MIXED":
                title = getString(R.string.mixed_pay_title);
                break;
            case "SKASH":
                title = getString(R.string.skash_pay_title);
                break;
            case "CREDIT NOTE":
                title = "Credit Note";
                break;
        }
        salesTitle.setText(title);
        String mTotalAmount = getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(totalAmount);
        paymentTotal.setText(mTotalAmount);
        // The change row is shown only for a positive change. Otherwise its visibility is whatever
        // the layout sets.
        if (changeAmount > 0) {
            changeLayout.setVisibility(View.VISIBLE);
            String mChangeAmount = getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(changeAmount);
            changeTotal.setText(mChangeAmount);
        }
        // SKASH starts as soon as the view is set up, with no button press; onPayClick ignores
        // this type.
        if (paymentType.equals("SKASH")) {
            if (hasStoragePermission()) {
                try {
                    startPayment();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showMessage(ex.getMessage());
                }
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * Set events to fire on click emitted by views
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setClickListeners() {
        homeButton.setOnClickListener(this::onHomeClick);
        if (paymentType == null) return;
        paymentNext.setOnClickListener(this::onPayClick);
    }

    /**
     * Start payment for the selected payment type
     */
    private void startPayment() {
        switch (paymentType) {
            // a credit note (a negative cart) is saved as a cash sale
            case "CREDIT NOTE":
            // The stored cash amount is the money tendered, not the price: a total of 8.00 with
            // change of 2.00 gives cashAmount 10.00. The sale completes at once, with no terminal.
            case "CASH":
                cashAmount = totalAmount + changeAmount;
                completePayment();
                break;
            case "CARD":
                // The sale is saved only later, when the terminal reports "SUCCESS" through
                // handlePaymentResult.
                cardAmount = totalAmount;
                if (paymentSettings.isPaymentTerminalEnable()) {
                    new TerminalPaymentTask().execute(cardAmount);
                } else {
                    // With the terminal disabled, nothing is charged or saved.
                    KeyboardUtils.showToast(getContext(), "Please enable payment terminal from settings", Toast.LENGTH_SHORT);
                }
                break;
            case "MIXED":
                // The cash and card split comes from the constructor. Cash 5 and card 0 completes
                // at once; cash 5 and card 7 sends 7 to the terminal and waits for its result.
                if (cardAmount > 0) {
                    if (paymentSettings.isPaymentTerminalEnable()) {
                        new TerminalPaymentTask().execute(cardAmount);
                    } else {
                        KeyboardUtils.showToast(getContext(), "Please enable payment terminal from settings", Toast.LENGTH_SHORT);
                    }
                } else {
                    completePayment();
                }
                break;
            case "SKASH":
                // No terminal is involved. completePayment later copies this amount into
                // cardAmount.
                skashAmount = totalAmount;
                completePayment();
                break;
        }
    }

    /**
     * Handles response of payment
     */
    private void handlePaymentResult(Resource<String> result) {

        String status = result.getData();
        // The dialog is dismissed even when the status is null, which is then otherwise ignored.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (status != null) {
            switch (status) {
                // Both cancel codes show the same generic message. Any other non-success string,
                // such as a terminal error message, is shown as it is.
                case "CANCEL_ERROR":
                case "CANCEL":
                    showMessage("Something went wrong! Please try again.");
                    break;
                case "SUCCESS":
                    showMessage("Payment Successful");
                    // A terminal payment can reach completePayment only through this case.
                    completePayment();
                    break;
                default:
                    showMessage(status);
                    break;
            }
        }
    }

    /**
     * Process transaction in database for payment confirmation
     */
    private void completePayment() {

        // Also needed here because CASH, SKASH and cash-only MIXED payments call this method
        // directly.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A fixed locale keeps the stored timestamp text the same whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date currentDate = Calendar.getInstance().getTime();
        String timeStamp = dateFormat.format(currentDate);
        boolean creditSale = sale.isCreditSale();
        long regId = 0;
        // The id of the first register returned becomes regId. With no register, regId stays 0.
        ArrayList<Register> registers = database.getRegisters(2332);
        if (registers.size() > 0) {
            regId = registers.get(0).getId();
        }
        // The ticket is the larger of the stored last ticket and one more than the third
        // dash-separated part of the first packing sheet's reference. With a last ticket of 40 and
        // a reference of "7-01-41", the split gives "41", so fno is 42 and the ticket is 42. A
        // non-numeric third part throws NumberFormatException.
        int ticket = paymentSettings.getLastTicket();
        ArrayList<PackingBottomSheet> packingSheets = database.getPackingSheets();
        if (packingSheets.size() > 0) {
            String[] reference = packingSheets.get(0).getReference().split("-");
            if (reference.length > 2) {
                int fno = Integer.parseInt(reference[2]) + 1;
                if (fno > ticket) {
                    ticket = fno;
                }
            }
        }
        paymentSettings.isRestaurantModeEnable();
        // Uses the same dash layout that the packing sheet check parses, for example "3-01-42".
        String referenceNo = regId + "-01-" + ticket;
        if (paymentType.equals("SKASH")) {
            // SKASH money is stored in the card column.
            cardAmount = skashAmount;
        }
        // For example, user id 5 and user name "cashier" give "5_cashier".
        String posId = paymentSettings.getUserId() + "_" + paymentSettings.getUserName();
        // The returned id links every sale line to this sale. totalAmount is passed in two places,
        // and the tax id and city are joined with a space.
        String saleEntityId = database.saveSale(referenceNo, sale.getCustomerId(), timeStamp, totalAmount, false, sale.getCustomerName(),
                sale.getCustomerPhone(), sale.getCustomerEmail(), sale.getCustomerAddress(), "01", timeStamp, sale.getCustomerTaxId() + " " +
                        sale.getCustomerCity(), sale.getCustomerCode(), sale.getCustomerGroup(), sale.getPaymentMethod(), sale.getCurrency(),
                sale.getCompanyName(), totalAmount, sale.getDiscountType(), cashAmount, cardAmount, discount, changeAmount, creditSale, posId,
                String.valueOf(regId), "", "");
        // This local list shadows the cartItems field. The restaurant branch uses this.cartItems,
        // while the other branch uses this repository list.
        ArrayList<CartItem> cartItems = database.getCartItems("sales");
        if (paymentSettings.isRestaurantModeEnable()) {
            for (CartItem2 cartItem : this.cartItems) {
                if (cartItem.getProduct() != null) {
                    String productName = cartItem.getProduct().getName();
                    // The unit price is the discount price for a discounted product and the
                    // product price otherwise. Tax is price times rate over 100, not multiplied by
                    // quantity: 10.00 at 21 gives 2.10.
                    double price = cartItem.getProduct().isDiscounted() ? cartItem.getDiscountPrice() : cartItem.getProduct().getPrice();
                    double taxPrice = price * cartItem.getTaxRate() / 100;
                    database.saveSaleLine(saleEntityId, cartItem.getProduct().getId(), String.valueOf(cartItem.getQuantity()),
                            String.valueOf(cartItem.getProduct().isDiscounted() ? cartItem.getDiscountPrice() : cartItem.getProduct().getPrice()),
                            productName, CommonUtils.formatTwoDecimals(taxPrice), "", "", String.valueOf(cartItem.getProduct().isDiscounted() ?
                                    cartItem.getDiscountPrice() : cartItem.getProduct().getPrice()),
                            String.valueOf(cartItem.getProduct().getStock()), false, "", cartItem.getNote(), "", "", "");
                    // Marks the item and the order recorded on that item as paid.
                    database.updateCartItemStatus(cartItem.getItemId(), "Paid");
                    database.updateOrderStatus(cartItem.getOrderId(), "Paid");
                }
                // This check sits inside the loop, so it runs once per item, including items
                // without a product. The order becomes "Paid" only when every item returned has
                // status "Paid"; an empty item list also counts as all paid.
                if (orderId != -1) {
                    ArrayList<CartItem2> items = database.getOrderItems(orderId);
                    boolean isAllPaid = true;
                    for (CartItem2 item : items) {
                        if (!item.getStatus().equals("Paid")) {
                            isAllPaid = false;
                            break;
                        }
                    }
                    if (isAllPaid) {
                        database.updateOrderStatus(orderId, "Paid");
                    } else {
                        database.updateOrderStatus(orderId, "Partially Paid");
                    }
                }
            }
            // The restaurant branch does not clear the "sales" cart.
            salesViewModel.requestNotificationMuted();
        } else {
            for (CartItem cartItem : cartItems) {
                if (cartItem.getProduct() != null) {
                    String productName = cartItem.getProduct().getName();
                    double modifierPrice = 0;
                    StringBuilder modifierString = new StringBuilder();
                    // Selected option names are joined with ", " and their prices summed. "Cheese"
                    // at 0.50 and "Bacon" at 1.00 give "Cheese, Bacon" and a modifier price of
                    // 1.50.
                    for (AddOnCategory category : cartItem.getProduct().getAddOnCategories()) {
                        for (ProductOption option : category.getOptions()) {
                            if (option.isSelected()) {
                                if (modifierString.length() == 0) {
                                    modifierString.append(option.getName());
                                } else {
                                    modifierString.append(", ").append(option.getName());
                                }
                                modifierPrice += option.getPrice();
                            }
                        }
                    }
                    // The ", " separator is added even when no option is selected.
                    cartItem.setNote(cartItem.getNote() + ", " + modifierString);
                    // Modifiers are added before tax: 4.00 plus 1.50 is 5.50, and at a rate of 10
                    // the tax is 0.55.
                    double price = cartItem.getProduct().isDiscounted() ? cartItem.getPrice() : cartItem.getProduct().getPrice();
                    price += modifierPrice;
                    double taxPrice = price * cartItem.getTaxRate() / 100;
                    database.saveSaleLine(saleEntityId, cartItem.getProduct().getId(), String.valueOf(cartItem.getQuantity()), String.valueOf(price),
                            productName, CommonUtils.formatTwoDecimals(taxPrice), "", "", String.valueOf(price),
                            String.valueOf(cartItem.getProduct().getStock()), false, "", cartItem.getNote(), "", "", "");
                }
            }
            // Runs only after every line is saved, so an exception in the loop leaves the cart in
            // place.
            database.clearCart("sales");
        }
        // These requests follow either branch and notify the activity through the shared view
        // model.
        salesViewModel.requestEditing();
        salesViewModel.requestNotified();
        salesViewModel.requestLoadingOlder();
        showMessage("Payment Successful");
    }

    /**
     * User clicked the home button
     *
     * @param view The home button
     */
    private void onHomeClick(View view) {
        // Navigation is left to the activity, through the view model.
        salesViewModel.requestBack();
    }

    private void onPayClick(View view) {
        // SKASH is excluded because it starts from setupViews. For every other type, each press
        // runs startPayment again.
        if (!paymentType.equals("SKASH")) {
            try {
                startPayment();
            } catch (Exception ex) {
                ex.printStackTrace();
                showMessage(ex.getMessage());
            }
        }
    }

    /**
     * An empty handler for the progress dialog's Wait button.
     */
    private static void onDialogDismiss(DialogInterface dialogInterface, int i) {

    }

    /**
     * Show dialog with certain message and title
     *
     * @param title residing on top of view
     * @param msg   residing on bottom or inside area of view
     */
    public void showDialog(String title, String msg, boolean isConfirmDialog) {

        if (isConfirmDialog) {
            // Only the progress variant below keeps the returned dialog; this confirm dialog is
            // not stored.
            KeyboardUtils.showConfirmDialog(getActivity(), title, msg, "Yes", "Not Now", (dialog, which) -> onPositiveClick(dialog, which), (dialog, which) -> onNegativeClick(dialog, which), true);
        } else {
            progressDialog = KeyboardUtils.showAlertDialog(getActivity(), title, msg, "Wait", (dialog, which) -> onDialogDismiss(dialog, which), false);
        }
    }

    /**
     * Hide previously shown progress dialog and show toast message
     *
     * @param msg will be shown in toast
     */
    public void showMessage(String msg) {

        // Every message first closes the progress dialog, so any terminal outcome shown through
        // here also ends the wait.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        KeyboardUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
    }

    private static void onPositiveClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, and doInBackground connects to the
     * terminal. The return value only reports whether the payment was started: 1 started, 2
     * connect failed, 3 exception. A started payment's outcome arrives later through the callback.
     */
    private class TerminalPaymentTask extends AsyncTask<Double, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog("Processing", "Please wait while payment is processing...", false);
        }

        @Override
        protected Integer doInBackground(Double... doubles) {
            try {
                double amount = doubles[0];
                int terminalType;
                // The stored terminal type is an index into a string array. An out-of-range index
                // throws and is caught, returning 3. The two named entries map to 2 and 1, and any
                // other entry maps to 3.
                String terminalTypeStr = getResources().getStringArray(R.array.payment_terminal_type_list)[paymentSettings.getPaymentTerminalType()];
                switch (terminalTypeStr) {
                    case "VERIFONE":
                        terminalType = 2;
                        break;
                    case "VIBBEK":
                        terminalType = 1;
                        break;
                    default:
                        terminalType = 3;
                        break;
                }
                // The amount is passed as two-decimal text. Both callbacks write to the observed
                // view model value; an error passes its message, which handlePaymentResult shows
                // unless it is a cancel code.
                PaymentTerminal paymentTerminal = new PaymentTerminal(terminalType, paymentSettings.getPaymentTerminalIp(), paymentSettings.getPaymentTerminalPort(), CommonUtils.formatTwoDecimals(amount), 978, new PaymentCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        salesViewModel.setRoomName(errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        salesViewModel.setRoomName("SUCCESS");
                    }
                });
                // processPayment is called only after a successful connect. Returning 1 means the
                // payment was started, not that it succeeded.
                if (paymentTerminal.connect()) {
                    paymentTerminal.processPayment();
                    return 1;
                } else {
                    return 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only failures are handled here. After code 1, the dialog stays open until
            // handlePaymentResult or showMessage closes it.
            if (result == 2 || result == 3) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showMessage("Something went wrong! Please try again.");
            }
        }
    }
}
