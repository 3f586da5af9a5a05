/*
 * Shows the saved orders read from SalesRepository. The user can pick one and move its items back
 * into the cart or, in restaurant mode, pay or clear the selected table. onViewCreated binds the
 * views, reads AppPreferences, creates the repository, sets the header, gets the activity-scoped
 * ChatViewModel, builds the list and attaches listeners, then starts OrderLoadTask. The load comes
 * last because its result updates the adapter. The orders list is shared by reference with the
 * adapter. selectedIndex marks the highlighted order, with -1 meaning none. Navigation and payment
 * requests go out through the view model.
 */
package com.dormedor.corporate.view.fragment.mpos.cart;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.SavedOrderRecyclerAdapter;

import java.util.ArrayList;

import data.SalesRepository;

import model.ChildTableItem;
import model.CartItem2;
import model.SavedOrder;

public class SavedOrderFragment extends Fragment {
    @BindView(R.id.saved_order_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.sales_logo)
    ImageView homeButton;
    @BindView(R.id.sales_title)
    TextView salesTitle;
    @BindView(R.id.sales_search)
    ImageView salesSearch;
    @BindView(R.id.saved_order_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.saved_order_progress)
    ProgressBar searchProgress;
    @BindView(R.id.saved_order_edit)
    EditText searchProductEdit;
    @BindView(R.id.saved_order_view_1)
    View view1;

    @BindView(R.id.saved_order_bottom_bar)
    ConstraintLayout salesCheckout;
    @BindView(R.id.checkout_item)
    TextView checkOutItem;
    @BindView(R.id.checkout_price)
    TextView checkOutPrice;
    @BindView(R.id.checkout_view)
    TextView checkOutView;

    @BindView(R.id.saved_order_pay)
    Button savedOrderPay;
    @BindView(R.id.saved_order_new)
    Button savedOrderNew;

    @BindView(R.id.saved_order_sub_layout)
    ConstraintLayout savedOrderSubLayout;

    @BindView(R.id.saved_order_empty_title)
    TextView savedOrderEmptyTitle;
    @BindView(R.id.saved_order_empty_description)
    TextView savedOrderEmptyDescription;
    /**
     * Meaningful only in restaurant mode. There, updateCheckout recomputes it as whether every
     * order's status equals "Paid". It starts true, so the clearing branch of onPayClick runs
     * until the first such recompute.
     */
    boolean allPaid=true;

    private SalesRepository orderManager;
    private SavedOrderRecyclerAdapter adapter;
    private ChatViewModel viewModel;
    private AppPreferences posSession;
    /**
     * True from onPreExecute to onPostExecute of OrderLoadTask. While it is set, onSearchTouch
     * consumes touches and shows a toast.
     */
    private boolean loading;
    /**
     * Index into orders of the highlighted order, or -1 for none. It starts at 0 while orders is
     * still empty, so the code checks it against orders.size() before use.
     */
    private int selectedIndex=0;
    /**
     * The same list object is handed to the adapter, so clearing or filling it here changes what
     * the list shows once the adapter is notified.
     */
    private ArrayList<SavedOrder> orders=new ArrayList<>();

    public SavedOrderFragment() {

    }

    /**
     * Creates a new instance of the fragment.
     */
    public static SavedOrderFragment newInstance(){
        return new SavedOrderFragment();
    }

