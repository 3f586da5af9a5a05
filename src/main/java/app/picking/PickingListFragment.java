/*
 * Shows the items still to pick, with a count on the bottom button, and sends row clicks to the
 * parent picking fragment's quantity dialog. The list comes from the parent through newInstance
 * and is the same object the parent searches, so removeItem changes it for both. setupList
 * rebuilds the adapter from the full list each time it runs, on view creation and after a removal.
 * filterItems only shows a matching subset and leaves the list itself unchanged.
 */
package app.picking;

import androidx.core.content.ContextCompat;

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

import java.text.MessageFormat;
import java.util.ArrayList;

public class PickingListFragment extends Fragment {
    private RecyclerView itemList;
    private ConstraintLayout noItemLayout;
    private Button remainingButton;
    private TextView noItemText;
    private PickUpOrderModel workContext;
    private Activity activity;
    private ArrayList<ItemsModel> pickingItems = new ArrayList<>();
    private ItemAdapter2 adapter = null;

    public static PickingListFragment newInstance(ArrayList<ItemsModel> pickingItems, PickUpOrderModel workContext) {
        PickingListFragment fragment = new PickingListFragment();
        fragment.pickingItems = pickingItems;
        fragment.workContext = workContext;
        return fragment;
    }

    /**
     * Each call replaces the adapter with one over the full list and refreshes the count shown on
     * the button.
     */
    private void setupList() {
        noItemLayout.setVisibility(pickingItems.size() > 0 ? View.GONE : View.VISIBLE);
        adapter = new ItemAdapter2(pickingItems, activity, true, workContext);
        itemList.setAdapter(adapter);
        adapter.setOnItemClickListener((item, view) -> {
            onItemClicked(item, view);
        });

        remainingButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.title));
        noItemText.setText(R.string.all_items_picked);
        // The button text is the count followed by a string resource, e.g. four items give "4"
        // then a space and that text. MessageFormat applies locale number grouping to larger
        // counts.
        remainingButton.setText(MessageFormat.format("{0} {1}", pickingItems.size(), getString(R.string.wms_items_left_to_pick)));
    }

    /**
     * Only clicks on the row's parent layout act; if no fragment is registered under the tag, the
     * click does nothing.
     */
    private void onItemClicked(ItemsModel item, View view) {
        if (view.getId() == R.id.parentLayout) {
            ItemPickFragment itemPickFragment1 = (ItemPickFragment) ((MainView) activity).getSupportFragmentManager().findFragmentByTag("ITEM_PICK_FRAGMENT_TAG");

            if (itemPickFragment1 != null) {
                itemPickFragment1.showItemDialog(item);
            }
        }
    }

    @Nullable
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
     * Matches case-insensitively on product category or name. A query with no characters keeps
     * every item, since any string contains the empty string. Does nothing before the adapter
     * exists.
     */
    public void filterItems(String query) {
        if (adapter != null) {
            ArrayList<ItemsModel> filteredList = new ArrayList<>();

            for (ItemsModel item : pickingItems) {
                if (item.getProduct().getCategory().toLowerCase().contains(query.toLowerCase()) || item.getProduct().getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            adapter.updateItems(filteredList);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            activity = getActivity();
            ChatViewModel viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            itemList.setLayoutManager(new LinearLayoutManager(activity));
        }

        setupList();
    }

    /**
     * Removal uses indexOf, so the first equal entry goes, and a missing item leaves the list as
     * it is. The rebuild after a removal shows the full list, so a filter applied earlier no
     * longer applies.
     */
    public void removeItem(ItemsModel selectedItem) {
        int index = pickingItems.indexOf(selectedItem);

        if (index != -1) {
            pickingItems.remove(index);
            setupList();
        }

        noItemLayout.setVisibility(pickingItems.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
