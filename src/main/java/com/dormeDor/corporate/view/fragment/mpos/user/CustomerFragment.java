/*
 * Lets the user look up a customer by an eight-character phone entry and edit the first name and
 * surname. The user can then either hand the customer back through the activity-shared
 * ChatViewModel or save the current cart as a sale. When the phone text reaches exactly eight
 * characters, the text watcher queries SalesRepository and keeps the first match in
 * currentCustomer, which showCustomerDetails copies into the name fields. Submit writes the edited
 * names into currentCustomer, creating one when none matched, places it in args[0] and passes args
 * to setReactions. Save totals the "sales" cart, inserts one sale row plus one row per item,
 * clears the cart and calls requestNotified. onViewCreated binds views and loads session before
 * setupViews, and creates dataStore and viewModel before any listener is attached.
 */
package com.dormedor.corporate.view.fragment.mpos.user;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.Calendar;

import data.SalesRepository;

import model.AddOnCategory;
import model.ProductOption;
import model.CartItem;
import model.Customer;

public class CustomerFragment extends Fragment {

    @BindView(R.id.customer_view_group)
    ConstraintLayout customerViewGroup;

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

    @BindView(R.id.customer_detail_layout)
    ConstraintLayout customerDetailLayout;

    @BindView(R.id.customer_phone_title)
    TextView customerPhoneTitle;

    @BindView(R.id.customer_phone)
    EditText customerPhone;

    @BindView(R.id.customer_name_title)
    TextView customerNameTitle;

    @BindView(R.id.customer_name)
    EditText customerName;

    @BindView(R.id.customer_sur_name_title)
    TextView customerSurNameTitle;

    @BindView(R.id.customer_sur_name)
    EditText customerSurName;

    @BindView(R.id.customer_sub_layout)
    ConstraintLayout customerSubLayout;

    @BindView(R.id.customer_card_edit)
    EditText customerCardEdit;

    @BindView(R.id.customer_card_expiry_edit)
    EditText customerCardExpiryEdit;

    @BindView(R.id.customer_points_edit)
    EditText customerPointsEdit;

    @BindView(R.id.customer_monthly_purchase_edit)
    EditText customerMonthlyPurchaseEdit;

    @BindView(R.id.customer_target_edit)
    EditText customerTargetEdit;

    @BindView(R.id.customer_outstanding_edit)
    EditText customerOutstandingEdit;

    @BindView(R.id.customer_save)
    Button customerSave;

    @BindView(R.id.customer_submit)
    Button customerSubmit;

    /**
     * Array given to newInstance, or a one-slot array from the no-arg constructor; Submit
     * overwrites slot 0 and sends this same array to setReactions, so it needs at least one slot.
     */
    private Object[] args;
    private ChatViewModel viewModel;
    private AppPreferences session;
    private SalesRepository dataStore;
    /**
     * Customer found by the last eight-character phone entry; null when the length differs or
     * nothing matched, in which case Submit builds a new one.
     */
    private Customer currentCustomer;


    public CustomerFragment() {
        // One slot suffices because only args[0] is ever written.
        this(new Object[1]);
    }

    private CustomerFragment(Object[] args) {
        this.args = args;
    }

    /**
     * Created at most once per fragment instance, so the repository survives a recreated view.
     */
    private void initDataStore() {
        if (dataStore == null)
            dataStore = new SalesRepository(getContext());
    }

    /**
     * Scoping to the activity gives the same ChatViewModel the other fragments in that activity
     * receive; when not attached, viewModel is left unset.
     */
    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    /**
     * Needs session already loaded; both optional sections start hidden, and Save is hidden in
     * restaurant mode.
     */
    private void setupViews() {
        homeButton.setImageResource(R.drawable.back);
        salesTitle.setText(getString(R.string.customer_title));
        showCustomerDetails(false);
        showCardSection(false);
        if (session.isRestaurantModeEnable()) {
            customerSave.setVisibility(View.GONE);
        } else {
            customerSave.setVisibility(View.VISIBLE);
        }
    }

    private void onHomeClicked(View ignored) {
        viewModel.requestBack();
    }

    private void onSaveClicked(View v2) {
        saveSales();
    }

    /**
     * An existing customer is flagged modified only when a name field differs from the stored
     * value, e.g. stored "Ann" and field "Anna"; a newly built customer is always flagged.
     */
    private void onSubmitClicked(View ignored) {
        if (currentCustomer != null) {
            if (!currentCustomer.getFirstName().equals(customerName.getText().toString()))
                currentCustomer.setModified(true);
            if (!currentCustomer.getSurName().equals(customerSurName.getText().toString()))
                currentCustomer.setModified(true);
        } else {
            currentCustomer = new Customer();
            currentCustomer.setModified(true);
            // Eight characters is the same length at which the phone watcher runs a lookup; any
            // other length stores a fixed placeholder instead.
            if (customerPhone.getText().toString().length() == 8) {
                currentCustomer.setPhone(customerPhone.getText().toString());
            } else {
                currentCustomer.setPhone("NLC");
            }
        }
        currentCustomer.setFirstName(customerName.getText().toString());
        currentCustomer.setSurName(customerSurName.getText().toString());
        // Because slot 0 is overwritten in place, the caller's array also ends up holding the
        // customer.
        args[0] = currentCustomer;
        viewModel.setReactions(args);
    }

    public static CustomerFragment newInstance(Object[] args) {
        return new CustomerFragment(args);
    }

