/*
 * Shows one order's in-transit items in a RecyclerView, with an empty-state layout when the list
 * has no entries. PutAwayFragment builds it through newInstance with a list it also keeps, then
 * pushes changes in through addItem and updateItem. Tapping a row finds the put-away fragment by
 * tag and asks it to open its quantity dialog for that item. When updateItem hands an item on to
 * the stored tab, it fires the remaining button's click handler, which shows a toast and selects
 * the third tab once this list is empty. addItem needs the adapter built in onViewCreated, so it
 * must not run before the view exists.
 */
package app.stock;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter;

import app.chat.ChatViewModel;
import app.util.KeyboardUtils;

import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.util.ArrayList;

public class InTransitFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private RecyclerView itemList;
    /**
     * Backing list for the adapter; newInstance replaces it with the caller's own list object, so
     * adds and removals here are seen by the parent too.
     */
    private ArrayList<ItemsModel> items = new ArrayList<>();
    private ItemAdapter adapter = null;
    private Button remainingButton;
    private ConstraintLayout emptyLayout;
    private TextView emptyText;
    /**
     * Set only in the status-4 branch of updateItem; until then onClick does nothing.
     */
    private PutAwayFragment putAwayFragment = null;
    private OrderSummary itemSource;

    public InTransitFragment() {
    }

    public static InTransitFragment newInstance(ArrayList<ItemsModel> orders, OrderSummary orderSource) {
        InTransitFragment fragment = new InTransitFragment();
        fragment.items = orders;
        fragment.itemSource = orderSource;
        return fragment;
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one, so the whole list
     * rebinds; also re-tints and hides the remaining button.
     */
    private void updateViews() {
        emptyLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);

        adapter = new ItemAdapter(items, activity, true, itemSource);
        itemList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
        remainingButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.appBlueDark));
        remainingButton.setVisibility(View.GONE);
        emptyText.setText(R.string.no_items);
    }

    /**
     * Reacts only to taps on the row's parentLayout view. The lookup by tag needs the host
     * activity to be a MainView; if no fragment has that tag, the tap is ignored.
     */
    private void onItemClicked(ItemsModel items, View view) {
         if (view.getId()== R.id.parentLayout) {
             PutAwayFragment fragment = (PutAwayFragment)((MainView)activity).getSupportFragmentManager().findFragmentByTag(
                     "ITEM_PUT_AWAY_FRAGMENT_TAG");
             if (fragment != null)
                fragment.showItemDetails(items);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_receive, container, false);
        emptyLayout = view.findViewById(R.id.noItemAvailableLayout);
        itemList = view.findViewById(R.id.receiveItemList);
        remainingButton = view.findViewById(R.id.itemRemainingToReceiveBtn);
        emptyText = view.findViewById(R.id.noItemAvailableText);
       return view;
    }

    /**
     * Only the new last position is notified, so the adapter must already exist.
     */
    public void addItem(ItemsModel items) {
        this.items.add(items);
        adapter.notifyItemInserted(this.items.size() -1);
        emptyLayout.setVisibility(this.items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            activity = getActivity();
            ChatViewModel viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            itemList.setLayoutManager(new LinearLayoutManager(activity));
        }
        updateViews();

        remainingButton.setOnClickListener(this);
    }

    /**
     * Finds the first entry with the same item id. If none matches, nothing changes.
     */
    public void updateItem(ItemsModel item) {
        boolean isPresent = false;
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (item.getItemId().equals(items.get(i).getItemId())) {
                isPresent = true;
                index = i;
                break;
            }
        }
        if (isPresent) {
            // Replaces the stored entry with the incoming object after taking received pallets off
            // its box count, e.g. 5 boxes and 2 received pallets leave 3.
            if (item.getReceivingStatus() == 3) {
                item.setNumberOfBoxes(item.getNumberOfBoxes() - item.getReceivedPallets());
                items.set(index, item);
                updateViews();
            } else if (item.getReceivingStatus() == 4) {
                // The existing entry gets status 5 even if no parent is found below; in that case
                // it stays in this list.
                items.get(index).setReceivingStatus(5);
                putAwayFragment = (PutAwayFragment) ((MainView) activity).getSupportFragmentManager().findFragmentByTag(
                        "ITEM_PUT_AWAY_FRAGMENT_TAG");
                if (putAwayFragment != null) {
                    putAwayFragment.addStoredItem(item);
                    items.remove(index);
                    // Runs onClick with putAwayFragment now set, so the toast and tab switch
                    // happen after the removal.
                    remainingButton.performClick();
                    updateViews();
                }
            }
        }
    }



    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.itemRemainingToReceiveBtn) {
            if (putAwayFragment != null) {
                emptyLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                KeyboardUtils.showToast(activity, "Item successfully stored", Toast.LENGTH_SHORT);
                // Tab index 2 is the third tab added by the parent's setupTabs.
                if (items.size() == 0)
                    putAwayFragment.getTabLayout().getTabAt(2).select();
            }
        }
    }
}
