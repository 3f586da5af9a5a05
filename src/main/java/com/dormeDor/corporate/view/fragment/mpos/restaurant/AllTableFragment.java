/*
 * Lists restaurant tables for one tab, either all tables or the user's own, chosen by the
 * "table_type" argument, and lets the user open, take orders on, expand, merge and split them.
 * onViewCreated reads the type, binds the views, builds the repository, the activity-scoped view
 * model and the list adapter, then loads the list. Later reloads arrive through the view model's
 * shared retryCount value, which RestaurantHome also sets. Splitting runs as two stacked popups: a
 * count popup that checks the number against capacity, then a child popup that collects each
 * child's capacity and writes the children through the repository.
 */
package com.dormedor.corporate.view.fragment.mpos.restaurant;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.prefs.AppPreferences;
import app.util.KeyboardUtils;
import app.util.SwipeActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.ChildTableRecyclerAdapter;
import com.dormedor.corporate.helpers.mposhelper.adapters.RestaurantTableRecyclerAdapter;
import com.dormedor.corporate.helpers.mposhelper.utility.TableSwipeCallback;

import java.util.ArrayList;

import data.SalesRepository;

import model.ChildTableItem;

public class AllTableFragment extends Fragment {

    @BindView(R.id.selection_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.selection_recycler)
    RecyclerView recycler;
    private RestaurantTableRecyclerAdapter adapter;
    private ChatViewModel viewModel;
    private SalesRepository tableStore;
    /**
     * Empty until onViewCreated copies the argument; any value other than "all_table" makes
     * loadTables show the user's own tables.
     */
    private String tableType = "";
    /**
     * The same list instance is cleared and refilled in place rather than replaced, and the
     * adapter is notified after each change.
     */
    private ArrayList<ChildTableItem> tables = new ArrayList<>();

    public AllTableFragment() {
    }

    /**
     * Sets the type directly, but a fragment recreated by the system goes through the public
     * no-arg constructor, so newInstance also stores the type in the arguments Bundle that
     * onViewCreated reads.
     */
    private AllTableFragment(Object[] args) {
        tableType = (String) args[0];
    }

    private static void dismissPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * An empty count shows the hint, and a count above the parent's capacity is refused, so
     * capacity 4 allows at most 4 children. Otherwise the child popup opens on top and receives
     * this popup so that both can be closed together on success.
     */
    private void onSplitSubmit(EditText field, ChildTableItem data, PopupWindow popupWindow, View view) {
        if (field.getText().toString().equals("")) {
            showToast(getString(R.string.split_table_popup_edit_hint));
        } else {
            if (Integer.parseInt(field.getText().toString()) > data.getCapacity()) {
                showToast("Maximum of " + data.getCapacity() + " table allowed");
            } else {
                showChildTablePopup(data, Integer.parseInt(field.getText().toString()), popupWindow);
            }
        }
    }

    private void bindSplitPopup(ChildTableItem data, View popupView, PopupWindow popupWindow) {
        ImageView logo = popupView.findViewById(R.id.sales_logo);
        TextView title = popupView.findViewById(R.id.sales_title);
        EditText field = popupView.findViewById(R.id.split_table_popup_edit);
        TextView message = popupView.findViewById(R.id.split_table_popup_text);
        Button submit = popupView.findViewById(R.id.split_table_popup_submit);
        logo.setImageResource(R.drawable.back);
        logo.setOnClickListener(view -> dismissPopup(popupWindow, view));
        title.setText(data.getName());
        message.setText(String.format(getString(R.string.split_table_popup_text), data.getCapacity()));
        submit.setOnClickListener(view -> onSplitSubmit(field, data, popupWindow, view));
    }