    /**
     * Must run after setupRecycler, because afterTextChanged calls adapter.getFilter().
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners(){
        homeButton.setOnClickListener(this::onHomeClick);
        salesCheckout.setOnClickListener(this::onCheckoutClick);
        savedOrderPay.setOnClickListener(this::onPayClick);
        savedOrderNew.setOnClickListener(this::onNewOrderClick);

        searchProductEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the search text drops the selection. The old order is unmarked only
                // if its index is still valid, then the index becomes -1. updateCheckout(null)
                // hides the bottom bar, or in restaurant mode recomputes allPaid.
                if(selectedIndex!=-1){
                    if(selectedIndex<orders.size()){
                        orders.get(selectedIndex).setSelected(false);
                    }
                    selectedIndex=-1;
                    updateCheckout(null);
                }
                adapter.getFilter().filter(s.toString());
            }
        });
        searchProductEdit.setOnTouchListener(this::onSearchTouch);
    }
    private void onNewOrderClick(View view){
        viewModel.requestSelectionMode();
    }
    private void onPayClick(View view){
        // When every order is paid, the selected table's orders and cart are cleared and its
        // status is set to 0. A tablet reloads the list in place. Other devices ask the view model
        // to go back.
        if(allPaid){
            orderManager.clearTableOrders(posSession.getSelectedTableId());
            orderManager.clearTableCart(posSession.getSelectedTableId());
            orderManager.updateTableStatus(posSession.getSelectedTableId(),0,false,false);
            if(posSession.isTablet()){
                updateHeader();
                new OrderLoadTask().execute();
                // Observers of retryCount receive two values in sequence, 0 and then 1.
                viewModel.retryCount.setValue(0);
                viewModel.retryCount.setValue(1);
            }else {
                viewModel.requestBack();
            }
        }else {
            // Collects every item, across all orders, whose status is not "Paid". For example,
            // items marked Paid, Open and Open give a list of two. The list is sent with the
            // "sales" tag and -1 through setMemberList.
            ArrayList<CartItem2> toBePaid=new ArrayList<>();
            for (SavedOrder order:
                    orders) {
                for (CartItem2 item:
                        order.getItems()) {
                    if(!item.getStatus().equals("Paid")){
                        toBePaid.add(item);
                    }
                }
            }
            viewModel.setMemberList(new Object[]{"sales", -1, toBePaid});
        }
    }
    /**
     * Restaurant mode ignores the argument. It recomputes allPaid, shows the order list or the
     * empty texts on tablets, picks the pay button label and always hides the bottom bar. In other
     * modes a null order hides the bar, and a non-null order fills it with that order's summary.
     */
    private void updateCheckout(SavedOrder order){
        if(posSession.isRestaurantModeEnable()){
            allPaid=true;
            for (SavedOrder order2:
                    orders) {
                // The loop stops at the first unpaid order. For example, statuses Paid, Open, Paid
                // set allPaid to false at the second order.
                if(!order2.getStatus().equals("Paid")){
                    allPaid=false;
                    break;
                }
            }
            if(posSession.isTablet()){
                if(orders.size()>0){
                    savedOrderSubLayout.setVisibility(View.VISIBLE);
                    savedOrderEmptyTitle.setVisibility(View.GONE);
                    savedOrderEmptyDescription.setVisibility(View.GONE);
                }else {
                    savedOrderSubLayout.setVisibility(View.GONE);
                    savedOrderEmptyTitle.setText("No order available");
                    savedOrderEmptyTitle.setVisibility(View.VISIBLE);
                    savedOrderEmptyDescription.setText("Place some order by adding items to cart");
                    savedOrderEmptyDescription.setVisibility(View.VISIBLE);
                }
            }
            if(allPaid){
                savedOrderPay.setText(getString(R.string.saved_order_pay2));
            }else {
                savedOrderPay.setText(getString(R.string.saved_order_pay));
            }
            salesCheckout.setVisibility(View.GONE);
            return;
        }
        if(order==null){
            salesCheckout.setVisibility(View.GONE);
        }else {
            // Sums item quantities rather than counting lines. Quantities 2 and 3 give "5 item".
            // The price is the order total formatted to two decimals after the euro symbol.
            int total=0;
            for (CartItem2 item:
                    order.getItems()) {
                total+=item.getQuantity();
            }
            String title=total+" item";
            checkOutItem.setText(title);
            checkOutPrice.setText(getString(R.string.euro_symbol)+" "+ CommonUtils.formatTwoDecimals(order.getTotal()));
            checkOutView.setText("Add To Cart");
            salesCheckout.setVisibility(View.VISIBLE);
        }
    }

