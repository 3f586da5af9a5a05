/*
 * Shows a grid of shortcut or seasonal catalogue entries and lets the user toggle shortcuts, open
 * categories and put products into the cart. onViewCreated binds views, builds the SalesRepository
 * and the activity's ChatViewModel, fills items from the repository and wraps it in a
 * MixedItemAdapter. Click callbacks from that adapter then branch into shortcut updates, category
 * navigation or the add-to-cart paths. A product goes straight to the cart, or first through a
 * unit-price popup when its price is open, and through an add-on menu when it has add-on
 * categories; that menu is a popup on tablets and a ProductMenuBottomSheet otherwise. Cart writes
 * merge into an existing line when the repository finds a match and cart merging is enabled,
 * otherwise they add a new line, and both then refresh the row and push loadState.
 */
package com.dormedor.corporate.view.fragment.mpos.shortcuts;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.prefs.AppPreferences;
import app.util.CommonUtils;
import app.util.DecimalInputFilter;
import app.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.AddOnCategoryRecyclerAdapter;
import com.dormedor.corporate.helpers.mposhelper.adapters.MixedItemAdapter;
import com.dormedor.corporate.helpers.mposhelper.bottomsheet.ProductMenuBottomSheet;
import com.dormedor.corporate.helpers.mposhelper.utility.CustomKeyboard;

import java.util.ArrayList;

import common.Resource;

import data.SalesRepository;

import model.AddOnCategory;
import model.CartItem;
import model.CategoryItem;
import model.Product;
import model.ProductOption;

import androidx.core.content.ContextCompat;

public class SelectionFragment extends Fragment {

    /**
     * Chooses the data source in reloadItems: "seasonal" loads seasonal items, and any other
     * value, including this empty default, loads shortcut items. It is overwritten from the
     * arguments in onViewCreated.
     */
    private String category = "";
    /**
     * Backing list for the grid, holding CategoryItem and Product entries. The same list object is
     * handed to the adapter, and every in-place change below is followed by a notify call for the
     * affected position.
     */
    private ArrayList<Object> items = new ArrayList<>();
    @BindView(R.id.selection_recycler)
    RecyclerView selectionRecycler;
    @BindView(R.id.selection_view_group)
    ConstraintLayout selectionViewGroup;

    private ChatViewModel viewModel;
    /**
     * Flipped by each "selected" event and pushed into the adapter; starts false.
     */
    private boolean selectionMode;
    private MixedItemAdapter adapter;
    /**
     * Kept in a field rather than a local because the listener created together with it has to
     * call notifyItemChanged on it; each tablet product menu replaces it.
     */
    private AddOnCategoryRecyclerAdapter addOnAdapter;
    /**
     * Created in onViewCreated before setupAdapter, which reads from it immediately.
     */
    private SalesRepository cartRepository;

    /**
     * Public no-argument constructor so the system can recreate the fragment; in that case
     * category is restored only from the "category" argument.
     */
    public SelectionFragment() {
    }

    /**
     * Used only by newInstance, which also stores the same value in the arguments bundle.
     */
    private SelectionFragment(String category) {
        this.category = category;
    }

    /**
     * Writes the shortcut flag already set on the item to the repository: a set flag adds a
     * shortcut row of type "C" for the id, a cleared flag removes the row with that id and type.
     * Callers must set the flag before calling.
     */
    private void updateCategoryShortcut(CategoryItem categoryItem) {
        if (categoryItem.isShortcut()) {
            cartRepository.addShortcut(0, 0, categoryItem.getId(), "C", false, 0, 0, "", "", "", "", 0, "", 0);
        } else {
            cartRepository.removeShortcut(categoryItem.getId(), "C");
        }
    }

    /**
     * Same as updateCategoryShortcut but for products, using type "P".
     */
    private void updateProductShortcut(Product product) {
        if (product.isShortcut()) {
            cartRepository.addShortcut(0, 0, product.getId(), "P", false, 0, 0, "", "", "", "", 0, "", 0);
        } else {
            cartRepository.removeShortcut(product.getId(), "P");
        }
    }

    /**
     * Adds one unit of a product that has no add-on categories. saleUnitPrice is the entered price
     * for open-price products and 0 when called from the grid for fixed-price ones.
     */
    private void addProductToCart(Product product, int position, double saleUnitPrice) {
        // Merges only when the product is already in the cart, merging is enabled and the price is
        // not open; an open-price product always gets a new line, so lines with different entered
        // prices stay separate.
        if (cartRepository.isInCart(product.getId()) && AppPreferences.getInstance(getContext()).isCartMergeEnabled()
                && !product.isOpenPrice()) {
            // The empty add-on string selects the line of this product without add-ons.
            CartItem existingItem = cartRepository.getCartItem(product.getId(), "");

            // One more unit on the existing line, e.g. a line holding 3 becomes 4.
            int qty = existingItem.getQuantity() + 1;

            cartRepository.updateCartItem(String.valueOf(existingItem.getId()), product.getId(), qty,
                    product.getDefaultDiscount(), product.getNote(), "0", 100, "", saleUnitPrice);

            // Marks the row as added and rebinds it, then signals loadState and the cart change so
            // other views refresh.
            product.setAddedToCart(true);
            items.set(position, product);
            adapter.notifyItemChanged(position);
            viewModel.loadState.setValue(new Resource<>(true));
            KeyboardUtils.onCartChanged();
            KeyboardUtils.showToast(getContext(), "Cart Updated", 0);
        } else {
            // No mergeable line, so a new line with quantity 1 is created.
            cartRepository.addToCart(null, product.getId(), 1,
                    product.getDefaultDiscount(), product.getNote(), "0", 100, saleUnitPrice);

            product.setAddedToCart(true);
            items.set(position, product);
            adapter.notifyItemChanged(position);
            viewModel.loadState.setValue(new Resource<>(true));
            KeyboardUtils.onCartChanged();
            KeyboardUtils.showToast(getContext(), "Added To Cart", 0);
        }
    }

