/*
 * Shows a pick-up order's picked items in a RecyclerView through ItemAdapter2 and keeps that list
 * in step as items are picked. setupList builds the rows and runs again after each change that
 * replaces or removes one. Row taps and full picks go back to the parent ItemPickFragment, found
 * by its fragment tag.
 */
package app.picking;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter2;

import app.warehouse.ItemsModel;
import app.warehouse.PickUpOrderModel;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.util.ArrayList;

/**
 * The Picked tab of ItemPickFragment: items picked in part or in full. Picking an item again
 * updates its row; once it is fully picked it goes to the Dropped tab, which is shown when this
 * list empties.
 */
public class ReceiveItemFragment extends Fragment {
    private RecyclerView itemList;
    private ConstraintLayout noItemLayout;
    private Button remainingButton;
    private TextView noItemText;
    private Activity activity;
    private PickUpOrderModel workContext;
    private ArrayList<ItemsModel> pickedItems = new ArrayList<>();
    private ItemAdapter2 adapter = null;

    /**
     * The list is kept by reference, so the parent's barcode search sees the same rows.
     */
    public static ReceiveItemFragment newInstance(ArrayList<ItemsModel> pickedItems, PickUpOrderModel workContext) {
        ReceiveItemFragment fragment = new ReceiveItemFragment();
        fragment.pickedItems = pickedItems;
        fragment.workContext = workContext;
        return fragment;
    }

    /**
     * Builds a new adapter over the full list every time, so any search filter in effect is
     * dropped. It needs the views from onCreateView, so it first runs from onViewCreated.
     */
    private void setupList() {
        noItemLayout.setVisibility(pickedItems.size() > 0 ? View.GONE : View.VISIBLE);
        adapter = new ItemAdapter2(pickedItems, activity, true, workContext);
        itemList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
        remainingButton.setVisibility(View.GONE);
        noItemText.setText(R.string.no_items);
    }

    private void onItemClicked(ItemsModel item, View view) {
        // The adapter only ever passes the parentLayout view, so every row tap reaches the dialog.
        if (view.getId() == R.id.parentLayout) {
            ItemPickFragment parent = (ItemPickFragment) ((MainView) activity).getSupportFragmentManager().findFragmentByTag("ITEM_PICK_FRAGMENT_TAG");
            if (parent != null) {
                parent.showItemDialog(item);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_receive, container, false);
        noItemLayout = rootView.findViewById(R.id.noItemAvailableLayout);
        itemList = rootView.findViewById(R.id.receiveItemList);
        remainingButton = rootView.findViewById(R.id.itemRemainingToReceiveBtn);
        noItemText = rootView.findViewById(R.id.noItemAvailableText);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            activity = getActivity();
            itemList.setLayoutManager(new LinearLayoutManager(activity));
        }
        setupList();
    }

    /**
     * Case-insensitive substring match on category or name over the full list.
     */
    public void filterItems(String query) {
        // Before onViewCreated there is no adapter and the query is ignored. Matches go into a new
        // list, so pickedItems is never shortened by a search; the query "box" keeps an item named
        // "Big BOX".
        if (adapter != null) {
            ArrayList<ItemsModel> filteredList = new ArrayList<>();
            for (ItemsModel item : pickedItems) {
                if (item.getProduct().getCategory().toLowerCase().contains(query.toLowerCase()) || item.getProduct().getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            adapter.updateItems(filteredList);
        }
    }

    public void addItem(ItemsModel item) {
        pickedItems.add(item);
        // adapter and noItemLayout are set only once the view exists, so this needs onViewCreated
        // to have run.
        adapter.notifyItemInserted(pickedItems.size() - 1);
        noItemLayout.setVisibility(pickedItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Matches the row object. Status 3 (picked in part again) keeps the row with the quantity left to
     * pick; status 4 (picked in full) moves it to the Dropped tab.
     */
    public void updateItem(ItemsModel item) {
        int index = -1;
        for (int i = 0; i < pickedItems.size(); i++) {
            // Identity, not equals: an equal copy of a row leaves index at -1, and nothing
            // changes.
            if (item == pickedItems.get(i)) {
                index = i;
                break;
            }
        }
        if (index == -1) return;
        if (item.getReceivingStatus() == 3) {
            // A row with 10 boxes and 4 received pallets is left with 6 boxes.
            item.setNumberOfBoxes(item.getNumberOfBoxes() - item.getReceivedPallets());
            pickedItems.set(index, item);
            setupList();
        } else if (item.getReceivingStatus() == 4) {
            // The listed object is the item itself, so the parent's addToDropped receives it
            // already at status 5.
            pickedItems.get(index).setReceivingStatus(5);
            ItemPickFragment parent = (ItemPickFragment) ((MainView) activity).getSupportFragmentManager().findFragmentByTag("ITEM_PICK_FRAGMENT_TAG");
            // Without the parent fragment the row stays here with status 5 and is not moved.
            if (parent != null) {
                parent.addToDropped(item);
                pickedItems.remove(index);
                setupList();
                if (pickedItems.size() == 0) {
                    // Once the last row has moved, the parent's tab at index 2 is selected.
                    parent.getTabLayout().getTabAt(2).select();
                }
            }
        }
    }
}