    private void initOrderManager(){
        // The repository is created only once, so a recreated view reuses the existing instance.
        if(orderManager ==null) {
            orderManager = new SalesRepository(getContext());
        }
    }

    private void setupRecycler(){
        // The adapter gets the shared orders list and reports row events to onAdapterAction.
        adapter=new SavedOrderRecyclerAdapter(getContext(),orders,this::onAdapterAction);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator animator=new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses orderManager in restaurant mode, so initOrderManager must run first. The home icon is
     * always switched to the back image.
     */
    private void updateHeader(){
        homeButton.setImageResource(R.drawable.back);
        if(posSession.isRestaurantModeEnable()){
            ChildTableItem selectedTable=orderManager.getTable(posSession.getSelectedTableId());
            searchProductEdit.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            // A table id of 0 means no table is selected. In that case the order list is hidden
            // and the empty-state texts are shown.
            if(selectedTable.getId()==0){
                salesTitle.setText(R.string.no_table_selected);
                savedOrderSubLayout.setVisibility(View.GONE);
                savedOrderEmptyTitle.setVisibility(View.VISIBLE);
                savedOrderEmptyDescription.setVisibility(View.VISIBLE);
            }else {
                salesTitle.setText(selectedTable.getName());
                savedOrderSubLayout.setVisibility(View.VISIBLE);
                savedOrderEmptyTitle.setVisibility(View.GONE);
                savedOrderEmptyDescription.setVisibility(View.GONE);
            }
            if(posSession.isTablet()){
                // Hiding the home button on tablets in restaurant mode matches onHomeClick, which
                // ignores taps in that case.
                homeButton.setVisibility(View.INVISIBLE);
                viewGroup.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.appWhite));
            }else {
                viewGroup.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.appLightGray3));
            }
        }else {
            salesTitle.setText(getString(R.string.save_order_title));
            searchProductEdit.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            savedOrderSubLayout.setVisibility(View.GONE);
            savedOrderEmptyTitle.setVisibility(View.GONE);
            savedOrderEmptyDescription.setVisibility(View.GONE);
            viewGroup.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.appWhite));
        }
    }

    private void initViewModel(){
        if(getActivity()!=null){
            // Scoping the view model to the activity shares one ChatViewModel with the activity's
            // other fragments. requestMuted is sent as soon as it is obtained.
            viewModel=new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private boolean onSearchTouch(View v, MotionEvent event){
        if(!loading){
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // compound drawable index 2 is the right drawable, and it must be set or this line
                // fails. For example, with getRight 1000 and a drawable 60 wide, a release at raw
                // x 940 or more clears the text. Clearing the text also resets the filter through
                // afterTextChanged.
                if (event.getRawX() >= (searchProductEdit.getRight() - searchProductEdit.getCompoundDrawables()[2].getBounds().width())) {
                    // clear button (right drawable) tapped
                    searchProductEdit.setText("");
                    KeyboardUtils.hideKeyboard(getActivity(), viewGroup.getRootView());
                    return true;
                }
            }
            return false;
        }else {
            showToast("Please wait while fetching orders");
            return true;
        }

    }

    /**
     *
     * Actions
     *
     *
     * */
    private void onAdapterAction(String action,int position){
        // With no selection, the first block selects position. This makes the second check false,
        // so the second block is skipped. Otherwise a different row moves the highlight:
        // selectedIndex 2 and a tap on 5 unmark 2, mark 5 and redraw both rows. Tapping the
        // current row changes nothing.
        if(action.equals("selected")){
            if(selectedIndex==-1){
                selectedIndex=position;
                orders.get(position).setSelected(true);
                adapter.notifyItemChanged(selectedIndex);
                updateCheckout(orders.get(selectedIndex));
            }
            if(selectedIndex!=position){
                if(selectedIndex<orders.size()){
                    orders.get(selectedIndex).setSelected(false);
                    adapter.notifyItemChanged(selectedIndex);
                    selectedIndex=position;
                    orders.get(selectedIndex).setSelected(true);
                    adapter.notifyItemChanged(selectedIndex);
                    updateCheckout(orders.get(selectedIndex));
                }else {
                    selectedIndex=position;
                    orders.get(selectedIndex).setSelected(true);
                    adapter.notifyItemChanged(selectedIndex);
                    updateCheckout(orders.get(selectedIndex));
                }
            }
        }else if(action.equals("view")){
            // Sends a 1-based order number with the order, so position 0 is sent as 1.
            viewModel.setAttachments(new Object[]{(position+1),orders.get(position)});
        }
    }

    private void onHomeClick(View view){
        // Back is requested unless restaurant mode is on and the device is a tablet.
        if(!posSession.isRestaurantModeEnable()||!posSession.isTablet()){
            viewModel.requestBack();
        }
    }

    private void onCheckoutClick(View view){
        if(selectedIndex>=0){
            SavedOrder order=orders.get(selectedIndex);
            for (CartItem2 item:
                    order.getItems()) {
                // Option defaults to 100. Items of type "1" pass their quantity instead.
                int option=100;
                if(item.getType().equals("1")){
                    option=item.getQuantity();
                }
                orderManager.addToCart(null,item.getProductId(),  item.getQuantity(), item.getProductName(),
                        item.getPrice(),  item.getType(), option,
                        item.getDiscount(),  item.getNote());
            }
            // Only after all items have been added to the cart are the saved order and its items
            // deleted, and then the bar is hidden.
            orderManager.deleteSavedOrder(order.getId());
            orderManager.deleteSavedOrderItems(order.getId());
            updateCheckout(null);
            // The order is removed while selectedIndex still points at it. Only then is the index
            // reset to -1 and the whole list redrawn.
            orders.remove(selectedIndex);
            selectedIndex=-1;
            adapter.notifyDataSetChanged();
            viewModel.requestLoadingOlder();
            showToast("Order Added To Cart");
        }

    }

    /**
     *
     * Loader
     *
     * */

    private class OrderLoadTask extends AsyncTask<Void,Void, ArrayList<SavedOrder>>{

        @Override
        protected ArrayList<SavedOrder> doInBackground(Void... voids) {
            // Runs off the main thread. Only the repository read happens here, and views are
            // touched in onPreExecute and onPostExecute.
            return orderManager.getSavedOrders();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
            loading=true;
        }

        @Override
        protected void onPostExecute(ArrayList<SavedOrder> result) {
            super.onPostExecute(result);
            // Replaces the contents in place, so the adapter keeps the same list object.
            orders.clear();
            orders.addAll(result);
            if(orders.size()>0){
                // Outside restaurant mode the first order is preselected and shown in the bottom
                // bar. In restaurant mode updateCheckout ignores the order passed in.
                if(!posSession.isRestaurantModeEnable()){
                    orders.get(0).setSelected(true);
                    selectedIndex=0;
                }
                updateCheckout(orders.get(0));
                adapter.notifyDataSetChanged();
            }else {
                updateCheckout(null);
                adapter.notifyDataSetChanged();
            }
            showLoading(false);
            loading=false;
        }
    }

    /**
     * Shows either the progress bar or the list, never both.
     */
    public void showLoading(boolean status){
                if(status){
                    searchProgress.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    searchProgress.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
    }

    public void showToast(String message){
        KeyboardUtils.showToast(getContext(),message, Toast.LENGTH_SHORT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved_order,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before every later step, since each of them touches bound views.
        ButterKnife.bind(this,view);
        posSession= AppPreferences.getInstance(getContext());
        initOrderManager();
        updateHeader();
        initViewModel();
        setupRecycler();
        setupListeners();
        // Started last, because onPostExecute needs the adapter and posSession to be ready.
        new OrderLoadTask().execute();
    }

}
