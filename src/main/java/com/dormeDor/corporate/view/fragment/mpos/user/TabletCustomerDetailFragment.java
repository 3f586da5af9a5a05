/*
 * Shows the tablet customer detail screen in its empty state. After binding views, hideDetails
 * hides the back button, the sub layout and the transaction history list, and shows the empty
 * title and description. The fragment also creates a SalesRepository and, when attached to an
 * activity, obtains the activity-scoped ChatViewModel. ButterKnife must bind first, because every
 * later step in onViewCreated touches bound views or the context.
 */
package com.dormedor.corporate.view.fragment.mpos.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import data.SalesRepository;

public class TabletCustomerDetailFragment extends Fragment {

    /**
     * Despite its name, this field holds the view with id customer_detail_view_group.
     */
    @BindView(R.id.customer_detail_view_group)
    ConstraintLayout customerListViewGroup;

    @BindView(R.id.sales_logo)
    ImageView homeButton;

    @BindView(R.id.customer_detail_sub_layout)
    ConstraintLayout subLayout;

    @BindView(R.id.customer_detail_recycler)
    RecyclerView transactionHistoryRecycler;

    @BindView(R.id.customer_detail_empty_title)
    TextView emptyTitle;

    @BindView(R.id.customer_detail_empty_description)
    TextView emptyDescription;

    private SalesRepository dataStore;

    public TabletCustomerDetailFragment() {
    }

    private TabletCustomerDetailFragment(Object[] args) {
    }

    /**
     * Created at most once per fragment instance, so it survives view recreation.
     */
    private void initDataStore() {
        if (dataStore == null)
            dataStore = new SalesRepository(getContext());
    }

    private void initViewModel() {
        if (getActivity() != null) {
            ChatViewModel viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
    }


    private void hideDetails() {
        // INVISIBLE keeps the button's space in the layout, while the GONE views below take up
        // none.
        homeButton.setVisibility(View.INVISIBLE);
        subLayout.setVisibility(View.GONE);
        transactionHistoryRecycler.setVisibility(View.GONE);
        emptyTitle.setVisibility(View.VISIBLE);
        emptyDescription.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
    }

    public static TabletCustomerDetailFragment newInstance(Object[] args) {
        return new TabletCustomerDetailFragment(args);
    }

    private void setupContent() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before hideDetails, which reads the bound fields.
        ButterKnife.bind(this, view);
        initDataStore();
        hideDetails();
        initViewModel();
        setupListeners();
        setupContent();
    }
}
