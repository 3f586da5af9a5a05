/*
 * Shows a point-of-sale cart held in SalesRepository, keeps its totals on screen, lets the user
 * edit items and the whole cart through popups and bottom sheets, and commits the cart as a sale,
 * a placed order or an inventory record, depending on the mode string and the session flags.
 * onViewCreated sets everything up in a fixed order: resolve the mode, bind the views, create the
 * repository, style the header, obtain the activity-scoped view model, observe it, load the cart
 * and attach the click listeners. The cartItems list is shared by the fragment, the list adapter
 * and the swipe callback. Most edits write the repository row first, then change the in-memory
 * item, notify the adapter and call refreshCartSummary to recompute the totals.
 */
package com.dormedor.corporate.view.fragment.mpos.cart;

import android.graphics.Canvas;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;

import app.util.CommonUtils;
import app.util.KeyboardUtils;
import app.util.SwipeActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.AddOnCategoryRecyclerAdapter;
import com.dormedor.corporate.helpers.mposhelper.adapters.CartProductListAdapter;
import com.dormedor.corporate.helpers.mposhelper.bottomsheet.CartMenuBottomSheet;
import com.dormedor.corporate.helpers.mposhelper.bottomsheet.ProductMenuBottomSheet;
import com.dormedor.corporate.helpers.mposhelper.utility.CustomKeyboard;
import com.dormedor.corporate.helpers.mposhelper.utility.SwipeCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import data.SalesRepository;

import model.AddOnCategory;
import model.BillSummary;
import model.CartItem;
import model.ProductOption;
import model.Product;
import model.Register;

import androidx.core.content.ContextCompat;

import common.Resource;

/**
 * The mode string chooses the behaviour: "transfer" and "inventory" are tested for by name, and
 * any other value is treated as a sales cart. AppPreferences adds two more switches: isOrderMode,
 * which places orders instead of charging, and isTabletMode, which chooses between anchored popups
 * and bottom sheets.
 */
public class SalesFragment extends Fragment {
    @BindView(R.id.sales_view_group)
    ConstraintLayout salesViewGroup, cartSubLayout, billLayout;
    @BindView(R.id.sales_logo)
    ImageView homeButton, salesBarcode, salesNotification, salesEmpty, salesSearch, salesSync;
    @BindView(R.id.sales_empty_title)
    TextView salesEmptyTitle, salesEmptyDescription, billTitle, billPrice, billDiscount, billRemark, billFinal, salesTitle;
    @BindView(R.id.sales_recycler)
    RecyclerView cartRecycler;
    @BindView(R.id.cart_save)
    Button cartSave, cartCharge;
    /**
     * The same list object is kept for the fragment's whole life. reloadCart clears and refills it
     * in place, so the adapter and the swipe callback, which read it by position, always see its
     * current contents. Positions passed in from the adapter and the swipe helper index into this
     * list.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<>();
    /**
     * A new adapter is put in this field by every setupCartList call. The swipe listener, which is
     * attached only once, reaches the newest adapter through this field.
     */
    private CartProductListAdapter cartAdapter;
    /**
     * Set each time setupProductMenu builds an add-on list. The anonymous listener in that method
     * calls notifyItemChanged through this field, not through a local, so it targets whichever
     * adapter was created last.
     */
    private AddOnCategoryRecyclerAdapter addOnAdapter;
    private ChatViewModel salesViewModel;
    private AppPreferences sessionManager;
    /**
     * Set by the private constructor and read again from the arguments in onViewCreated. It must
     * be non-null before updateHeader, refreshCartSummary and reloadCart run, because each of them
     * calls equals on it or passes it on.
     */
    private String mode;
    /**
     * Created lazily by initRepository, so an instance that survives a view re-creation keeps the
     * same repository.
     */
    private SalesRepository salesRepository;

    /**
     * Leaves mode unset. When the framework re-creates the fragment, onViewCreated reads mode from
     * the arguments that newInstance stored.
     */
    public SalesFragment() {
    }

    /**
     * Takes the mode from the first array slot. A value that is not a String throws
     * ClassCastException here, before any argument bundle exists.
     */
    private SalesFragment(Object[] parameters) {
        this.mode = (String) parameters[0];
    }

    /**
     * Runs for every value posted by getBlocked. Any non-null Boolean, true or false, reloads the
     * cart from the repository, and a null content is ignored.
     */
    private void onSalesEvent(Resource resource) {
        Boolean isBlocked = (Boolean) resource.getContent();
        if (isBlocked != null) {
            reloadCart();
        }
    }

    /**
     * Fills the shared discount_popup layout as a cart-wide remark form. The EditText becomes a
     * three-line text field and submit goes to applyCartRemark. Tapping the outer group or the
     * back icon closes the popup without saving.
     */
    private void showCartRemarkAllPopup(View view, PopupWindow popupWindow) {
        ConstraintLayout layout = view.findViewById(R.id.discount_popup_view_group);
        ImageView imageView = view.findViewById(R.id.sales_logo);
        TextView viewTitle = view.findViewById(R.id.sales_title);
        TextView discountTitle = view.findViewById(R.id.discount_popup_title);
        EditText editText = view.findViewById(R.id.discount_popup_edit);
        Button submit = view.findViewById(R.id.discount_popup_submit);
        // In tablet mode the custom numeric keyboard in this layout is hidden, because a remark is
        // free text. The other popups built on this layout connect that keyboard instead.
        if (sessionManager.isTabletMode()) {
            CustomKeyboard customKeyboard = view.findViewById(R.id.custom_keyboard);
            customKeyboard.setVisibility(View.GONE);
        }
        // The group and back handlers only dismiss the popup. Nothing typed so far is kept.
        layout.setOnClickListener(v -> dismissOnMenuGroupTap(popupWindow, v));
        imageView.setImageResource(R.drawable.back);
        imageView.setOnClickListener(v -> dismissOnMenuBackTap(popupWindow, v));
        discountTitle.setText("Add remark to all items of the cart");
        viewTitle.setText("Add Remark");
        editText.setHint("Enter Remark");
        // TYPE_TEXT_VARIATION_LONG_MESSAGE together with setSingleLine(false) lets the text wrap.
        // Setting minLines and maxLines to 3 fixes the field at three lines.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        editText.setSingleLine(false);
        editText.setMinLines(3);
        editText.setMaxLines(3);
        submit.setOnClickListener(v -> applyCartRemark(editText, popupWindow, v));
    }

    /**
     * In tablet mode nothing happens here, because updateHeader makes the home button invisible
     * there. On a phone the request is passed to the shared view model.
     */
    private void onHomeClicked(View view) {

        if (!sessionManager.isTabletMode()) {
            salesViewModel.requestLoadingOlder();
        }

    }

    /**
     * The only way to create the fragment with its mode, which it also puts in the arguments; the
     * public constructor is for re-creation.
     */
    public static SalesFragment newInstance(Object[] parameters) {
        SalesFragment fragment = new SalesFragment(parameters);
        Bundle args = new Bundle();
        args.putString("mode", (String) parameters[0]);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In order mode the button does nothing. Otherwise a tablet gets a drop-down anchored on the
     * button and a phone gets a bottom sheet. Both lead to the same discount, quantity, remark,
     * saved-orders and clear-cart actions.
     */
    private void onBarcodeClicked(View view) {
        if (!sessionManager.isOrderMode()) {
            if (sessionManager.isTabletMode()) {
                showBarcodeMenu();
            } else {
                showCartMenu();
            }
        }
    }

    /**
     * Both observers use the view lifecycle owner, so they are dropped when the view is destroyed
     * and added again by the next onViewCreated. This must run after initViewModel, because
     * salesViewModel is assigned only when an activity is present.
     */
    private void observeViewModel() {
        salesViewModel.getStatusText().observe(getViewLifecycleOwner(), this::onProductScanned);
        salesViewModel.getBlocked().observe(getViewLifecycleOwner(), this::onSalesEvent);
    }

    /**
     * Three outcomes are possible. In order mode the cart becomes a placed order. An inventory
     * cart is written as an inventory record. Any other mode except "transfer" passes the mode to
     * setMemberList. A transfer cart outside order mode does nothing here.
     */
    private void onChargeClicked(View view) {
        if (sessionManager.isOrderMode()) {
            placeOrder();
        } else {
            // Compares mode with equals on mode itself, so a null mode throws a
            // NullPointerException here.
            if (!mode.equals("transfer")) {
                if (mode.equals("inventory")) {
                    // Uses the first register returned. get(0) throws IndexOutOfBoundsException if
                    // the repository returns an empty list.
                    Register register = salesRepository.getRegisters(2332).get(0);
                    long inventoryId = salesRepository.insertInventory(12345, register.getId(), cartItems);
                    // A result of -1 is treated as failure. The inventory cart is then kept, so
                    // the user can try again.
                    if (inventoryId != -1) {
                        salesRepository.clearCart("inventory");
                        salesViewModel.requestKeyboardVisible();
                        showToast("STOCK ADDED SUCCESSFULLY !!");
                        // Pops the back stack only while the fragment is attached, because
                        // getActivity is null after detachment.
                        if (getActivity() != null)
                            getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        showToast("Failed To Add Data !!");
                    }
                } else {
                    // For a sales cart that is not in order mode, charging only hands the mode to
                    // the view model. No sale is written in this branch.
                    salesViewModel.setMemberList(new Object[]{mode});
                }
            }
        }
    }

    /**
     * Makes two passes over cartItems. The first adds the selected add-on names to each item's
     * remark and sums the signed line totals. The second writes one sale item per cart row under
     * the new sale id. Then the "sales" cart is cleared, the order status is updated and the view
     * model is asked to go back.
     */
    private void placeOrder() {
        double price = 0.0;
        // Each line total is (unit price + selected add-on prices) × quantity, reduced by its
        // percentage discount. The unit price is the cart item's own price when the product has a
        // custom price, and the catalogue price otherwise. Example: unit 4.00, add-ons 1.00,
        // quantity 2 and discount 10 give 10.00 − 1.00 = 9.00. With return flag "1" that 9.00 is
        // subtracted from the sum instead.
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem cartItem = cartItems.get(i);
            StringBuilder builder = new StringBuilder();
            double addonTotal = 0.0;
            for (AddOnCategory category : cartItem.getProduct().getAddOnCategories()) {
                for (ProductOption option : category.getOptions()) {
                    if (option.isSelected()) {
                        // The first name is added with no separator and each later one with "+ "
                        // in front. Options "Cheese" then "Bacon" give "Cheese+ Bacon".
                        if (builder.length() == 0) {
                            builder.append(option.getName());
                        } else {
                            builder.append("+ ").append(option.getName());
                        }
                        addonTotal += option.getPrice();
                    }
                }
            }
            // The in-memory remark is changed before the second pass, so the sale items store the
            // extended text. A remark "No salt" with the options above becomes "No salt, Cheese+
            // Bacon". With no option selected it becomes "No salt, ".
            cartItem.setRemark(cartItem.getRemark() + ", " + builder.toString());
            cartItems.set(i, cartItem);
            // Items flagged "1" are subtracted from the total
            if (cartItem.getProduct().hasCustomPrice()) {
                if (cartItem.getReturnFlag().trim().equalsIgnoreCase("1")) {
                    // This sum uses only the per-line discounts. No bill discount from the
                    // repository is read here.
                    double total = (cartItem.getPrice() + addonTotal) * cartItem.getQuantity();
                    price -= total - ((total * cartItem.getDiscount()) / 100);
                } else {
                    double total = (cartItem.getPrice() + addonTotal) * cartItem.getQuantity();
                    price += total - ((total * cartItem.getDiscount()) / 100);
                }
            } else {
                if (cartItem.getReturnFlag().trim().equalsIgnoreCase("1")) {
                    double total = (cartItem.getProduct().getPrice() + addonTotal) * cartItem.getQuantity();
                    price -= total - ((total * cartItem.getDiscount()) / 100);
                } else {
                    double total = (cartItem.getProduct().getPrice() + addonTotal) * cartItem.getQuantity();
                    price += total - ((total * cartItem.getDiscount()) / 100);
                }
            }
        }
        // The sale row gets the current time in milliseconds, the summed price, status "Placed"
        // and the session order id. The returned long id is narrowed to int for each sale item
        // below.
        long saleId = salesRepository.insertSale(Calendar.getInstance().getTimeInMillis(), "", "", price, "Placed", sessionManager.getOrderId());
        // Builds the selected option ids as a comma-joined list, for example "3,7", or nothing
        // when no option is selected. This is the same add-on format stored in the cart's
        // selected_addon column.
        for (CartItem cartItem : cartItems) {
            StringBuilder builder = new StringBuilder();
            for (AddOnCategory category : cartItem.getProduct().getAddOnCategories()) {
                for (ProductOption option : category.getOptions()) {
                    if (option.isSelected()) {
                        if (builder.length() == 0) {
                            builder.append(option.getId());
                        } else {
                            builder.append(",").append(option.getId());
                        }
                    }
                }
            }
            // Each sale item stores the cart item's own price next to the product id, so a custom
            // price is kept with the line.
            salesRepository.insertSaleItem((int) saleId, cartItem.getProduct().getId(), cartItem.getQuantity(), cartItem.getDiscount(), cartItem.getRemark(), cartItem.getReturnFlag(), "Placed", sessionManager.getOrderId(), builder.toString(), cartItem.getPrice());
        }
        // The cart must be cleared before reloadCart, or the reload would bring back the rows just
        // sold. Reloading with an empty cart switches the screen to its empty state.
        salesRepository.clearCart("sales");
        salesRepository.updateOrderStatus(sessionManager.getOrderId(), 0, true, false);
        reloadCart();
        salesViewModel.requestKeyboardVisible();
        salesViewModel.requestBack();
    }

