/*
 * Shows one tab's list of order bundles for a stock-taking date. On view creation it builds a
 * repository, fetches view models scoped to the activity, attaches an adapter over the items list,
 * and then starts observing. The shared date LiveData pushes a yyyy-MM-dd query into the
 * repository. The repository's search results come back through onItemsChanged, which filters them
 * by mode. Row taps come back through onItemAction and are forwarded into ChatViewModel queues.
 */
package telritec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import app.store.OrderBundle;
import app.store.WmsRepository;
import app.sync.ProgressFragment;
import app.ui.binding.StockListBinding;

import com.dormedor.corporate.helpers.wms.adapter.telritec.StockRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import common.Resource;

public class StockListFragment extends ProgressFragment {

    private WmsRepository stockDataViewModel;
    private ChatViewModel stockActionViewModel;
    private LeavePeriodViewModel stockTakingViewModel;

    private StockListBinding binding;
    private StockRecyclerAdapter adapter;
    /**
     * This same list instance is passed to the adapter in setupRecycler, and onItemsChanged clears
     * and refills it in place instead of assigning a new list.
     */
    private ArrayList<OrderBundle> items  = new ArrayList<>();

    /**
     * Mode 0 shows bundles whose order status is not 2, and any other mode shows only status 2. It
     * is set by the constructor and then overwritten from the arguments bundle.
     */
    private int mode;

    public StockListFragment() {
    }

    private StockListFragment(String title, int mode) {
        this.mode = mode;
    }

    /**
     * The mode is also written into the arguments. A fragment rebuilt through the public no-arg
     * constructor would otherwise keep the field's default of 0.
     */
    public static StockListFragment newInstance(String title, int mode) {
        StockListFragment fragment = new StockListFragment(title, mode);
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = StockListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mode is read before setupRecycler because the adapter receives it at construction.
        // The field's current value is the fallback when the key is absent.
        if (getArguments() != null) {
            mode = getArguments().getInt("mode", mode);
        }
        // Order matters: the repository and view models must exist before observeViewModels, and
        // the adapter must exist before an observed value reaches onItemsChanged.
        initDataViewModel();
        setupViews();
        initViewModels();
        setupPlaceholders();
        setupRecycler();
        observeViewModels();
    }

    private void setupViews() {

    }

    private void setupPlaceholders() {

    }

    private void setupRecycler() {
        adapter = new StockRecyclerAdapter(requireContext(), this.mode, items, this::onItemAction);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
    }

    private void initDataViewModel() {
        stockDataViewModel = new WmsRepository(requireContext());
    }

    private void initViewModels() {
        if (getActivity() != null) {
            stockActionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            stockTakingViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }


    private void observeViewModels() {
        this.stockTakingViewModel.getPeriodCYear().observe(getViewLifecycleOwner(), this::onTabSelected);
        this.stockTakingViewModel.getPeriodCDate().observe(getViewLifecycleOwner(), this::onDateChanged);
        this.stockDataViewModel.searchByName().observe(getViewLifecycleOwner(), this::onItemsChanged);
    }

    /**
     * args[0] must be the action String and args[1] a boxed Integer position into items, or the
     * casts throw. In mode 0, "view" is forwarded to the archive queue only when the order type is
     * "pst", ignoring case. In other modes it goes to the cache queue. "view_item" goes to the
     * cache queue in every mode, and other actions are ignored.
     */
    private void onItemAction(Object[] args) {
        final String action = (String) args[0];
        final int position = (int) args[1];
        if ("view".equalsIgnoreCase(action)) {
            if (this.mode == 0) {
                if ("pst".equalsIgnoreCase(items.get(position).getOrder().getType())) {
                    this.stockActionViewModel.setArchiveQueue(new Object[]{items.get(position)});
                }
            } else {
                this.stockActionViewModel.setCacheQueue(new Object[]{items.get(position)});
            }
        } else if ("view_item".equalsIgnoreCase(action)) {
            this.stockActionViewModel.setCacheQueue(new Object[]{items.get(position)});
        }
    }

    private void onTabSelected(Resource resource) {
        final Integer mode = (Integer) resource.getData();
        if (mode != null && this.mode == mode) {
            // the value is read but not used here
            resource.getData();
        }
    }

    /**
     * A null date leaves the repository query unchanged. Otherwise the date is formatted as a
     * zero-padded year-month-day string, and the UK locale keeps the digits ASCII.
     */
    private void onDateChanged(Resource resource) {
        final Calendar date = (Calendar) resource.peekContent();
        if (date != null) {
            final String formatted = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(date.getTime());
            this.stockDataViewModel.setSearchQuery(formatted);
        }
    }

    /**
     * The list is rebuilt from the repository result by order status. For example, with statuses
     * 1, 2 and 3, mode 0 keeps the bundles with 1 and 3, and mode 1 keeps only the one with 2.
     */
    private void onItemsChanged(List resource) {
        this.items.clear();
        if (this.mode == 0)
            for (final OrderBundle bundle : (List<OrderBundle>) resource) {
                if (bundle.getOrder().getStatus() != 2) items.add(bundle);
            }
        else
            for (final OrderBundle bundle : (List<OrderBundle>) resource) {
                if (bundle.getOrder().getStatus() == 2) items.add(bundle);
            }
        // A non-empty list refreshes the adapter and shows the recycler. An empty list hides the
        // recycler and shows the placeholder view.
        if (this.items.size() > 0) {
            this.adapter.notifyDataSetChanged();
            this.binding.recyclerView.setVisibility(View.VISIBLE);
            this.binding.emptyView.setVisibility(View.GONE);
        } else {
            this.binding.recyclerView.setVisibility(View.GONE);
            this.binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

}
