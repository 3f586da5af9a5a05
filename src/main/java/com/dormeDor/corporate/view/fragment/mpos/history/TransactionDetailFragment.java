/*
 * Shows one sales transaction as a ticket: a header with its number, a list of its line items, and
 * customer, total and date fields. On view creation the views are bound, the local sales
 * repository is created, and the transaction's items are copied into ticketItems and named from
 * that repository. The list adapter is then built over that same list. A long press switches the
 * adapter into return mode. A return action adds that line's quantity back to the cart once and
 * marks the line returned, so it cannot be added again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

import data.SalesRepository;

import model.Product;
import model.Transaction;
import model.TransactionItem;

public class TransactionDetailFragment extends Fragment {

    private TransactionTicketAdapter ticketAdapter;
    private SalesRepository cartManager;
    /**
     * Set only by the private constructor through newInstance; when it is null the screen shows
     * just the header.
     */
    private Transaction transaction;
    private ChatViewModel viewModel;
    /**
     * Shared with ticketAdapter: populateTransaction fills it and returnItem changes its entries,
     * so the adapter sees those changes without being given a new list.
     */
    private ArrayList<TransactionItem> ticketItems = new ArrayList<>();
    /**
     * Input pattern of transaction.getDateTime(); displayDateFormat below is the output pattern,
     * so a 24-hour time of 14:05 is shown as 02:05 PM.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd, MMM yyyy, hh:mm a", Locale.US);

    @BindView(R.id.detail_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.sales_logo)
    ImageView homeButton;

    @BindView(R.id.sales_title)
    TextView salesTitle;

    @BindView(R.id.sales_sync)
    ImageView salesSync;

    @BindView(R.id.sales_search)
    ImageView salesSearch;

    @BindView(R.id.sales_barcode)
    ImageView salesBarcode;

    @BindView(R.id.sales_notification)
    ImageView salesNotification;

    @BindView(R.id.transaction_ticket_recycler)
    RecyclerView transactionTicketRecycler;

    @BindView(R.id.orderIdText)
    TextView orderIdText;

    @BindView(R.id.totalPriceText)
    TextView totalPriceText;

    @BindView(R.id.customerNameText)
    TextView customerNameText;

    @BindView(R.id.customerNumberText)
    TextView customerNumberText;

    @BindView(R.id.transactionDateTimeText)
    TextView transactionDateTimeText;

    @BindView(R.id.transaction_list_item_view_1)
    View transactionListItemView1;

    @BindView(R.id.transaction_statement)
    ConstraintLayout transactionStatement;

    @BindView(R.id.transaction_ticket_empty_title)
    TextView emptyTitle;

    @BindView(R.id.transaction_ticket_empty_description)
    TextView emptyDescription;

    public TransactionDetailFragment() {
    }

    /**
     * Only args[0] is read, and it is cast to Transaction, so any other type in that slot throws
     * ClassCastException.
     */
    private TransactionDetailFragment(Object[] args) {
        transaction = (Transaction) args[0];
    }

    public static TransactionDetailFragment newInstance(Object[] args) {
        return new TransactionDetailFragment(args);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because every step below touches the bound views; ButterKnife
        // uses TransactionDetailFragment_ViewBinding to fill them.
        ButterKnife.bind(this, view);
        // The repository has to exist before populateTransaction runs, because that method looks
        // up each item's product name through it.
        initCartManager();
        populateTransaction();
        initViewModel();
        setHomeClickListener();
        // Runs after populateTransaction so the adapter is built over an already filled
        // ticketItems list.
        setupRecycler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_detail, container, false);
    }

    private void setupRecycler() {
        // The adapter reports row events back through onTicketAction as an action string plus a
        // value.
        ticketAdapter = new TransactionTicketAdapter(getContext(), ticketItems, (action, value) -> onTicketAction(action, value));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        transactionTicketRecycler.setLayoutManager(linearLayoutManager);
        transactionTicketRecycler.setItemAnimator(new DefaultItemAnimator());
        transactionTicketRecycler.setAdapter(ticketAdapter);
    }

    private void initCartManager() {
        if (cartManager == null)
            cartManager = new SalesRepository(getContext());
    }

    /**
     * The isReturned check stops a second tap from adding the same line twice. The item goes into
     * the cart before it is flagged, because addItemToCart skips any item already marked returned.
     */
    private void returnItem(int position) {
        if (!ticketItems.get(position).isReturned()) {
            addItemToCart(ticketItems.get(position), ticketItems.get(position).getQuantity());
            ticketItems.get(position).setReturned(true);
            ticketAdapter.notifyItemChanged(position);

            KeyboardUtils.showToast(getContext(), "Added to Cart", Toast.LENGTH_SHORT);
        } else {
            KeyboardUtils.showToast(getContext(), "Product already Returned!!", Toast.LENGTH_SHORT);

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setHomeClickListener() {
        homeButton.setOnClickListener(this::onHomeClick);
    }

    private void onTicketAction(String action, Object value) {
        // Any action other than these two is ignored; for return, the value is the row position as
        // a boxed int.
        if (action.equals("return")) {
            int position = (int) value;
            returnItem(position);
        } else if (action.equals("return_mode")) {
            // a long press on a line shows the return button of every line
            ticketAdapter.setReturnMode(true);
            ticketAdapter.notifyDataSetChanged();
        }
    }

    private void onHomeClick(View view) {
        // On a tablet the home button does nothing here; on a phone it asks the shared view model
        // to go back.
        if (!AppPreferences.getInstance(getContext()).isTablet())
            viewModel.requestBack();
    }

    private void initViewModel() {
        if (getActivity() != null) {
            // Scoped to the activity, so this fragment gets the same ChatViewModel instance as
            // other fragments of that activity.
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void addItemToCart(TransactionItem item, String quantity) {
        // The given quantity and the item's own quantity are both parsed as whole numbers, and the
        // price as a double; a non-numeric string throws NumberFormatException.
        int qty = Integer.parseInt(quantity);
        if (!item.isReturned()) {
            Product product = cartManager.getProductById(item.getProductCode());
            cartManager.addToCart(null, product.getId(), Integer.parseInt(item.getQuantity()), 0.0
                    , item.getUnitName(), "1", qty, Double.parseDouble(item.getPrice()));

        }
    }

    private void populateTransaction() {
        // The header shows the back icon and the title even when no transaction is present.
        homeButton.setImageResource(R.drawable.back);
        salesTitle.setVisibility(View.VISIBLE);
        if (transaction == null) return;
        String ticket = "#" + transaction.getTicketNumber();
        salesTitle.setText(ticket);
        transactionTicketRecycler.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        emptyDescription.setVisibility(View.GONE);

        // Clearing first keeps a repeated call from duplicating lines.
        ticketItems.clear();

        ticketItems.addAll(transaction.getDetails().getItems());
        for (int i = 0; i < ticketItems.size(); i++) {
            // Each line's display name is replaced by the name of the product found through its
            // product code in the local repository.
            Product product = cartManager.getProductById(ticketItems.get(i).getProductCode());
            ticketItems.get(i).setName(product.getName());
        }

        bindTransactionInfo();
    }


    private void bindTransactionInfo() {
        String orderId = "Ticket : #" + transaction.getTicketNumber();
        orderIdText.setText(orderId);
        customerNameText.setText(transaction.getCustomerName());
        customerNumberText.setText(transaction.getCustomerNumber());

        String total = getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(transaction.getTotalPrice());
        totalPriceText.setText(total);
        String date = "";
        try {
            // Converts from timeFormat's pattern to displayDateFormat's; a parse failure leaves
            // date empty.
            date = displayDateFormat.format(timeFormat.parse(transaction.getDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Fall back to the raw value when it cannot be parsed
        date = date.equals("") ? transaction.getDateTime() : date;

        transactionDateTimeText.setText(date);
    }
}
