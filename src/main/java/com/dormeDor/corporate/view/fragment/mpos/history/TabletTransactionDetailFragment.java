/*
 * Shows one past transaction as a ticket: header details, the sold items with product images, and
 * a payment breakdown. newInstance takes an Object[] whose first entry is the Transaction.
 * onViewCreated creates the repository, fills the text views and the item list, then builds the
 * adapter over that same list. A transaction with an empty id shows only the empty-state texts. A
 * "return" action from a row adds that item back to the cart through the repository and marks it
 * returned so it can't be added twice.
 */
package com.dormedor.corporate.view.fragment.mpos.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.TransactionTicketAdapter;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import data.SalesRepository;

import model.TransactionItem;
import model.Product;
import model.Transaction;
import model.TransactionSummary;

public class TabletTransactionDetailFragment extends Fragment {
    @BindView(R.id.detail_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.sales_logo)
    ImageView homeButton;

    @BindView(R.id.transaction_ticket_recycler)
    RecyclerView transactionTicketRecycler;

    @BindView(R.id.orderIdText)
    TextView orderIdText;
    @BindView(R.id.transactionCustomer)
    TextView transactionCustomer;
    @BindView(R.id.transactionCustomerPhone)
    TextView transactionCustomerPhone;
    @BindView(R.id.transactionCashier)
    TextView transactionCashier;
    @BindView(R.id.transactionDate)
    TextView transactionDate;
    @BindView(R.id.transactionReturn)
    TextView transactionReturn;
    @BindView(R.id.transaction_statement)
    ConstraintLayout transactionStatement;

    @BindView(R.id.transaction_payment_description)
    TextView transactionPaymentDescription;
    @BindView(R.id.transaction_payment_total)
    TextView transactionPaymentTotal;
    @BindView(R.id.transaction_payment)
    ConstraintLayout transactionPayment;

    @BindView(R.id.transaction_ticket_empty_title)
    TextView emptyTitle;
    @BindView(R.id.transaction_ticket_empty_description)
    TextView emptyDescription;

    private ChatViewModel viewModel;
    private SalesRepository presenter;
    /**
     * Starts false; toggleReturnMode flips it and passes it to the adapter.
     */
    private boolean returnMode;
    private Transaction ticket;
    /**
     * Shared with the adapter, so bindTransaction refills it in place.
     */
    private ArrayList<TransactionItem> ticketItems = new ArrayList<>();
    private TransactionTicketAdapter ticketAdapter;

    /**
     * Parses the stored date as day/month/year with 24-hour time. displayDateFormat writes it with
     * an abbreviated month and 12-hour time plus AM/PM; Locale.US fixes the month names.
     */
    private SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd, MMM yyyy, hh:mm a", Locale.US);

    public TabletTransactionDetailFragment() {
    }

