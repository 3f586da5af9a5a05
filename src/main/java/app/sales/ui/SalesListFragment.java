/*
 * Shows one page of sales orders split by status: page status 0 keeps orders whose own status is
 * not 2, any other page keeps those whose status is 2. A date posted on the shared
 * LeavePeriodViewModel becomes the repository's search query, and each list searchByCode delivers
 * is filtered into the list the adapter shares. Adapter taps come back as action arrays and are
 * routed to queues on the shared ChatViewModel.
 */
package app.sales.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.LeavePeriodViewModel;
import app.chat.ChatViewModel;
import common.Resource;
import app.store.OrderBundle;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import app.ui.binding.SalesListBinding;

import com.dormedor.corporate.helpers.wms.adapter.sales.SalesRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SalesListFragment extends ProgressFragment {

    private int status;
    private ArrayList<OrderBundle> items = new ArrayList<>();
    private SalesRecyclerAdapter adapter;
    private WmsRepository salesRepository;
    private SalesListBinding binding;
    private app.chat.ChatViewModel salesViewModel;
    private app.chat.LeavePeriodViewModel dateViewModel;

    public SalesListFragment() {
    }

    private SalesListFragment(String key, int status) {
        this.status = status;
    }

    private void setupRecycler() {
        // The adapter holds this items list and calls onItemAction with an {action, position}
        // array.
        this.adapter = new SalesRecyclerAdapter(requireContext(), status, items, this::onItemAction);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvSales.setLayoutManager(layoutManager);
        binding.rvSales.setItemAnimator(new DefaultItemAnimator());
        binding.rvSales.setAdapter(adapter);
    }

    private void initRepository() {
        salesRepository = new WmsRepository(requireContext());
    }

    /**
     * observeData dereferences dateViewModel, so this must run first, with an attached activity.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            salesViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            dateViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void initLoadingState() {

    }

    private void initPlaceholder() {
    }

    /**
     * args[1] is unboxed from an Integer. "view" on status 0 sends a "pr" order to the retry queue
     * and a "grn" order to the done queue, and does nothing for other types; "view" on any other
     * status, and "view_item" on any status, go to the draft queue. Each queue gets a one-element
     * array holding the OrderBundle; other actions are ignored.
     */
    private void onItemAction(Object[] args) {
        final String action = (String) args[0];
        final int position = (int) args[1];
        if ("view".equalsIgnoreCase(action)) {
            if (status == 0) {
                if ("pr".equalsIgnoreCase(items.get(position).getOrder().getType())) {
                    salesViewModel.setRetryQueue(new Object[]{items.get(position)});
                } else if ("grn".equalsIgnoreCase(items.get(position).getOrder().getType())) {
                    salesViewModel.setDoneQueue(new Object[]{items.get(position)});
                }
            } else {
                salesViewModel.setDraftQueue(new Object[]{items.get(position)});
            }
        } else if ("view_item".equalsIgnoreCase(action)) {
            salesViewModel.setDraftQueue(new Object[]{items.get(position)});
        }
    }

    /**
     * peekContent reads the page index without consuming it; getContentIfNotHandled is called only
     * when that index equals this page's status.
     */
    private void onCountChanged(Resource res) {
        Integer page = (Integer) res.peekContent();
        if (page != null) {
            page.intValue();
            if (status == page) {
                res.getContentIfNotHandled();
            }
        }
    }

    private void onDateChanged(Resource res) {
        Calendar date = (Calendar) res.peekContent();
        if (date != null) {
            // The fixed yyyy-MM-dd pattern with Locale.UK gives zero-padded ASCII digits whatever
            // the device locale, unlike the dd-MM-yyyy label SalesSummaryFragment shows.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            String query = dateFormat.format(date.getTime());
            salesRepository.setSearchQuery(query);
        }
    }

    /**
     * For delivered orders with statuses 0, 2 and 1, the status-0 page keeps the first and third
     * and every other page keeps the second. Each element is cast to OrderBundle.
     */
    private void onItemsLoaded(List items) {
        this.items.clear();
        if (status == 0) {
            for (Object item : items) {
                if (((OrderBundle) item).getOrder().getStatus() != 2) {
                    this.items.add((OrderBundle) item);
                }
            }
        } else {
            for (Object item : items) {
                if (((OrderBundle) item).getOrder().getStatus() == 2) {
                    this.items.add((OrderBundle) item);
                }
            }
        }

        // The adapter is notified only when something remains; when nothing does, the list is
        // hidden behind the empty view instead.
        if (this.items.size() > 0) {
            adapter.notifyDataSetChanged();
            binding.rvSales.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.rvSales.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * status also goes into the arguments, so a fragment the system recreates through the public
     * constructor gets it back in onViewCreated.
     */
    public static SalesListFragment newInstance(String title, int status) {
        SalesListFragment fragment = new SalesListFragment(title, status);
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("status", status);
        }
        initRepository();
        initPlaceholder();
        initViewModels();
        initLoadingState();
        setupRecycler();
        observeData();
    }

    private void observeData() {
        // Page index posted by SalesSummaryFragment's pager on each page change; the recycler is
        // already set up because onItemsLoaded needs the adapter.
        dateViewModel.getPeriodBYear().observe(getViewLifecycleOwner(), this::onCountChanged);

        // Day posted by SalesSummaryFragment at start and after each picker choice.
        dateViewModel.getPeriodBDate().observe(getViewLifecycleOwner(), this::onDateChanged);

        salesRepository.searchByCode().observe(getViewLifecycleOwner(), this::onItemsLoaded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SalesListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
