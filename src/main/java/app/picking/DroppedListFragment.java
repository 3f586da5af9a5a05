/*
 * Shows the items moved to the Dropped tab of the picking screen and passes row clicks back to the
 * parent picking fragment. The parent builds the list and hands it in through newInstance by
 * reference, so both fragments share one ArrayList. setupList, run from onViewCreated, creates the
 * adapter that addItem later notifies, so addItem works only once the view exists. The bottom
 * button opens a put-away dialog with a copy of the list and reacts to the dialog's result.
 */
package app.picking;

import android.app.Activity;
import android.os.Bundle;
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

public class DroppedListFragment extends Fragment implements View.OnClickListener {
    private RecyclerView itemList;
    private ConstraintLayout noItemLayout;
    private Button remainingButton;
    private TextView noItemText;
    private Activity activity;
    private PickUpOrderModel workContext;
    private ChatViewModel viewModel;
    private ArrayList<ItemsModel> droppedItems = new ArrayList<>();
    private ItemAdapter2 adapter = null;

    public static DroppedListFragment newInstance(ArrayList<ItemsModel> droppedItems, PickUpOrderModel workContext) {
        DroppedListFragment fragment = new DroppedListFragment();
        fragment.droppedItems = droppedItems;
        fragment.workContext = workContext;
        return fragment;
    }

    private void setupList() {
        noItemLayout.setVisibility(droppedItems.size() > 0 ? View.GONE : View.VISIBLE);
        // A new adapter wraps the same list object, so addItem only has to report the inserted
        // row.
        adapter = new ItemAdapter2(droppedItems, activity, true, workContext);
        itemList.setAdapter(adapter);
        adapter.setOnItemClickListener((item, view) -> {
            onItemClicked(item, view);
        });

        // The button stays hidden on this tab, although onViewCreated still attaches its click
        // handler.
        remainingButton.setVisibility(View.GONE);
        noItemText.setText(R.string.no_items);
    }

    /**
     * Only clicks on the row's parent layout act. The parent is looked up by tag in the activity's
     * fragment manager, so the click does nothing if no fragment is registered under that tag. The
     * activity must be a MainView for the cast to succeed.
     */
    private void onItemClicked(ItemsModel item, View view) {
        if (view.getId() == R.id.parentLayout) {
            ItemPickFragment itemPickFragment1 = (ItemPickFragment) ((MainView) activity).getSupportFragmentManager().findFragmentByTag("ITEM_PICK_FRAGMENT_TAG");

            if (itemPickFragment1 != null) {
                itemPickFragment1.showItemDialog(item);
            }
        }
    }

    /**
     * Receives the array the put-away dialog builds from its work context and items. It acts only
     * when the array is present and this list is empty at that moment: zero dropped items call
     * requestOfflineQueued, and one or more do nothing.
     */
    private void onPutAwayDone(Object fetchedData[]) {
        if (fetchedData != null) {
            if (droppedItems.size() == 0) {
                viewModel.requestOfflineQueued();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_receive, container, false);

        noItemLayout = rootView.findViewById(R.id.noItemAvailableLayout);
        itemList = rootView.findViewById(R.id.receiveItemList);
        remainingButton = rootView.findViewById(R.id.itemRemainingToReceiveBtn);
        noItemText = rootView.findViewById(R.id.noItemAvailableText);

        return rootView;
    }

    /**
     * Appends to the shared list and reports one new row at the end, e.g. with 2 items already
     * present the new one is reported at position 2. Needs setupList to have run, since the
     * adapter is created there.
     */
    public void addItem(ItemsModel itemsModel) {
        droppedItems.add(itemsModel);
        adapter.notifyItemInserted(droppedItems.size() - 1);
        noItemLayout.setVisibility(droppedItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity and layout manager are set only while attached, but setupList runs either
        // way.
        if (getActivity() != null) {
            activity = getActivity();
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            itemList.setLayoutManager(new LinearLayoutManager(activity));
        }

        setupList();
        remainingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.itemRemainingToReceiveBtn) {
            // The dialog gets a snapshot, so items added afterwards do not change what it holds.
            ArrayList<ItemsModel> currentItems = new ArrayList<>(droppedItems);
            noItemLayout.setVisibility(droppedItems.size() > 0 ? View.GONE : View.VISIBLE);
            PutAwayDialogFragment putAwayDialogFragment = PutAwayDialogFragment.newInstance(workContext, currentItems);
            putAwayDialogFragment.show(((MainView) activity).getSupportFragmentManager(), "ActionBottomDialog");
            // show() only schedules the dialog transaction, so this callback is in place before
            // the proceed button gets its listener.
            putAwayDialogFragment.setCallback((fetchedData) -> {
                onPutAwayDone(fetchedData);
            });
        }
    }
}
