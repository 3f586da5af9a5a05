/*
 * Shows a searchable stock list built from SalesRepository.searchItems in a RecyclerView backed by
 * OrderListAdapter. Typing in the filter box filters the current adapter in place, while a
 * non-null query from the shared ChatViewModel's search query reloads the list from the
 * repository. Tapping the add-stock layout sends an "inventory" message through the same view
 * model, and tapping the filter box's right-hand drawable clears the text.
 */
package com.dormedor.corporate.view.fragment.mpos.inventory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.OrderListAdapter;

import java.util.ArrayList;

import common.Resource;

import data.SalesRepository;

import model.StockItem;

/**
 * This fragment shows the stock taking list of the application.
 */
public class InventoryFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.homeIcon)
    ImageView homeIcon;
    @BindView(R.id.productFilterText)
    EditText productFilterText;
    @BindView(R.id.previousTransactionList)
    RecyclerView inventoryList;
    @BindView(R.id.addNewStockLayout)
    LinearLayout addNewStockLayout;
    @BindView(R.id.sales_title)
    TextView toolBarTitle;
    /**
     * Replaced on every loadItems call; the text watcher reads this field each time text changes,
     * so filtering always reaches the newest adapter.
     */
    private OrderListAdapter adapter;
    private SalesRepository repository;
    private ArrayList<StockItem> items;

    private ChatViewModel viewModel;

    /**
     * Creates the repository lazily and only once, so later reloads reuse the same instance.
     */
    private void ensureRepository() {
        if (repository == null) {
            repository = new SalesRepository(getContext());
        }
    }

    private void loadItems(String filter) {
        // The first call passes null from onViewCreated; later calls pass query strings delivered
        // by the view model.
        items = repository.searchItems(filter);
        Log.e("TransactionHistoryFragm", String.valueOf(items.size()));

        // Declares that the RecyclerView's own size does not depend on the adapter's contents,
        // which lets it skip relayout when items change.
        inventoryList.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        inventoryList.setLayoutManager(linearLayoutManager);
        adapter = new OrderListAdapter(items,getContext());
        inventoryList.setAdapter(adapter);
        productFilterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Filters the rows the adapter already holds instead of querying the repository
                // again.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Observing with the view's lifecycle owner stops delivery once the view is destroyed.
        viewModel.getSearchQuery().observe(getViewLifecycleOwner(), resource ->
        {
            this.onItemsLoaded(resource);
        });
    }

    private void onItemsLoaded(Resource<String> resource) {
        String data = resource.getData();
        // A null payload is ignored, so the list keeps its previous contents.
        if (data != null) {
            this.loadItems(data);
        }
    }

    /**
     * Instantiates a new fragment for the page.
     */
    public static InventoryFragment newInstance() {
        return new InventoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the transaction-history layout, which is why the list is bound to the
        // previousTransactionList id.
        return inflater.inflate(R.layout.fragment_transaction_history, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);



        // The title, the add-stock layout and viewModel are set only when getActivity() returns non-null.
        if (getActivity() != null) {
            this.viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);

            this.viewModel.requestMuted();
            toolBarTitle.setText("Stock Taking");
            addNewStockLayout.setVisibility(View.VISIBLE);
        }

        items = new ArrayList<>();
        // Must run before loadItems, which calls the repository directly.
        ensureRepository();
        loadItems(null);

        homeIcon.setOnClickListener(this);
        addNewStockLayout.setOnClickListener(this);
        // Clears the filter when the drawable at the right end is tapped
        productFilterText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. Example: with
                // getRight() at 1000 and a drawable 48 wide, a touch released at x 952 or beyond
                // clears the text.
                if (event.getRawX() >= (productFilterText.getRight() - productFilterText.getCompoundDrawables()[2].getBounds().width())) {
                    productFilterText.setText("");
                    // Returning true consumes the event, so the EditText does not also handle this
                    // release.
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * "Add new stock" opens the product search in "inventory" mode, whose checkout writes the stock
     * count. The home icon (hidden in this layout) does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == addNewStockLayout) {
            // The single-element array carries the mode string that the receiver of sent messages
            // reads.
            viewModel.setSentMessages(new Object[]{"inventory"});
        }
    }
}
