/*
 * Shows the items still to receive for one order session and drives the put-away step once an item
 * finishes. newInstance stores the list and session, and onCreateView binds the views.
 * onViewCreated then adds the host activity, an activity-scoped ChatViewModel and the layout
 * manager before the first refreshList, so the other public methods expect the view to exist. Row
 * clicks and item updates go to the pack fragment found by tag. When an update finishes an item,
 * the hidden remaining button is clicked in code to open PutAwayDialog, whose proceed callback may
 * request offline-queued data.
 */
package app.packing;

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

import adapter.ItemAdapter2;

import app.chat.ChatViewModel;

import app.warehouse.ItemsModel;
import app.warehouse.PickUpOrderModel;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.util.ArrayList;

public class ItemReceiveFragment extends Fragment implements View.OnClickListener{

    private Activity activity;

    public ItemReceiveFragment() {
    }

    /**
     * newInstance stores the caller's list itself, so adds and removals here show up in the
     * caller's list too.
     */
    private ArrayList<ItemsModel> items = new ArrayList<>();
    private ItemAdapter2 adapter = null;

    private PickUpOrderModel session;

    private ConstraintLayout noItemLayout;
    private RecyclerView itemList;
    private Button remainingButton;
    private TextView noItemText;
    private ChatViewModel viewModel;


    public static ItemReceiveFragment newInstance(ArrayList<ItemsModel> itemsModels, PickUpOrderModel session) {
        ItemReceiveFragment itemReceiveFragment = new ItemReceiveFragment();
        itemReceiveFragment.items = itemsModels;
        itemReceiveFragment.session = session;
        return itemReceiveFragment;
    }

    /**
     * A new adapter replaces the old one on each call, so any filtered list set through updateItems
     * is dropped. The button is hidden on every refresh.
     */
    private void refreshList() {
        noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);

        adapter = new ItemAdapter2(items, activity, true, session);
        itemList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
        remainingButton.setVisibility(View.GONE);
        noItemText.setText(R.string.no_items);
    }

    private void onItemClicked(ItemsModel model, View view) {
        if (view.getId() == R.id.parentLayout) {
            // The host must be a MainView, since the cast throws otherwise; if the pack fragment
            // is missing, the click does nothing.
            ItemPackFragment fragment = (ItemPackFragment)
                    ((MainView) activity).getSupportFragmentManager().findFragmentByTag("ITEM_PACK_FRAGMENT_TAG");
            if (fragment != null) {
                fragment.showItemDialog(model);
            }
        }
    }

    /**
     * Set only by the status 4 path of onItemUpdated; onClick opens the dialog only once this
     * field is non-null.
     */
    private ItemPackFragment itemPackFragment = null;


    private void onPutAwayFinished(Object exchange[]) {
        // Runs as the dialog's proceed callback; the offline-queue request goes out only when the
        // dialog passed data back and no items are left.
        if (exchange != null) {
            if (items.size() == 0) {
                viewModel.requestOfflineQueued();
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_receive, container, false);
        noItemLayout = view.findViewById(R.id.noItemAvailableLayout);
        itemList = view.findViewById(R.id.receiveItemList);
        remainingButton = view.findViewById(R.id.itemRemainingToReceiveBtn);
        noItemText = view.findViewById(R.id.noItemAvailableText);

        return view;
    }

    public void addItem(ItemsModel model) {
        items.add(model);
        int added = items.size() - 1;
        // Needs the adapter created by refreshList, so it must come after onViewCreated; with
        // three items already listed, the new one lands at index 3.
        adapter.notifyItemInserted(added);
        noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void filterItems(String text) {
        if (adapter != null) {
            ArrayList<ItemsModel> filtered = new ArrayList<>();
            for (ItemsModel item : items) {
                // The name and code are lowercased but the query is not, so only a lowercase query
                // can match: "ab" finds "ABC-1" but "AB" finds nothing. An empty query keeps every
                // item.
                if (item.getProduct().getName().toLowerCase().contains(text) ||
                        item.getProduct().getCode().toLowerCase().contains(text)) {
                    filtered.add(item);
                }
            }
            // Only the adapter gets the filtered list, and items is left whole here, so the next
            // refreshList shows every item again.
            adapter.updateItems(filtered);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            this.activity = getActivity();
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            itemList.setLayoutManager(new LinearLayoutManager(activity));
        }
        refreshList();
        remainingButton.setOnClickListener(this);
    }

    public void onItemUpdated(ItemsModel itemsModel) {
        Log.w("ItemReceiveCompletedChi", "updateModel");
        int position = 0;

        boolean inventory = false;

        for (int i = 0; i < items.size(); i++) {
            // Matches by item id; the first match gives the position, and an update with no match
            // is ignored.
            if (itemsModel.getItemId().equals(items.get(i).getItemId())) {
                position = i;
                inventory = true;
                break;
            }
        }
        if (!inventory) {
            position = -1;
        }


        if (inventory) {
            Log.w("ItemReceiveCompletedChi", "matched");
            Log.w("ItemReceiveCompletedChi", "receiving status : " + itemsModel.getReceivingStatus());
            if (itemsModel.getReceivingStatus() == 3) {
                ItemsModel item = itemsModel;
                // Status 3 replaces the stored item with the passed one after taking received
                // pallets off its box count, so 10 boxes with 4 received pallets leaves 6.
                int remaining = item.getNumberOfBoxes() - item.getReceivedPallets();
                item.setNumberOfBoxes(remaining);
                items.set(position, item);
                refreshList();
            } else if (itemsModel.getReceivingStatus() == 4) {
                ItemsModel itemsModel1 = items.get(position);
                // Status 4 marks the stored item 5. Only when the pack fragment exists does it
                // remove the item and fire the button's listener directly, which still runs even
                // though refreshList has just hidden the button.
                itemsModel1.setReceivingStatus(5);
                itemPackFragment = (ItemPackFragment) ((MainView) activity).getSupportFragmentManager().findFragmentByTag("ITEM_PACK_FRAGMENT_TAG");
                if (itemPackFragment != null) {
                    items.remove(position);
                    refreshList();
                    remainingButton.performClick();
                }
            }


        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.itemRemainingToReceiveBtn) {
            if (itemPackFragment != null) {
                // The dialog gets a copy of the list, so later changes to items do not change it;
                // the item models inside are shared.
                ArrayList<ItemsModel> itemsModels = new ArrayList<>(items);

                noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                PutAwayDialog dialog = PutAwayDialog.newInstance(session, itemsModels);
                dialog.show(((MainView) activity).getSupportFragmentManager(), "ActionBottomDialog");
                dialog.setListener(this::onPutAwayFinished);
            }
        }
    }


}