    private TabletTransactionDetailFragment(Object[] preDefinedFragmentInputs) {
        // Index 0 may be null, which makes bindTransaction stop after hiding the home button.
        ticket = (Transaction) preDefinedFragmentInputs[0];
    }

    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new SalesRepository(getContext());
        }
    }

    private void setupTicketRecycler() {
        ticketAdapter = new TransactionTicketAdapter(getContext(), ticketItems, (tag, data) -> onTicketAction(tag, data));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        transactionTicketRecycler.setLayoutManager(layoutManager);
        transactionTicketRecycler.setItemAnimator(new DefaultItemAnimator());
        transactionTicketRecycler.setAdapter(ticketAdapter);
    }

    private void setupViewModel() {
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity != null) {
            viewModel = new ViewModelProvider(fragmentActivity).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void bindTransaction() {
        // The home button is hidden on this screen whatever the transaction holds.
        homeButton.setVisibility(View.INVISIBLE);
        if (ticket == null) return;
        // An empty id switches to the empty state: the statement, items and payment sections are
        // hidden and the two empty texts shown.
        if (ticket.getId().equals("")) {
            transactionStatement.setVisibility(View.GONE);
            transactionTicketRecycler.setVisibility(View.GONE);
            transactionPayment.setVisibility(View.GONE);

            emptyTitle.setVisibility(View.VISIBLE);
            emptyDescription.setVisibility(View.VISIBLE);
        } else {
            transactionStatement.setVisibility(View.VISIBLE);
            transactionTicketRecycler.setVisibility(View.VISIBLE);
            transactionPayment.setVisibility(View.VISIBLE);

            emptyTitle.setVisibility(View.GONE);
            emptyDescription.setVisibility(View.GONE);

            // The result is not used; the return action stays hidden on this screen
            AppPreferences.getInstance(getContext()).isRestaurantModeEnable();
            // The return action stays hidden whatever that preference holds.
            transactionReturn.setVisibility(View.GONE);

            ticketItems.clear();
            ticketItems.addAll(ticket.getDetails().getItems());
            // Each item gets the image of the product the repository finds for its product id.
            for (int x = 0; x < ticketItems.size(); x++) {
                Product product = presenter.getProductById(ticketItems.get(x).getProductId());
                ticketItems.get(x).setImage(product.getImage());
            }

            showTicketDetails();
        }
    }

    /**
     * The quantity string is parsed to an int, so a non-numeric value throws
     * NumberFormatException. addToCart receives the product id, the item's quantity read from the
     * item, the parsed quantity argument, the description and the price parsed to a double; the
     * remaining arguments are fixed. Returned items are skipped.
     */
    private void returnItem(TransactionItem transactionItem, String quantity) {
        int quantityReturned = Integer.parseInt(quantity);
        if (!transactionItem.isReturned()) {
            Product product = presenter.getProductById(transactionItem.getProductId());

            presenter.addToCart(null, product.getId(), Integer.parseInt(transactionItem.getQuantity()), 0.00, transactionItem.getDescription(), "1", quantityReturned, Double.parseDouble(transactionItem.getPrice()));
        }
    }

    /**
     * For "return", data must be the row position as an Integer.
     */
    private void onTicketAction(String tag, Object data) {
        if (tag.equals("return")) {
            int position = (int) data;
            returnTicketItem(position);
        }
    }

    /**
     * The label is chosen from the mode before it flips: when off, it becomes the apply text and
     * the mode turns on; when on, it goes back to the return-items text. All rows are then
     * redrawn.
     */
    private void toggleReturnMode(View view) {
        if (returnMode) {
            transactionReturn.setText(getString(R.string.ticket_status_return_items));
        } else {
            transactionReturn.setText(getString(R.string.product_menu_bottomsheet_apply));
        }
        returnMode = !returnMode;
        ticketAdapter.setReturnMode(returnMode);
        ticketAdapter.notifyDataSetChanged();
    }

    public static TabletTransactionDetailFragment newInstance(Object[] preDefinedFragmentInputs) {
        return new TabletTransactionDetailFragment(preDefinedFragmentInputs);
    }

    /**
     * Marking the item returned means a second tap on the same row only shows the toast. Only that
     * row is refreshed.
     */
    private void returnTicketItem(int position) {
        if (ticketItems.get(position).isReturned()) {
            KeyboardUtils.showToast(getContext(), "Product already Returned!!", Toast.LENGTH_SHORT);
        } else {
            returnItem(ticketItems.get(position), ticketItems.get(position).getQuantity());
            ticketItems.get(position).setReturned(true);
            ticketAdapter.notifyItemChanged(position);

            KeyboardUtils.showToast(getContext(), "Added to Cart", Toast.LENGTH_SHORT);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        transactionReturn.setOnClickListener(v -> toggleReturnMode(v));
    }

    private void showTicketDetails() {
        TransactionSummary summary = ticket.getDetails().getSummary();

        String ticketId = "Ticket : #" + summary.getTicketNumber();
        orderIdText.setText(ticketId);
        transactionCustomer.setText(summary.getCustomerName());
        transactionCustomerPhone.setText(summary.getCustomerPhone());

        String date = "";
        // A ParseException leaves date empty, which triggers the fallback below.
        try {
            date = displayDateFormat.format(inputDateFormat.parse(ticket.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
            date = "";
        }

        // Fall back to the summary's date when the transaction date can't be parsed
        if (date.equals("")) {
            date = summary.getDate();
        }

        transactionDate.setText(date);

        String cashier = "Cashier : " + summary.getCashierName();
        transactionCashier.setText(cashier);

        // Each positive amount adds its own line, built from the euro_symbol string and the raw
        // amount without two-decimal formatting. With cash 20.0 and change 2.5 the text is "Cash :
        // " + symbol + "20.0" and a second line "Change : " + symbol + "2.5". With no cash the
        // text starts with a line break.
        String description = "";
        if (summary.getCashAmount() > 0) {
            description = "Cash : " +getString(R.string.euro_symbol)+ summary.getCashAmount();
        }
        if (summary.getCardAmount() > 0) {
            description = description + "\nCard : " +getString(R.string.euro_symbol)+ summary.getCardAmount();
        }
        if (summary.getChangeAmount() > 0) {
            description = description + "\nChange : " +getString(R.string.euro_symbol)+ summary.getChangeAmount();
        }
        // Used when no amount is above zero.
        if (description.equals("")) {
            description = "No details available";
        }

        transactionPaymentDescription.setText(description);

        String paid = "";
        if (summary.getCashAmount() > 0) {
            paid = getString(R.string.euro_symbol)+CommonUtils.formatTwoDecimals(summary.getCashAmount())+"";
        }

        // The total goes through formatTwoDecimals and has no currency symbol.
        String totalPaid = "Total Amount Paid : " + CommonUtils.formatTwoDecimals(summary.getTotalPaid());
        transactionPaymentTotal.setText(totalPaid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        final View view = inflater.inflate(R.layout.fragment_transaction_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The repository must exist before bindTransaction looks up products. bindTransaction
        // fills ticketItems before setupTicketRecycler creates the adapter over them.
        ensurePresenter();
        bindTransaction();
        setupViewModel();
        setupClickListeners();
        setupTicketRecycler();
    }
}
