/*
 * Shows the items still left to put away. newInstance stores the caller's item list and an
 * OrderSummary callback, onCreateView caches the widgets, and onViewCreated calls updateView to
 * build an ItemAdapter and set the empty panel and the remaining-count button. The list is shared
 * with the caller, so removeItem changes it in place and rebuilds the adapter. filterItems narrows
 * only what the current adapter shows, leaving items untouched. Tapping an item's parent layout
 * forwards it to the PutAwayFragment found by tag in the hosting MainView.
 */
package app.stock;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter;

import app.chat.ChatViewModel;

import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ItemPutAwayFragment extends Fragment {

    // --- Items shown in the list ---
    private ArrayList<ItemsModel> items = new ArrayList<>();
    /**
     * Null until updateView first runs; filterItems checks this before filtering.
     */
    private ItemAdapter adapter = null;

    private ConstraintLayout noItemLayout;
    private RecyclerView itemList;
    private Button remainingButton;
    private TextView noItemText;

    /**
     * Passed on to every ItemAdapter that updateView builds.
     */
    private OrderSummary callback;
    /**
     * Set in onViewCreated; updateView uses it as context and onItemClicked casts it to MainView.
     */
    private Activity activity;

    /**
     * The list is kept by reference, not copied, so removals made here also change the caller's
     * list.
     */
    public static ItemPutAwayFragment newInstance(ArrayList<ItemsModel> items, OrderSummary callback) {
        ItemPutAwayFragment f = new ItemPutAwayFragment();
        f.items = items;
        f.callback = callback;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the receive screen; updateView and removeItem dereference these
        // cached widgets, so they need this to have run first.
        View mainView = inflater.inflate(R.layout.fragment_item_receive, container, false);
        noItemLayout = mainView.findViewById(R.id.noItemAvailableLayout);
        itemList = mainView.findViewById(R.id.receiveItemList);
        remainingButton = mainView.findViewById(R.id.itemRemainingToReceiveBtn);
        noItemText = mainView.findViewById(R.id.noItemAvailableText);
        return mainView;
    }

    /**
     * Keeps items whose lowercased product code or name contains query as given, so the query must
     * already be lowercase, e.g. "ab" matches code "AB12" but "AB" does not. Before onViewCreated
     * there is no adapter and nothing happens.
     */
    public void filterItems(String query) {
        if (adapter != null) {
            ArrayList<ItemsModel> newItems = new ArrayList<>();
            for (ItemsModel im : items) {
                if (im.getProduct().getCode().toLowerCase().contains(query) ||
                        im.getProduct().getName().toLowerCase().contains(query)) {
                    newItems.add(im);
                }
            }

            adapter.updateItems(newItems);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Stored for later use as the adapter context and as the MainView host for item
            // clicks.
            activity = getActivity();
            ChatViewModel chatViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            itemList.setLayoutManager(new LinearLayoutManager(activity));
        }
        updateView();
    }

    private void updateView() {
        // The empty panel is visible only when the list has no items.
        noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        // A new adapter replaces the previous one on every call, so any filter applied through the
        // old adapter no longer applies.
        adapter = new ItemAdapter(items, activity, true, callback);

        itemList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);

        remainingButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.title));
        noItemText.setText(R.string.all_items_put_away);
        // MessageFormat puts the count before the label, e.g. three items give "3" then a space
        // and the label; counts of 1000 or more get locale grouping such as "1,000".
        remainingButton.setText(MessageFormat.format("{0} {1}", items.size(),
                getString(R.string.wms_items_left_to_put_away)));
    }

    private void onItemClicked(ItemsModel item, View view) {
        // Only taps on an item's parent layout act; the host must be a MainView, otherwise the
        // cast throws ClassCastException.
        if (view.getId() == R.id.parentLayout) {
            MainView mainView = (MainView) activity;
            PutAwayFragment putAwayFragment = (PutAwayFragment)
                    mainView.getSupportFragmentManager().findFragmentByTag("ITEM_PUT_AWAY_FRAGMENT_TAG");
            // When no fragment has that tag in the activity's manager, the tap is ignored.
            if (putAwayFragment != null) {
                putAwayFragment.showItemDetails(item);
            }
        }
    }

    // --- Removes the given item from the list and refreshes the view ---
    public void removeItem(ItemsModel item) {
        int index = items.indexOf(item);
        // indexOf compares with equals and only the first equal item is removed; when none
        // matches, the adapter is not rebuilt.
        if (index != -1) {
            Log.e("ItemReceiveFragment", "setFoundItem: Removing Item");
            items.remove(index);
            updateView();
        }

        // Runs even when nothing was removed, keeping the empty panel in step with the list.
        noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