    /**
     * In order mode this button is labelled by updateHeader as adding to the order, and only a
     * view-model request is made. Otherwise the cart is saved as a sale.
     */
    private void onSaveClicked(View view) {
        if (sessionManager.isOrderMode()) {
            salesViewModel.requestLoadingOlder();
        } else {
            saveCart();
        }
    }

    /**
     * Writes the cart as a sale with order id 0 and clears the "sales" cart. Unlike placeOrder,
     * the line totals here leave out add-on prices and the remarks are not changed. Example: price
     * 5.00, quantity 3 and discount 20 give 15.00 − 3.00 = 12.00.
     */
    private void saveCart() {
        // refreshCartSummary sets this alpha to 1.0 only when the cart has items, and to 0.3 when
        // it is empty. Saving an empty cart therefore does nothing.
        if (cartSubLayout.getAlpha() == 1) {
            double price = 0.0;
            for (CartItem cartItem : cartItems) {
                // Items flagged "1" are subtracted from the total
                if (cartItem.getProduct().hasCustomPrice()) {
                    if (cartItem.getReturnFlag().trim().equalsIgnoreCase("1")) {
                        double total = cartItem.getPrice() * cartItem.getQuantity();
                        price -= total - ((total * cartItem.getDiscount()) / 100);
                    } else {
                        double total = cartItem.getPrice() * cartItem.getQuantity();
                        price += total - ((total * cartItem.getDiscount()) / 100);
                    }
                } else {
                    if (cartItem.getReturnFlag().trim().equalsIgnoreCase("1")) {
                        double total = cartItem.getProduct().getPrice() * cartItem.getQuantity();
                        price -= total - ((total * cartItem.getDiscount()) / 100);
                    } else {
                        double total = cartItem.getProduct().getPrice() * cartItem.getQuantity();
                        price += total - ((total * cartItem.getDiscount()) / 100);
                    }
                }
            }
            // The sale is written with order id 0, not the session order id, which keeps it apart
            // from the placed-order path.
            long saleId = salesRepository.insertSale(Calendar.getInstance().getTimeInMillis(), "", "", price, "", 0);
            for (CartItem cartItem : cartItems) {
                StringBuilder builder = new StringBuilder();
                for (AddOnCategory category : cartItem.getProduct().getAddOnCategories()) {
                    for (ProductOption option : category.getOptions()) {
                        if (option.isSelected()) {
                            if (builder.length() == 0) {
                                builder.append(option.getId());
                            } else {
                                builder.append(",").append(option.getId());
                            }
                        }
                    }
                }
                // The add-on id list and the item price are passed as in placeOrder. The return
                // flag is passed in two argument positions.
                salesRepository.insertSaleItem((int) saleId, cartItem.getProduct().getId(), cartItem.getQuantity(), cartItem.getDiscount(), cartItem.getRemark(), cartItem.getReturnFlag(), cartItem.getReturnFlag(), 0, builder.toString(), cartItem.getPrice());
            }
            // The cart is cleared after every item is written. The reload then shows the empty
            // state.
            salesRepository.clearCart("sales");
            reloadCart();
            salesViewModel.requestKeyboardVisible();
        }
    }

    /**
     * The sync icon only forwards the tap to the view model. The icon's visibility follows the
     * sync_status callbacks.
     */
    private void onSyncClicked(View v) {
        salesViewModel.requestTypingStatus();
    }

    /**
     * Runs last in onViewCreated, so no tap can reach a handler before the repository, the view
     * model and the cart list exist. The preference listener holds this fragment through a method
     * reference.
     */
    private void setListeners() {
        homeButton.setOnClickListener(this::onHomeClicked);
        salesBarcode.setOnClickListener(this::onBarcodeClicked);
        cartCharge.setOnClickListener(this::onChargeClicked);
        cartSave.setOnClickListener(this::onSaveClicked);
        salesSync.setOnClickListener(this::onSyncClicked);
        // The preference listener passes a tag string. onSyncStatusChanged reacts only to
        // "sync_status".
        sessionManager.setListener(this::onSyncStatusChanged);

    }

