/*
 * Collects items as they are received and lets the user confirm them for storage. newInstance
 * keeps the caller's list and OrderSummary callback, onCreateView caches the widgets, and
 * onViewCreated builds the adapter through updateView and makes this fragment the confirm button's
 * click listener. addItem appends to the shared list and notifies the adapter, so it needs
 * onViewCreated to have run first. Pressing the confirm button with items present hands a copy of
 * them to a PutAwayDialog2 and empties this list.
 */
package app.stock;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter;

import app.chat.ChatViewModel;

import app.receive.PutAwayDialog2;

import app.util.KeyboardUtils;

import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.util.ArrayList;

public class ItemReceiveFragment extends Fragment implements View.OnClickListener {

    // --- All items to be received ---
    private ArrayList<ItemsModel> items = new ArrayList<>();
    /**
     * Set by updateView; addItem and onClick use it directly, so both require onViewCreated to
     * have run.
     */
    private ItemAdapter adapter = null;

    private ConstraintLayout noItemLayout;
    private RecyclerView itemList;
    private Button remainingButton;
    private TextView noItemText;

    /**
     * Passed to every ItemAdapter built here and to the PutAwayDialog2 opened on confirm.
     */
    private OrderSummary callback;
    private Activity activity;

    /**
     * The list is stored by reference, so addItem and the confirm action also change the caller's
     * list.
     */
    public static ItemReceiveFragment newInstance(ArrayList<ItemsModel> items, OrderSummary callback) {
        ItemReceiveFragment f = new ItemReceiveFragment();
        f.items = items;
        f.callback = callback;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as the put-away screen; updateView, addItem and onClick dereference these
        // cached widgets.
        View mainView = inflater.inflate(R.layout.fragment_item_receive, container, false);
        noItemLayout = mainView.findViewById(R.id.noItemAvailableLayout);
        itemList = mainView.findViewById(R.id.receiveItemList);
        remainingButton = mainView.findViewById(R.id.itemRemainingToReceiveBtn);
        noItemText = mainView.findViewById(R.id.noItemAvailableText);
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Stored as adapter context and as the MainView host whose fragment manager shows the
            // dialog.
            activity = getActivity();
            ChatViewModel chatViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            itemList.setLayoutManager(new LinearLayoutManager(activity));
        }
        updateView();

        // --- Listen for clicks on the confirm button ---
        remainingButton.setOnClickListener(this);
    }

    /**
     * Unlike the put-away screen, the button always shows the confirm label, and it is visible
     * only while items exist.
     */
    private void updateView() {
        noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        noItemText.setText(R.string.no_items);
        remainingButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.appBlueDark));
        remainingButton.setText(getString(R.string.wms_confirm_stored));
        remainingButton.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
        // A new adapter replaces any earlier one; the click handler is static, so it reads no
        // fragment state.
        adapter = new ItemAdapter(items, activity, true, callback);

        itemList.setAdapter(adapter);
        adapter.setOnItemClickListener(ItemReceiveFragment::onItemClick);
    }

    // --- Item clicks have no action in this list ---
    private static void onItemClick(ItemsModel item, View view) {
        view.getId();
    }

    /**
     * Listener handed to the put-away dialog; a null array is ignored, any other shows a short
     * toast.
     */
    private void onDocumentsClicked(Object data[]) {
        if (data != null) {
            KeyboardUtils.showToast(activity, "View documents clicked", Toast.LENGTH_SHORT);
        }
    }

    // --- Adds an item to the list ---
    public void addItem(ItemsModel item) {
        // The insertion is reported at items.size() - 1, the slot add just filled, e.g. the fourth
        // item notifies position 3; since the list now holds at least one item, the next lines
        // always hide the panel and show the button.
        items.add(item);
        adapter.notifyItemInserted(items.size() - 1);
        noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        remainingButton.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Reacts only to the confirm button's id.
        if (v.getId() == R.id.itemRemainingToReceiveBtn) {
            // --- To show put away items dialog ---
            if (items.size() > 0) {
                // The copy lets the dialog keep the items while this list, shared with the caller,
                // is cleared.
                ArrayList<ItemsModel> newItemList = new ArrayList<>(items);
                items.clear();
                // After clearing, the adapter is told the whole data set changed and the empty
                // panel becomes visible.
                adapter.notifyDataSetChanged();
                noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                PutAwayDialog2 putAwayDialog = PutAwayDialog2.newInstance(callback, newItemList);
                // The host must be a MainView for this cast; the dialog is added under the tag
                // "ActionBottomDialog".
                putAwayDialog.show(((MainView) activity).getSupportFragmentManager(),
                        "ActionBottomDialog");
                putAwayDialog.setListener(this::onDocumentsClicked);
            } else {
                // Pressing confirm with an empty list only shows a short toast.
                KeyboardUtils.showToast(activity, "No items available", Toast.LENGTH_SHORT);
            }
        }
    }
}