    /**
     * Refills the shared list in place rather than replacing it, so the adapter holding the
     * reference sees the new contents after a notify.
     */
    private void reloadItems() {
        items.clear();
        if (category.equals("seasonal")) {
            items.addAll(cartRepository.getSeasonalItems());
        } else {
            items.addAll(cartRepository.getShortcutItems());
        }
    }

    private void initRepository() {
        cartRepository = new SalesRepository(getContext());
    }

    /**
     * Reloads items and builds a fresh adapter and grid layout. Called from onViewCreated and
     * again from onResultChanged, each time discarding the previous adapter.
     */
    private void setupAdapter() {
        reloadItems();
        adapter = new MixedItemAdapter(getContext(), items, selectionMode, new MixedItemAdapter.MixedItemListener() {
            @Override
            public void onItemClick(String event, int position) {
                // Ignores positions at or past the end of the list.
                if (position < items.size()) {
                    // Short-click events treat the row as a CategoryItem.
                    CategoryItem categoryItem = (CategoryItem) items.get(position);
                    switch (event) {
                        case "add_shortcut":
                            categoryItem.setShortcut(true);
                            // The flag is set before the repository call because
                            // updateCategoryShortcut reads it to choose between add and remove.
                            updateCategoryShortcut(categoryItem);
                            items.set(position, categoryItem);
                            adapter.notifyItemChanged(position);
                            break;
                        case "remove_shortcut":
                            categoryItem.setShortcut(false);
                            updateCategoryShortcut(categoryItem);
                            // The row leaves the grid right away, since it is no longer a
                            // shortcut.
                            items.remove(position);
                            adapter.notifyItemRemoved(position);
                            // Rebinds the rows from the removed position to the end so rows that
                            // moved up pick up their new positions.
                            adapter.notifyItemRangeChanged(position, items.size());
                            break;
                        case "view":
                            // Categories with sub-categories and leaf categories go to different
                            // view model setters, each receiving the category in a one-element
                            // array.
                            if (cartRepository.hasSubCategories(categoryItem.getId())) {
                                viewModel.setPollOptions(new Object[]{categoryItem});
                            } else {
                                viewModel.setCallRecords(new Object[]{categoryItem});
                            }
                            break;
                        case "selected":
                            // Toggles selection mode for the whole grid, so every row is redrawn.
                            selectionMode = !selectionMode;
                            adapter.setSelectable(selectionMode);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }

            @Override
            public void onItemLongClick(String event, int position) {
                // Long-click events treat the row as a Product.
                if (position < items.size()) {
                    Product product = (Product) items.get(position);
                    switch (event) {
                        case "add_shortcut":
                            product.setShortcut(true);
                            updateProductShortcut(product);
                            items.set(position, product);
                            adapter.notifyItemChanged(position);
                            break;
                        case "remove_shortcut":
                            product.setShortcut(false);
                            updateProductShortcut(product);
                            items.set(position, product);
                            items.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, items.size());
                            break;
                        // Open-price products first ask for a unit price; the rest go straight to
                        // the cart or, when they have add-on categories, to the add-on menu, both
                        // with a unit price of 0.
                        case "add_cart":
                            if (product.isOpenPrice()) {
                                showQuantityPopup(product, position);
                            } else {
                                if (product.getAddOnCategories().size() == 0) {
                                    addProductToCart(product, position, 0);
                                } else {
                                    showProductMenu(product, position, 0);
                                }
                            }
                            break;
                        case "selected":
                            selectionMode = !selectionMode;
                            adapter.setSelectable(selectionMode);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
        // Six columns on tablets, three otherwise.
        if (AppPreferences.getInstance(getContext()).isTablet()) {
            selectionRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        } else {
            selectionRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        selectionRecycler.setAdapter(adapter);
    }

    /**
     * The view model is scoped to the activity, so other fragments of that activity get the same
     * instance. Without an activity viewModel stays null.
     */
    private void initViewModel() {
        if (getActivity() != null) {
            ViewModelProvider provider = new ViewModelProvider(getActivity());
            viewModel = provider.get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    /**
     * Only an event value of 0 reloads the list; other values are ignored.
     */
    private void onResetEvent(Integer event) {
        if (event == 0) {
            reloadItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any non-null content rebuilds the adapter from fresh repository data, whether it is true or
     * false.
     */
    private void onResultChanged(Resource<Boolean> resource) {
        Boolean draw = resource.getContent();
        if (draw != null) {
            setupAdapter();
        }
    }

    /**
     * Switches the discount popup to percentage input and swaps the tab colours; does nothing when
     * percentage mode is already active. The one-element array lets the popup's lambdas share and
     * change the mode flag.
     */
    private void selectPercentageTab(boolean[] percentageTab, TextView percentageText, TextView amountText,
                                     View v) {
        if (percentageTab[0]) {
            percentageTab[0] = false;
            percentageText.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            percentageText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
            amountText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
        }
    }

    /**
     * Validates the typed discount and stores it on the product as a percentage. In percentage
     * mode values above 100 are rejected; in amount mode the amount may not exceed the line total
     * and is converted to a percentage of it. Once a number was parsed the popup is dismissed
     * after either outcome.
     */
    private void applyDiscount(EditText edit, boolean[] discountTab, TextView discountText, Product product,
                               PopupWindow popup, double saleUnitPrice, View v) {
        String discountEditText = edit.getText().toString();
        if (discountEditText.equals("")) {
            KeyboardUtils.showToast(getContext(), getString(R.string.discount_empty), 0);
        } else {
            double discount;
            // The field may hold text that is not a number, so a parse failure is reported and the
            // popup stays open.
            try {
                discount = Double.parseDouble(edit.getText().toString());
            } catch (NumberFormatException e) {
                KeyboardUtils.showToast(getContext(), getString(R.string.discount_invalid), 0);
                return;
            }
            if (!discountTab[0]) {
                // In percentage mode the limit is 100, e.g. 120 shows the alert and 15 is stored
                // and shown as 15%.
                double priceBeforeDiscount = 100;
                double priceAfterDiscount = discount;
                if (priceAfterDiscount > priceBeforeDiscount) {
                    String discountAlert = String.format(getString(R.string.discount_alert), 100);
                    KeyboardUtils.showToast(getContext(), discountAlert, 0);
                } else {
                    discountText.setText(CommonUtils.formatTwoDecimals(priceAfterDiscount) + "%");
                    product.setDiscount(discount);
                }
                popup.dismiss();
            } else {
                double priceBeforeDiscount;
                double priceAfterDiscount;
                // Line total before discount: quantity times the entered unit price for open-price
                // products, catalogue price times quantity otherwise.
                if (product.isOpenPrice()) {
                    priceBeforeDiscount = product.getQuantity() * saleUnitPrice;
                    priceAfterDiscount = discount;
                } else {
                    priceBeforeDiscount = product.getPrice() * product.getQuantity();
                    priceAfterDiscount = discount;
                }
                if (priceAfterDiscount > priceBeforeDiscount) {
                    String discountAlert = String.format(getString(R.string.discount_alert2), priceBeforeDiscount);
                    KeyboardUtils.showToast(getContext(), discountAlert, 0);
                } else {
                    // Amount to percentage, e.g. a line of 2 at 20.00 totals 40.00, and an amount
                    // of 10 gives 10 * 100 / 40 = 25%.
                    double finalDiscount = (priceAfterDiscount * 100) / priceBeforeDiscount;
                    discountText.setText(CommonUtils.formatTwoDecimals(finalDiscount) + "%");
                    product.setDiscount(finalDiscount);
                }
                popup.dismiss();
            }
        }
    }

    /**
     * Wires the shared discount popup layout for discount entry. All three listeners share the
     * percentageTab array, so the submit handler sees whichever tab was chosen last.
     */
    private void setupDiscountPopup(Product product, TextView discountText, double saleUnitPrice,
                                    View contentView, PopupWindow popupWindow) {
        ConstraintLayout discountPopupViewGroup = contentView.findViewById(R.id.discount_popup_view_group);
        ImageView discountPopupTitleBack = contentView.findViewById(R.id.sales_logo);
        TextView discountPopupTitleText = contentView.findViewById(R.id.sales_title);
        TextView discountPopupTitle = contentView.findViewById(R.id.discount_popup_title);
        TextView percentageText = contentView.findViewById(R.id.discount_popup_percentage);
        TextView amountText = contentView.findViewById(R.id.discount_popup_amount);
        EditText discountEditText = contentView.findViewById(R.id.discount_popup_edit);
        Button discountPopupSubmit = contentView.findViewById(R.id.discount_popup_submit);
        CustomKeyboard discountPopupKeyboard = contentView.findViewById(R.id.custom_keyboard);

        discountEditText.setTextIsSelectable(true);
        // The keypad gets the field's input connection so its keys edit this field.
        InputConnection ic = discountEditText.onCreateInputConnection(new EditorInfo());
        discountPopupKeyboard.setInputConnection(ic);

        // false while the percentage tab is active, true once the amount tab is selected
        boolean[] percentageTab = {false};

        // Prefills only a positive stored discount; the mode still opens as percentage.
        if (product.getDiscount() > 0) {
            discountEditText.setText(String.valueOf(product.getDiscount()));
        }

        discountPopupViewGroup.setOnClickListener(view -> dismissDiscountPopup(popupWindow, view));
        discountPopupTitleBack.setImageResource(R.drawable.back);
        discountPopupTitleBack.setOnClickListener(view -> dismissDiscountPopupOnBack(popupWindow, view));
        discountPopupTitleText.setText("Add Discount");
        discountPopupTitle.setVisibility(View.GONE);
        percentageText.setVisibility(View.VISIBLE);
        amountText.setVisibility(View.VISIBLE);
        discountEditText.setHint("Enter Discount");
        percentageText.setOnClickListener(view -> selectPercentageTab(percentageTab, percentageText,
                amountText, view));
        amountText.setOnClickListener(view -> selectAmountTab(percentageTab, percentageText, amountText, view));
        discountPopupSubmit.setOnClickListener(view -> applyDiscount(discountEditText, percentageTab, discountText,
                product, popupWindow, saleUnitPrice, view));
    }

    /**
     * The discount popup is offered only when the product has no default discount; a preset one
     * cannot be changed here.
     */
    private void onDiscountClicked(Product product, TextView discountText, double saleUnitPrice, View v) {
        if (product.getDefaultDiscount() == 0) {
            KeyboardUtils.showPopup(getActivity(), selectionViewGroup, R.layout.discount_popup,
                    R.id.discount_popup_view_group, (contentView, popupWindow) ->
                            setupDiscountPopup(product, discountText, saleUnitPrice, contentView, popupWindow),
                    3, true);
        } else {
            KeyboardUtils.showToast(getContext(), "Discount Pre-Applied", 0);
        }
    }

    private void onExchangeVoucherClicked(View v) {
        KeyboardUtils.showToast(getContext(), "Exchange Voucher Clicked", 0);
    }

    private static void dismissRemarkPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Despite its name, discountEditText is the popup's input field; a non-empty entry is copied
     * into the menu's remark field and onto the product, while an empty one keeps the popup open.
     */
    private void applyRemark(EditText discountEditText, EditText remarkEditText, Product product,
                             PopupWindow popupWindow, View view) {
        String discountEditTextValue = discountEditText.getText().toString();
        if (discountEditTextValue.equals("")) {
            KeyboardUtils.showToast(getContext(), getString(R.string.remark_empty), 0);
        } else {
            remarkEditText.setText(discountEditText.getText().toString());
            product.setRemark(discountEditText.getText().toString());
            popupWindow.dismiss();
        }
    }

    /**
     * Reuses the discount popup layout for free-text remarks: the numeric keypad is hidden and the
     * field becomes a three-line text input prefilled with the current remark.
     */
    private void setupRemarkPopup(EditText remarkEditText, Product product,
                                  View contentView, PopupWindow popupWindow) {
        ConstraintLayout discountPopupViewGroup = contentView.findViewById(R.id.discount_popup_view_group);
        ImageView discountPopupTitleBack = contentView.findViewById(R.id.sales_logo);
        TextView discountPopupTitleText = contentView.findViewById(R.id.sales_title);
        TextView discountPopupTitle = contentView.findViewById(R.id.discount_popup_title);
        EditText discountEditText = contentView.findViewById(R.id.discount_popup_edit);
        Button discountPopupSubmit = contentView.findViewById(R.id.discount_popup_submit);
        CustomKeyboard discountPopupKeyboard = contentView.findViewById(R.id.custom_keyboard);

        discountPopupKeyboard.setVisibility(View.GONE);

        discountEditText.setText(remarkEditText.getText().toString());
        discountPopupViewGroup.setOnClickListener(view -> dismissRemarkPopup(popupWindow, view));
        discountPopupTitleBack.setImageResource(R.drawable.back);
        discountPopupTitleBack.setOnClickListener(view -> dismissRemarkPopupOnBack(popupWindow, view));
        discountPopupTitle.setText("Add remark to item of the cart");
        discountPopupTitleText.setText("Add Remark");
        discountEditText.setHint("Enter Remark");
        discountEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        discountEditText.setSingleLine(false);
        discountEditText.setMinLines(3);
        discountEditText.setMaxLines(3);
        discountPopupSubmit.setOnClickListener(view -> applyRemark(discountEditText, remarkEditText, product,
                popupWindow, view));
    }

    private void showRemarkPopup(EditText remarkEditText, Product product, View v) {
        KeyboardUtils.showPopup(getActivity(), selectionViewGroup, R.layout.discount_popup,
                R.id.discount_popup_view_group, (contentView, popupWindow) ->
                        setupRemarkPopup(remarkEditText, product, contentView, popupWindow),
                3, true);
    }

    private static void dismissProductMenuPopup(PopupWindow productMenuPopup, View v) {
        productMenuPopup.dismiss();
    }

    /**
     * Submit handler of the tablet add-on menu. Every add-on category needs at least one selected
     * option; the first category without one is named in a toast and nothing is written. A product
     * with no categories passes the check.
     */
    private void addProductWithAddOns(Product product, PopupWindow productMenuPopup, double saleUnitPrice,
                                      int position, View v) {
        boolean validCheck = true;
        for (int i = 0; i < product.getAddOnCategories().size(); i++) {
            AddOnCategory category = product.getAddOnCategories().get(i);
            boolean checked = false;
            for (ProductOption option : category.getOptions()) {
                if (option.isSelected()) {
                    checked = true;
                    break;
                }
            }
            if (!checked) {
                KeyboardUtils.showToast(getContext(), "Select " + category.getName(), 0);
                validCheck = false;
                break;
            }
        }
        if (validCheck) {
            // Closed before the cart write, once the selections are known to be valid.
            productMenuPopup.dismiss();
            // Joins the selected option ids with commas in category and option order, e.g. options
            // 4 and 9 give "4,9". The string identifies the add-on combination when matching and
            // storing cart lines.
            StringBuilder subItemIds = new StringBuilder();
            for (AddOnCategory category : product.getAddOnCategories()) {
                for (ProductOption option : category.getOptions()) {
                    if (option.isSelected()) {
                        if (subItemIds.length() == 0) {
                            subItemIds.append(option.getId());
                        } else {
                            subItemIds.append(",");
                            subItemIds.append(option.getId());
                        }
                    }
                }
            }

            // Merges only into a line with the same product and the same add-on string, and only
            // when merging is enabled.
            if (cartRepository.isInCartWithAddOns(product.getId(), subItemIds.toString())
                    && AppPreferences.getInstance(getContext()).isCartMergeEnabled()) {
                CartItem existingItem = cartRepository.getCartItem(product.getId(), subItemIds.toString());

                // The default discount is used when it is 1 or more; below 1 the discount set for
                // this product is used instead, e.g. a default of 0 falls back to a chosen 25.
                double aboveOneEuros = product.getDefaultDiscount();

                if (aboveOneEuros < 1) {
                    aboveOneEuros = product.getDiscount();
                }

                // Adds the menu quantity to the line, e.g. 2 on the line plus 3 chosen gives 5.
                int qty = existingItem.getQuantity() + product.getQuantity();

                cartRepository.updateCartItem(String.valueOf(existingItem.getId()), product.getId(), qty,
                        aboveOneEuros, product.getRemark(), "0", 100, subItemIds.toString(), saleUnitPrice);

                product.setAddedToCart(true);
                items.set(position, product);
                adapter.notifyItemChanged(position);
                viewModel.loadState.setValue(new Resource<>(true));
                KeyboardUtils.onCartChanged();
                KeyboardUtils.showToast(getContext(), "CART UPDATED", 0);
            } else {
                double aboveOneEuros = product.getDefaultDiscount();

                if (aboveOneEuros < 1) {
                    aboveOneEuros = product.getDiscount();
                }

                // New line with the menu quantity, the chosen remark and the add-on string.
                cartRepository.addToCartWithAddOns(null, product.getId(), product.getQuantity(), aboveOneEuros,
                        product.getRemark(), "0", 100, subItemIds.toString(), saleUnitPrice);

                product.setAddedToCart(true);
                items.set(position, product);
                adapter.notifyItemChanged(position);
                viewModel.loadState.setValue(new Resource<>(true));
                KeyboardUtils.onCartChanged();
                KeyboardUtils.showToast(getContext(), "ADDED TO CART", 0);
            }
        }
    }

    /**
     * Fills the tablet add-on popup from the product and wires its controls. The product object
     * holds the working state: quantity, remark, discount and option selections are written onto
     * it as the user edits, and addProductWithAddOns reads them from it on submit.
     */
    private void setupProductMenuPopup(Product product, double saleUnitPrice, int position,
                                       View contentView, PopupWindow popupWindow) {
        // Index of the single expanded add-on category, or -1 when none is tracked; a one-element
        // array so the listener can change it.
        final int[] lastCheckedPosition = {-1};
        ConstraintLayout productMenuViewGroup = contentView.findViewById(R.id.product_menu_bottomsheet_view_group);
        Button productMenuBottomSheetSubmit = contentView.findViewById(R.id.product_menu_bottomsheet_apply);
        TextView productMenuBottomSheetTitle = contentView.findViewById(R.id.product_menu_bottomsheet_title);
        Button productMenuBottomSheetCancel = contentView.findViewById(R.id.product_menu_bottomsheet_cancel);
        RecyclerView addOnPopupRecycler = contentView.findViewById(R.id.addon_popup_recycler);
        TextView productMenuBottomSheetQty = contentView.findViewById(R.id.product_menu_bottomsheet_qty);
        EditText productMenuBottomSheetRemark = contentView.findViewById(R.id.product_menu_bottomsheet_remark);
        View productMenuBottomSheetCloseView = contentView.findViewById(R.id.product_menu_bottomsheet_close_helper_view);
        TextView productMenuBottomSheetAddOnPrice = contentView.findViewById(R.id.product_menu_bottomsheet_addon_price);
        View productMenuBottomSheetQtyPlusView = contentView.findViewById(R.id.product_menu_bottomsheet_qty_plus_helper_view);
        View productMenuBottomSheetQtyMinusView = contentView.findViewById(R.id.product_menu_bottomsheet_qty_minus_helper_view);
        TextView productMenuBottomSheetDiscountPrice = contentView.findViewById(R.id.product_menu_bottomsheet_discount_price);
        ConstraintLayout productMenuBottomSheetDiscount = contentView.findViewById(R.id.product_menu_bottomsheet_discount_layout);
        ConstraintLayout productMenuBottomSheetExVoucher = contentView.findViewById(R.id.product_menu_bottomsheet_ex_voucher_layout);

        productMenuViewGroup.setOnClickListener(view -> dismissProductMenuPopup(popupWindow, view));
        productMenuBottomSheetTitle.setText(product.getName());
        // Quantity starts at 1 when unset, inside the 1 to 100 range kept by the stepper.
        if (product.getQuantity() == 0) {
            product.setQuantity(1);
        }
        productMenuBottomSheetQty.setText(String.valueOf(product.getQuantity()));
        productMenuBottomSheetRemark.setText(product.getRemark());
        // Despite the name this holds a discount percentage, picked by the same rule as on submit:
        // the default discount when 1 or more, otherwise the product's own discount. It is shown
        // only when positive.
        double priceBeforeDiscount = product.getDefaultDiscount();
        if (priceBeforeDiscount < 1) {
            priceBeforeDiscount = product.getDiscount();
        }
        if (priceBeforeDiscount > 0) {
            productMenuBottomSheetDiscountPrice.setText(CommonUtils.formatTwoDecimals(priceBeforeDiscount) + "%");
        }
        // The submit label starts with the total of options already selected, e.g. options at 1.50
        // and 0.50 add 2.00 in brackets after the currency symbol.
        double allAddOnsPrice = 0;
        for (AddOnCategory category : product.getAddOnCategories()) {
            for (ProductOption option : category.getOptions()) {
                if (option.isSelected()) {
                    allAddOnsPrice += option.getPrice();
                }
            }
        }
        if (allAddOnsPrice > 0) {
            productMenuBottomSheetSubmit.setText(getString(R.string.product_menu_bottomsheet_apply) + " ("
                    + getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(allAddOnsPrice) + ")");
        } else {
            productMenuBottomSheetSubmit.setText(getString(R.string.product_menu_bottomsheet_apply));
        }
        addOnAdapter = new AddOnCategoryRecyclerAdapter(getContext(), product.getAddOnCategories(), new AddOnCategoryRecyclerAdapter.AddOnCategoryListener() {
            @Override
            public void onEvent(String event, Object data) {
                int pos = (int) data;
                // Accordion behaviour: tapping an untracked category toggles it and tracks it;
                // tapping another first toggles the tracked one back; tapping the tracked one
                // again toggles it and clears the tracker. E.g. tap 0 expands 0, tap 2 collapses 0
                // and expands 2, tap 2 collapses 2 and resets to -1.
                if (lastCheckedPosition[0] == -1) {
                    lastCheckedPosition[0] = pos;
                    product.getAddOnCategories().get(lastCheckedPosition[0]).setExpanded(!product.getAddOnCategories()
                            .get(lastCheckedPosition[0]).isExpanded());
                    addOnAdapter.notifyItemChanged(lastCheckedPosition[0]);
                } else {
                    if (lastCheckedPosition[0] == pos) {
                        product.getAddOnCategories().get(lastCheckedPosition[0]).setExpanded(!product.getAddOnCategories()
                                .get(lastCheckedPosition[0]).isExpanded());
                        addOnAdapter.notifyItemChanged(lastCheckedPosition[0]);
                        lastCheckedPosition[0] = -1;
                    } else {
                        product.getAddOnCategories().get(lastCheckedPosition[0]).setExpanded(!product.getAddOnCategories().get(lastCheckedPosition[0]).isExpanded());
                        addOnAdapter.notifyItemChanged(lastCheckedPosition[0]);
                        lastCheckedPosition[0] = pos;
                        product.getAddOnCategories().get(lastCheckedPosition[0]).setExpanded(!product.getAddOnCategories().get(lastCheckedPosition[0]).isExpanded());
                        addOnAdapter.notifyItemChanged(lastCheckedPosition[0]);
                    }
                }
            }

            @Override
            public void onAction(String event, int pos, Object data) {
                // A selection replaces the stored category and recomputes the add-on total over
                // all categories for the submit label and the price label; with nothing priced the
                // price label shows 0.0 after the symbol.
                if (event.equals("select")) {
                    AddOnCategory category = (AddOnCategory) data;
                    product.getAddOnCategories().set(pos, category);
                    double subItemsAddOnPrice = 0;
                    for (AddOnCategory c : product.getAddOnCategories()) {
                        for (ProductOption option : c.getOptions()) {
                            if (option.isSelected()) {
                                subItemsAddOnPrice += option.getPrice();
                            }
                        }
                    }
                    if (subItemsAddOnPrice > 0) {
                        StringBuilder finalText = new StringBuilder();
                        finalText.append(getString(R.string.product_menu_bottomsheet_apply)).append(" (");
                        finalText.append(getString(R.string.euro_symbol)).append(CommonUtils.formatTwoDecimals(subItemsAddOnPrice)).append(")");
                        productMenuBottomSheetSubmit.setText(finalText.toString());
                        StringBuilder finalText2 = new StringBuilder();
                        finalText2.append(getString(R.string.euro_symbol)).append(CommonUtils.formatTwoDecimals(subItemsAddOnPrice));
                        productMenuBottomSheetAddOnPrice.setText(finalText2.toString());
                    } else {
                        productMenuBottomSheetSubmit.setText(getString(R.string.product_menu_bottomsheet_apply));
                        StringBuilder finalText2 = new StringBuilder();
                        finalText2.append(getString(R.string.euro_symbol)).append("0.0");
                        productMenuBottomSheetAddOnPrice.setText(finalText2.toString());
                    }
                } else if (event.equals("max_ingredients")) {
                    // Raised by the add-on adapter when a further option cannot be added.
                    KeyboardUtils.showToast(getContext(), "Add-On not available", 0);
                }
            }
        });
        addOnPopupRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        addOnPopupRecycler.setAdapter(addOnAdapter);
        productMenuBottomSheetCloseView.setOnClickListener(view -> dismissAddOnPopup(popupWindow, view));
        productMenuBottomSheetCancel.setOnClickListener(view -> dismissProductMenuCancel(popupWindow, view));
        // The stepper keeps the product quantity between 1 and 100.
        productMenuBottomSheetQtyMinusView.setOnClickListener(view -> decreaseQuantity(product, productMenuBottomSheetQty, view));
        productMenuBottomSheetQtyPlusView.setOnClickListener(view -> increaseQuantity(product, productMenuBottomSheetQty, view));
        // The discount popup updates the product and the discount label in this menu.
        productMenuBottomSheetDiscount.setOnClickListener(view -> onDiscountClicked(product, productMenuBottomSheetDiscountPrice, saleUnitPrice, view));
        productMenuBottomSheetExVoucher.setOnClickListener(view -> onExchangeVoucherClicked(view));
        // The remark field opens its own popup instead of being edited in place.
        productMenuBottomSheetRemark.setOnClickListener(view -> showRemarkPopup(productMenuBottomSheetRemark, product, view));
        productMenuBottomSheetSubmit.setOnClickListener(view -> addProductWithAddOns(product, popupWindow, saleUnitPrice, position, view));
    }

    /**
     * Opens the add-on menu: a popup on tablets, a ProductMenuBottomSheet dialog otherwise.
     * saleUnitPrice is passed through unchanged to the cart write.
     */
    private void showProductMenu(Product product, int position, double saleUnitPrice) {
        if (AppPreferences.getInstance(getContext()).isTablet()) {
            KeyboardUtils.showPopup(getActivity(), selectionViewGroup,
                    R.layout.bottomsheet_product_menu, R.id.product_menu_bottomsheet_view_group,
                    (contentView, popupWindow) -> setupProductMenuPopup(product, saleUnitPrice, position, contentView, popupWindow),
                    2, true);
        } else {
            DialogFragment dialogFragment = ProductMenuBottomSheet.newInstance(product, saleUnitPrice,
                    (event, data) -> {
                        if (event.equals("add_to_cart")) {
                            Product selectedProduct = (Product) data[0];
                            StringBuilder subItemIds = new StringBuilder();
                            for (AddOnCategory category : selectedProduct.getAddOnCategories()) {
                                for (ProductOption option : category.getOptions()) {
                                    if (option.isSelected()) {
                                        if (subItemIds.length() == 0) {
                                            subItemIds.append(option.getId());
                                        } else {
                                            subItemIds.append(",");
                                            subItemIds.append(option.getId());
                                        }
                                    }
                                }
                            }
                            if (cartRepository.isInCartWithAddOns(selectedProduct.getId(), subItemIds.toString())
                                    && AppPreferences.getInstance(getContext()).isCartMergeEnabled()) {
                                CartItem existingItem = cartRepository.getCartItem(selectedProduct.getId(), subItemIds.toString());

                                double aboveOneEuros = selectedProduct.getDefaultDiscount();

                                if (aboveOneEuros < 1) {
                                    aboveOneEuros = selectedProduct.getDiscount();
                                }

                                int qty = existingItem.getQuantity() + selectedProduct.getQuantity();

                                cartRepository.updateCartItem(String.valueOf(existingItem.getId()), selectedProduct.getId(), qty,
                                        aboveOneEuros, selectedProduct.getRemark(), "0", 100, subItemIds.toString(), saleUnitPrice);

                                selectedProduct.setAddedToCart(true);
                                // The product returned by the sheet replaces the grid entry at the
                                // original position.
                                items.set(position, selectedProduct);
                                adapter.notifyItemChanged(position);
                                viewModel.loadState.setValue(new Resource<>(true));
                                KeyboardUtils.onCartChanged();
                                KeyboardUtils.showToast(getContext(), "CART UPDATED", 0);
                            } else {
                                double aboveOneEuros = selectedProduct.getDefaultDiscount();

                                if (aboveOneEuros < 1) {
                                    aboveOneEuros = selectedProduct.getDiscount();
                                }

                                cartRepository.addToCartWithAddOns(null, selectedProduct.getId(), selectedProduct.getQuantity(),
                                        aboveOneEuros, selectedProduct.getRemark(), "0", 100, subItemIds.toString(), saleUnitPrice);

                                selectedProduct.setAddedToCart(true);
                                items.set(position, selectedProduct);
                                adapter.notifyItemChanged(position);
                                viewModel.loadState.setValue(new Resource<>(true));
                                KeyboardUtils.onCartChanged();
                                KeyboardUtils.showToast(getContext(), "ADDED TO CART", 0);
                            }
                        }
                    });
            // Shown only while the fragment is attached, since the parent fragment manager is
            // needed.
            if (isAdded()) {
                dialogFragment.show(getParentFragmentManager(), "ProductMenuBottomSheet");
            }
        }
    }

    /**
     * Asks for a unit price for an open-price product, anchored on the root view.
     */
    private void showQuantityPopup(Product product, int position) {
        KeyboardUtils.showPopup(getActivity(), selectionViewGroup.getRootView(), R.layout.quantity_insert_popup,
                R.id.quantity_insert_popup_view_group, (contentView, popupWindow) ->
                        setupUnitPricePopup(product, position, contentView, popupWindow), 2, false);
    }

    /**
     * Stores the type both in the field and in the arguments; the arguments survive recreation and
     * are what onViewCreated reads.
     */
    public static SelectionFragment newInstance(String type) {
        SelectionFragment fragment = new SelectionFragment(type);
        Bundle args = new Bundle();
        args.putString("category", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound later in onViewCreated; the bound fields stay null until then.
        return inflater.inflate(R.layout.fragment_selection, container, false);
    }

    private static void dismissAddOnPopup(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private static void dismissDiscountPopup(PopupWindow productMenuPopup, View v) {
        productMenuPopup.dismiss();
    }

    private static void dismissDiscountPopupOnBack(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private static void dismissRemarkPopupOnBack(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Switches to amount input; does nothing when amount mode is already active. Colours swap the
     * opposite way to selectPercentageTab.
     */
    private void selectAmountTab(boolean[] percentageTab, TextView percentageText, TextView amountText,
                                 View v) {
        if (!percentageTab[0]) {
            percentageTab[0] = true;
            percentageText.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            percentageText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
            amountText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
        }
    }

    private static void dismissProductMenuCancel(PopupWindow productMenuPopup, View v) {
        productMenuPopup.dismiss();
    }

    /**
     * Lower bound 1: at 1 a toast is shown and the quantity stays.
     */
    private void decreaseQuantity(Product product, TextView productMenuBottomSheetQty, View v) {
        int quantity = product.getQuantity();
        if (quantity <= 1) {
            KeyboardUtils.showToast(getContext(), "Quantity cannot be 0", 0);
        } else {
            quantity--;
            product.setQuantity(quantity);
            productMenuBottomSheetQty.setText(String.valueOf(quantity));
        }
    }

    /**
     * Upper bound 100: at 100 a toast is shown and the quantity stays.
     */
    private void increaseQuantity(Product product, TextView productMenuBottomSheetQty, View v) {
        int quantity = product.getQuantity();
        if (quantity >= 100) {
            KeyboardUtils.showToast(getContext(), "Quantity cannot be more than 100", 0);
        } else {
            quantity++;
            product.setQuantity(quantity);
            productMenuBottomSheetQty.setText(String.valueOf(quantity));
        }
    }

    /**
     * Parses the entered unit price, closes the popup and continues the add-to-cart path with it:
     * directly when the product has no add-on categories, through the add-on menu otherwise.
     */
    private void applyUnitPrice(EditText priceEditText, PopupWindow popupWindow, Product product,
                                int position, View v) {
        if (priceEditText.getText().toString().equals("") || priceEditText.getText().toString().equals(".")) {
            KeyboardUtils.showToast(getContext(), getString(R.string.price_empty), 0);
        } else {
            // Empty, lone decimal point and negative prices are rejected. A price of 0 is accepted.
            if (Double.parseDouble(priceEditText.getText().toString()) < 0) {
                String priceAlert = String.format(getString(R.string.price_alert), 0);
                KeyboardUtils.showToast(getContext(), priceAlert, 0);
            } else {
                // Dismissing also runs restoreKeyboard through the dismiss listener.
                popupWindow.dismiss();
                if (product.getAddOnCategories().size() == 0) {
                    addProductToCart(product, position, Double.parseDouble(priceEditText.getText().toString()));
                } else {
                    showProductMenu(product, position, Double.parseDouble(priceEditText.getText().toString()));
                }
            }
        }
    }

    /**
     * Runs when the unit price popup closes, reversing the keyboard toggle made when it opened and
     * then hiding the keyboard for the root view.
     */
    private void restoreKeyboard() {
        KeyboardUtils.toggleKeyboard(getActivity());
        KeyboardUtils.hideKeyboard(selectionViewGroup.getRootView(), getActivity());
    }

    /**
     * Focuses the price field, limits its input with a DecimalInputFilter and opens the keyboard;
     * the dismiss listener undoes the keyboard on every close, whether by submit or otherwise.
     */
    private void setupUnitPricePopup(Product product, int position, View contentView,
                                     PopupWindow popupWindow) {
        EditText discountEditText = contentView.findViewById(R.id.quantity_insert_popup_quantity);
        TextView discountPopupTitle = contentView.findViewById(R.id.quantity_insert_popup_title);
        Button discountPopupSubmit = contentView.findViewById(R.id.quantity_insert_popup_submit);
        discountEditText.requestFocus();
        InputFilter filter = new DecimalInputFilter(9, 2);
        discountEditText.setFilters(new InputFilter[]{filter});
        KeyboardUtils.toggleKeyboard(getActivity());
        discountPopupTitle.setText("Enter unit price");
        discountPopupSubmit.setOnClickListener(view -> applyUnitPrice(discountEditText, popupWindow,
                product, position, view));
        popupWindow.setOnDismissListener(() -> restoreKeyboard());
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop with the view and are attached
     * again when a new view is created.
     */
    private void observeViewModel() {
        viewModel.scrollPosition.observe(getViewLifecycleOwner(), this::onResetEvent);
        viewModel.getKeyboardVisible().observe(getViewLifecycleOwner(), this::onResultChanged);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because setupAdapter uses selectionRecycler.
        ButterKnife.bind(this, view);
        // Arguments override the field so a recreated fragment gets back its category.
        if (getArguments() != null) {
            category = getArguments().getString("category", "");
        }
        // Order matters: the repository and view model must exist before setupAdapter reads items
        // and before the observers attach to the view model.
        initRepository();
        initViewModel();
        setupAdapter();
        observeViewModel();
    }
}
