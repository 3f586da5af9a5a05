/*
 * Lists sales transactions for a date range, one page after another, and lets the user filter
 * them, open them or add them back to the cart. Loading starts in onViewCreated with today's
 * range. loadNextPage asks historyViewModel for a page, and onTransactionsLoaded appends the
 * result and requests the next page until one comes back empty. While that runs, the loading flag
 * blocks filter touches and range changes. Range edits travel as a DateRange through the
 * activity-scoped ChatViewModel and come back through onDateRangeSelected, which restarts at page
 * one.
 */
package com.dormedor.corporate.view.fragment.mpos.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import api.client.ApiResult;
import api.client.ErrorDisplay;

import app.chat.ChatViewModel;
import app.chat.ProfileViewModel;

import app.prefs.AppPreferences;

import app.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.TransactionListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import common.Resource;

import data.SalesRepository;

import model.DateRange;
import model.Product;
import model.Transaction;
import model.TransactionDetails;
import model.TransactionItem;

public class TransactionHistoryFragment extends Fragment {

    private ChatViewModel viewModel;
    private ProfileViewModel historyViewModel;
    private boolean loading;
    private SalesRepository cartManager;

    /**
     * Range bounds as yyyyMMddHHmm strings; they start as today and are replaced by
     * onDateRangeSelected.
     */
    private String fromDate;
    private String toDate;
    /**
     * Next page to request; 1 means the list is replaced rather than appended to.
     */
    private int page = 1;
    /**
     * Index of the transaction last opened, or -1 when there is none; on a tablet it is also the
     * highlighted row.
     */
    private int selectedIndex = -1;

    private TransactionListAdapter statementAdapter;
    private ArrayList<Transaction> transactions = new ArrayList<>();

