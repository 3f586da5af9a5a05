/*
 * Shows one sales order as a row of stage pages in a tabbed pager, and puts a search field into
 * the toolbar. The pages learn what to show through the activity-scoped LeavePeriodViewModel:
 * every edit of the search field is sent with setPeriodBName, and the stage of the selected page
 * with setPeriodBMonth. stageOf maps a page position to a stage number from two fields of the
 * order. When there is no order, the toolbar and search are still wired, but the title stays unset
 * and the pager gets no adapter.
 */
package salesorder;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import app.store.OrderBundle;
import app.sync.ProgressFragment;
import app.ui.binding.FragmentTabsBinding;
import app.util.KeyboardUtils;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.sales.orders.SalesOrderPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the stage tabs of one sales order (SalesOrderPagerAdapter), opened from the WMS sales list.
 * The search text and the stage of the selected tab go to the tabs through the sales channel of
 * LeavePeriodViewModel (name and month); each tab handles the results of its own stage.
 */
public class SalesOrderTabsFragment extends ProgressFragment {

    /**
     * Inflated in onCreateView and read by every listener that onViewCreated wires, so
     * onViewCreated must run after onCreateView has returned the binding's root.
     */
    private FragmentTabsBinding binding;
    private ChatViewModel itemViewModel;
    private LeavePeriodViewModel transactionViewModel;
    /**
     * Set only by the private constructor. It is null when the fragment is built through the
     * public no-argument constructor, which is the one the framework uses to rebuild a fragment,
     * so each use below checks it first.
     */
    private final OrderBundle salesOrder;

    public SalesOrderTabsFragment() {
        // Passes a one-element array holding null, so a framework-rebuilt fragment starts with no
        // order instead of failing on an empty array.
        this(new Object[]{null});
    }

    private SalesOrderTabsFragment(Object[] params) {
        // params must have at least one element, and its first element must be an OrderBundle or
        // null; any other type makes this cast throw ClassCastException.
        this.salesOrder = (OrderBundle) params[0];
    }

    /**
     * Nothing beyond params[0] is read, so extra elements are ignored.
     */
    public static SalesOrderTabsFragment newInstance(Object[] params) {
        return new SalesOrderTabsFragment(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTabsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models come from the activity's provider, so every fragment of the same
        // activity shares these instances, including the pages inside this pager.
        itemViewModel = new ViewModelProvider(requireActivity()).get(ChatViewModel.class);
        transactionViewModel = new ViewModelProvider(requireActivity()).get(LeavePeriodViewModel.class);
        // With no order the title text is left unchanged.
        if (salesOrder != null) binding.toolbar.titleText.setText(salesOrder.getOrder().getZone());
        binding.toolbar.backButton.setImageResource(R.drawable.back);
        binding.toolbar.searchButton.setVisibility(View.VISIBLE);
        // Going back is handed to the shared view model rather than handled here.
        binding.toolbar.backButton.setOnClickListener(v -> itemViewModel.requestBack());
        // Opening search swaps the title row for the search row. It clears the input, which also
        // sends an empty name through the watcher below, and then shows the keyboard on the input.
        binding.toolbar.searchButton.setOnClickListener(v -> {
            binding.toolbar.titleLayout.setVisibility(View.GONE);
            binding.toolbar.searchLayout.setVisibility(View.VISIBLE);
            binding.toolbar.searchInput.setText("");
            KeyboardUtils.showKeyboard(getActivity(), binding.toolbar.searchInput);
        });
        // Closing search restores the title row. Clearing the input fires the watcher, so the
        // pages get an empty name and stop filtering.
        binding.toolbar.closeSearchButton.setOnClickListener(v -> {
            binding.toolbar.titleLayout.setVisibility(View.VISIBLE);
            binding.toolbar.searchLayout.setVisibility(View.GONE);
            binding.toolbar.searchInput.setText("");
        });
        // Only afterTextChanged does work. The other two callbacks are needed only to satisfy the
        // TextWatcher interface.
        binding.toolbar.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is sent on each edit, not the changed part, so the pages
                // always see the full query.
                transactionViewModel.setPeriodBName(s.toString());
            }
        });

        // Everything after this line needs the order, so a rebuilt fragment keeps only a working
        // toolbar and search.
        if (salesOrder == null) return;
        // ViewPager does not call onPageSelected for the page it shows first. Setting stage 0 here
        // gives the first page its stage before any swipe.
        transactionViewModel.setPeriodBMonth(0);
        // The child fragment manager makes the pages belong to this fragment, so they are
        // destroyed together with it.
        binding.viewPager.setAdapter(new SalesOrderPagerAdapter(requireContext(), salesOrder, getChildFragmentManager()));
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // A limit of 10 is above the largest page count (7), so every page stays created and
        // attached while the user moves between tabs.
        binding.viewPager.setOffscreenPageLimit(10);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection turns the page position into a stage number. For example, without
                // the packed step and without quick pack, position 3 gives stage 4.
                transactionViewModel.setPeriodBMonth(stageOf(position));
            }
        });
    }

    /**
     * The stage (list type) the pager gives the page: pick 0, picked 1, pack 2, packed 3, load 4,
     * loaded 5, delivered 6; quick pack has no picked and pack pages, and without the packed step
     * there is no packed page.
     */
    private int stageOf(int position) {
        // Any typeId above zero counts as having the packed step, and zero or below counts as not
        // having it.
        boolean packedStep = salesOrder.getOrder().getTypeId() > 0;
        // subtypeId above zero selects the shortened lists without stages 1 and 2. The four arrays
        // have 5, 4, 7 and 6 entries, in the order written.
        int[] stages = salesOrder.getOrder().getSubtypeId() > 0
                ? (packedStep ? new int[]{0, 3, 4, 5, 6} : new int[]{0, 4, 5, 6})
                : (packedStep ? new int[]{0, 1, 2, 3, 4, 5, 6} : new int[]{0, 1, 2, 4, 5, 6});
        // position must be below the length of the chosen array. For example, with subtypeId 1 and
        // typeId 0 the array is {0, 4, 5, 6}, so position 2 gives stage 5 and position 4 would
        // throw.
        return stages[position];
    }

    @Override
    public void onDestroyView() {
        // The search name is cleared before the view goes away, so a query typed here does not
        // stay in the shared view model and filter the next screen that reads it.
        transactionViewModel.setPeriodBName("");
        super.onDestroyView();
    }
}
