/*
 * Lists the items of one order that are still to pack, with an empty-state layout and a button
 * counting what is left. Row clicks are passed up to the parent packing screen, which opens the
 * quantity dialog. The parent calls filterItems while the user searches and removeItem once an
 * item is packed. The list is the one handed in by newInstance, so removals here also change the
 * parent's list.
 */
package app.packing;

import adapter.ItemAdapter2;

import android.app.Activity;
import android.os.Bundle;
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
import app.warehouse.PickUpOrderModel;

import app.chat.ChatViewModel;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ItemsToPackFragment extends Fragment {

    /**
     * Replaced by the list given to newInstance; the empty default only applies to an instance
     * created another way.
     */
    private ArrayList<ItemsModel> items = new ArrayList<>();
    private ItemAdapter2 adapter = null;

    private RecyclerView itemList;

    private PickUpOrderModel packSession;

    private ConstraintLayout noItemLayout;

    private TextView emptyText;

    private Button remainingButton;

    private Activity activity;

    public static ItemsToPackFragment newInstance(ArrayList<ItemsModel> items, PickUpOrderModel session) {
        ItemsToPackFragment fragment = new ItemsToPackFragment();
        fragment.items = items;
        fragment.packSession = session;
        return fragment;
    }

    /**
     * Builds a fresh adapter over the full items list on every call, so any search filter shown
     * before is dropped. It also refreshes the empty state and the remaining count.
     */
    private void setUpList() {
        noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        adapter = new ItemAdapter2(items, activity, true, packSession);
        itemList.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);

        remainingButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.title));
        emptyText.setText(R.string.all_items_packed);
        // With three items left, the button text is 3, a space, then the wms_items_left_to_pack
        // string.
        remainingButton.setText(MessageFormat.format("{0} {1}", items.size(), getString(R.string.wms_items_left_to_pack)));

    }

    private void onItemClick(ItemsModel item, View view) {
        // Only clicks whose view id is parentLayout open a dialog; clicks on other views inside
        // the row are ignored here.
        if (view.getId() == R.id.parentLayout) {
            // The parent fragment is looked up by its tag to open the item dialog
            ItemPackFragment parent = (ItemPackFragment) ((MainView)activity).getSupportFragmentManager().findFragmentByTag("ITEM_PACK_FRAGMENT_TAG");
            // If no fragment is registered under that tag, the click does nothing.
            if (parent != null) {
                parent.showItemDialog(item);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_item_receive, container, false);

        noItemLayout = v.findViewById(R.id.noItemAvailableLayout);
        itemList = v.findViewById(R.id.receiveItemList);
        remainingButton = v.findViewById(R.id.itemRemainingToReceiveBtn);
        emptyText = v.findViewById(R.id.noItemAvailableText);

        return v;
    }

    /**
     * Matches a case-insensitive substring against the product category or name, and does nothing
     * before setUpList has created the adapter. The items list itself stays whole; only the
     * adapter gets the filtered copy.
     */
    public void filterItems(String search) {
        if (adapter != null) {
            ArrayList<ItemsModel> filteredItems = new ArrayList<>();
            for (ItemsModel item: items) {
                if (item.getProduct().getCategory().toLowerCase().contains(search.toLowerCase()) ||
                        item.getProduct().getName().toLowerCase().contains(search.toLowerCase())) {
                    filteredItems.add(item);
                }
            }
            adapter.updateItems(filteredItems);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            activity = getActivity();
            ChatViewModel viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);

            itemList.setLayoutManager(new LinearLayoutManager(activity));
        }

        setUpList();

    }

    /**
     * Removes the first entry equal to item and rebuilds the list. If the item is not present, the
     * list is unchanged and only the empty-state visibility is refreshed.
     */
    public void removeItem(ItemsModel item) {
        int position = items.indexOf(item);
        if (position != -1) {
            items.remove(position);
            setUpList();
        }
        noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