    /**
     * While syncing, the sync icon pulses from fully opaque to transparent in 600 ms and back in
     * reverse, repeating without end, so one full cycle takes 1.2 s. When syncing stops, the
     * animation is cleared and the icon hidden. updateHeader repeats the same block for the state
     * at start-up.
     */
    private void onSyncStatusChanged(String tag) {
        if (tag.equals("sync_status")) {
            if (sessionManager.isSyncing()) {
                // A new animation is made on each call. Starting it replaces any animation already
                // running on the icon.
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(600);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                salesSync.setVisibility(View.VISIBLE);
                salesSync.startAnimation(animation);
            } else {
                salesSync.clearAnimation();
                salesSync.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used in tablet mode. It shows popup_cart_menu as a drop-down below the barcode icon, and
     * bindCartMenu wires the entries.
     */
    private void showBarcodeMenu() {
        KeyboardUtils.showDropDownPopup(getActivity(), salesBarcode, R.layout
                .popup_cart_menu, R.id.cart_menu_popup_view_group, this::bindCartMenu, Gravity.BOTTOM, false);
    }

    /**
     * The next popup is opened before the menu is dismissed. Each menu tap handler below follows
     * the same order.
     */
    private void onCartMenuDiscountTap(PopupWindow popupWindow, View v) {
        showCartDiscountPopup();
        popupWindow.dismiss();
    }

    private void showCartDiscountPopup() {
        KeyboardUtils.showPopup(getActivity(), salesViewGroup, R.layout
                .discount_popup, R.id.discount_popup_view_group, this::setupCartDiscountPopup, 3, true);
    }

    private void onCartMenuQuantityTap(PopupWindow popupWindow, View v) {
        showCartQuantityPopup();
        popupWindow.dismiss();
    }

    /**
     * Opens the quantity_insert_popup layout through setupItemDiscountPopup. The row index and the
     * given total are passed on, and the total is the ceiling for a flat-amount discount.
     */
    private void showItemQuantityPopup(int i, double total) {
        KeyboardUtils.showPopup(getActivity(), salesViewGroup, R.layout
                .quantity_insert_popup, R.id.quantity_insert_popup_view_group, (view, popupWindow) -> setupItemDiscountPopup(i, total, view, popupWindow), 2, false);
    }

    private void onCartMenuRemarkTap(PopupWindow popupWindow, View v) {
        showCartRemarkPopup();
        popupWindow.dismiss();
    }

    /**
     * Phone path for editing a cart row. The cart item's quantity, remark and discount are copied
     * onto its Product, which is the object the sheet edits, and the result comes back through
     * onProductAddedToCart. The discount is copied only when the item is not discount-locked.
     */
    private void showProductMenu(CartItem cartItem, int currentPosition) {
        Product product = cartItem.getProduct();
        // These setters change the Product the cart item already holds, so any later edit to it is
        // visible in the list as soon as the adapter rebinds.
        product.setQuantity(cartItem.getQuantity());
        product.setRemark(cartItem.getRemark());
        if (!cartItem.isDiscountLocked()) {
            product.setDiscount(cartItem.getDiscount());
        }
        // The return flag is only ever switched on here. A Product already marked as a return item
        // stays marked.
        if (cartItem.getReturnFlag().equalsIgnoreCase("1")) {
            product.setReturnItem(true);
        }
        DialogFragment productMenuBottomSheet = ProductMenuBottomSheet.newInstance(product, cartItem.getPrice(), (s, parameters) ->
                onProductAddedToCart(currentPosition, cartItem, s, parameters));
        // Showing on the child fragment manager of a detached fragment would throw, so the sheet
        // is shown only while the fragment is attached.
        if (isAdded()) {
            productMenuBottomSheet.show(getChildFragmentManager(), "ProductMenuBottomSheet");
        }
    }

    private void onCartMenuSavedOrdersTap(PopupWindow popupWindow, View v) {
        salesViewModel.requestPinned();
        popupWindow.dismiss();
    }

    /**
     * Tablet path for editing a cart row. It prepares the Product as showProductMenu does, but
     * opens an anchored popup wired by setupProductMenu. The row is highlighted first, and
     * submitProductSelection or onProductMenuClosed removes the highlight.
     */
    private void showEditProductMenu(CartItem cartItem, int currentPosition, View view) {
        // The highlight flag is set on the list entry and the row is rebound at once, so the
        // highlight shows while the popup is open.
        cartItems.get(currentPosition).setSelected(true);
        cartAdapter.notifyItemChanged(currentPosition);
        Product product = cartItem.getProduct();
        product.setQuantity(cartItem.getQuantity());
        product.setRemark(cartItem.getRemark());
        if (!cartItem.isDiscountLocked()) {
            product.setDiscount(cartItem.getDiscount());
        }
        if (cartItem.getReturnFlag().equalsIgnoreCase("1")) {
            product.setReturnItem(true);
        }
        KeyboardUtils.showPopup(getActivity(), salesViewGroup, R.layout.bottomsheet_product_popup, R.id.product_menu_bottomsheet_view_group, (view1, popupWindow) -> setupProductMenu(currentPosition, product, cartItem, view1, popupWindow), 3, true);
    }

    /**
     * Clears the whole "sales" cart, not a single product, then reloads and asks the view model to
     * show the keyboard. The "delete_product" case in onCartMenuAction does the same.
     */
    private void onCartMenuDeleteTap(PopupWindow popupWindow, View v) {
        salesRepository.clearCart("sales");
        reloadCart();
        salesViewModel.requestKeyboardVisible();
        popupWindow.dismiss();
    }

    private void showCartQuantityPopup() {
        KeyboardUtils.showPopup(getActivity(), salesViewGroup, R.layout
                .discount_popup, R.id.discount_popup_view_group, this::setupCartQuantityPopup, 3, true);
    }

    /**
     * Each entry opens its follow-up popup and then dismisses this menu through the shared
     * PopupWindow reference.
     */
    private void bindCartMenu(View view, PopupWindow popupWindow) {
        TextView discountItem = view.findViewById(R.id.cart_menu_popup_discount);
        TextView quantityItem = view.findViewById(R.id.cart_menu_popup_quantity);
        TextView remarkItem = view.findViewById(R.id.cart_menu_popup_remark);
        TextView exVoucherItem = view.findViewById(R.id.cart_menu_popup_ex_voucher);
        TextView savedOrdersItem = view.findViewById(R.id.cart_menu_popup_saved_orders);
        TextView deleteItem = view.findViewById(R.id.cart_menu_popup_delete_product);
        discountItem.setOnClickListener(v -> onCartMenuDiscountTap(popupWindow, v));
        quantityItem.setOnClickListener(v -> onCartMenuQuantityTap(popupWindow, v));
        remarkItem.setOnClickListener(v -> onCartMenuRemarkTap(popupWindow, v));
        savedOrdersItem.setOnClickListener(v -> onCartMenuSavedOrdersTap(popupWindow, v));
        deleteItem.setOnClickListener(v -> onCartMenuDeleteTap(popupWindow, v));
    }

    private void showCartRemarkPopup() {
        KeyboardUtils.showPopup(getActivity(), salesViewGroup, R.layout
                .discount_popup, R.id.discount_popup_view_group, this::showCartRemarkAllPopup, 3, true);
    }

    /**
     * The entry is cleared whenever the unit changes, so a number typed as a percentage is never
     * submitted as an amount, or the other way round. Radio ids other than these two leave the
     * title and the entry unchanged.
     */
    private static void onDiscountTypeChanged(TextView textView, EditText editText, RadioGroup group, int checkedId) {
        if (checkedId == R.id.quantity_insert_popup_radio_amount) {
            textView.setText(R.string.discount_title2);
            editText.setText("");
        } else if (checkedId == R.id.quantity_insert_popup_radio_percentage) {
            textView.setText(R.string.discount_title);
            editText.setText("");
        }
    }

    private void showItemRemarkPopup(int i) {
        KeyboardUtils.showPopup(getActivity(), salesViewGroup, R.layout.quantity_insert_popup, R.id.quantity_insert_popup_view_group, (view, popupWindow) -> setupRemarkInsertPopup(i, view, popupWindow), 2, false);
    }

    /**
     * A percentage discount over 100, or a flat amount over the total, shows a toast and keeps the
     * popup open, as does text that is not a number.
     */
    private void applyItemDiscount(EditText addText, RadioGroup group, int id, PopupWindow popupWindow, double total, View v) {
        // Only exactly empty text counts as missing here. Whitespace reaches parseDouble and is
        // rejected there as invalid.
        if (addText.getText().toString().equals("")) {
            showToast(getString(R.string.discount_empty));
        } else {
            double discount;
            try {
                discount = Double.parseDouble(addText.getText().toString());
            } catch (NumberFormatException e) {
                showToast(getString(R.string.discount_invalid));
                return;
            }
            // If neither radio button is checked, the id is -1. Neither branch runs and the popup
            // stays open without a message.
            int checkedId = group.getCheckedRadioButtonId();
            if (checkedId == R.id.quantity_insert_popup_radio_amount) {
                if (discount > total) {
                    showToast(String.format(getString(R.string.discount_alert2), total));
                } else {
                    // A flat amount is stored as a percentage of the given total. Example: an
                    // amount of 5 on a total of 20 gives 5 × 100 / 20 = 25%. Only the percentage
                    // is written to product_discount.
                    double totalPrice = (discount * 100) / total;
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("product_discount", totalPrice);
                    salesRepository.updateCartItem(String.valueOf(cartItems.get(id).getId()), values);
                    cartItems.get(id).setDiscount(totalPrice);
                    cartAdapter.notifyItemChanged(id);
                    popupWindow.dismiss();
                }
            } else if (checkedId == R.id.quantity_insert_popup_radio_percentage) {
                // The percentage branch writes the value as it was entered and then recomputes the
                // summary.
                if (discount > 100) {
                    showToast(String.format(getString(R.string.discount_alert), 100));
                } else {
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("product_discount", discount);
                    salesRepository.updateCartItem(String.valueOf(cartItems.get(id).getId()), values);
                    cartItems.get(id).setDiscount(discount);
                    cartAdapter.notifyItemChanged(id);
                    popupWindow.dismiss();
                    refreshCartSummary();
                }
            }
        }
    }

    /**
     * Reuses quantity_insert_popup as a discount form by changing its texts, allowing decimal
     * numbers and showing the radio group that picks between amount and percentage. The price
     * argument is passed to applyItemDiscount as the amount ceiling.
     */
    private void setupItemDiscountPopup(int i, double price, View view, PopupWindow popupWindow) {
        TextView title = view.findViewById(R.id.quantity_insert_popup_title);
        EditText addEdit = view.findViewById(R.id.quantity_insert_popup_quantity);
        Button submit = view.findViewById(R.id.quantity_insert_popup_submit);
        RadioGroup radioGroup = view.findViewById(R.id.quantity_insert_popup_radio_group);
        title.setText(R.string.discount_title);
        addEdit.setHint(R.string.enter_discount);
        submit.setText(R.string.add_discount);
        // TYPE_NUMBER_FLAG_DECIMAL allows a decimal point, so an entry such as 2.5 can be typed.
        addEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onDiscountTypeChanged(title, addEdit, group, checkedId));
        submit.setOnClickListener(v -> applyItemDiscount(addEdit, radioGroup, i, popupWindow, price, v));
    }

    /**
     * Redraws the cart footer from cartItems. An empty cart is dimmed to alpha 0.3 and the
     * empty-state views are shown. A non-empty cart is set to alpha 1.0, and its charge label and
     * bill box are rebuilt. saveCart reads that alpha as its "cart has items" check.
     */
    private void refreshCartSummary() {
        double total = 0.0;
        // With no items, the charge button gets a plain label without an amount. The label depends
        // only on order mode.
        if (cartItems.size() < 1) {
            cartSubLayout.setAlpha(0.3f);
            billLayout.setVisibility(View.GONE);
            cartRecycler.setVisibility(View.GONE);
            salesEmpty.setVisibility(View.VISIBLE);
            salesEmptyTitle.setVisibility(View.VISIBLE);
            salesEmptyDescription.setVisibility(View.VISIBLE);
            // Only the empty-state title depends on the mode. The description view is shown
            // unchanged.
            if (mode.equals("transfer"))
                salesEmptyTitle.setText(getString(R.string.transfer_empty_title));
            else
                salesEmptyTitle.setText(getString(R.string.sales_empty_title));
            if (!sessionManager.isOrderMode()) {
                cartCharge.setText(getString(R.string.cart_charge));

            } else {
                cartCharge.setText(getString(R.string.place_order));
            }
        } else {
            // A transfer cart gets no price total. Only the visibility changes below are applied,
            // and the charge label keeps its previous text.
            if (!mode.equals("transfer")) {
                for (CartItem cartItem : cartItems) {
                    double addonTotal = 0.0;
                    for (AddOnCategory category : cartItem.getProduct().getAddOnCategories()) {
                        for (ProductOption option : category.getOptions()) {
                            if (option.isSelected()) {
                                addonTotal += option.getPrice();
                            }
                        }
                    }
                    // Items flagged "1" are subtracted from the total
                    if (cartItem.getProduct().hasCustomPrice()) {
                        if (cartItem.getReturnFlag().trim().equalsIgnoreCase("1")) {
                            double totalItemDiscount = ((cartItem.getPrice() + addonTotal) * cartItem.getQuantity());
                            total -= totalItemDiscount - ((totalItemDiscount * cartItem.getDiscount()) / 100);
                        } else {
                            double totalItemDiscount = ((cartItem.getPrice() + addonTotal) * cartItem.getQuantity());
                            total += totalItemDiscount - ((totalItemDiscount * cartItem.getDiscount()) / 100);
                        }
                    } else {
                        if (cartItem.getReturnFlag().trim().equalsIgnoreCase("1")) {
                            double totalItemDiscount = ((cartItem.getProduct().getPrice() + addonTotal) * cartItem.getQuantity());
                            total -= totalItemDiscount - ((totalItemDiscount * cartItem.getDiscount()) / 100);
                        } else {
                            double totalItemDiscount = ((cartItem.getProduct().getPrice() + addonTotal) * cartItem.getQuantity());
                            total += totalItemDiscount - ((totalItemDiscount * cartItem.getDiscount()) / 100);
                        }
                    }
                }

                // An inventory cart hides the save button. The charge label changes to a
                // stock-count submit label only outside order mode, and no price is shown.
                if (mode.trim().equalsIgnoreCase("inventory")) {
                    cartSave.setVisibility(View.GONE);
                    if (!sessionManager.isOrderMode()) {
                        cartCharge.setText(getString(R.string.submit_stock_count));
                    }
                } else {
                    // The bill box appears only when the repository has a bill row for the session
                    // order and the signed total is above zero. A cart that nets to zero or less,
                    // for example because of returns, hides it.
                    if (salesRepository.hasBillDiscount(sessionManager.getOrderId()) && total > 0.0) {
                        billLayout.setVisibility(View.VISIBLE);
                        BillSummary billSummary = salesRepository.getBillDiscount(sessionManager.getOrderId());
                        if (billSummary.getRemark().equals("")) {
                            billRemark.setVisibility(View.GONE);
                        } else {
                            billRemark.setVisibility(View.VISIBLE);
                            billRemark.setText(billSummary.getRemark());
                        }
                        billTitle.setText(getString(R.string.bill_title) + "(" + cartItems.size() + " item)");
                        billPrice.setText(getString(R.string.euro_symbol) + CommonUtils.formatPrice(total));
                        billDiscount.setText(billSummary.getDiscount() + "%");
                        // The bill discount is a percentage of the summed line totals. Example:
                        // total 50.00 and bill discount 10 show 50.00 as the price and 45.00 as
                        // the final amount, and the charge button also shows 45.00.
                        total -= (total * billSummary.getDiscount()) / 100;
                        billFinal.setText(getString(R.string.euro_symbol) + CommonUtils.formatPrice(total));
                    } else {
                        billLayout.setVisibility(View.GONE);
                    }
                    // The charge label carries the total after the bill discount, formatted by
                    // CommonUtils.formatPrice with the euro symbol in front.
                    if (sessionManager.isOrderMode()) {
                        cartCharge.setText(getString(R.string.place_order) + " " + getString(R.string.euro_symbol) + CommonUtils.formatPrice(total));
                    } else {
                        cartCharge.setText(getString(R.string.cart_charge) + " " + getString(R.string.euro_symbol) + CommonUtils.formatPrice(total));
                    }
                }
            }
            // Alpha 1.0 is the value saveCart checks before writing a sale.
            cartSubLayout.setAlpha(1.0f);
            cartRecycler.setVisibility(View.VISIBLE);
            salesEmpty.setVisibility(View.GONE);
            salesEmptyTitle.setVisibility(View.GONE);
            salesEmptyDescription.setVisibility(View.GONE);
        }
    }

    /**
     * This dismiss handler and the other static ones like it only close the popup passed in.
     * Nothing typed into the popup is saved.
     */
    private static void dismissOnGroupTap(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private static void dismissOnBackTap(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * mode[0] false means percentage and true means flat amount. The one-element array lets the
     * popup's lambdas share one changeable flag. Colours and backgrounds swap only on a real
     * switch, so a second tap on the active button does nothing.
     */
    private void selectPercentMode(boolean[] mode, TextView textView, TextView amountText, View v) {
        if (mode[0]) {
            // The percent button gets the dark primary background and the amount button the light
            // grey one. selectAmountMode makes the opposite swap.
            mode[0] = false;
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
            amountText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
        }
    }

    private void selectAmountMode(boolean[] mode, TextView textView, TextView amountText, View v) {
        if (!mode[0]) {
            mode[0] = true;
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
            amountText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
        }
    }

    /**
     * Sets the cart-wide bill discount for the session order. The row is updated if one exists and
     * inserted otherwise. A flat amount is first turned into a percentage of the current cart
     * total. Unlike applyItemDiscount, the popup is closed and the summary refreshed after a value
     * is rejected with a toast as well.
     */
    private void applyCartDiscount(EditText editText, boolean[] mode, PopupWindow popupWindow, View v) {
        if (editText.getText().toString().equals("")) {
            showToast(getString(R.string.discount_empty));
        } else {
            double discount;
            try {
                discount = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                showToast(getString(R.string.discount_invalid));
                return;
            }
            // In percentage mode, a value over 100 only shows a toast. Any value up to 100,
            // including 0, is stored as entered.
            if (!mode[0]) {
                if (discount > 100) {
                    showToast(String.format(getString(R.string.discount_alert), 100));
                } else {
                    // An existing row is updated with a null remark, while a new row is inserted
                    // with an empty remark next to the discount.
                    if (salesRepository.hasBillDiscount(sessionManager.getOrderId()))
                        salesRepository.updateBillDiscount(discount, null, sessionManager.getOrderId());
                    else
                        salesRepository.insertBillDiscount(discount, "", sessionManager.getOrderId());
                }
                // The dismiss and the summary refresh run in both branches of the percentage
                // check.
                popupWindow.dismiss();
                refreshCartSummary();
            } else {
                // The total is computed as refreshCartSummary computes it before the bill
                // discount: add-on prices are included, each line discount is applied, and return
                // items count negative.
                double total = 0.0;
                for (CartItem cartItem : cartItems) {
                    double addonTotal = 0.0;
                    for (AddOnCategory category : cartItem.getProduct().getAddOnCategories()) {
                        for (ProductOption option : category.getOptions()) {
                            if (option.isSelected()) {
                                addonTotal += option.getPrice();
                            }
                        }
                    }
                    // Items flagged "1" are subtracted from the total
                    if (cartItem.getProduct().hasCustomPrice()) {
                        if (cartItem.getReturnFlag().trim().equalsIgnoreCase("1")) {
                            double totalItemDiscount = ((cartItem.getPrice() + addonTotal) * cartItem.getQuantity());
                            total -= totalItemDiscount - ((totalItemDiscount * cartItem.getDiscount()) / 100);
                        } else {
                            double totalItemDiscount = ((cartItem.getPrice() + addonTotal) * cartItem.getQuantity());
                            total += totalItemDiscount - ((totalItemDiscount * cartItem.getDiscount()) / 100);
                        }
                    } else {
                        if (cartItem.getReturnFlag().trim().equalsIgnoreCase("1")) {
                            double totalItemDiscount = ((cartItem.getProduct().getPrice() + addonTotal) * cartItem.getQuantity());
                            total -= totalItemDiscount - ((totalItemDiscount * cartItem.getDiscount()) / 100);
                        } else {
                            double totalItemDiscount = ((cartItem.getProduct().getPrice() + addonTotal) * cartItem.getQuantity());
                            total += totalItemDiscount - ((totalItemDiscount * cartItem.getDiscount()) / 100);
                        }
                    }
                }
                if (discount > total) {
                    showToast(String.format(getString(R.string.discount_alert2), total));
                } else {
                    // Example: an amount of 10 on a cart total of 40 stores 10 × 100 / 40 = 25 as
                    // the bill percentage.
                    double totalDiscount = (discount * 100) / total;
                    if (salesRepository.hasBillDiscount(sessionManager.getOrderId()))
                        salesRepository.updateBillDiscount(totalDiscount, null, sessionManager.getOrderId());
                    else
                        salesRepository.insertBillDiscount(totalDiscount, "", sessionManager.getOrderId());
                }
                popupWindow.dismiss();
                refreshCartSummary();
            }
        }
    }

    /**
     * Prepares the shared discount_popup layout for a cart-wide discount. It shows the percent and
     * amount toggle, starts in percentage mode and sends submit to applyCartDiscount.
     */
    private void setupCartDiscountPopup(View view, PopupWindow popupWindow) {
        ConstraintLayout layout = view.findViewById(R.id.discount_popup_view_group);
        ImageView imageView = view.findViewById(R.id.sales_logo);
        TextView viewTitle = view.findViewById(R.id.sales_title);
        TextView discountTitle = view.findViewById(R.id.discount_popup_title);
        TextView percentButton = view.findViewById(R.id.discount_popup_percentage);
        TextView amountButton = view.findViewById(R.id.discount_popup_amount);
        EditText editText = view.findViewById(R.id.discount_popup_edit);
        Button submit = view.findViewById(R.id.discount_popup_submit);
        // In tablet mode the on-screen CustomKeyboard types into the EditText through an
        // InputConnection that the EditText creates. Elsewhere the system keyboard is used.
        if (sessionManager.isTabletMode()) {
            CustomKeyboard customKeyboard = view.findViewById(R.id.custom_keyboard);
            editText.setTextIsSelectable(true);
            InputConnection inputConnection = editText.onCreateInputConnection(new EditorInfo());
            customKeyboard.setInputConnection(inputConnection);
        }
        // Starts in percentage mode. The same array is captured by both toggle handlers and by the
        // submit handler.
        boolean[] mode = {false};
        layout.setOnClickListener(v -> dismissOnGroupTap(popupWindow, v));
        imageView.setImageResource(R.drawable.back);
        imageView.setOnClickListener(v -> dismissOnBackTap(popupWindow, v));
        viewTitle.setText("Add Discount");
        discountTitle.setVisibility(View.GONE);
        percentButton.setVisibility(View.VISIBLE);
        amountButton.setVisibility(View.VISIBLE);
        editText.setHint("Enter Discount");
        percentButton.setOnClickListener(v -> selectPercentMode(mode, percentButton, amountButton, v));
        amountButton.setOnClickListener(v -> selectAmountMode(mode, percentButton, amountButton, v));
        submit.setOnClickListener(v -> applyCartDiscount(editText, mode, popupWindow, v));
    }

    /**
     * Callback from ProductMenuBottomSheet, and only the "add_to_cart" event has an effect. The
     * edited Product comes back in parameters[0]. A row is rejected when another cart row already
     * holds the same product with the same add-on selection. Otherwise the row's quantity,
     * discount, remark and add-on list are written, and the list item and the summary follow.
     */
    private void onProductAddedToCart(int currentPosition, CartItem cartItem, String s, Object[] parameters) {
        // Any other event name is ignored.
        if (s.equals("add_to_cart")) {
            Product product = (Product) parameters[0];
            StringBuilder builder = new StringBuilder();
            // Builds the comma-joined ids of the selected options, the same format that is stored
            // in selected_addon.
            for (AddOnCategory category : product.getAddOnCategories()) {
                for (ProductOption option : category.getOptions()) {
                    if (option.isSelected()) {
                        if (builder.length() == 0) {
                            builder.append(option.getId());
                        } else {
                            builder.append(",").append(option.getId());
                        }
                    }
                }
            }
            // This check runs only for products that have add-on categories. A product without
            // categories always takes the update branch.
            if (salesRepository.containsProductWithAddOns(product.getId(), builder.toString()) && product.getAddOnCategories().size() != 0) {
                double discount;
                int id = salesRepository.getCartItemId(product.getId(), builder.toString());
                // A match on this row's own id means the user re-saved the same row unchanged in
                // add-ons, so the update goes ahead. A match on a different row would create a
                // duplicate.
                if (cartItem.getId() == id) {
                    // The default discount wins when it is at least 1. Example: a default of 0.5
                    // is ignored and the Product's own discount is used instead.
                    if (product.getDefaultDiscount() >= 1) {
                        discount = product.getDefaultDiscount();
                    } else {
                        discount = product.getDiscount();
                    }
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("product_quantity", product.getQuantity());
                    values.put("product_discount", discount);
                    values.put("product_remark", product.getRemark());
                    values.put("selected_addon", builder.toString());
                    salesRepository.updateCartItem(String.valueOf(cartItems.get(currentPosition).getId()), values);
                    cartItem.setProduct(product);
                    cartItem.setDiscount(discount);
                    cartItem.setQuantity(product.getQuantity());
                    cartItem.setRemark(product.getRemark());
                    cartItems.set(currentPosition, cartItem);
                    cartAdapter.notifyItemChanged(currentPosition);
                    refreshCartSummary();
                } else {
                    showToast("PRODUCT ALREADY IN CART");
                }
            } else {
                // This branch writes the same four columns as above.
                double discount;
                if (product.getDefaultDiscount() >= 1) {
                    discount = product.getDefaultDiscount();
                } else {
                    discount = product.getDiscount();
                }
                HashMap<String, Object> values = new HashMap<>();
                values.put("product_quantity", product.getQuantity());
                values.put("product_discount", discount);
                values.put("product_remark", product.getRemark());
                values.put("selected_addon", builder.toString());
                salesRepository.updateCartItem(String.valueOf(cartItems.get(currentPosition).getId()), values);
                cartItem.setProduct(product);
                cartItem.setDiscount(discount);
                cartItem.setQuantity(product.getQuantity());
                cartItem.setRemark(product.getRemark());
                cartItems.set(currentPosition, cartItem);
                cartAdapter.notifyItemChanged(currentPosition);
                refreshCartSummary();
            }
        }
    }

    /**
     * Removes the highlight that showEditProductMenu set, rebinds the row and closes the popup.
     * The Product's edited fields are not saved.
     */
    private void onProductMenuClosed(int currentPosition, PopupWindow popupWindow, View view) {
        cartItems.get(currentPosition).setSelected(false);
        cartAdapter.notifyItemChanged(currentPosition);
        popupWindow.dismiss();
    }

    private static void dismissOnHelperTap(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void dismissOnCancelTap(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Changes only the Product and the counter label, and the cart row is saved later by
     * submitProductSelection. The quantity cannot drop below 1. Example: at 1, a tap only shows a
     * toast.
     */
    private void decreaseQuantity(Product product, TextView qtyText, View view) {
        int quantity = product.getQuantity();
        if (quantity > 1) {
            quantity = quantity - 1;
            product.setQuantity(quantity);
            qtyText.setText(String.valueOf(quantity));
        } else {
            KeyboardUtils.showToast(getContext(), "Quantity cannot be 0", 0);
        }
    }

    /**
     * The ceiling is 100 for ordinary products. For a fixed item the ceiling is its current
     * quantity, so the plus control can never raise it.
     */
    private void increaseQuantity(Product product, TextView qtyText, View view) {
        int quantity = product.getQuantity();
        int maxQuantity;
        // Example: a fixed item at quantity 3 gets a ceiling of 3, and a tap shows "Quantity
        // cannot be more than 3".
        if (product.isFixedItem())
            maxQuantity = product.getQuantity();
        else
            maxQuantity = 100;
        if (quantity < maxQuantity) {
            quantity = quantity + 1;
            product.setQuantity(quantity);
            qtyText.setText(String.valueOf(quantity));
        } else {
            KeyboardUtils.showToast(getContext(), "Quantity cannot be more than " + maxQuantity, 0);
        }
    }

    private static void dismissOnItemGroupTap(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void dismissOnItemBackTap(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Works as selectPercentMode, but for the item discount popup opened from the product menu.
     */
    private void selectItemPercentMode(boolean[] mode, TextView textView, TextView amountText, View v) {
        if (mode[0]) {
            mode[0] = false;
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
            amountText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
        }
    }

    private void selectItemAmountMode(boolean[] mode, TextView textView, TextView amountText, View v) {
        if (!mode[0]) {
            mode[0] = true;
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
            amountText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
        }
    }

    /**
     * Sets the discount on the Product being edited and shows it as a percentage label. Nothing is
     * written to the repository until submitProductSelection runs. The popup closes even after a
     * value is rejected with a toast.
     */
    private void applyItemDiscountValue(EditText editText, boolean[] mode, TextView discountPrice, Product product, PopupWindow popupWindow, CartItem cartItem, View v) {
        if (editText.getText().toString().equals("")) {
            showToast(getString(R.string.discount_empty));
        } else {
            double value;
            try {
                value = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                showToast(getString(R.string.discount_invalid));
                return;
            }
            // Percentage mode stores the entered value as it is, for any value up to 100.
            if (!mode[0]) {
                if (value > 100) {
                    showToast(String.format(getString(R.string.discount_alert), 100));
                } else {
                    discountPrice.setText(CommonUtils.formatPrice(value) + "%");
                    product.setDiscount(value);
                }
                popupWindow.dismiss();
            } else {
                // The amount base is quantity × unit price, using the cart item's price for
                // custom-priced products. Add-on prices are not included.
                double total;
                if (product.hasCustomPrice())
                    total = product.getQuantity() * cartItem.getPrice();
                else
                    total = product.getQuantity() * product.getPrice();
                if (value > total) {
                    showToast(String.format(getString(R.string.discount_alert2), total));
                } else {
                    // Example: quantity 2 at 7.50 gives a base of 15.00, so an amount of 3 becomes
                    // 3 × 100 / 15 = 20%.
                    double totalDiscount = (value * 100) / total;
                    discountPrice.setText(CommonUtils.formatPrice(totalDiscount) + "%");
                    product.setDiscount(totalDiscount);
                }
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Prepares discount_popup for one item inside the product menu. The custom keyboard is
     * connected without a tablet check, and this popup is reached only from the tablet product
     * menu. A discount above zero is filled in as a starting value.
     */
    private void setupItemDiscountMenu(Product product, TextView discountPrice, CartItem cartItem, View view, PopupWindow popupWindow) {
        ConstraintLayout layout = view.findViewById(R.id.discount_popup_view_group);
        ImageView imageView = view.findViewById(R.id.sales_logo);
        TextView viewTitle = view.findViewById(R.id.sales_title);
        TextView discountTitle = view.findViewById(R.id.discount_popup_title);
        TextView percentButton = view.findViewById(R.id.discount_popup_percentage);
        TextView amountButton = view.findViewById(R.id.discount_popup_amount);
        EditText editText = view.findViewById(R.id.discount_popup_edit);
        Button submit = view.findViewById(R.id.discount_popup_submit);
        // The keyboard receives an InputConnection created from the EditText, and input then goes
        // to it directly.
        CustomKeyboard customKeyboard = view.findViewById(R.id.custom_keyboard);
        editText.setTextIsSelectable(true);
        InputConnection inputConnection = editText.onCreateInputConnection(new EditorInfo());
        customKeyboard.setInputConnection(inputConnection);
        boolean[] mode = {false};
        // A zero discount leaves the field empty, so the hint shows.
        if (product.getDiscount() > 0.0)
            editText.setText(String.valueOf(product.getDiscount()));
        layout.setOnClickListener(v -> dismissOnItemGroupTap(popupWindow, v));
        imageView.setImageResource(R.drawable.back);
        imageView.setOnClickListener(v -> dismissOnItemBackTap(popupWindow, v));
        viewTitle.setText("Add Discount");
        discountTitle.setVisibility(View.GONE);
        percentButton.setVisibility(View.VISIBLE);
        amountButton.setVisibility(View.VISIBLE);
        editText.setHint("Enter Discount");
        percentButton.setOnClickListener(v -> selectItemPercentMode(mode, percentButton, amountButton, v));
        amountButton.setOnClickListener(v -> selectItemAmountMode(mode, percentButton, amountButton, v));
        submit.setOnClickListener(v -> applyItemDiscountValue(editText, mode, discountPrice, product, popupWindow, cartItem, v));
    }

    /**
     * Editing is allowed only when the default discount is exactly 0.0. Any non-zero default, even
     * one below 1 that the menu does not show, leads to the "Discount Pre-Applied" toast.
     */
    private void onItemDiscountClicked(Product product, TextView discountPrice, CartItem cartItem, View view) {
        if (product.getDefaultDiscount() == 0.0)
            KeyboardUtils.showPopup(getActivity(), salesViewGroup, R.layout.discount_popup, R.id.discount_popup_view_group, (view1, popupWindow) -> setupItemDiscountMenu(product, discountPrice, cartItem, view1, popupWindow), 3, true);
        else
            KeyboardUtils.showToast(getContext(), "Discount Pre-Applied", 0);

    }

    private void onExchangeVoucherClicked(View v) {
        KeyboardUtils.showToast(getContext(), "Exchange Voucher Clicked", 0);
    }

    private static void dismissOnRemarkGroupTap(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void dismissOnRemarkBackTap(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Copies the typed text into the product menu's remark field and into the Product. It is saved
     * only when the product menu is submitted. Empty text is rejected, so this popup cannot clear
     * a remark.
     */
    private void applyRemark(EditText editText, EditText remarkText, Product product, PopupWindow popupWindow, View v) {
        if (editText.getText().toString().equals("")) {
            showToast(getString(R.string.remark_empty));
        } else {
            remarkText.setText(editText.getText().toString());
            product.setRemark(editText.getText().toString());
            popupWindow.dismiss();
        }
    }

    /**
     * Opens discount_popup as a three-line remark editor with the custom keyboard hidden. It
     * starts from the product menu's current remark text.
     */
    private void setupRemarkPopup(EditText editText, Product product, View view, PopupWindow popupWindow) {
        ConstraintLayout layout = view.findViewById(R.id.discount_popup_view_group);
        ImageView imageView = view.findViewById(R.id.sales_logo);
        TextView viewTitle = view.findViewById(R.id.sales_title);
        TextView remarkTitle = view.findViewById(R.id.discount_popup_title);
        EditText remarkInput = view.findViewById(R.id.discount_popup_edit);
        Button submit = view.findViewById(R.id.discount_popup_submit);
        CustomKeyboard customKeyboard = view.findViewById(R.id.custom_keyboard);
        customKeyboard.setVisibility(View.GONE);
        // Starts from the text in the product menu's field, so an earlier unsaved edit is kept.
        remarkInput.setText(editText.getText().toString());
        layout.setOnClickListener(v -> dismissOnRemarkGroupTap(popupWindow, v));
        imageView.setImageResource(R.drawable.back);
        imageView.setOnClickListener(v -> dismissOnRemarkBackTap(popupWindow, v));
        remarkTitle.setText("Add remark to item of the cart");
        viewTitle.setText("Add Remark");
        remarkInput.setHint("Enter Remark");
        remarkInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        remarkInput.setSingleLine(false);
        remarkInput.setMinLines(3);
        remarkInput.setMaxLines(3);
        submit.setOnClickListener(v -> applyRemark(remarkInput, editText, product, popupWindow, v));
    }

    /**
     * Opened when the remark field in the product menu is tapped. The popup edits the Product held
     * by that menu.
     */
    private void showRemarkInput(EditText editText, Product product, View v) {
        KeyboardUtils.showPopup(getActivity(), salesViewGroup, R.layout
                .discount_popup, R.id.discount_popup_view_group, (v1, popupWindow) -> setupRemarkPopup(editText, product, v1, popupWindow), 3, true);
    }

    /**
     * Runs when the product menu's done button is pressed. It accepts only when each add-on
     * category has a selection. Then it closes the popup and saves the row in the same way as
     * onProductAddedToCart, also clearing the row highlight.
     */
    private void submitProductSelection(Product product, PopupWindow popupWindow, int currentPosition, CartItem cartItem, View v) {
        // Every add-on category needs at least one selected option
        boolean addonSelected = true;
        for (int i = 0; i < product.getAddOnCategories().size(); i++) {
            AddOnCategory category = product.getAddOnCategories().get(i);
            boolean optionSelected = false;
            for (ProductOption option : category.getOptions()) {
                if (option.isSelected()) {
                    optionSelected = true;
                    break;
                }
            }
            if (optionSelected) {
                addonSelected = true;
            } else {
                addonSelected = false;
                KeyboardUtils.showToast(getContext(), "Select " + category.getName(), 0);
                break;
            }
        }
        // With no add-on categories the loop does not run and the flag stays true, so the Product
        // is accepted.
        if (addonSelected) {
            // The popup is dismissed before the duplicate check below, so a "PRODUCT ALREADY IN
            // CART" toast appears with the popup already closed.
            popupWindow.dismiss();
            StringBuilder builder = new StringBuilder();
            for (AddOnCategory category : product.getAddOnCategories()) {
                for (ProductOption option : category.getOptions()) {
                    if (option.isSelected()) {
                        if (builder.length() == 0) {
                            builder.append(option.getId());
                        } else {
                            builder.append(",").append(option.getId());
                        }
                    }
                }
            }
            // Same duplicate rule as onProductAddedToCart. The same product with the same add-on
            // id list may be saved only into the row that already holds it.
            if (salesRepository.containsProductWithAddOns(product.getId(), builder.toString()) && product.getAddOnCategories().size() != 0) {
                double discount;
                int id = salesRepository.getCartItemId(product.getId(), builder.toString());
                if (cartItem.getId() == id) {
                    if (product.getDefaultDiscount() >= 1) {
                        discount = product.getDefaultDiscount();
                    } else {
                        discount = product.getDiscount();
                    }
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("product_quantity", product.getQuantity());
                    values.put("product_discount", discount);
                    values.put("product_remark", product.getRemark());
                    values.put("selected_addon", builder.toString());
                    salesRepository.updateCartItem(String.valueOf(cartItems.get(currentPosition).getId()), values);
                    cartItem.setProduct(product);
                    cartItem.setDiscount(discount);
                    cartItem.setQuantity(product.getQuantity());
                    cartItem.setRemark(product.getRemark());
                    // Clears the highlight set by showEditProductMenu before the row is rebound.
                    cartItem.setSelected(false);
                    cartItems.set(currentPosition, cartItem);
                    cartAdapter.notifyItemChanged(currentPosition);
                    refreshCartSummary();
                } else {
                    showToast("PRODUCT ALREADY IN CART");
                }
            } else {
                double discount;
                if (product.getDefaultDiscount() >= 1) {
                    discount = product.getDefaultDiscount();
                } else {
                    discount = product.getDiscount();
                }
                HashMap<String, Object> values = new HashMap<>();
                values.put("product_quantity", product.getQuantity());
                values.put("product_discount", discount);
                values.put("product_remark", product.getRemark());
                values.put("selected_addon", builder.toString());
                salesRepository.updateCartItem(String.valueOf(cartItems.get(currentPosition).getId()), values);
                cartItem.setProduct(product);
                cartItem.setDiscount(discount);
                cartItem.setQuantity(product.getQuantity());
                cartItem.setRemark(product.getRemark());
                cartItem.setSelected(false);
                cartItems.set(currentPosition, cartItem);
                cartAdapter.notifyItemChanged(currentPosition);
                refreshCartSummary();
            }

        }
    }

    /**
     * Builds the tablet product editor for one cart row. It sets up the title, quantity counter,
     * remark, discount label, add-on list with its running subtotal, and the buttons that lead to
     * the discount, remark and quantity handlers and to submitProductSelection. Edits change only
     * the Product until done is pressed.
     */
    private void setupProductMenu(int currentPosition, Product product, CartItem cartItem, View view, PopupWindow popupWindow) {
        // Holds the index of the currently expanded add-on category, or -1 when none is expanded.
        // It is an array so the listener below can change it.
        int[] selectedAddOn = {-1};
        Button done = view.findViewById(R.id.product_menu_bottomsheet_apply);
        TextView title = view.findViewById(R.id.product_menu_bottomsheet_title);
        Button close = view.findViewById(R.id.product_menu_bottomsheet_cancel);
        RecyclerView recyclerView = view.findViewById(R.id.addon_popup_recycler);
        TextView qty = view.findViewById(R.id.product_menu_bottomsheet_qty);
        EditText remark = view.findViewById(R.id.product_menu_bottomsheet_remark);
        View helper = view.findViewById(R.id.product_menu_bottomsheet_close_helper_view);
        TextView addonSubTotal = view.findViewById(R.id.product_menu_bottomsheet_addon_price);
        View qtyPlus = view.findViewById(R.id.product_menu_bottomsheet_qty_plus_helper_view);
        View qtyMinus = view.findViewById(R.id.product_menu_bottomsheet_qty_minus_helper_view);
        TextView discountPrice = view.findViewById(R.id.product_menu_bottomsheet_discount_price);
        ViewGroup rootView = view.findViewById(R.id.product_menu_bottomsheet_view_group);
        ViewGroup addOnLayout = view.findViewById(R.id.product_menu_bottomsheet_addon_layout);
        ViewGroup discountLayout = view.findViewById(R.id.product_menu_bottomsheet_discount_layout);
        ViewGroup exVoucherLayout = view.findViewById(R.id.product_menu_bottomsheet_ex_voucher_layout);
        rootView.setOnClickListener(v -> onProductMenuClosed(currentPosition, popupWindow, v));
        title.setText(product.getName());
        // A quantity of 0 is raised to 1 on the Product itself, so submitting without a change
        // saves 1.
        if (product.getQuantity() == 0)
            product.setQuantity(1);
        qty.setText(String.valueOf(product.getQuantity()));
        remark.setText(product.getRemark());
        // Fixed items hide both the add-on and the discount sections, and no add-on adapter is
        // created for them.
        if (product.isFixedItem()) {
            addOnLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        } else {
            // The same rule as when a row is saved: a default discount of at least 1 is shown,
            // otherwise the Product's own discount is shown, and the label is set only when the
            // value is above zero.
            double discountValue = product.getDefaultDiscount();
            if (discountValue < 1.0) {
                discountValue = product.getDiscount();
            }
            if (discountValue > 0) {
                String s = CommonUtils.formatPrice(discountValue) + "%";
                discountPrice.setText(s);
            }
            double addonTotal = 0.0;
            for (AddOnCategory category : product.getAddOnCategories()) {
                for (ProductOption option : category.getOptions()) {
                    if (option.isSelected()) {
                        addonTotal += option.getPrice();
                    }
                }
            }

            // The done button shows the add-on total. Example: two selected options at 0.50 and
            // 1.00 give the label "(€1.50)" after the apply text, with the amount formatted by
            // CommonUtils.formatPrice.
            if (addonTotal > 0) {
                done.setText(getString(R.string.product_menu_bottomsheet_apply) + " (" + getString(R.string.euro_symbol) + CommonUtils.formatPrice(addonTotal) + ")");
            } else {
                done.setText(getString(R.string.product_menu_bottomsheet_apply));
            }
            // The listener gets two kinds of calls: onEvent toggles which category is expanded,
            // and onAction reports option changes and refusals.
            addOnAdapter = new AddOnCategoryRecyclerAdapter(getContext(), product.getAddOnCategories(), new AddOnCategoryRecyclerAdapter.AddOnCategoryListener() {
                @Override
                public void onEvent(String event, Object parameter) {
                    // Only one category is expanded at a time
                    int position = (Integer) parameter;
                    // Example: with category 2 expanded, tapping 0 collapses 2, expands 0 and
                    // stores 0. Tapping 0 again collapses it and stores -1.
                    if (selectedAddOn[0] == -1) {
                        selectedAddOn[0] = position;
                        product.getAddOnCategories().get(selectedAddOn[0]).setExpanded(!product.getAddOnCategories().get(selectedAddOn[0]).isExpanded());
                        addOnAdapter.notifyItemChanged(selectedAddOn[0]);
                    } else {
                        if (selectedAddOn[0] == position) {
                            product.getAddOnCategories().get(selectedAddOn[0]).setExpanded(!product.getAddOnCategories().get(selectedAddOn[0]).isExpanded());
                            addOnAdapter.notifyItemChanged(selectedAddOn[0]);
                            selectedAddOn[0] = -1;
                        } else {
                            // The old category's expanded flag is toggled, not forced to false.
                            // This relies on the stored index always pointing at an expanded
                            // category.
                            product.getAddOnCategories().get(selectedAddOn[0]).setExpanded(!product.getAddOnCategories().get(selectedAddOn[0]).isExpanded());
                            addOnAdapter.notifyItemChanged(selectedAddOn[0]);
                            selectedAddOn[0] = position;
                            product.getAddOnCategories().get(selectedAddOn[0]).setExpanded(!product.getAddOnCategories().get(selectedAddOn[0]).isExpanded());
                            addOnAdapter.notifyItemChanged(selectedAddOn[0]);
                        }
                    }
                }

                // "select" replaces the category at the given position and recalculates the add-on
                // subtotal. "max_ingredients" only shows a toast, and any other action is ignored.
                @Override
                public void onAction(String action, int position, Object parameter) {
                    if (action.equals("select")) {
                        AddOnCategory category = (AddOnCategory) parameter;
                        // The adapter hands back the changed category, and it replaces the old
                        // entry in the Product's list, which submitProductSelection later reads.
                        product.getAddOnCategories().set(position, category);
                        double addonTotal = 0.0;
                        for (AddOnCategory addOnCategory : product.getAddOnCategories()) {
                            for (ProductOption option : addOnCategory.getOptions()) {
                                if (option.isSelected()) {
                                    addonTotal += option.getPrice();
                                }
                            }
                        }
                        if (addonTotal > 0) {
                            done.setText(getString(R.string.product_menu_bottomsheet_apply) + " (" + getString(R.string.euro_symbol) + CommonUtils.formatPrice(addonTotal) + ")");
                            addonSubTotal.setText(getString(R.string.euro_symbol) + CommonUtils.formatPrice(addonTotal));
                        } else {
                            done.setText(getString(R.string.product_menu_bottomsheet_apply));
                            // With no add-on selected, the subtotal label shows a fixed "0.0"
                            // after the euro symbol instead of a formatted price.
                            addonSubTotal.setText(getString(R.string.euro_symbol) + "0.0");
                        }
                    } else if (action.equals("max_ingredients")) {
                        KeyboardUtils.showToast(getContext(), "Add-On not available", 0);
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(addOnAdapter);
        }
        // The helper view and the cancel button only dismiss the popup. They leave the row
        // highlight and the Product's edited fields as they are.
        helper.setOnClickListener(v -> dismissOnHelperTap(popupWindow, v));
        close.setOnClickListener(v -> dismissOnCancelTap(popupWindow, v));
        qtyMinus.setOnClickListener(v -> decreaseQuantity(product, qty, v));
        qtyPlus.setOnClickListener(v -> increaseQuantity(product, qty, v));
        // The discount listener is attached even for fixed items, whose discount layout is hidden.
        discountLayout.setOnClickListener(v -> onItemDiscountClicked(product, discountPrice, cartItem, v));
        exVoucherLayout.setOnClickListener(this::onExchangeVoucherClicked);
        remark.setOnClickListener(v -> showRemarkInput(remark, product, v));
        // Only done saves the edits to the repository.
        done.setOnClickListener(v -> submitProductSelection(product, popupWindow, currentPosition, cartItem, v));
    }


    /**
     * Refills the shared list from the repository cart for the current mode. Rows whose product is
     * null are skipped. The summary is recomputed first, and then a fresh adapter is attached.
     */
    private void reloadCart() {
        ArrayList<CartItem> newCartItems = salesRepository.getCartItems(mode);
        cartItems.clear();
        for (CartItem item : newCartItems) {
            // A null product would break the price loops and the product menus, which all call
            // getProduct, so such rows are left out of the list.
            if (item.getProduct() != null) {
                cartItems.add(item);
            }
        }
        // The summary reads only cartItems and the repository, so it does not need the new adapter
        // that setupCartList creates next.
        refreshCartSummary();
        setupCartList();
    }

    private static void dismissOnProductGroupTap(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * Phone counterpart of showBarcodeMenu. The bottom sheet reports the chosen entry to
     * onCartMenuAction.
     */
    private void showCartMenu() {
        DialogFragment cartMenuBottomSheet = CartMenuBottomSheet.newInstance(this::
                onCartMenuAction);

        // The sheet is shown only while the fragment is attached, because the child fragment
        // manager cannot show it otherwise.
        if (isAdded()) {
            cartMenuBottomSheet.show(getChildFragmentManager(), "CartMenuBottomSheet");
        }
    }

    private static void dismissOnQuantityBackTap(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * A repository that already exists is kept, so calling this more than once is harmless.
     */
    private void initRepository() {
        if (salesRepository == null)
            salesRepository = new SalesRepository(getContext());
    }

    /**
     * Sets one quantity on every cart row. Each row is checked against its own maximum, so rows
     * above their maximum get a toast and keep their old value while the others change. With an
     * empty cart the loop does not run and the popup stays open.
     */
    private void applyQuantity(EditText editText, PopupWindow popupWindow, View v) {
        if (editText.getText().toString().equals("")) {
            showToast(getString(R.string.cart_quantity_empty));
        } else {
            // Each row's change is written to the repository and to the list before its row is
            // rebound.
            for (int i = 0; i < cartItems.size(); i++) {
                // Integer.parseInt is applied to the raw text, so the entry must be a whole number
                // such as 3.
                if (Integer.parseInt(editText.getText().toString()) > cartItems.get(i).getMaxQuantity()) {
                    showToast(String.format(getString(R.string.cart_quantity_alert), cartItems.get(i).getMaxQuantity()));
                } else if (Integer.parseInt(editText.getText().toString()) < 1) {
                    showToast(String.format(getString(R.string.cart_quantity_alert_2), 1));
                } else {
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("product_quantity", Integer.parseInt(editText.getText().toString()));
                    salesRepository.updateCartItem(String.valueOf(cartItems.get(i).getId()), values);
                    cartItems.get(i).setQuantity(Integer.parseInt(editText.getText().toString()));
                    cartAdapter.notifyItemChanged(i);
                }
                // The dismiss and the summary refresh run once for each row, inside the loop.
                popupWindow.dismiss();
                refreshCartSummary();
            }

        }
    }


    /**
     * A new adapter is built on each reload, and the swipe callback once per view; both read the
     * shared cartItems list. Swipe direction 0 opens the item discount popup and direction 1 opens
     * the remark popup.
     */
    private void setupCartList() {
        cartAdapter = new CartProductListAdapter(getContext(), cartItems, mode, (action, data) -> onCartItemAction(action, data));
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        cartRecycler.setLayoutManager(manager);
        cartRecycler.setItemAnimator(new DefaultItemAnimator());
        cartRecycler.setAdapter(cartAdapter);
        // The swipe helper and its decoration from an earlier reload are still attached, and they
        // reach the new adapter through the cartAdapter field.
        if (cartRecycler.getItemDecorationCount() > 0) {
            return;
        }
        SwipeCallback callback = new SwipeCallback(mode, new SwipeActionListener() {
            @Override
            public void onButtonClicked(int id, int direction) {
                super.onButtonClicked(id, direction);
                // Direction 0 opens the discount popup with quantity × catalogue price as the
                // amount ceiling. Example: 3 units at 4.00 allow at most 12.00. The custom price
                // and add-ons are not included.
                if (direction == 0) {
                    // Return items, flag "1", and discount-locked items cannot get a discount, and
                    // a toast says so.
                    if (!cartItems.get(id).getReturnFlag().trim().equalsIgnoreCase("1") && !cartItems.get(id).isDiscountLocked())
                        showItemQuantityPopup(id, cartItems.get(id).getProduct().getPrice() * cartItems.get(id).getQuantity());
                    else
                        showToast("Can't add discount !!");
                } else if (direction == 1) {
                    showItemRemarkPopup(id);
                }
            }

            @Override
            public void onDeleteClicked(int id) {
                super.onDeleteClicked(id);

                // The repository row is deleted before the list entry, because the repository call
                // uses the CartItem object.
                salesRepository.deleteCartItem(cartItems.get(id));
                cartItems.remove(id);
                refreshCartSummary();
                salesViewModel.requestKeyboardVisible();
                // notifyItemRangeChanged after the removal rebinds the rows below, so their bound
                // positions match the shifted list.
                cartAdapter.notifyItemRemoved(id);
                cartAdapter.notifyItemRangeChanged(id, cartAdapter.getItemCount());
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(cartRecycler);
        // This decoration only asks the swipe callback to draw its overlay on each frame. Its
        // presence is also the check at the top of this method.
        cartRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                callback.drawOverlay(c);
            }
        });
    }

    /**
     * Prepares discount_popup as a cart-wide quantity form. In tablet mode the custom keyboard
     * types into the field. Submit goes to applyQuantity.
     */
    private void setupCartQuantityPopup(View view, PopupWindow popupWindow) {
        ConstraintLayout layout = view.findViewById(R.id.discount_popup_view_group);
        ImageView imageView = view.findViewById(R.id.sales_logo);
        TextView viewTitle = view.findViewById(R.id.sales_title);
        TextView quantityTitle = view.findViewById(R.id.discount_popup_title);
        EditText editText = view.findViewById(R.id.discount_popup_edit);
        Button submit = view.findViewById(R.id.discount_popup_submit);
        if (sessionManager.isTabletMode()) {
            CustomKeyboard customKeyboard = view.findViewById(R.id.custom_keyboard);
            editText.setTextIsSelectable(true);
            InputConnection inputConnection = editText.onCreateInputConnection(new EditorInfo());
            customKeyboard.setInputConnection(inputConnection);
        }
        layout.setOnClickListener(v -> dismissOnProductGroupTap(popupWindow, v));
        imageView.setImageResource(R.drawable.back);
        imageView.setOnClickListener(v -> dismissOnQuantityBackTap(popupWindow, v));
        quantityTitle.setText("Add quantity to all items of the cart");
        viewTitle.setText("Add Quantity");
        editText.setHint("Enter Quantity");
        submit.setOnClickListener(v -> applyQuantity(editText, popupWindow, v));
    }

    /**
     * The view model is scoped to the activity, so other screens of the same activity share this
     * instance. The mode is passed to it as soon as it is obtained.
     */
    private void initViewModel() {
        if (getActivity() != null) {
            // Without an activity, salesViewModel stays null, and every later call on it would
            // throw.
            salesViewModel = new ViewModelProvider((getActivity())).get(ChatViewModel.class);
            salesViewModel.requestMuted();
            salesViewModel.setDraftText(mode);
        }
    }

    /**
     * Unlike applyRemark, this saves the remark to the repository at once. Empty text is rejected
     * and the popup stays open.
     */
    private void applyItemRemark(EditText editText, int id, PopupWindow popupWindow, View v) {
        if (editText.getText().toString().equals("")) {
            showToast(getString(R.string.remark_empty));
        } else {
            HashMap<String, Object> values = new HashMap<>();
            values.put("product_remark", editText.getText().toString());
            // The repository row is updated before the in-memory item. Both are keyed by the list
            // position taken from the swipe.
            salesRepository.updateCartItem(String.valueOf(cartItems.get(id).getId()), values);
            cartItems.get(id).setRemark(editText.getText().toString());
            cartAdapter.notifyItemChanged(id);
            popupWindow.dismiss();
        }
    }

    /**
     * Sets the header and footer state that does not depend on cart contents: tablet styling, the
     * barcode menu icon outside order mode, the title for the mode, the order-mode button labels
     * and the sync icon state at start-up.
     */
    private void updateHeader() {
        if (sessionManager.isTabletMode()) {
            homeButton.setVisibility(View.INVISIBLE);
            salesTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            salesViewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            cartSubLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            billLayout.setBackgroundResource(R.drawable.button_bg_blue_light);
        } else {
            homeButton.setImageResource(R.drawable.back);
        }
        // Outside order mode the barcode icon is enabled and shows the menu icon, matching
        // onBarcodeClicked, which acts only outside order mode.
        if (!sessionManager.isOrderMode()) {
            KeyboardUtils.setEnabled(salesBarcode, true);
            salesBarcode.setImageResource(R.drawable.ic_menu_horizontal);
        }
        if (mode.equals("transfer"))
            salesTitle.setText(getString(R.string.transfer_title));
        else if (mode.equals("inventory"))
            salesTitle.setText(getString(R.string.inventory_title));
        else
            salesTitle.setText(getString(R.string.sales_title));

        // In order mode, save becomes an add-more-to-order button and is hidden on tablets.
        // refreshCartSummary later replaces the charge label again.
        if (sessionManager.isOrderMode()) {
            if (sessionManager.isTabletMode())
                cartSave.setVisibility(View.GONE);
            else
                cartSave.setVisibility(View.VISIBLE);
            cartSave.setText(getString(R.string.add_more_order));
            cartCharge.setText(getString(R.string.place_order));
        }
        // Same pulse or hide logic as onSyncStatusChanged, applied once for the sync state when
        // the view is created.
        if (sessionManager.isSyncing()) {
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(600);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            salesSync.setVisibility(View.VISIBLE);
            salesSync.startAnimation(animation);
        } else {
            salesSync.clearAnimation();
            salesSync.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses quantity_insert_popup for a single-line text remark on one row. Submit goes to
     * applyItemRemark.
     */
    private void setupRemarkInsertPopup(int id, View view, PopupWindow popupWindow) {
        TextView numberTitle = view.findViewById(R.id.quantity_insert_popup_title);
        EditText numberText = view.findViewById(R.id.quantity_insert_popup_quantity);
        Button done = view.findViewById(R.id.quantity_insert_popup_submit);
        numberTitle.setText(R.string.remark_title);
        numberText.setHint(R.string.enter_remark);
        done.setText(R.string.add_remark);
        numberText.setInputType(InputType.TYPE_CLASS_TEXT);
        done.setOnClickListener(v -> applyItemRemark(numberText, id, popupWindow, v));
    }

    /**
     * Handles the phone bottom sheet's choices with the same effects as the tablet drop-down in
     * bindCartMenu. Unknown action names do nothing.
     */
    private void onCartMenuAction(String action, Object[] data) {
        switch (action) {
            case "discount":
                showCartDiscountPopup();
                break;
            case "quantity":
                showCartQuantityPopup();
                break;
            case "remark":
                showCartRemarkPopup();
                break;
            // Clears the whole "sales" cart, whatever the current mode, and then reloads.
            case "delete_product":
                salesRepository.clearCart("sales");
                reloadCart();
                salesViewModel.requestKeyboardVisible();
                break;
            case "saved_order":
                salesViewModel.requestPinned();
                break;
        }
    }

    /**
     * Like the other static dismiss handlers, this one only closes its popup.
     */
    private static void dismissOnMenuGroupTap(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private static void dismissOnMenuBackTap(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * Handles row events from the cart adapter. "add_on" sends an Object array holding the
     * position and a View, and every other action sends the position as an Integer. Quantity
     * changes are bounded by the row's maximum and by 1, and are saved at once.
     */
    private void onCartItemAction(String action, Object parameters) {
        View view = null;
        int currentPosition;
        // The parameter shape depends on the action, so the cast has to happen before the switch.
        if (action.equals("add_on")) {
            Object[] values = (Object[]) parameters;
            currentPosition = (Integer) values[0];
            view = (View) values[1];
        } else {
            currentPosition = (Integer) parameters;
        }
        // The quantity is read for every action, so any position must be valid for cartItems, even
        // for "remark".
        int quantity = cartItems.get(currentPosition).getQuantity();
        switch (action) {
            case "plus":
                // Example: at quantity 5 with a maximum of 5, plus only shows "Quantity cannot be
                // more than 5".
                if (quantity < cartItems.get(currentPosition).getMaxQuantity()) {
                    quantity = quantity + 1;
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("product_quantity", quantity);
                    salesRepository.updateCartItem(String.valueOf(cartItems.get(currentPosition).getId()), values);
                    cartItems.get(currentPosition).setQuantity(quantity);
                    // notifyDataSetChanged rebinds every row, while the other actions rebind only
                    // the changed one.
                    cartAdapter.notifyDataSetChanged();
                    refreshCartSummary();
                } else {
                    showToast("Quantity cannot be more than " + cartItems.get(currentPosition).getMaxQuantity());
                }
                break;
            case "remark":
                cartItems.get(currentPosition).setRemarkVisible(!cartItems.get(currentPosition).isRemarkVisible());
                cartAdapter.notifyItemChanged(currentPosition);
                break;
            case "minus":
                if (quantity > 1) {
                    quantity = quantity - 1;
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("product_quantity", quantity);
                    salesRepository.updateCartItem(String.valueOf(cartItems.get(currentPosition).getId()), values);
                    cartItems.get(currentPosition).setQuantity(quantity);
                    cartAdapter.notifyDataSetChanged();
                    refreshCartSummary();
                } else {
                    showToast("Quantity cannot be 0");
                }
                break;
            case "add_on":
                // The tablet check reads the AppPreferences singleton directly, not the
                // sessionManager field. Tablets get the anchored editor and phones the bottom
                // sheet.
                if (AppPreferences.getInstance(getContext()).isTabletMode()) {
                    showEditProductMenu(cartItems.get(currentPosition), currentPosition, view);
                } else {

                    showProductMenu(cartItems.get(currentPosition), currentPosition);
                }
                break;
        }
    }

    /**
     * Receives codes posted by getStatusText, and null content is ignored. A known product that is
     * not yet in the cart is added and the cart reloaded. Otherwise a toast reports that it is
     * already in the cart or that it does not exist.
     */
    private void onProductScanned(Resource resource) {
        String code = (String) resource.getContent();
        if (code != null) {
            Product product = salesRepository.findProductByCode(code);
            if (product != null) {
                // The cart check is by product id only. A product already in the cart with any
                // add-on selection counts as present.
                if (!salesRepository.containsProduct(product.getId())) {
                    // The new row gets the product's default discount and its description, and the
                    // add is reported to KeyboardUtils before the reload.
                    salesRepository.addToCart(null, product.getId(), 1, product.getDefaultDiscount(), product.getDescription(), "0", 100, 0.0);
                    KeyboardUtils.notifyAddedToCart();
                    showToast("Added To Cart");
                    reloadCart();
                } else {
                    showToast("Already In Cart");
                }
            } else {
                showToast("PRODUCT DOESN'T EXISTS !!");
            }
        }
    }

    /**
     * Saves a cart-wide remark in the bill row of the session order. Empty text is rejected and
     * the popup stays open. The summary is not refreshed here.
     */
    private void applyCartRemark(EditText editText, PopupWindow popupWindow, View v) {
        if (editText.getText().toString().equals("")) {
            showToast(getString(R.string.remark_empty));
        } else {
            // An existing row is updated with -1 passed in the discount position.
            if (salesRepository.hasBillDiscount(sessionManager.getOrderId())) {
                salesRepository.updateBillDiscount(-1, editText.getText().toString(), sessionManager.getOrderId());
            } else {
                // A new row gets discount 0.0 next to the remark. refreshCartSummary then shows
                // the bill box with "0.0%" whenever the cart total is above zero.
                salesRepository.insertBillDiscount(0.0, editText.getText().toString(), sessionManager.getOrderId());
            }
            popupWindow.dismiss();
        }
    }

    /**
     * Used by all the messages in this class. The 0 is passed to KeyboardUtils.showToast as it
     * stands.
     */
    public void showToast(String cart) {
        KeyboardUtils.showToast(getContext(), cart, 0);
    }

    /**
     * Only inflates the layout. View binding and all setup wait for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View sales = layoutInflater.inflate(R.layout.fragment_sales_pos, container, false);
        return sales;
    }

    /**
     * The setup order is required: mode before anything that reads it, binding before any view
     * access, sessionManager and the repository before updateHeader and reloadCart, the view model
     * before it is observed, and listeners last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // getString keeps the value set by the private constructor when the key is missing.
            // When the public constructor was used, the value must come from the arguments.
            mode = getArguments().getString("mode", mode);
        }
        // ButterKnife fills the annotated view fields here. Any earlier access to them would hit
        // null.
        ButterKnife.bind(this, view);
        // The preferences singleton must be set before updateHeader, which reads the tablet, order
        // and sync flags.
        sessionManager = AppPreferences.getInstance(getContext());
        initRepository();
        updateHeader();
        initViewModel();
        observeViewModel();
        // Loading the cart builds the adapter and the swipe helper, and both need the repository
        // and the view model set above.
        reloadCart();
        setListeners();
    }
}
