/*
 * Shows the items of one order in a list, with done and pending counts. onCreateView inflates the
 * binding; onViewCreated then builds the repository, header, shared view model, back listener and
 * recycler, and last observes the repository's items for the order's id. Each delivery goes to
 * onItemsLoaded, which refills the list the adapter holds and recounts. The order arrives only
 * through newInstance, so everything order-dependent is skipped when salesInfo is null.
 */
package app.sales.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.LeavePeriodViewModel;
import app.chat.ChatViewModel;
import app.store.OrderBundle;
import app.store.Product;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import app.ui.binding.SalesInfoBinding;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.sales.SalesInfoItemRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SalesInfoFragment extends ProgressFragment {

    /**
     * The adapter is given this same list object, so it is refilled in place rather than replaced.
     */
    private ArrayList<Product> items = new ArrayList<>();
    private OrderBundle salesInfo;
    private SalesInfoItemRecyclerAdapter adapter;
    private SalesInfoBinding binding;
    private app.chat.ChatViewModel viewModel;
    private WmsRepository salesRepository;

    public SalesInfoFragment() {
    }

    /**
     * Expects args[0] to be an OrderBundle; only this constructor sets salesInfo, so a fragment
     * made with the public constructor has none.
     */
    private SalesInfoFragment(Object[] args) {
        this.salesInfo = (OrderBundle) args[0];
    }

    private void setupRecycler() {
        SalesInfoItemRecyclerAdapter.ItemActionListener listener = NoOpSalesInfoListener.INSTANCE;
        this.adapter = new SalesInfoItemRecyclerAdapter(requireContext(), salesInfo, items, listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvItems.setLayoutManager(layoutManager);
        binding.rvItems.setItemAnimator(new DefaultItemAnimator());
        binding.rvItems.setAdapter(adapter);
    }

    private void initRepository() {
        salesRepository = new WmsRepository(requireContext());
    }

    private void initViewModels() {
        // When getActivity() is null the view model stays null, and the back tap will throw.
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            LeavePeriodViewModel dateViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void bindHeader() {
        binding.toolbar.tvTitle.setText(getString(R.string.wms_item_info));
        binding.toolbar.ivBack.setImageResource(R.drawable.back);

        if (salesInfo == null) return;

        // An order whose getItemCount() is 5 shows "5 Items(s)".
        binding.tvTotalCount.setText(salesInfo.getOrder().getItemCount() + " Items(s)");
    }

    /**
     * Elements are cast to Product as they are iterated; this only runs after observeItems, which
     * already returned early on a null salesInfo.
     */
    private void onItemsLoaded(List items) {
        this.items.clear();
        this.items.addAll(items);
        if (this.items.size() > 0) {
            int done = 0;
            int pending = 0;
            for (Product item : this.items) {
                // Counting applies only to orders of type "pr", ignoring case; for any other type
                // both counts stay 0. For a pr order whose items have versions 7, 3 and 7, done is
                // 2 and pending is 1, giving "1 Item(s) left to deliver".
                if (salesInfo.getOrder().getType().equalsIgnoreCase("pr")) {
                    if(item.getVersion() == 7) {
                        done++;
                    } else {
                        pending++;
                    }

                }
            }
            binding.tvDoneCount.setText(done + " Item(s)");
            binding.tvPendingCount.setText(pending + " Item(s)");
            binding.tvLeftToDeliver.setText(pending + " Item(s) left to deliver");
            adapter.notifyDataSetChanged();
            binding.rvItems.setVisibility(View.VISIBLE);
        } else {
            binding.tvDoneCount.setText("0 Item(s)");
            binding.tvPendingCount.setText("0 Item(s)");
            binding.rvItems.setVisibility(View.GONE);
        }
    }

    private void onDeliverClick(View view) {
        viewModel.requestBack();
    }

    public static SalesInfoFragment newInstance(Object[] args) {
        return new SalesInfoFragment(args);
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setupRecycler must come before observeItems because onItemsLoaded calls the adapter, and
        // initRepository must too, since observeItems reads salesRepository.
        super.onViewCreated(view, savedInstanceState);
        initRepository();
        bindHeader();
        initViewModels();
        setListeners();
        setupRecycler();
        observeItems();
    }

    private void observeItems() {
        if (salesInfo == null) return;
        // Observing with the view lifecycle owner stops deliveries once the view is destroyed.
        salesRepository.listReceiptsByType(salesInfo.getOrder().getId(), -1).observe(getViewLifecycleOwner(), this::onItemsLoaded);
    }

    private void setListeners() {
        binding.toolbar.ivBack.setOnClickListener(this::onDeliverClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every other method dereferences binding, so none of them can run before this.
        binding = SalesInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
