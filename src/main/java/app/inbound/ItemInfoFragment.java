/*
 * Displays an order screen with three count rows, a list of items, and a button and headings
 * worded for either putting away or receiving, depending on the order's priority. newInstance
 * stores the OrderSummary in a field and onCreateView binds the views. onViewCreated then fills
 * the rows, attaches a layout manager and calls setupList to create the adapter. The back icon
 * calls requestBack on the ChatViewModel shared through the activity.
 */
package app.inbound;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import adapter.ItemAdapter;
import app.chat.ChatViewModel;
import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;
import app.warehouse.ProductModel;
import app.warehouse.UnitTypes;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ItemInfoFragment extends Fragment implements View.OnClickListener {

    private ImageView backIcon;
    private TextView totalView, receivingView, pendingView;
    private RecyclerView itemsList;
    private Button actionButton;

    private Activity activity;

    private OrderSummary info;
    private ChatViewModel viewModel;

    private ArrayList<ItemsModel> items;
    /**
     * Builds six items with ids 0 to 5 and box counts 3 to 8, all sharing one product name, image
     * and code. The unit type is taken from UnitTypes.unitTypes at min(i, 2), so items 2 to 5
     * share the third type.
     */
    private ArrayList<ItemsModel> createSampleItems() {
        ArrayList<ItemsModel> list = new ArrayList<>();
        for (int i = 0; i < 6; i++)
            list.add(new ItemsModel(i, 3 + i, UnitTypes.unitTypes[Math.min(i, 2)], Math.min(i,2),new ProductModel(i,"Casual Sneakers For Men","https://images.example/public/logo/priduct_test_image.png" , "12345678912")));
        return list;
    }

    private ItemAdapter adapter;

    private static void onItemClicked(ItemsModel item, View view){
    }

    private void setupList(){
        // The list shows createSampleItems; within this method, info is used only by the adapter
        // and by the priority check.
        items = createSampleItems();
        adapter= new ItemAdapter(items,activity,false,info);
        itemsList.setAdapter(adapter);
        adapter.setOnItemClickListener(ItemInfoFragment::onItemClicked);

        // Priorities 1 and 3 get put-away wording and priorities 0 and 2 get receiving wording;
        // any other value leaves the layout's own texts.
        if (info.getPriority()==1 || info.getPriority()==3) {
            // With six items this reads " 6 " followed by the string resource. MessageFormat
            // formats the count with the locale's grouping, so 1000 would show as "1,000" in
            // English.
            actionButton.setText(MessageFormat.format(" {0} {1}",items.size(),getString(R.string.wms_items_left_to_put_away)));
            receivingHeading.setText(MessageFormat.format("{0} : ",getString(R.string.put_away_completed)));
            pendingHeading.setText(MessageFormat.format("{0} : ",getString(R.string.put_away_pending)));
        } else if (info.getPriority()==0 || info.getPriority()==2) {
            actionButton.setText(MessageFormat.format(" {0} {1}",items.size(),getString(R.string.wms_items_left_to_receive)));
            receivingHeading.setText(MessageFormat.format("{0} : ",getString(R.string.receiving_completed)));
            pendingHeading.setText(MessageFormat.format("{0} : ",getString(R.string.receiving_pending)));
        }

    }

    public static ItemInfoFragment newInstance(OrderSummary info) {
        ItemInfoFragment fragment = new ItemInfoFragment();
        fragment.info = info;
        return fragment;
    }

    /**
     * These views are bound in onCreateView, and setupList rewrites the two headings.
     */
    private TextView titleView, receivingHeading, pendingHeading;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_item_info, container, false);

        titleView = root.findViewById(R.id.toolbar_wms_title);
        backIcon = root.findViewById(R.id.toolbar_wms_back);
        totalView = root.findViewById(R.id.totalItemText);
        receivingView = root.findViewById(R.id.receivingItemText);
        pendingView = root.findViewById(R.id.pendingItemText);
        itemsList = root.findViewById(R.id.itemsList);
        receivingHeading = root.findViewById(R.id.receivingItemHeadingText);
        pendingHeading = root.findViewById(R.id.pendingItemHeadingText);
        actionButton = root.findViewById(R.id.itemRemainingToReceiveBtn);
        return root;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            activity = getActivity();
            titleView.setText(getString(R.string.wms_item_info));
            backIcon.setImageDrawable(activity.getDrawable(R.drawable.back));
            if (info == null) {
                // recreated without its order: the frame with a working back button
                viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
                backIcon.setOnClickListener(this);
                return;
            }
            // All three rows show the same text built from info.getItems(); for example,
            // description "Box" with 8 boxes gives "Box (s) : 8".
            totalView.setText(MessageFormat.format("{0} (s) : {1}",info.getItems().getDescription(),info.getItems().getNumberOfBoxes()));
            receivingView.setText(MessageFormat.format("{0} (s) : {1}",info.getItems().getDescription(),info.getItems().getNumberOfBoxes()));
            pendingView.setText(MessageFormat.format("{0} (s) : {1}",info.getItems().getDescription(),info.getItems().getNumberOfBoxes()));
            // viewModel is set only when getActivity() is non-null, and the back click uses it.
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
        // The layout manager is attached before setupList sets the adapter.
        itemsList.setLayoutManager(new LinearLayoutManager(activity));
        setupList();
        // The back listener is set only after the list is filled; the branch for a null info sets
        // it separately before returning.
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back icon is handled, and any other view passed here is ignored.
        if (id == R.id.toolbar_wms_back)
            viewModel.requestBack();
    }
}
