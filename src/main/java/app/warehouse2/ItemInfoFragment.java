/*
 * Shows one pick-up order: a toolbar with a back button, three count labels built from the order's
 * item model, and a list of six generated sample items shown through ItemAdapter2. newInstance
 * must hand over the order before the fragment is attached. onCreateView binds the views, then
 * onViewCreated fills them and calls refreshLabels, which builds the list and picks picking or
 * packing wording from the order's picking status. A back tap goes to the ChatViewModel shared at
 * activity scope.
 */
package app.warehouse2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import app.chat.ChatViewModel;
import app.warehouse.ItemsModel;
import app.warehouse.PickUpOrderModel;
import app.warehouse.ProductModel;
import app.warehouse.UnitTypes;
import adapter.ItemAdapter2;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ItemInfoFragment extends Fragment implements View.OnClickListener {

    private TextView toolbarTitle;
    private ImageView backIcon;
    private TextView totalItemText;
    private TextView receivingItemText;
    private TextView pendingItemText;
    private RecyclerView itemsList;
    private TextView receivingHeadingText;
    private TextView pendingHeadingText;
    private Button remainingButton;
    private PickUpOrderModel pickOrder;
    private Activity activity;
    private ItemAdapter2 itemAdapter;
    private ArrayList<ItemsModel> items;
    /**
     * Obtained in onViewCreated on both the with-order and without-order paths, and used by
     * onClick for the back button.
     */
    private ChatViewModel viewModel;

    // Builds a fixed sample list of items.
    private ArrayList<ItemsModel> buildItems() {
        // Generated rather than read from the order, so the list and the remaining count are
        // always six entries long.
        ArrayList<ItemsModel> items = new ArrayList<>();
        for (int x = 0; x < 6; x++) {
            // For x = 4 this builds ItemsModel(4, 7, unitTypes[2], 2, product 4); clamping with
            // Math.min(x,2) means only indices 0 to 2 of unitTypes are read.
            items.add(new ItemsModel(
                    x,
                    x + 3,
                    UnitTypes.unitTypes[Math.min(x,2)],
                    Math.min(x,2),
                    new ProductModel(
                            x,
                            "Walking Shoes For Men",
                            "https://storage.example/public/logo/priduct_test_image.png",
                            "12345678912"
                    )
            ));
        }
        return items;
    }

    private void refreshLabels() {
        // Each call replaces both the list and the adapter with fresh instances, so nothing from
        // an earlier call is kept.
        items = buildItems();
        itemAdapter = new ItemAdapter2(items, activity, false, pickOrder);
        itemsList.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(ItemInfoFragment::onItemSelected);

        // Statuses 0 and 2 get picking wording and 1 and 3 get packing wording; any other status
        // leaves the button and both headings with their layout text.
        if (pickOrder.getPickingStatus() == 0 || pickOrder.getPickingStatus() == 2) {
            // With the six sample items this gives " 6 " followed by the string resource, leading
            // space included.
            remainingButton.setText(MessageFormat.format(" {0} {1}", items.size(), getString(R.string.wms_items_left_to_pick)));
            receivingHeadingText.setText(MessageFormat.format("{0} : ", getString(R.string.pickup_completed)));
            pendingHeadingText.setText(MessageFormat.format("{0} : ", getString(R.string.pickup_pending)));
        } else {
            if (pickOrder.getPickingStatus() == 1 || pickOrder.getPickingStatus() == 3) {
                remainingButton.setText(MessageFormat.format(" {0} {1}", items.size(), getString(R.string.wms_items_left_to_pack)));
                receivingHeadingText.setText(MessageFormat.format("{0} : ", getString(R.string.packaging_completed)));
                pendingHeadingText.setText(MessageFormat.format("{0} : ", getString(R.string.packaging_pending)));
            }
        }
    }

    /**
     * pickOrder is kept only in a field, so a recreated screen shows no order.
     */
    public static ItemInfoFragment newInstance(PickUpOrderModel pickUpOrderModel) {
        ItemInfoFragment itemInfoFragment = new ItemInfoFragment();
        itemInfoFragment.pickOrder = pickUpOrderModel;

        return itemInfoFragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_item_info, container, false);
        toolbarTitle = view.findViewById(R.id.toolbar_wms_title);
        backIcon = view.findViewById(R.id.toolbar_wms_back);
        totalItemText = view.findViewById(R.id.totalItemText);
        receivingItemText = view.findViewById(R.id.receivingItemText);
        pendingItemText = view.findViewById(R.id.pendingItemText);
        itemsList = view.findViewById(R.id.itemsList);
        receivingHeadingText = view.findViewById(R.id.receivingItemHeadingText);
        pendingHeadingText = view.findViewById(R.id.pendingItemHeadingText);
        remainingButton = view.findViewById(R.id.itemRemainingToReceiveBtn);
        return view;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All label filling and the view model lookup need an attached activity; without one, this
        // block is skipped entirely.
        if (getActivity() != null) {
            activity = getActivity();
            toolbarTitle.setText(getString(R.string.wms_item_info));
            // Context.getDrawable needs API 21; the SuppressLint above silences the lint hint to
            // load it through a compat helper.
            backIcon.setImageDrawable(activity.getDrawable(R.drawable.back));
            if (pickOrder == null) {
                // recreated without its order: the frame with a working back button
                viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
                backIcon.setOnClickListener(this);
                return;
            }
            // All three labels get the same text, for example "Boxes (s) : 12"; MessageFormat
            // formats numbers with locale grouping, so 1200 shows as "1,200".
            totalItemText.setText(MessageFormat.format("{0} (s) : {1}", pickOrder.getItemsModel().getDescription(), pickOrder.getItemsModel().getNumberOfBoxes()));
            receivingItemText.setText(MessageFormat.format("{0} (s) : {1}", pickOrder.getItemsModel().getDescription(), pickOrder.getItemsModel().getNumberOfBoxes()));
            pendingItemText.setText(MessageFormat.format("{0} (s) : {1}", pickOrder.getItemsModel().getDescription(), pickOrder.getItemsModel().getNumberOfBoxes()));
            // ViewModelProvider keyed on getActivity() returns the ChatViewModel instance shared by
            // everything using that same owner.
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
        // A RecyclerView lays out no rows without a layout manager, so this is set before
        // refreshLabels attaches the adapter.
        itemsList.setLayoutManager(new LinearLayoutManager(activity));
        refreshLabels();
        backIcon.setOnClickListener(this);
    }

    // Item selection has no action here.
    private static void onItemSelected(ItemsModel item, View view) {
    }


    @Override
    public void onClick(View v) {
        // Only the back icon registers this fragment as its click listener, so the id check
        // matches just that view.
        if (v.getId() == R.id.toolbar_wms_back) {
            // Going back is handed to the shared view model rather than done through the fragment
            // back stack here.
            viewModel.requestBack();
        }
    }
}
