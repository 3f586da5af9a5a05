/*
 * Shows the items of one saved order and lets the user pay the whole unpaid remainder or one item.
 * newInstance takes an Object[] holding the order number and the SavedOrder. onViewCreated binds
 * the views, reads preferences, creates the repository, loads the items into a list the adapter
 * also holds, then gets the activity-scoped ChatViewModel and wires the clicks. Each payment is
 * handed off as viewModel.setMemberList({"sales", order id, items}), so setupViewModel must have
 * found an activity before any pay click.
 */
package com.dormedor.corporate.view.fragment.mpos.cart;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.SavedOrderItemRecyclerAdapter;

import app.util.KeyboardUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import data.SalesRepository;

import model.CartItem2;
import model.SavedOrder;

public class SavedOrderItemFragment extends Fragment {
    @BindView(R.id.saved_order_item_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.sales_logo)
    ImageView homeButton;

    @BindView(R.id.sales_title)
    TextView salesTitle;

    @BindView(R.id.saved_order_item_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.saved_order_item_progress)
    ProgressBar searchProgress;

    /**
     * The binding class assigns savedOrderPay from saved_order_item_pay and savedOrderNew from
     * saved_order_item_new.
     */
    @BindView(R.id.saved_order_item_pay)
    Button savedOrderPay, savedOrderNew;
    @BindView(R.id.saved_order_item_sub_layout)
    ConstraintLayout savedOrderItemSubLayout;

    private ChatViewModel viewModel;
    private SalesRepository presenter;
    private AppPreferences session;

    /**
     * Used only in the title text; repository lookups and payment payloads use order.getId()
     * instead.
     */
    private int orderId;
    private SavedOrder order;
    /**
     * Row index remembered between tapping an item's pay action and confirming the dialog;
     * onPayConfirmed reads it.
     */
    private int selectedPosition;

    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<CartItem2> items = new ArrayList<>();

    /**
     * Starts true and is recomputed by updatePayButton; with no items it stays true and a pay
     * click reports the order as already paid.
     */
    boolean allPaid = true;

    public SavedOrderItemFragment() {
    }

    /**
     * Index 0 must be an Integer (it is unboxed) and index 1 a SavedOrder or null. A fragment
     * built with the public constructor has orderId 0 and no order, so populateOrder stops after
     * the colours.
     */
    private SavedOrderItemFragment(Object[] preDefinedFragmentInputs) {
        orderId = (int) preDefinedFragmentInputs[0];
        order = (SavedOrder) preDefinedFragmentInputs[1];
    }

    /**
     * Stops at the first item whose status is not exactly "Paid" (case-sensitive). For statuses
     * Paid, Pending, Paid the loop ends at the second item, allPaid is false and the button shows
     * saved_order_pay.
     */
    private void updatePayButton() {
        allPaid = true;
        for (CartItem2 item : items) {
            if (!item.getStatus().equals("Paid")) {
                allPaid = false;
                break;
            }
        }

        if (allPaid) {
            savedOrderPay.setText(getString(R.string.saved_order_pay2));
        } else {
            savedOrderPay.setText(getString(R.string.saved_order_pay));
        }
    }

    /**
     * Creates the repository once and reuses it on later calls.
     */
    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new SalesRepository(getContext());
        }
    }

    private void setupRecyclerView() {
        // The adapter reports row actions as a tag plus a position; they go to onItemAction.
        SavedOrderItemRecyclerAdapter recyclerAdapter = new SavedOrderItemRecyclerAdapter(getContext(), items, (tag, position) -> onItemAction(tag, position));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void setupViewModel() {
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity != null) {
            // Scoped to the activity, so this fragment shares one ChatViewModel with other screens
            // of that activity. Without an activity, viewModel stays null.
            viewModel = new ViewModelProvider(fragmentActivity).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void populateOrder() {
        homeButton.setImageResource(R.drawable.back);

        if (session.isWhiteBackground()) {
            viewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            savedOrderItemSubLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appWhite));
        } else {
            viewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appLightGray3));
            savedOrderItemSubLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appLightGray3));
        }

        // The background colours are applied even when there is no order; only the title and items
        // need one.
        if (order == null) return;

        // The table name comes from the table id stored in preferences, not from the order: table
        // "Table 4" with orderId 12 gives "Table 4 (Order 12)".
        String title = presenter.getSelectedTable(session.getTableId()).getName() + " (Order " + orderId + ")";
        salesTitle.setText(title);

        items.clear();
        items.addAll(presenter.getOrderItems(order.getId()));

        updatePayButton();
    }

    /**
     * Only the "pay" tag is handled; any other tag is ignored.
     */
    private void onItemAction(String tag, int position) {
        if (tag.equals("pay")) {
            if (items.get(position).getStatus().equals("Paid")) {
                showMessage("Item already paid");
            } else {
                selectedPosition = position;
                showDialog("Pay Bill", "Pay for a particular item", true);
            }
        }
    }

    private void onHomeClicked(View view) {
        viewModel.requestBack();
    }

    private void onNewOrderClicked(View view) {
        viewModel.requestSelectionMode();
    }

    /**
     * Sends every item not marked "Paid": for statuses Paid, Open, Open the list holds the two
     * Open items.
     */
    private void onPayClicked(View view) {
        if (allPaid) {
            showMessage("Order already paid");
        } else {
            ArrayList<CartItem2> selectedItems = new ArrayList<>();
            for (CartItem2 item : items) {
                if (!item.getStatus().equals("Paid")) {
                    selectedItems.add(item);
                }
            }
            viewModel.setMemberList(new Object[]{"sales", order.getId(), selectedItems});
        }
    }

    /**
     * Pays just the row saved in selectedPosition when the dialog was opened, as a one-item list.
     */
    private void onPayConfirmed(DialogInterface dialog, int which) {
        ArrayList<CartItem2> selectedItems = new ArrayList<>();
        selectedItems.add(items.get(selectedPosition));

        viewModel.setMemberList(new Object[]{"sales", order.getId(), selectedItems});

        dialog.dismiss();
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static SavedOrderItemFragment newInstance(Object[] preDefinedFragmentInputs) {
        return new SavedOrderItemFragment(preDefinedFragmentInputs);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        homeButton.setOnClickListener(v -> onHomeClicked(v));
        savedOrderNew.setOnClickListener(v -> onNewOrderClicked(v));
        savedOrderPay.setOnClickListener(v -> onPayClicked(v));
    }

    public void showMessage(String message) {
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_saved_order_item, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any helper touches the bound views.
        ButterKnife.bind(this, view);

        session = AppPreferences.getInstance(getContext());

        // The repository and session must exist before populateOrder; items are filled before
        // setupRecyclerView creates the adapter over them.
        ensurePresenter();
        populateOrder();
        setupViewModel();

        setupRecyclerView();
        setupClickListeners();
    }

    /**
     * With pay true, a Yes/Not Now confirm dialog leads to onPayConfirmed; otherwise a
     * single-button alert only closes itself.
     */
    public void showDialog(String title, String message, boolean pay) {
        if (pay) {
            KeyboardUtils.showConfirmDialog(getActivity(), title, message, "Yes", "Not Now",
                    (dialog, which) -> onPayConfirmed(dialog, which), (dialog, which) -> onDialogCancel(dialog, which), true);
        } else {
            KeyboardUtils.showAlertDialog(getActivity(), title, message, "Ok", (dialog, which) -> onDialogOk(dialog, which), false);
        }
    }
}