    /**
     * Writes and reads fromDate and toDate in bindHeader, buildDateRangeFilter and
     * onDateRangeSelected; midnight ends in 0000 and end of day in 2359.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    @BindView(R.id.history_view_group)
    ConstraintLayout historyViewGroup;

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

    @BindView(R.id.productFilterText)
    EditText productFilterText;

    @BindView(R.id.previousTransactionList)
    RecyclerView transactionStatementRecycler;

    @BindView(R.id.history_progress)
    ProgressBar historyProgress;

    @BindView(R.id.history_filter)
    ImageView historyFilter;

    public static TransactionHistoryFragment newInstance() {
        return new TransactionHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        bindHeader();

        initCartManager();
        initViewModels();
        setupListeners();
        // The observers use both view models created by initViewModels.
        observeViewModels();
        setupRecycler();

        // The first request is made last, so the adapter and the observers are already in place
        // when results arrive.
        loadNextPage();
    }

    private void initCartManager() {
        if (cartManager == null)
            cartManager = new SalesRepository(getContext());
    }

    private void bindHeader() {
        salesTitle.setText(getString(R.string.history_title));

        // Tablets show the separate filter icon; phones reuse the search icon, redrawn as a
        // filter, for the same action.
        if (AppPreferences.getInstance(getContext()).isTablet()) {
            KeyboardUtils.setViewVisible(historyFilter, true);
            KeyboardUtils.setViewVisible(salesSearch, false);
        } else {
            KeyboardUtils.setViewVisible(historyFilter, false);
            KeyboardUtils.setViewVisible(salesSearch, true);

            salesSearch.setImageResource(R.drawable.ic_filter);
        }

        Calendar currentDate = Calendar.getInstance(); //Get the current date

        // Seconds are left unchanged, but the yyyyMMddHHmm pattern drops them, so the range runs
        // from 00:00 to 23:59 of today.
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);

        this.fromDate = dateFormat.format(currentDate.getTime());

        currentDate.set(Calendar.HOUR_OF_DAY, 23);
        currentDate.set(Calendar.MINUTE, 59);
        this.toDate = dateFormat.format(currentDate.getTime());

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        homeButton.setOnClickListener(this::onHomeClick);
        salesSearch.setOnClickListener(this::onSearchClick);
        historyFilter.setOnClickListener(this::onFilterClick);

        productFilterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke filters the already loaded transactions through the adapter's
                // Filter; no new request is made.
                statementAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        productFilterText.setOnTouchListener((view, motionEvent) -> onFilterTouch(view, motionEvent));
    }

    private boolean onFilterTouch(View view, MotionEvent motionEvent) {
        // While a load is running, every touch is consumed and only a toast is shown, so the field
        // cannot be focused or cleared during the load.
        if (!loading) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // A tap on the right-hand drawable clears the filter text
                if (motionEvent.getRawX() >= (productFilterText.getRight() - productFilterText.getCompoundDrawables()[2].getBounds().width())) {
                    productFilterText.setText("");
                    return true;
                }
            }
        } else {
            showToast("Please wait while fetching product");
            return true;
        }
        // Returning false lets the EditText handle the touch normally.
        return false;
    }

    private void onHomeClick(View view) {
        viewModel.requestMenuOpen();
    }

    private void onFilterClick(View view) {
        // Only the tablet path acts here; onSearchClick covers phones, matching the icon that
        // bindHeader shows on each.
        if (AppPreferences.getInstance(getContext()).isTablet()) {
            if (!loading)
                viewModel.setSelectedMessage(buildDateRangeFilter());
            else showToast("Fetching Transactions");
        }
    }

    private void onSearchClick(View view) {
        if (!AppPreferences.getInstance(getContext()).isTablet()) {
            if (!loading)
                viewModel.setSelectedMessage(buildDateRangeFilter());
            else showToast("Fetching Transactions");
        }
    }

    /**
     * Turns the stored range into a DateRange in dd/MM/yyyy form; if either string cannot be
     * parsed, that bound falls back to the current date. Calendar months start at 0, so the +1 and
     * the zero padding turn day 5 of month index 2 into 05/03.
     */
    private DateRange buildDateRangeFilter() {
        DateRange range = new DateRange();

        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();

        try {
            Date from = dateFormat.parse(this.fromDate);
            Date to = dateFormat.parse(this.toDate);
            if (from != null)
                fromDate.setTime(from);

            if (to != null)
                toDate.setTime(to);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String sDay = String.valueOf(fromDate.get(Calendar.DATE));
        if (sDay.length() == 1)
            sDay = "0" + sDay;

        String sMonth = String.valueOf(fromDate.get(Calendar.MONTH) + 1);
        if (sMonth.length() == 1)
            sMonth = "0" + sMonth;

        String tDay = String.valueOf(toDate.get(Calendar.DATE));
        if (tDay.length() == 1)
            tDay = "0" + tDay;

        String tMonth = String.valueOf(toDate.get(Calendar.MONTH) + 1);
        if (tMonth.length() == 1)
            tMonth = "0" + tMonth;


        range.setStartDate(sDay + "/" + sMonth + "/" + fromDate.get(Calendar.YEAR));
        range.setEndDate(tDay + "/" + tMonth + "/" + toDate.get(Calendar.YEAR));
        range.setTitle("Select Transaction Dates");
        range.setMode(1);
        return range;
    }

    private void setupRecycler() {
        statementAdapter = new TransactionListAdapter(transactions, getContext(), (action, value) -> onTransactionAction(action, value));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        transactionStatementRecycler.setLayoutManager(linearLayoutManager);
        transactionStatementRecycler.setItemAnimator(new DefaultItemAnimator());
        transactionStatementRecycler.setAdapter(statementAdapter);
    }

    /**
     * Every item goes through addItemToCart, which skips lines already marked returned; when the
     * item list is empty, nothing is added but the toast still shows.
     */
    private void reAddToCart(int position) {
        for (int i = 0; i < transactions.get(position).getDetails().getItems().size(); i++) {
            addItemToCart(transactions.get(position).getDetails().getItems().get(i), transactions.get(position).getDetails().getItems().get(i).getQuantity());
        }
        statementAdapter.notifyItemChanged(position);
        KeyboardUtils.showToast(getContext(), "ADDED BACK TO CART", Toast.LENGTH_SHORT);
    }

    /**
     * viewModel is scoped to getActivity() so it can be shared beyond this fragment. historyViewModel is
     * scoped to this fragment alone.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
        historyViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
    }

    private void addItemToCart(TransactionItem item, String quantity) {
        // Both quantities are parsed as whole numbers and the price as a double; a non-numeric
        // string throws NumberFormatException.
        int qty = Integer.parseInt(quantity);
        if (!item.isReturned()) {
            Product product = cartManager.getProductById(item.getProductCode());
            cartManager.addToCart(null, product.getId(), Integer.parseInt(item.getQuantity()), 0.0
                    , item.getUnitName(), "1", qty, Double.parseDouble(item.getPrice()));

        }
    }

    private void observeViewModels() {
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again with the next view.
        viewModel.getStatusText().observe(getViewLifecycleOwner(), TransactionHistoryFragment::onStringResult);
        viewModel.getEditedMessage().observe(getViewLifecycleOwner(), this::onDateRangeSelected);
        historyViewModel.getEntries().observe(getViewLifecycleOwner(), this::onTransactionsLoaded);
        historyViewModel.getEntry().observe(getViewLifecycleOwner(), this::handleDetailResult);
    }

    private void handleDetailResult(Resource resource) {
        KeyboardUtils.hideKeyboard(getActivity(), historyViewGroup);

        // The unchecked cast expects this observer to deliver an ApiResult of TransactionDetails;
        // a null result is ignored.
        ApiResult<TransactionDetails> result = (ApiResult<TransactionDetails>) resource.getData();
        if (result != null) {
            if (result.isError())
                ErrorDisplay.showResponseError(getActivity(), historyViewGroup, result.getException(), result.getMessage());
            else {
                TransactionDetails details = result.getPayload();
                // The details are stored on the selected transaction, so opening it again finds
                // items and skips the fetch. This relies on selectedIndex still pointing at the
                // row that started the request.
                transactions.get(selectedIndex).setDetails(details);
                viewModel.setDownloads(new Object[]{transactions.get(selectedIndex)});
            }
        }
    }

    private void onTransactionAction(String action, int position) {
        if (action.equals("view")) {
            if (AppPreferences.getInstance(getContext()).isTablet()) {
                // -1 means nothing is highlighted yet; tapping the row that is already selected
                // skips both branches and just opens it again.
                if (selectedIndex == -1) {
                    selectedIndex = position;
                    transactions.get(position).setSelected(true);
                    statementAdapter.notifyItemChanged(selectedIndex);
                } else if (selectedIndex != position) {
                    transactions.get(selectedIndex).setSelected(false);
                    statementAdapter.notifyItemChanged(selectedIndex);

                    selectedIndex = position;
                    transactions.get(selectedIndex).setSelected(true);
                    statementAdapter.notifyItemChanged(selectedIndex);
                }

                // If items are already present, the details were fetched earlier and the
                // transaction is handed over at once; otherwise the details are requested and
                // handleDetailResult finishes the hand-over.
                if (transactions.get(selectedIndex).getDetails().getItems().size() > 0)
                    viewModel.setDownloads(new Object[]{transactions.get(selectedIndex)});
                else {
                    historyViewModel.loadEntry(historyViewGroup, 54788L, transactions.get(position).getTicketNumber(), "R");
                    KeyboardUtils.hideKeyboard(getActivity(), historyViewGroup);
                }
            } else {

                // Phones keep no highlight, only the index that handleDetailResult needs.
                selectedIndex = position;

                if (transactions.get(selectedIndex).getDetails().getItems().size() > 0)
                    viewModel.setDownloads(new Object[]{transactions.get(selectedIndex)});
                else {
                    historyViewModel.loadEntry(historyViewGroup, 54788L, transactions.get(position).getTicketNumber(), "R");
                    KeyboardUtils.hideKeyboard(getActivity(), historyViewGroup);
                }
            }
        } else if (action.equals("return")) {
            reAddToCart(position);
        }
    }

    private static void onStringResult(Resource<String> resource) {
        String value = resource.getData();
    }

    /**
     * Parses the DateRange's dd/MM/yyyy strings back into yyyyMMddHHmm. The start keeps the
     * midnight that parsing gives it, while the end is moved to 23:59 so that the whole last day
     * is included.
     */
    private void onDateRangeSelected(Resource resource) {
        DateRange range = (DateRange) resource.getData();
        if (range != null) {

            String start = range.getStartDate();
            String end = range.getEndDate();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                Date sDate = format.parse(start);
                Date eDate = format.parse(end);

                if (sDate != null)
                    fromDate = dateFormat.format(sDate);

                if (eDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(eDate);
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    toDate = dateFormat.format(calendar.getTime());
                }

                // Resetting page makes onTransactionsLoaded replace the list instead of appending
                // to it; a parse failure skips the reload.
                page = 1;
                loadNextPage();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void onTransactionsLoaded(Resource resource) {
        // Every result hides the spinner, but showLoading(true) runs only for page 1, so later
        // pages load without hiding the list.
        showLoading(false);
        ApiResult<List<Transaction>> result = (ApiResult<List<Transaction>>) resource.getData();
        if (result != null) {
            if (result.isError()) {
                loading = false;
                ErrorDisplay.showResponseError(getActivity(), historyViewGroup, result.getException(), result.getMessage());
            } else {
                List<Transaction> transactionArrayList = result.getPayload();
                // Keep requesting further pages until an empty page arrives
                if (page == 1) {
                    // A fresh first page clears the old selection, because the indexes now point
                    // at different transactions.
                    selectedIndex = -1;
                    transactions.clear();
                    transactions.addAll(transactionArrayList);
                    statementAdapter.notifyDataSetChanged();

                    // Page 1 always leads to a request for page 2, even when it came back empty;
                    // only a later empty page clears loading.
                    page++;
                    loadNextPage();
                } else {
                    if (transactionArrayList.size() > 0) {
                        // pos is the old size, so with 20 rows loaded and a page of 10, the
                        // adapter is told that rows 20 to 29 were inserted.
                        int pos = transactions.size();
                        transactions.addAll(transactionArrayList);
                        statementAdapter.notifyItemRangeInserted(pos, transactionArrayList.size());

                        page++;
                        loadNextPage();
                    } else {
                        loading = false;
                    }
                }
            }


        }


    }

    private void loadNextPage() {
        if (page == 1)
            showLoading(true);

        loading = true;
        // The current range and page are sent with each request; results come back through the
        // getEntries observer into onTransactionsLoaded.
        historyViewModel.addEntry(historyViewGroup, 54788L, fromDate, toDate, page, "R", 2332);
    }

    /**
     * Shows either the spinner or the list, never both.
     */
    public void showLoading(boolean status) {
        if (status) {
            historyProgress.setVisibility(View.VISIBLE);
            transactionStatementRecycler.setVisibility(View.GONE);
        } else {
            historyProgress.setVisibility(View.GONE);
            transactionStatementRecycler.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String message) {
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

}
