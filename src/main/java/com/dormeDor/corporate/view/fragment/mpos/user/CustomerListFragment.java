/*
 * Lists stored customers in a searchable RecyclerView, loading them from SalesRepository one page
 * at a time on a background AsyncTask. onViewCreated starts the first CustomerPageLoader. Each
 * non-empty page is added to the customers list, and a new loader is started for the next page
 * until an empty page arrives, at which point the count label shows the total. The loading flag
 * blocks the search field's touches while this chain runs. Search text goes to the adapter's
 * filter, which reports its result count through onResultsPublished; call and chat actions arrive
 * through the same listener.
 */
package com.dormedor.corporate.view.fragment.mpos.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.CustomerRecyclerAdapter;

import java.util.ArrayList;

import data.SalesRepository;

import app.util.KeyboardUtils;

import model.Customer;

public class CustomerListFragment extends Fragment {

    @BindView(R.id.customer_list_view_group)
    ConstraintLayout customerListViewGroup;

    @BindView(R.id.sales_logo)
    ImageView homeButton;
    @BindView(R.id.sales_title)
    TextView salesTitle;
    @BindView(R.id.sales_notification)
    ImageView salesNotification;

    @BindView(R.id.customer_list_edit)
    EditText customerEdit;

    @BindView(R.id.customer_list_count)
    TextView customerCount;

    @BindView(R.id.customer_list_recycler)
    RecyclerView customerRecycler;

    @BindView(R.id.customer_list_progress)
    ProgressBar customerProgress;

    /**
     * Set by each loader's onPreExecute and cleared only when the chain ends: an empty page, a
     * hidden fragment, or an empty first page.
     */
    private boolean loading;
    /**
     * Next page to fetch, starting at 1; page 1 shows the spinner and replaces the list, later
     * pages append, and the counter advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * Passed to the adapter at construction; the loaders change it in place and report the
     * inserted range to the adapter rather than handing over a new list.
     */
    private ArrayList<Customer> customers = new ArrayList<>();
    private CustomerRecyclerAdapter adapter;
    private ChatViewModel viewModel;
    private SalesRepository dataStore;

    public CustomerListFragment() {
    }

    private void initDataStore() {
        if (dataStore == null)
            dataStore = new SalesRepository(getContext());
    }

    private void setupAdapter() {

        adapter = new CustomerRecyclerAdapter(getContext(), customers,
                new CustomerRecyclerAdapter.CustomerActionListener() {
                    @Override
                    public void onAction(String action, Object data) {
                        // The adapter must send an Integer position, which indexes the unfiltered
                        // customers list; ACTION_DIAL opens the dialer with the number filled in
                        // without placing the call.
                        int position = (int) data;
                        if (action.equals("call")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.fromParts("tel", customers.get(position).getPhone(), null));
                            startActivity(intent);
                        } else if (action.equals("chat")) {
                            showToast("Clicked on chat");
                        }
                    }

                    @Override
                    public void onResultsPublished(int resultCount) {
                        // Checks getContext() before touching the count text.
                        if (getContext() != null) {
                            // e.g. a filter matching 12 customers shows "(Customers: 12)".
                            customerCount.setText("(Customers: " + resultCount + ")");
                        }
                    }
                });

