/*
 * Lists the items waiting to be received for one order and lets the user confirm them all at once.
 * The list given to newInstance feeds an ItemAdapter, and addItem appends to it once setup is
 * done. Confirming marks every item with receiving status 3, empties the list and opens
 * PutAwayDialog2 with a copy of the items. The list is emptied and the dialog opened only when the
 * fragment tagged ITEM_RECEIVE_FRAGMENT_TAG is found.
 */
package app.receive;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import adapter.ItemAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.util.KeyboardUtils;
import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import java.util.ArrayList;

public class ItemReceiveFragment extends Fragment implements View.OnClickListener {

  private ConstraintLayout noItemLayout;
  private RecyclerView itemList;
  private Button receiveButton;
  private TextView noItemText;
  private Activity activity;
  private OrderSummary dataSource;

  private ArrayList<ItemsModel> items = new ArrayList<>();
  private ItemAdapter itemAdapter = null;

  public static ItemReceiveFragment newInstance(ArrayList<ItemsModel> items, OrderSummary order) {
    ItemReceiveFragment fragment = new ItemReceiveFragment();
    // Keeps the caller's list itself rather than a copy, so items added or cleared here change
    // that list as well.
    fragment.items = items;
    fragment.dataSource = order;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_item_receive, container, false);
    noItemLayout = view.findViewById(R.id.noItemAvailableLayout);
    itemList = view.findViewById(R.id.receiveItemList);
    receiveButton = view.findViewById(R.id.itemRemainingToReceiveBtn);
    noItemText = view.findViewById(R.id.noItemAvailableText);
    return view;
  }

  /**
   * Needs setupViews to have run so the adapter exists; the empty-state layout is hidden once the
   * list holds any item.
   */
  public void addItem(ItemsModel items) {
    this.items.add(items);
    itemAdapter.notifyItemInserted(this.items.size() - 1);
    noItemLayout.setVisibility(this.items.size() > 0 ? View.GONE : View.VISIBLE);
  }

  private void setupViews() {
    // Chooses between the empty message and the list from the starting item count.
    noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    itemAdapter = new ItemAdapter(items, activity, false, dataSource);
    itemList.setAdapter(itemAdapter);
    itemAdapter.setOnItemClickListener((model, view) -> onItemClick(model, view));
    receiveButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.appBlueDark));
    receiveButton.setText(getString(R.string.wms_confirm_receive));
    noItemText.setText(R.string.no_items);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ChatViewModel viewModel;
    if (getActivity() != null) {
      activity = getActivity();
      viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
      itemList
          .setLayoutManager(new LinearLayoutManager(activity));
    }
    // Runs after the layout manager is set, so the adapter attaches to a list that is already
    // configured.
    setupViews();
    receiveButton.setOnClickListener(this);
  }

  private static void onItemClick(ItemsModel item, View view) {
    view.getId();
  }

  private void onDocumentsClicked(Object[] items) {
    if (items != null) {
      KeyboardUtils.showToast(activity, "View documents clicked", Toast.LENGTH_SHORT);
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.itemRemainingToReceiveBtn) {
      if (items.size() > 0) {
        // A shallow copy is taken before clearing. It holds the same item objects, so the status
        // change below is also seen through it.
        ArrayList<ItemsModel> models = new ArrayList<>(items);
        for (int i = 0; i < items.size(); i++) {
          items.get(i).setReceivingStatus(3);
        }
        // If the parent fragment is not found, the items keep status 3 but stay listed, and no
        // dialog opens.
        ItemReceiveParentFragment fragment = (ItemReceiveParentFragment) ((MainView) activity).getSupportFragmentManager().findFragmentByTag("ITEM_RECEIVE_FRAGMENT_TAG");
        if (fragment != null) {
          items.clear();
          // A full refresh, because every row was removed at once.
          itemAdapter.notifyDataSetChanged();
          noItemLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
          PutAwayDialog2 dialog2 = PutAwayDialog2.newInstance(dataSource, models);
          dialog2.show(((MainView) activity).getSupportFragmentManager(), "ActionBottomDialog");
          // Documents chosen in the put-away dialog come back here, and a non-null array shows a
          // toast.
          dialog2.setListener(documents -> onDocumentsClicked(documents));
        }
      } else {
        KeyboardUtils.showToast(activity, "No items available", Toast.LENGTH_SHORT);
      }
    }
  }
}