    public static AllTableFragment newInstance(Object[] args) {
        AllTableFragment fragment = new AllTableFragment(args);
        Bundle bundle = new Bundle();
        bundle.putString("table_type", (String) args[0]);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Observing with the view lifecycle stops delivery once the view is destroyed; each posted
     * value goes to refreshTables.
     */
    private void observeDataChange() {
        viewModel.retryCount.observe(getViewLifecycleOwner(), this::refreshTables);
    }

    /**
     * Each tab answers one code only: 1 reloads the all-tables list and 0 reloads the own-tables
     * list, so a code meant for one tab leaves the other alone. RestaurantHome posts the selected
     * page index, and both codes after a sync finishes.
     */
    private void refreshTables(int changeId) {
        if (changeId == 1 && tableType.equals("all_table")) {
            tables.clear();
            tables.addAll(tableStore.getAllTables());
            adapter.notifyDataSetChanged();
        }
        if (changeId == 0 && tableType.equals("my_table")) {
            tables.clear();
            tables.addAll(tableStore.getMyTables());
            adapter.notifyDataSetChanged();
        }
    }

    private void showChildTablePopup(ChildTableItem data, int tableNumber, PopupWindow parentWindow) {
        KeyboardUtils.showPopup(getActivity(), viewGroup, R.layout.child_table_popup, R.id.child_table_popup_view_group,
                (popupView, popupWindow) -> bindChildTablePopup(data, tableNumber, parentWindow, popupView, popupWindow),
                1, true);
    }

    private void showSplitTablePopup(ChildTableItem data) {
        KeyboardUtils.showPopup(getActivity(), viewGroup, R.layout.split_table_popup, R.id.split_table_popup_view_group,
                (popupView, popupWindow) -> bindSplitPopup(data, popupView, popupWindow),
                1, true);
    }

    /**
     * Unlike refreshTables, this runs unconditionally once at start-up, after initAdapter so that
     * the adapter exists to notify.
     */
    private void loadTables() {
        tables.clear();
        if (tableType.equals("all_table")) {
            tables.addAll(tableStore.getAllTables());
        } else {
            tables.addAll(tableStore.getMyTables());
        }
        adapter.notifyDataSetChanged();
    }

    private void initTableStore() {
        tableStore = new SalesRepository(getContext());
    }

    private void initAdapter() {
        // Both callbacks carry an action string plus an Object that is cast to int; for order
        // actions it is the row index, and for merge actions it is a position inside that row's
        // children.
        adapter = new RestaurantTableRecyclerAdapter(getContext(), tables, tableType, new RestaurantTableRecyclerAdapter.TableActionListener() {
            @Override
            public void onTableMerge(String source, int index, Object data) {
                // Here data is the child's position within the children of tables[index], so view
                // and take order select the child's id rather than the parent's.
                int splitIndex = (int) data;
                switch (source) {
                    // Both order actions save the selected id in preferences before firing a view
                    // model request, so whatever reacts to the request finds the id already
                    // stored.
                    case "view_order":
                        AppPreferences.getInstance(getContext())
                                .setSelectedTableId(tables.get(index).getChildren().get(splitIndex).getId());
                        viewModel.requestTypingStatus();
                        break;
                    case "take_order":
                        AppPreferences.getInstance(getContext())
                                .setSelectedTableId(tables.get(index).getChildren().get(splitIndex).getId());
                        viewModel.requestSelectionMode();
                        break;
                    // The decision uses the repository's children of this row: with orders present
                    // the children collapse into the first one, and without orders every child is
                    // deleted. Either way, posting 1 reloads the all-tables list.
                    case "merge_table":
                        ChildTableItem currentTable = tables.get(index);
                        if (tableStore.getTableOrders(currentTable.getId()).size() > 0) {

                            ArrayList<ChildTableItem> childTables = tableStore.getChildTables(currentTable.getId());
                            // With a single child there is nothing to merge into it.
                            if (childTables.size() == 1) {
                                showToast("No free table available");
                            } else {
                                // the first child keeps the summed capacity, the others are removed
                                for (int i = 0; i < childTables.size(); i++) {
                                    ChildTableItem table = childTables.get(i);
                                    // Example: children with capacities 2, 3 and 4 leave the first
                                    // child updated to 9 and the other two deleted.
                                    if (i == 0) {
                                        int tableCapacity = 0;
                                        for (ChildTableItem cTable : childTables) {
                                            tableCapacity += cTable.getCapacity();
                                        }
                                        tableStore.updateTable(table.getId(), tableCapacity, false, false);
                                    } else {
                                        tableStore.deleteTable(String.valueOf(table.getId()), true);
                                    }
                                }
                                viewModel.retryCount.setValue(1);
                            }
                        } else {
                            ArrayList<ChildTableItem> childTables = tableStore.getChildTables(currentTable.getId());
                            for (ChildTableItem childTable : childTables) {
                                tableStore.deleteTable(String.valueOf(childTable.getId()), true);
                            }
                            viewModel.retryCount.setValue(1);
                        }
                        break;
                }
            }

            @Override
            public void onTableOrderAction(String source, Object data) {
                // Here data is the row index into tables.
                int index = (int) data;
                switch (source) {
                    case "view_order":
                        AppPreferences.getInstance(getContext()).setSelectedTableId(tables.get(index).getId());
                        viewModel.requestTypingStatus();
                        break;
                    case "take_order":
                        AppPreferences.getInstance(getContext()).setSelectedTableId(tables.get(index).getId());
                        viewModel.requestSelectionMode();
                        break;
                    case "view_child":
                        // Only flips the row's flag and redraws that one row; nothing is reloaded
                        // from the repository.
                        tables.get(index).setExpanded(!tables.get(index).isExpanded());
                        adapter.notifyItemChanged(index);
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);

        // Swipe actions exist only on the all-tables tab; the own-tables list gets no touch
        // helper.
        if (tableType.equals("all_table")) {
            TableSwipeCallback swipeCallback = new TableSwipeCallback(tableType, false, new SwipeActionListener() {
                @Override
                public void onSwiped(int direction, int position) {
                    super.onSwiped(direction, position);
                }

                @Override
                public void onActionClicked(int position) {
                    super.onActionClicked(position);
                    // The action position is used directly as an index into tables, so it has to
                    // match the adapter's row order.
                    showSplitTablePopup(tables.get(position));
                }
            });
            ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
            touchHelper.attachToRecyclerView(recycler);
            // An item decoration's onDraw runs on every redraw of the list, beneath the rows,
            // which lets the swipe callback paint its pending actions there.
            recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
                    swipeCallback.drawPendingActions(canvas);
                }
            });
        }
    }

    private void initViewModel() {
        if (getActivity() != null) {
            // Scoping to the activity shares one ChatViewModel instance with RestaurantHome and
            // the other tab, which makes retryCount a common channel. Without an activity the
            // field stays null.
            viewModel = new ViewModelProvider(
                    getActivity()
            ).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void bindChildTablePopup(ChildTableItem data, int tableNumber, PopupWindow parentWindow, View popupView, PopupWindow popupWindow) {
        ImageView logo = popupView.findViewById(R.id.sales_logo);
        TextView title = popupView.findViewById(R.id.sales_title);
        RecyclerView recyclerView = popupView.findViewById(R.id.child_table_popup_recycler);
        TextView message = popupView.findViewById(R.id.child_table_popup_text);
        Button submit = popupView.findViewById(R.id.child_table_popup_submit);
        logo.setImageResource(R.drawable.back);
        logo.setOnClickListener(view -> dismissChildPopup(popupWindow, view));
        title.setText(data.getName());
        message.setText(String.format(getString(R.string.child_table_popup_text), data.getCapacity()));

        // Builds tableNumber placeholders with id -1 and capacity 0, named after the parent plus a
        // letter. Splitting "Table 5" into 3 gives "Table 5A", "Table 5B" and "Table 5C", each
        // pointing at the parent's id.
        ArrayList<ChildTableItem> childTables = new ArrayList<>();
        char c = 'A';
        for (int i = 0; i < tableNumber; i++) {
            childTables.add(new ChildTableItem(-1, data.getName() + c, 0,
                    data.getId(), false,
                    false));
            c++;
        }
        //adapter & layout
        ChildTableRecyclerAdapter adapter = new ChildTableRecyclerAdapter(childTables, (cData, cPosition) ->
                updateChildCapacity(childTables, cData, cPosition));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        submit.setOnClickListener(view -> submitChildTables(childTables, data, tableNumber, popupWindow, parentWindow, view));
    }

    private static void dismissChildPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void updateChildCapacity(ArrayList<ChildTableItem> childTables, String cData, int cPosition) {
        int capacity;
        // An empty field counts as 0, which submitChildTables treats as not filled in.
        capacity = cData.equals("") ? 0 : Integer.parseInt(cData);
        childTables.get(cPosition).setCapacity(capacity);
    }

    /**
     * Checks run in order: any child still at 0 stops with a toast, then the sum must not exceed
     * the parent's capacity. Each child is then saved by name, updating an existing row or
     * inserting a new one, so repeating a split reuses earlier children with the same names.
     */
    private void submitChildTables(ArrayList<ChildTableItem> childTables, ChildTableItem data, int tableNumber, PopupWindow parentWindow, PopupWindow popupWindow, View view) {
        boolean good = true;
        for (ChildTableItem childTableNumber : childTables) {
            if (childTableNumber.getCapacity() == 0) {
                showToast("Enter all fields");
                good = false;
                break;
            }
        }

        if (good) {
            int tablesCapacities = 0;
            for (ChildTableItem childTable : childTables) {
                tablesCapacities += childTable.getCapacity();
            }
            if (tablesCapacities > data.getCapacity()) {
                showToast("Maximum allowed capacity is " + data.getCapacity());
            } else {
                for (ChildTableItem childTable : childTables) {
                    if (tableStore.tableExists(childTable.getName(), true)) {
                        ChildTableItem childItem = tableStore.getTableByName(childTable.getName());
                        tableStore.updateTable(childItem.getId(), childTable.getCapacity(), false, false);
                    } else {
                        tableStore.insertTable(childTable.getName(), childTable.getCapacity(), childTable.getParentId(), childTable.isOccupied(), childTable.isMerged());
                    }
                }
                // remaining capacity goes to one more child table named with the next letter
                if (tablesCapacities < data.getCapacity()) {
                    char c = 'A';
                    // The loop leaves c at the letter after the last child, so 2 children A and B
                    // yield C. Example: parent capacity 10 with children of 3 and 4 gives "Table
                    // 5C" the remaining 3.
                    for (int i = 0; i < tableNumber; i++) {
                        c++;
                    }
                    if (tableStore.tableExists(data.getName() + c, true)) {
                        ChildTableItem childTable = tableStore.getTableByName(data.getName() + c);
                        tableStore.updateTable(childTable.getId(), data.getCapacity() - tablesCapacities, false, false);
                    } else {
                        tableStore.insertTable(data.getName() + c, data.getCapacity() - tablesCapacities, data.getId(), false, false);
                    }
                }
                // Both popups close, and posting 1 reloads the all-tables list with the new
                // children.
                parentWindow.dismiss();
                popupWindow.dismiss();
                viewModel.retryCount.setValue(1);
            }
        }
    }

    public void showToast(String message) {
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type is read before anything else because the adapter and the swipe setup both
        // depend on it; the current value stays as the fallback if the key is absent.
        if (getArguments() != null) {
            tableType = getArguments().getString("table_type", tableType);
        }
        // Binding must come before initAdapter, which uses recycler, and initViewModel before
        // observeDataChange; loadTables runs last so the adapter exists.
        ButterKnife.bind(this, view);
        initTableStore();
        initViewModel();
        initAdapter();
        observeDataChange();
        loadTables();
    }

}
