/*
 * Shows the items still waiting to be received as a scrolling list, with a count button and an
 * empty-state panel. newInstance stores the item list and order summary handed in by the parent
 * screen. onCreateView binds the views, and onViewCreated sets the layout manager before
 * updateView fills the list. The parent calls filterItems while search text changes and
 * removeFoundItem once an item is received. The list is the same instance the parent passed in, so
 * removals here also shrink the parent's copy.
 */
package app.receive;

import adapter.ItemAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;

import app.chat.ChatViewModel;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ItemReceiveFragment2 extends Fragment {
    private RecyclerView itemList;
    private ConstraintLayout emptyLayout;
    private TextView emptyText;
    private Button remainingButton;
    /**
     * Replaced by newInstance with the caller's list, not a copy, so both fragments see the same
     * removals.
     */
    private ArrayList<ItemsModel> items = new ArrayList<>();
    private ItemAdapter adapter = null;
    private OrderSummary session;
    /**
     * Cached in onViewCreated and used by updateView for the adapter and the colour lookup.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_receive, container, false);
        emptyLayout = view.findViewById(R.id.noItemAvailableLayout);
        itemList =  view.findViewById(R.id.receiveItemList);
        remainingButton = view.findViewById(R.id.itemRemainingToReceiveBtn);
        emptyText = view.findViewById(R.id.noItemAvailableText);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            activity = getActivity();
            ChatViewModel viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            // A vertical linear layout must be set before updateView attaches the adapter, or the
            // list draws nothing.
            itemList.setLayoutManager(new LinearLayoutManager(activity));
        }
        updateView();
    }

    /**
     * Rebuilds the adapter on every call, so a filter applied through updateItems is dropped after
     * a removal. With 4 items and one removed, the button reads "3 " followed by the items-left
     * string. An empty list shows emptyLayout.
     */
    private void updateView() {
        emptyLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        adapter = new ItemAdapter(items, activity, false, session);
        itemList.setAdapter(adapter);
        // Row clicks come back with the clicked view, so onItemClick can tell which part of the
        // row was tapped.
        adapter.setOnItemClickListener((model, view) -> onItemClick(model, view));
        remainingButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.title));
        emptyText.setText(R.string.all_items_received);
        remainingButton.setText(MessageFormat.format("{0} {1}", items.size(), getString(R.string.wms_items_left_to_receive)));
    }

    /**
     * Only a tap on the row's parentLayout opens the detail dialog; taps on other views in the row
     * are ignored.
     */
    private void onItemClick(ItemsModel model, View view) {
        if (view.getId() == R.id.parentLayout) {
            // The parent is found by tag in the activity's fragment manager; when no fragment
            // carries that tag the click does nothing.
            ItemReceiveParentFragment itemreceiveParentFragment = (ItemReceiveParentFragment) ((MainView)activity).getSupportFragmentManager().findFragmentByTag("ITEM_RECEIVE_FRAGMENT_TAG");
            if (itemreceiveParentFragment != null)
            itemreceiveParentFragment.showItemDetail(model);
        }
    }

    public static ItemReceiveFragment2 newInstance(ArrayList<ItemsModel> itemsModels, OrderSummary session) {
        ItemReceiveFragment2 receivedFragment = new ItemReceiveFragment2();
        receivedFragment.items = itemsModels;
        receivedFragment.session = session;
        return receivedFragment;
    }

    /**
     * Matches case-insensitively on category or product name as a substring, so "brow" keeps "AMC
     * BROW LINER GEL". An empty string keeps every item because every string contains "". Before
     * the view exists the adapter is null and the call does nothing. The source list is never
     * changed; only the adapter's copy is replaced.
     */
    public void filterItems(String newText) {
        if (adapter != null) {
            ArrayList<ItemsModel> searchResults = new ArrayList<>();
            for (ItemsModel item : items) {
                if (item.getProduct().getCategory().toLowerCase().contains(newText.toLowerCase()) ||
                        item.getProduct().getName().toLowerCase().contains(newText.toLowerCase())) {
                    searchResults.add(item);
                }
            }
            adapter.updateItems(searchResults);
        }
    }

    /**
     * indexOf finds the item by equals; an unknown item leaves the list unchanged.
     */
    public void removeFoundItem(ItemsModel item) {
        int itemIndex = items.indexOf(item);
        if (itemIndex != -1) {
            Log.e("ItemReceiveFragment", "setFoundItem: Removing Item");
            items.remove(itemIndex);
            updateView();
        }
        // Runs on both paths, so the empty panel is refreshed even when nothing was removed.
        emptyLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