        // Vertical, top-to-bottom list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        customerRecycler.setLayoutManager(layoutManager);
        customerRecycler.setItemAnimator(new DefaultItemAnimator());
        customerRecycler.setAdapter(adapter);
    }

    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void setupTitle() {
        salesTitle.setText(getString(R.string.customers_title));
    }

    private void onHomeClicked(View ignored) {
        // This screen opens the menu instead of going back.
        viewModel.requestMenuOpen();
    }


    public static CustomerListFragment newInstance() {
        return new CustomerListFragment();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {

        homeButton.setOnClickListener(this::onHomeClicked);

        customerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-runs the adapter filter, whose count comes back through
                // onResultsPublished.
                adapter.getFilter().filter(editable.toString());
            }
        });

        customerEdit.setOnTouchListener(this::onEditTouch);
    }

    // Tapping the right-hand drawable clears the search text
    private boolean onEditTouch(View v, MotionEvent event) {
        // While pages are loading, every touch is consumed and a toast is shown, so the field can
        // be neither focused nor cleared mid-load.
        if (!loading) {
            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
            // drawable.
            final int DRAWABLE_RIGHT = 2;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release counts as a clear tap when it falls within the drawable's width of the
                // field's right edge, e.g. right 600 and width 48 accept x from 552 on.
                if (event.getRawX() >= (customerEdit.getRight() - customerEdit.getCompoundDrawables()[DRAWABLE_RIGHT]
                        .getBounds().width())) {
                    customerEdit.setText("");
                    return true;
                }
            }
            // Other touches return false so the EditText handles them normally.
            return false;
        } else {
            showToast("Please wait while fetching customer");
            return true;
        }
    }

    /**
     * A new instance is created for each page because an AsyncTask can be executed only once.
     */
    private class CustomerPageLoader extends AsyncTask<Void, Void, ArrayList<Customer>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page swaps the list for the spinner; later pages load behind the
            // visible list.
            if (page == 1)
                showLoading(true);
            loading = true;
        }

        @Override
        protected ArrayList<Customer> doInBackground(Void... voids) {
            // Runs off the main thread and reads page as it stands when the task runs.
            return dataStore.getCustomers(page);
        }

        @Override
        protected void onPostExecute(ArrayList<Customer> pageCustomers) {
            super.onPostExecute(pageCustomers);
            if (page == 1) {
                // The first page is handed over after 200 ms through a Handler on the main thread,
                // where onPostExecute runs.
                new Handler().postDelayed(() -> deliverPage(pageCustomers), 200);
            } else {
                // If isVisible() is false, the chain stops without changing the list.
                if (isVisible()) {
                    if (pageCustomers.size() > 0) {
                        // Insertion starts at the old size, e.g. 50 present plus 50 new notifies
                        // the range starting at 50 with a count of 50.
                        int positionStart = customers.size();
                        customers.addAll(pageCustomers);
                        adapter.notifyItemRangeInserted(positionStart, pageCustomers.size());
                        if (getContext() != null)
                            customerCount.setText("(Customers: Calculating)");
                        // Advanced before the next loader starts, so that loader fetches the
                        // following page.
                        page += 1;
                        new CustomerPageLoader().execute();
                    } else {
                        if (getContext() != null)
                            customerCount.setText("(Customers: " + customers.size() + ")");
                        loading = false;
                    }
                } else {
                    loading = false;
                }
            }
        }

        private void deliverPage(ArrayList<Customer> pageCustomers) {
            // Page 1 replaces the list contents. An empty first page, or a false isVisible(), shows a
            // count of 0 and ends loading.
            if (pageCustomers.size() > 0 && isVisible()) {
                // Clearing first makes the list hold exactly the first page before later pages are
                // appended.
                customers.clear();
                customers.addAll(pageCustomers);
                adapter.notifyItemRangeInserted(0, pageCustomers.size());
                showLoading(false);
                if (getContext() != null)
                    customerCount.setText("(Customers: Calculating)");
                page += 1;
                new CustomerPageLoader().execute();
            } else {
                showLoading(false);
                if (getContext() != null) {
                    customerCount.setText("(Customers: 0)");
                }
                loading = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initDataStore();
        setupTitle();
        initViewModel();
        bindListeners();
        setupAdapter();
        // Started last because onPostExecute needs the adapter and the bound views to exist.
        new CustomerPageLoader().execute();
    }

    /**
     * Spinner and list are never shown together: one is always GONE while the other is VISIBLE.
     */
    public void showLoading(boolean show) {
        if (show) {
            customerProgress.setVisibility(View.VISIBLE);
            customerRecycler.setVisibility(View.GONE);
        } else {
            customerProgress.setVisibility(View.GONE);
            customerRecycler.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String message) {
        // Delegates to KeyboardUtils with the short toast duration.
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }
}