    /**
     * Builds a sale from the "sales" cart: filters items, sums a signed total, records the sale,
     * then records each item with its selected add-ons before clearing the cart.
     */
    private void saveSales() {
        String clientName;
        ArrayList<CartItem> items = dataStore.getCartItems("sales");
        ArrayList<CartItem> filteredItems = new ArrayList<>();
        for (CartItem item : items) {
            // Items without a product are dropped because both the price and the add-on list are
            // read from the product.
            if (item.getProduct() != null)
                filteredItems.add(item);
        }

        // Items of type "1" are subtracted from the total, all others are added
        double totalPrice = 0.0;
        for (CartItem item : filteredItems) {
            double subtracted;
            double added;
            // The type is trimmed and compared case-insensitively, so " 1 " also counts; e.g.
            // price 10, quantity 3, discount 20 gives 30 - 20*30/100 = 24, which adds -24 for type
            // "1" and +24 otherwise.
            if (item.getType().trim().equalsIgnoreCase("1")) {
                double price = item.getProduct().getPrice() * item.getQuantity();
                subtracted = price - item.getDiscount() * price / 100.0;
                added = 0.0;
            } else {
                double price = item.getProduct().getPrice() * item.getQuantity();
                added = price - item.getDiscount() * price / 100.0;
                subtracted = 0.0;
            }
            totalPrice += added - subtracted;
        }
        // Both start empty and are filled only for an eight-character phone, with the name joined
        // by one space, e.g. "Ann Lee".
        String clientPhone = ((clientName = ""));
        if (customerPhone.getText().toString().length() == 8) {
            clientPhone = customerPhone.getText().toString();
            clientName = customerName.getText().toString() + " " + customerSurName.getText().toString();
        }

        // Timestamp is the current time in milliseconds; the returned id ties every item row below
        // to this sale.
        long lastId = dataStore.insertSale(Calendar.getInstance().getTimeInMillis(), clientName, clientPhone, totalPrice, "", 0);

        for (CartItem item : filteredItems) {
            StringBuilder sb = new StringBuilder();
            // Collects the names of selected options across all add-on categories, comma-separated
            // without a trailing comma, e.g. "Cheese,Bacon", or empty when none is selected.
            for (AddOnCategory category : item.getProduct().getAddOnCategories()) {
                for (ProductOption option : category.getOptions()) {
                    if (option.isSelected()) {
                        if (sb.length() == 0) {
                            sb.append(option.getName());
                        } else {
                            sb.append(",");
                            sb.append(option.getName());
                        }
                    }
                }
            }
            // The sale id is narrowed from long to int by the cast.
            dataStore.insertSaleItem((int) lastId, item.getProduct().getId(), item.getQuantity(), item.getDiscount(), item.getNote(),
                    item.getType(), "", 0, sb.toString(), item.getAmount());
        }
        // The cart is cleared only after every item row has been inserted, and the view model is
        // notified last.
        dataStore.clearTable("sales");
        viewModel.requestNotified();
    }

    private void bindListeners() {

        homeButton.setOnClickListener(this::onHomeClicked);

        customerSave.setOnClickListener(v2 -> onSaveClicked(v2));

        customerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lookup runs only at exactly eight characters, and the first match wins when
                // several customers share the number; every other length clears currentCustomer
                // and hides the name fields.
                if (editable.length() == 8) {
                    ArrayList<Customer> customers = dataStore.findCustomersByPhone(editable.toString());
                    if (customers.size() > 0) {
                        currentCustomer = customers.get(0);
                        showCustomerDetails(true);
                        showCardSection(false);
                    } else {
                        // No match still shows the name fields, blanked, so a new customer can be
                        // entered.
                        currentCustomer = null;
                        showCustomerDetails(true);
                        showCardSection(false);
                    }
                } else {
                    currentCustomer = null;
                    showCustomerDetails(false);
                    showCardSection(false);
                }
            }
        });

        customerSubmit.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Showing also refills the name fields from currentCustomer, or blanks them when it is null;
     * hiding leaves their text unchanged.
     */
    private void showCustomerDetails(boolean show) {
        if (show) {
            customerDetailLayout.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.appLightGray3));
            customerNameTitle.setVisibility(View.VISIBLE);
            customerName.setVisibility(View.VISIBLE);
            customerSurNameTitle.setVisibility(View.VISIBLE);
            customerSurName.setVisibility(View.VISIBLE);
            if (currentCustomer != null) {
                customerName.setText(currentCustomer.getFirstName());
                customerSurName.setText(currentCustomer.getSurName());
            } else {
                customerName.setText("");
                customerSurName.setText("");
            }
        } else {
            customerDetailLayout.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.appWhite));
            customerNameTitle.setVisibility(View.GONE);
            customerName.setVisibility(View.GONE);
            customerSurNameTitle.setVisibility(View.GONE);
            customerSurName.setVisibility(View.GONE);
        }
    }

    /**
     * The show branch reads card data from currentCustomer, so it requires a non-null customer;
     * both branches set the same button label.
     */
    private void showCardSection(boolean show) {
        if (show) {
            customerSubLayout.setVisibility(View.VISIBLE);
            customerSubmit.setText(getString(R.string.customer_submit_2));
            customerCardEdit.setText(currentCustomer.getCardNumber());
            customerCardExpiryEdit.setText(currentCustomer.getCardExpiry());
            customerPointsEdit.setText(String.valueOf(currentCustomer.getPoints()));
        } else {
            customerSubLayout.setVisibility(View.GONE);
            customerSubmit.setText(getString(R.string.customer_submit_2));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be bound before setupViews, and dataStore and viewModel must exist before
        // bindListeners lets clicks and text changes reach them.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        session = AppPreferences.getInstance(getContext());
        setupViews();
        initDataStore();
        initViewModel();
        bindListeners();
    }
}
