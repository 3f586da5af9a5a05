/*
 * Product search screen for a point-of-sale cart whose behaviour depends on a mode string
 * ("transfer", "inventory" or anything else). A chain of background tasks loads products from the
 * local SalesRepository page by page into a list that the SearchProductListAdapter shows. The
 * adapter narrows that list by the search text and by category and brand id lists that the filter
 * popup refills in place. Taps on a product add a cart row directly, ask for a unit price first,
 * or open an add-on menu (a popup on tablets, a bottom sheet otherwise), and each change refreshes
 * the checkout bar total. The isFetching flag, set while pages load, blocks filtering, sorting and
 * search-field touches, and onViewCreated must create the repository, view model and adapter
 * before the steps that use them.
 */
package com.dormedor.corporate.view.fragment.mpos.product;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.AddOnCategoryRecyclerAdapter;
import com.dormedor.corporate.helpers.mposhelper.adapters.ProductBrandFilterAdapter;
import com.dormedor.corporate.helpers.mposhelper.adapters.ProductCategoryFilterAdapter;
import com.dormedor.corporate.helpers.mposhelper.adapters.SearchProductListAdapter;
import com.dormedor.corporate.helpers.mposhelper.bottomsheet.ProductMenuBottomSheet;
import com.dormedor.corporate.helpers.mposhelper.bottomsheet.SortingBottomSheet;
import com.dormedor.corporate.helpers.mposhelper.utility.CustomKeyboard;

import java.util.ArrayList;
import java.util.HashMap;

import app.prefs.AppPreferences;
import app.util.CommonUtils;
import app.util.DecimalInputFilter;
import app.util.KeyboardUtils;
import app.util.SpacingItemDecoration;

import common.Resource;
import data.SalesRepository;
import model.AddOnCategory;
import model.BrandFilter;
import model.CartItem;
import model.CategoryFilter;
import model.Product;
import model.ProductOption;
import model.Register;

/**
 * The mode field decides three things: which cart the repository reads and writes, what the
 * checkout bar shows, and what a checkout tap does.
 */
public class SearchProductFragment extends Fragment {

    /* APP SESSION */
    private AppPreferences session;

    /* LOCAL DATABASE */
    private SalesRepository database;

    /* UI COMPONENTS */
    @BindView (R.id.sales_logo) ImageView homeButton;
    @BindView (R.id.sales_title) TextView salesTitle;
    @BindView (R.id.sales_search) ImageView salesSearch;
    @BindView (R.id.sales_notification) ImageView salesNotification;
    @BindView (R.id.sales_barcode) ImageView salesBarcode;
    @BindView (R.id.sales_sync) ImageView salesSync;
    @BindView (R.id.search_product_view_group) ConstraintLayout searchProductViewGroup;
    @BindView (R.id.search_product_edit) EditText searchProductEdit;
    @BindView (R.id.search_product_count) TextView searchProductCount;
    @BindView (R.id.search_product_sort_helper_view) View searchProductSort;
    @BindView (R.id.search_product_filter_helper_view) View searchProductFilter;
    @BindView (R.id.search_product_recycler) RecyclerView recyclerView;
    @BindView (R.id.search_product_progress) ProgressBar searchProgress;
    @BindView (R.id.search_product_bottom_bar) ConstraintLayout salesCheckout;
    @BindView (R.id.checkout_item) TextView checkOutItem;
    @BindView (R.id.checkout_view) TextView checkOutView;
    @BindView (R.id.checkout_price) TextView checkOutPrice;

    /* VIEW MODEL */
    private ChatViewModel viewModel;

    /* LOCAL VARIABLES */
    private String mode;
    /**
     * The next page to request from the repository. The load task increments it only after a
     * non-empty page, and page 1 is handled separately. Example: pages of 50, 50 and 0 products
     * leave it at 3 with 100 products loaded.
     */
    private int pageNumber = 1;
    /**
     * Set at the start of every load task. It is cleared only when an empty page arrives, when the
     * first page is empty, or when a later page arrives while the fragment is not visible.
     */
    private boolean isFetching;
    /**
     * Empty strings mean no sort. Otherwise they hold the values the sort sheet produces:
     * "Ascending" or "Descending", and "Brand", "Product Description" or "Price".
     */
    private String sortOrder = "", sortField = "";
    /**
     * Both lists are passed to the adapter constructor, and applyFilterSelections only clears and
     * refills them. Because they are never reassigned, the adapter keeps holding the same list
     * objects.
     */
    private ArrayList<Integer> selectedBrandIds = new ArrayList<>(), selectedCategoryIds = new ArrayList<>();
    /**
     * Filled by the load task with addAll, followed by notifyItemRangeInserted on the adapter that
     * was built around this same list.
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Reloaded from the repository by refreshCart on phones only. updateCheckoutBar totals it, and
     * inventory checkout writes it as a stock count.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<>();

    // region FILTER VARIABLES
    private ArrayList<BrandFilter> brandFilters = new ArrayList<>();
    /**
     * Loaded from the repository in setupHeader. Each entry carries a selection flag that the
     * popup toggles, but the flags reach selectedCategoryIds and selectedBrandIds only on Apply or
     * Reset.
     */
    private ArrayList<CategoryFilter> categoryFilters = new ArrayList<>();
    // endregion

    /* ADAPTERS */
    private SearchProductListAdapter productAdapter;
    /**
     * Replaced each time setupProductMenu runs. The add-on listener reads this field rather than a
     * local, so it always notifies the newest adapter.
     */
    private AddOnCategoryRecyclerAdapter addOnAdapter;
    /**
     * Both filter adapters are rebuilt every time the filter popup opens. They wrap the long-lived
     * filter lists, so selections carry over between openings.
     */
    private ProductCategoryFilterAdapter categoryFilterAdapter;
    private ProductBrandFilterAdapter brandFilterAdapter;

    /**
     * Android recreates fragments through this no-argument constructor, so after recreation mode
     * is known only from the arguments Bundle that newInstance stores.
     */
    public SearchProductFragment() {
    }

    /**
     * CONSTRUCTOR
     */
    private SearchProductFragment(Object[] args) {
        // args[0] must be a String: another type throws ClassCastException, and an empty array
        // throws ArrayIndexOutOfBoundsException.
        this.mode = (String) args[0];
    }

    /**
     * SETUP FILTER POPUP WINDOW
     */

    private void onFilterClick(View view) {
        // The filter popup is refused while pages are still loading, because the filter would run
        // against a partly filled product list.
        if (!isFetching) {
            showFilterPopup();
        } else {
            showToast("Please wait while fetching product");
        }
    }

    /**
     * SETUP SORT POPUP WINDOW
     */

    private void onSortClick(View view) {
        // Sorting is refused while pages are still loading, for the same reason as filtering.
        if (!isFetching) {
            showSortSheet();
        } else {
            showToast("Please wait while fetching product");
        }
    }

    /**
     * Returning true consumes the touch and returning false lets the EditText handle it normally.
     */
    private boolean onSearchTouch(View view, MotionEvent event) {
        if (!isFetching) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, which acts as the
                // clear button.
                final int DRAWABLE_RIGHT = 2;
                // A release counts as a tap on the clear icon when its raw X lies within one
                // drawable width of the field's right edge. Example: right edge 1000 and icon
                // width 48 mean any X of 952 or more clears the text.
                if (event.getRawX() >= (searchProductEdit.getRight() - searchProductEdit.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    // Clearing the text fires afterTextChanged, which re-runs the adapter filter
                    // with an empty query.
                    searchProductEdit.setText("");
                    KeyboardUtils.hideKeyboard(getActivity(), searchProductViewGroup.getRootView());
                    return true;
                }
            }
            return false;
        } else {
            showToast("Please wait while fetching product");
            // While fetching, every touch is consumed, so the field can be neither focused nor
            // cleared until loading ends.
            return true;
        }
    }

    private void onSyncClick(View view) {
        viewModel.requestReactionsOpen();
    }

    private static void dismissFilterGroup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void dismissFilterBack(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Clicking the title shows or hides the category list, and the arrow turns 90 degrees while
     * the list is open.
     */
    private static void toggleCategoryList(RecyclerView categoryRecycler, ImageView categoryImage, View v) {
        if (categoryRecycler.getVisibility() == View.VISIBLE) {
            categoryRecycler.setVisibility(View.GONE);
            categoryImage.setRotation(0);
        } else {
            categoryRecycler.setVisibility(View.VISIBLE);
            categoryImage.setRotation(90);
        }
    }

    /**
     * Only the selection flag and that one row change here. The active id list stays as it was
     * until Apply or Reset.
     */
    private void toggleCategoryAt(int pos) {
        categoryFilters.get(pos).setSelected(!categoryFilters.get(pos).isSelected());
        categoryFilterAdapter.notifyItemChanged(pos);
    }

    private static void toggleBrandList(RecyclerView brandRecycler, ImageView brandImage, View v) {
        if (brandRecycler.getVisibility() == View.VISIBLE) {
            brandRecycler.setVisibility(View.GONE);
            brandImage.setRotation(0);
        } else {
            brandRecycler.setVisibility(View.VISIBLE);
            brandImage.setRotation(90);
        }
    }

    /**
     * Works like toggleCategoryAt, but for brands: it flips one flag and redraws one row.
     */
    private void toggleBrandAt(int pos) {
        brandFilters.get(pos).setSelected(!brandFilters.get(pos).isSelected());
        brandFilterAdapter.notifyItemChanged(pos);
    }

    /**
     * Apply commits the flags to the id lists and then closes the popup.
     */
    private void applyFilters(PopupWindow popupWindow, View view) {
        applyFilterSelections();
        popupWindow.dismiss();
    }

    /**
     * Rebuilds both id lists from the current flags, then re-runs the adapter filter with the
     * current search text. Example: categories with ids 3 and 7 flagged give selectedCategoryIds
     * [3, 7].
     */
    private void applyFilterSelections() {
        selectedCategoryIds.clear();
        for (CategoryFilter filter : categoryFilters)
            if (filter.isSelected())
                selectedCategoryIds.add(filter.getId());

        selectedBrandIds.clear();
        for (BrandFilter filter : brandFilters)
            if (filter.isSelected())
                selectedBrandIds.add(filter.getId());

        // Re-filtering is what makes the new ids take effect, because the search text itself may
        // not have changed.
        productAdapter.getFilter().filter(searchProductEdit.getText().toString());
    }

    /**
     * Clears every flag and commits, which leaves both id lists empty so no category or brand
     * restriction applies.
     */
    private void resetFilters(PopupWindow popupWindow, View view) {
        for (int i = 0; i < categoryFilters.size(); i++)
            categoryFilters.get(i).setSelected(false);

        for (int i = 0; i < brandFilters.size(); i++)
            brandFilters.get(i).setSelected(false);

        applyFilterSelections();
        popupWindow.dismiss();
    }

    /**
     * KeyboardUtils.showPopup calls this with the inflated filter layout and its PopupWindow. The
     * method wires the two collapsible lists and the Apply and Reset buttons.
     */
    private void setupFilterPopup(View customView, PopupWindow popupWindow) {
        ConstraintLayout viewGroup = customView.findViewById(R.id.product_filter_view_group);
        View backHelperView = customView.findViewById(R.id.product_filter_back_helper_view);
        TextView categoryTitle = customView.findViewById(R.id.product_filter_category_title);
        ImageView categoryImage = customView.findViewById(R.id.product_filter_category_image);
        RecyclerView categoryRecycler = customView.findViewById(R.id.product_filter_category_recycler);
        TextView brandTitle = customView.findViewById(R.id.product_filter_brand_title);
        ImageView brandImage = customView.findViewById(R.id.product_filter_brand_image);
        RecyclerView brandRecycler = customView.findViewById(R.id.product_filter_brand_recycler);
        Button apply = customView.findViewById(R.id.product_filter_apply);
        Button reset = customView.findViewById(R.id.product_filter_reset);

        // Tapping the outer area or the back view closes the popup without committing. Any flags
        // toggled meanwhile stay set in the filter lists and are applied by the next Apply.
        viewGroup.setOnClickListener(v -> dismissFilterGroup(popupWindow, v));
        backHelperView.setOnClickListener(v -> dismissFilterBack(popupWindow, v));

        categoryTitle.setOnClickListener(v -> toggleCategoryList(categoryRecycler, categoryImage, v));
        // The method reference passes a row position to toggleCategoryAt, which indexes the same
        // categoryFilters list this adapter shows.
        categoryFilterAdapter = new ProductCategoryFilterAdapter(categoryFilters, this::toggleCategoryAt);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryRecycler.addItemDecoration(new SpacingItemDecoration(getContext(), RecyclerView.VERTICAL, 0));
        categoryRecycler.setAdapter(categoryFilterAdapter);

        brandTitle.setOnClickListener(v -> toggleBrandList(brandRecycler, brandImage, v));
        // Built on brandFilters, mirroring the category list above.
        brandFilterAdapter = new ProductBrandFilterAdapter(brandFilters, this::toggleBrandAt);
        brandRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        brandRecycler.setItemAnimator(new DefaultItemAnimator());
        brandRecycler.addItemDecoration(new SpacingItemDecoration(getContext(), RecyclerView.VERTICAL, 0));
        brandRecycler.setAdapter(brandFilterAdapter);

        apply.setOnClickListener(v -> applyFilters(popupWindow, v));
        reset.setOnClickListener(v -> resetFilters(popupWindow, v));
    }

    /**
     * PRODUCT MENU
     */

    private static void dismissMenuGroup(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private static void dismissMenuClose(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private static void dismissMenuCancel(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * Quantity never drops below 1. Example: 2 becomes 1, and at 1 a toast is shown instead. The
     * product object and the on-screen number change together.
     */
    private void decreaseQuantity(Product product, TextView textView, View v) {
        int quantity = product.getQuantity();
        if (quantity > 1) {
            --quantity;
            product.setQuantity(quantity);
            textView.setText(String.valueOf(quantity));
        } else {
            showToast("Quantity cannot be 0");
        }
    }

    /**
     * Upper bound of 100. Example: 99 becomes 100, and at 100 the tap only shows a toast.
     */
    private void increaseQuantity(Product product, TextView textView, View v) {
        int quantity = product.getQuantity();
        if (quantity < 100) {
            ++quantity;
            product.setQuantity(quantity);
            textView.setText(String.valueOf(quantity));
        } else {
            showToast("Quantity cannot be more than 100");
        }
    }

    private static void dismissDiscountGroup(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private static void dismissDiscountBack(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * chosen[0] false means the entered value is a percentage, and true means it is an amount. The
     * single-element array lets these listeners share a flag they can change. Nothing changes
     * unless the other tab was active.
     */
    private void selectPercentTab(boolean[] chosen, TextView percent, TextView amount, View v) {
        if (chosen[0]) {
            chosen[0] = false;
            percent.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            amount.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            percent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
            amount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
        }
    }

    /**
     * Switches to amount mode and swaps the highlight styling between the two tabs.
     */
    private void selectAmountTab(boolean[] chosen, TextView percent, TextView amount, View v) {
        if (!chosen[0]) {
            chosen[0] = true;
            percent.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            amount.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
            percent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
            amount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
        }
    }

    /**
     * An empty field shows a toast and leaves the popup open. Text that does not parse as a double
     * also shows a toast, and the method returns without closing the popup. Any parsed value
     * closes the popup after it is applied or rejected.
     */
    private void applyDiscount(EditText editText, boolean[] chosen, TextView discount, Product product, PopupWindow popupWindow, double unitPrice, View v) {
        if (editText.getText().toString().equals("")) {
            showToast(getString(R.string.discount_empty));
        } else {
            double enteredDiscount;
            try {
                enteredDiscount = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                showToast(getString(R.string.discount_invalid));
                return;
            }

            // Percent mode: values above 100 are rejected. Otherwise the value is stored directly
            // as the discount amount.
            if (!chosen[0]) {
                if (enteredDiscount > 100) {
                    showToast(String.format(getString(R.string.discount_alert), 100));
                } else {
                    discount.setText(CommonUtils.formatTwoDecimals(enteredDiscount) + "%");
                    product.setDiscountAmount(enteredDiscount);
                }
                popupWindow.dismiss();
            } else {
                // Amount mode converts the entered value into a percentage of the line price,
                // which is the product price times the quantity.
                double price = (product.getPrice() * product.getQuantity());

                // For fixed-unit-price products, the unit price entered in the quantity popup
                // replaces the catalogue price.
                if (product.isFixedUnitPrice())
                    price = (product.getQuantity() * unitPrice);

                // An amount larger than the line price is rejected, and the toast shows that
                // price.
                if (enteredDiscount > price) {
                    showToast(String.format(getString(R.string.discount_alert2), price));
                } else {
                    // Example: price 20 and quantity 2 give a line price of 40, so entering 10
                    // stores 25 and displays "25.00%".
                    double percent = (enteredDiscount * 100) / price;
                    discount.setText(CommonUtils.formatTwoDecimals(percent) + "%");
                    product.setDiscountAmount(percent);
                }
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Sets up the shared discount_popup layout for discount entry, with the custom on-screen
     * keyboard typing into the EditText.
     */
    private void setupDiscountPopup(Product product, TextView discount, double unitPrice, View customView, PopupWindow popupWindow) {
        ConstraintLayout viewGroup = customView.findViewById(R.id.discount_popup_view_group);
        ImageView logo = customView.findViewById(R.id.sales_logo);
        TextView title = customView.findViewById(R.id.sales_title);
        TextView hint = customView.findViewById(R.id.discount_popup_title);
        TextView percentage = customView.findViewById(R.id.discount_popup_percentage);
        TextView amount = customView.findViewById(R.id.discount_popup_amount);
        EditText editText = customView.findViewById(R.id.discount_popup_edit);
        Button confirm = customView.findViewById(R.id.discount_popup_submit);
        CustomKeyboard keyboard = customView.findViewById(R.id.custom_keyboard);

        // Setup Custom Keyboard
        editText.setTextIsSelectable(true);
        // The custom keyboard sends its keys through the EditText's own input connection, so they
        // land as if typed in the field.
        keyboard.setInputConnection(editText.onCreateInputConnection(new EditorInfo()));

        // Every opening starts in percent mode, whatever mode was used last time.
        final boolean[] chosen = {false};

        // SETUP DATA
        if (product.getDiscountAmount() > 0)
            editText.setText(String.valueOf(product.getDiscountAmount()));

        viewGroup.setOnClickListener(v -> dismissDiscountGroup(popupWindow, v));
        logo.setImageResource(R.drawable.back);
        logo.setOnClickListener(v -> dismissDiscountBack(popupWindow, v));
        title.setText("Add Discount");
        hint.setVisibility(View.GONE);
        percentage.setVisibility(View.VISIBLE);
        amount.setVisibility(View.VISIBLE);
        editText.setHint("Enter Discount");

        percentage.setOnClickListener(v -> selectPercentTab(chosen, percentage, amount, v));
        amount.setOnClickListener(v -> selectAmountTab(chosen, percentage, amount, v));
        confirm.setOnClickListener(v -> applyDiscount(editText, chosen, discount, product, popupWindow, unitPrice, v));
    }

    /**
     * A user discount can be entered only when the product has no discountPercent of its own.
     * Otherwise the toast says a discount is already applied.
     */
    private void showDiscountDialog(Product product, TextView discount, double unitPrice, View v) {
        if (product.getDiscountPercent() == 0) {
            KeyboardUtils.showPopup(getActivity(), searchProductViewGroup,
                    R.layout.discount_popup, R.id.discount_popup_view_group,
                    (customView, popupWindow) -> setupDiscountPopup(product, discount, unitPrice, customView, popupWindow),
                    3, true);
        } else {
            showToast("Discount Pre-Applied");
        }
    }

    private void onExchangeVoucherClick(View view) {
        showToast("Exchange Voucher Clicked");
    }

    private static void dismissRemarkGroup(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private static void dismissRemarkBack(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * An empty remark is refused. A non-empty one is copied both to the menu's remark field and to
     * the product.
     */
    private void applyRemark(EditText editText, EditText remark, Product product, PopupWindow popupWindow, View v) {
        if (editText.getText().toString().equals("")) {
            showToast(getString(R.string.remark_empty));
        } else {
            remark.setText(editText.getText().toString());
            product.setRemark(editText.getText().toString());
            popupWindow.dismiss();
        }
    }

    /**
     * Reuses the discount popup layout as a free-text dialog. It hides the numeric keyboard and
     * switches the field to a three-line text input filled with the current remark.
     */
    private void setupRemarkPopup(EditText remark, Product product, View customView, PopupWindow popupWindow) {
        ConstraintLayout viewGroup = customView.findViewById(R.id.discount_popup_view_group);
        ImageView logo = customView.findViewById(R.id.sales_logo);
        TextView title = customView.findViewById(R.id.sales_title);
        TextView hint = customView.findViewById(R.id.discount_popup_title);
        EditText editText = customView.findViewById(R.id.discount_popup_edit);
        Button confirm = customView.findViewById(R.id.discount_popup_submit);
        CustomKeyboard keyboard = customView.findViewById(R.id.custom_keyboard);

        // Hide Custom Keyboard
        keyboard.setVisibility(View.GONE);

        editText.setText(remark.getText().toString());

        viewGroup.setOnClickListener(v -> dismissRemarkGroup(popupWindow, v));
        logo.setImageResource(R.drawable.back);
        logo.setOnClickListener(v -> dismissRemarkBack(popupWindow, v));
        hint.setText("Add remark to item of the cart");
        title.setText("Add Remark");
        editText.setHint("Enter Remark");
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        editText.setSingleLine(false);
        editText.setMinLines(3);
        editText.setMaxLines(3);

        confirm.setOnClickListener(v -> applyRemark(editText, remark, product, popupWindow, v));
    }

    /**
     * The remark popup is placed over searchProductViewGroup, like the discount popup.
     */
    private void showRemarkDialog(EditText remark, Product product, View v) {
        KeyboardUtils.showPopup(getActivity(), searchProductViewGroup,
                R.layout.discount_popup, R.id.discount_popup_view_group,
                (customView, popupWindow) -> setupRemarkPopup(remark, product, customView, popupWindow),
                3, true);
    }

    /**
     * Used by the tablet add-on menu. It checks add-on choices, then merges into or adds a cart
     * row whose key is the product id plus the selected option ids.
     */
    private void addSelectedToBag(Product product, PopupWindow popupWindow, double unitPrice, int position, View view) {
        boolean selected = true;
        // Every add-on category needs at least one selected option. The first category without one
        // is named in a toast, and nothing is added. A product with no add-on categories passes
        // this check.
        for (int i = 0; i < product.getAddOns().size(); i++) {
            AddOnCategory addOnCategory = product.getAddOns().get(i);
            boolean isAvailable = false;

            for (ProductOption productOption : addOnCategory.getOptions()) {
                if (productOption.isSelected()) {
                    isAvailable = true;
                    break;
                }
            }

            if (!isAvailable) {
                showToast("Select " + addOnCategory.getName());
                selected = false;
                break;
            }
        }

        if (selected) {
            // The popup closes before the repository writes, and only when validation passed.
            popupWindow.dismiss();

            // Selected option ids are joined with commas in category and option order. Example:
            // options 4 and 9 give "4,9". A different order or set of options produces a separate
            // cart row.
            StringBuilder addOnsId = new StringBuilder();
            for (AddOnCategory addOn : product.getAddOns()) {
                for (ProductOption productOption : addOn.getOptions()) {
                    if (productOption.isSelected()) {
                        if (addOnsId.length() == 0)
                            addOnsId.append(productOption.getId());
                        else addOnsId.append(",").append(productOption.getId());
                    }
                }
            }

            boolean exist = database.isProductWithAddOnsInCart(product.getProductId(), addOnsId.toString());

            // A row is merged only when one with the same product and option-id string exists and
            // the merge preference is on. Otherwise a new row is inserted.
            if (exist && AppPreferences.getInstance(getContext()).isMergeCartItems()) {

                CartItem cartItem = database.getCartItem(product.getProductId(), addOnsId.toString());

                // The discount value stored is discountPercent when it is 1 or more, otherwise the
                // user-entered discountAmount.
                double productPrice = product.getDiscountPercent() < 1 ? product.getDiscountAmount() : product.getDiscountPercent();
                // Merging adds the menu quantity to the existing row's quantity. Example: 2 in the
                // cart plus 3 chosen gives 5.
                int quantity = cartItem.getQuantity() + product.getQuantity();
                database.updateCartItem(String.valueOf(cartItem.getId()), product.getProductId(), quantity, productPrice, product.getRemark(), "0", 100, addOnsId.toString(), unitPrice);

                product.setInCart(true);
                // Replaces the adapter's row with the updated product, which is now marked as in
                // the cart, before the cart and checkout bar are refreshed.
                productAdapter.replaceProduct(position, product);
                refreshCart();
                KeyboardUtils.notifyCartChanged();
                showToast("Cart Updated");

            } else {

                double productPrice = product.getDiscountPercent() < 1 ? product.getDiscountAmount() : product.getDiscountPercent();
                database.addCartItemWithAddOns(null, product.getProductId(), product.getQuantity(), productPrice, product.getRemark(), "0", 100, addOnsId.toString(), unitPrice);

                product.setInCart(true);
                productAdapter.replaceProduct(position, product);
                refreshCart();
                KeyboardUtils.notifyCartChanged();
                showToast("Added To Bag");
            }
        }
    }

    /**
     * Tablet product menu. It shows the name, quantity, remark, discount and add-on categories,
     * and Apply hands everything to addSelectedToBag.
     */
    private void setupProductMenu(Product product, double unitPrice, int position, View customView, PopupWindow popupWindow) {

        // Index of the add-on category currently expanded, or -1 when none is. Kept in an array so
        // the anonymous listener can change it.
        final int[] selectedAddOn = {-1};

        // INIT VIEWS
        ConstraintLayout viewGroup = customView.findViewById(R.id.product_menu_bottomsheet_view_group);
        Button applyBtn = customView.findViewById(R.id.product_menu_bottomsheet_apply);
        TextView productTitle = customView.findViewById(R.id.product_menu_bottomsheet_title);
        Button cancelBtn = customView.findViewById(R.id.product_menu_bottomsheet_cancel);
        RecyclerView addOnRecycler = customView.findViewById(R.id.addon_popup_recycler);
        TextView quantity = customView.findViewById(R.id.product_menu_bottomsheet_qty);
        EditText remarkField = customView.findViewById(R.id.product_menu_bottomsheet_remark);
        View closeHelperView = customView.findViewById(R.id.product_menu_bottomsheet_close_helper_view);
        TextView addOnPrice = customView.findViewById(R.id.product_menu_bottomsheet_addon_price);
        View plusHelperView = customView.findViewById(R.id.product_menu_bottomsheet_qty_plus_helper_view);
        View minusHelperView = customView.findViewById(R.id.product_menu_bottomsheet_qty_minus_helper_view);
        TextView discountField = customView.findViewById(R.id.product_menu_bottomsheet_discount_price);
        ConstraintLayout discountContainer = customView.findViewById(R.id.product_menu_bottomsheet_discount_layout);
        ConstraintLayout exchangeVoucherContainer = customView.findViewById(R.id.product_menu_bottomsheet_ex_voucher_layout);

        // SETUP DATA
        viewGroup.setOnClickListener(v -> dismissMenuGroup(popupWindow, v));
        productTitle.setText(product.getName());

        // A quantity of 0 is raised to 1, so the menu never starts below the minimum that
        // decreaseQuantity enforces.
        if (product.getQuantity() == 0)
            product.setQuantity(1);
        quantity.setText(String.valueOf(product.getQuantity()));
        remarkField.setText(product.getRemark());

        // Shows the same value that addSelectedToBag stores: discountPercent if it is at least 1,
        // otherwise discountAmount. Nothing is shown when the result is 0.
        double discount = product.getDiscountPercent();
        if (discount < 1)
            discount = product.getDiscountAmount();
        if (discount > 0)
            discountField.setText(CommonUtils.formatTwoDecimals(discount) + "%");

        // Calculate total amount for add-ons
        double totalPrice = 0;
        // Options that are already selected count toward the initial Apply label, so reopening the
        // menu shows their price.
        for (AddOnCategory addOn : product.getAddOns())
            for (ProductOption productOption : addOn.getOptions())
                if (productOption.isSelected())
                    totalPrice = totalPrice + productOption.getPrice();

        // Set price in Button Add Item
        if (totalPrice > 0)
            applyBtn.setText(getString(R.string.product_menu_bottomsheet_apply) + " (" + getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(totalPrice) + ")");
        else
            applyBtn.setText(getString(R.string.product_menu_bottomsheet_apply));

        // onEvent handles category header taps as an accordion, and onAction handles option
        // selections.
        addOnAdapter = new AddOnCategoryRecyclerAdapter(getContext(), product.getAddOns(), new AddOnCategoryRecyclerAdapter.AddOnCategoryListener() {
            @Override
            public void onEvent(String eventName, Object data) {
                int addOn = (int) data;
                // With nothing expanded, the tapped category's expanded flag is toggled and
                // remembered.
                if (selectedAddOn[0] == -1) {
                    selectedAddOn[0] = addOn;
                    product.getAddOns().get(selectedAddOn[0]).setExpanded(!product.getAddOns().get(selectedAddOn[0]).isExpanded());
                    addOnAdapter.notifyItemChanged(selectedAddOn[0]);
                } else {
                    // Tapping the remembered category toggles it back and forgets it.
                    if (selectedAddOn[0] == addOn) {
                        product.getAddOns().get(selectedAddOn[0]).setExpanded(!product.getAddOns().get(selectedAddOn[0]).isExpanded());
                        addOnAdapter.notifyItemChanged(selectedAddOn[0]);
                        selectedAddOn[0] = -1;
                    } else {
                        // Tapping a different category toggles the remembered one, remembers the
                        // new one and toggles that. Because flags are toggled rather than set,
                        // this relies on only the remembered category being expanded.
                        product.getAddOns().get(selectedAddOn[0]).setExpanded(!product.getAddOns().get(selectedAddOn[0]).isExpanded());
                        addOnAdapter.notifyItemChanged(selectedAddOn[0]);

                        selectedAddOn[0] = addOn;

                        product.getAddOns().get(selectedAddOn[0]).setExpanded(!product.getAddOns().get(selectedAddOn[0]).isExpanded());
                        addOnAdapter.notifyItemChanged(selectedAddOn[0]);
                    }
                }
            }

            @Override
            public void onAction(String type, int position1, Object data) {
                // A selection replaces the category at position1 and recomputes the total of
                // selected option prices across all categories. Example: options at 1.50 and 0.75
                // give "(€2.25)" on the Apply button.
                if (type.equals("select")) {
                    AddOnCategory addOnCategory = (AddOnCategory) data;
                    product.getAddOns().set(position1, addOnCategory);

                    double addonTotal = 0;
                    for (AddOnCategory addOn : product.getAddOns()) {
                        for (ProductOption option : addOn.getOptions()) {
                            if (option.isSelected()) {
                                addonTotal = addonTotal + option.getPrice();
                            }
                        }
                    }

                    // Set price in Button Add Item
                    if (addonTotal > 0) {
                        applyBtn.setText(getString(R.string.product_menu_bottomsheet_apply) + " (" + getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(addonTotal) + ")");
                        addOnPrice.setText(getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(addonTotal));
                    } else {
                        applyBtn.setText(getString(R.string.product_menu_bottomsheet_apply));
                        addOnPrice.setText(getString(R.string.euro_symbol) + "0.0");
                    }

                } else if (type.equals("max_ingredients")) {
                    showToast("Add-On not available");
                }
            }
        });
        addOnRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        addOnRecycler.setAdapter(addOnAdapter);

        closeHelperView.setOnClickListener(v -> dismissMenuClose(popupWindow, v));
        cancelBtn.setOnClickListener(v -> dismissMenuCancel(popupWindow, v));
        minusHelperView.setOnClickListener(v -> decreaseQuantity(product, quantity, v));
        plusHelperView.setOnClickListener(v -> increaseQuantity(product, quantity, v));
        // The discount row opens the discount popup, which writes straight into discountField and
        // the product.
        discountContainer.setOnClickListener(v -> showDiscountDialog(product, discountField, unitPrice, v));
        exchangeVoucherContainer.setOnClickListener(this::onExchangeVoucherClick);
        remarkField.setOnClickListener(v -> showRemarkDialog(remarkField, product, v));
        // Apply uses the position of the tapped list row, so replaceProduct updates that same row.
        applyBtn.setOnClickListener(v -> addSelectedToBag(product, popupWindow, unitPrice, position, v));
    }

    /**
     * Result handler for the phone bottom sheet. Only "add_to_cart" is acted on, and params[0] is
     * the Product the sheet returns. Unlike addSelectedToBag, this method does not itself check
     * that every add-on category has a selection.
     */
    private void onProductMenuResult(Product product, double unitPrice, int position, String action, Object[] params) {
        switch (action) {
            case "add_to_cart":
                Product result = (Product) params[0];

                StringBuilder addOnsIds = new StringBuilder();
                for (AddOnCategory addOn : result.getAddOns())
                    for (ProductOption productOption : addOn.getOptions())
                        if (productOption.isSelected())
                            if (addOnsIds.length() == 0)
                                addOnsIds.append(productOption.getId());
                            else addOnsIds.append(",").append(productOption.getId());

                // Builds the same comma-joined option-id key as addSelectedToBag, so both paths
                // find the same cart rows.
                boolean exist = database.isProductWithAddOnsInCart(product.getProductId(), addOnsIds.toString());

                if (exist && AppPreferences.getInstance(getContext()).isMergeCartItems()) {
                    CartItem cartItem = database.getCartItem(result.getProductId(), addOnsIds.toString());

                    // The same discount choice as the tablet path: discountPercent if it is at
                    // least 1, otherwise discountAmount.
                    double productPrice = result.getDiscountPercent() < 1 ? result.getDiscountAmount() : result.getDiscountPercent();
                    int quantity = cartItem.getQuantity() + result.getQuantity();
                    database.updateCartItem(String.valueOf(cartItem.getId()), result.getProductId(), quantity, productPrice, result.getRemark(), "0", 100, addOnsIds.toString(), unitPrice);

                    result.setInCart(true);
                    productAdapter.replaceProduct(position, result);
                    refreshCart();
                    KeyboardUtils.notifyCartChanged();
                    showToast("Cart Updated");
                } else {
                    double productPrice = result.getDiscountPercent() < 1 ? result.getDiscountAmount() : result.getDiscountPercent();
                    database.addCartItemWithAddOns(null, result.getProductId(), result.getQuantity(), productPrice, result.getRemark(), "0", 100, addOnsIds.toString(), unitPrice);

                    result.setInCart(true);
                    productAdapter.replaceProduct(position, result);
                    refreshCart();
                    KeyboardUtils.notifyCartChanged();
                    showToast("Added To Bag");
                }

        }
    }

    /**
     * QUANTITY POPUP
     */

    private void applyUnitPrice(EditText editText, PopupWindow popupWindow, Product product, int position, View v) {
        // An empty price, a lone decimal point or a negative price is refused, but zero is
        // allowed. The popup closes before the item is added.
        if (editText.getText().toString().equals("") || editText.getText().toString().equals(".")) {
            // An empty field or a lone decimal point cannot be parsed, so both are caught before
            // parseDouble runs.
            showToast(getString(R.string.price_empty));
        } else if (Double.parseDouble(editText.getText().toString()) < 0) {
            showToast(String.format(getString(R.string.price_alert), 0));
        } else {
            popupWindow.dismiss();
            // The popup's dismiss listener restores the keyboard and window first, and then
            // addToCart runs with the parsed unit price.
            addToCart(product, position, Double.parseDouble(editText.getText().toString()));
        }
    }

    /**
     * Collects a unit price for fixed-unit-price products before they are added.
     */
    private void setupQuantityPopup(Product product, int position, View customView, PopupWindow popupWindow) {
        EditText quantity = customView.findViewById(R.id.quantity_insert_popup_quantity);
        TextView textView = customView.findViewById(R.id.quantity_insert_popup_title);
        Button confirm = customView.findViewById(R.id.quantity_insert_popup_submit);

        quantity.requestFocus();
        // DecimalInputFilter restricts what can be typed into the price field.
        quantity.setFilters(new InputFilter[]{new DecimalInputFilter(9, 2)});
        // Opening the keyboard here is paired with the toggle in restoreWindowState when the popup
        // is dismissed.
        KeyboardUtils.toggleKeyboard(getActivity());
        textView.setText("Enter unit price");

        confirm.setOnClickListener(v -> applyUnitPrice(quantity, popupWindow, product, position, v));

        // Every way of closing the popup, including after a valid entry, runs restoreWindowState.
        popupWindow.setOnDismissListener(this::restoreWindowState);
    }

    /**
     * HELPER METHODS
     */

    private void ensureDatabase() {
        // The repository is created once and reused if it already exists; it adds to the cart of this mode.
        if (database == null)
            database = new SalesRepository(getContext());
        // Called after onViewCreated has read mode from the arguments, so the repository gets the
        // right cart mode.
        database.setCartMode(mode);
    }

    /**
     * Stores params[0] both in the field, through the private constructor, and in the arguments
     * Bundle. The Bundle copy is what survives recreation.
     */
    public static SearchProductFragment newInstance(Object[] params) {
        SearchProductFragment fragment = new SearchProductFragment(params);
        Bundle args = new Bundle();
        args.putString("mode", (String) params[0]);
        fragment.setArguments(args);
        return fragment;
    }

    /* SETUP PRODUCT LIST */

    private void setupProductList() {
        // The adapter gets the product list, both id lists and the repository. It reports filtered
        // counts and add-to-cart taps back through this listener.
        productAdapter = new SearchProductListAdapter(getContext(), products, selectedCategoryIds, selectedBrandIds, database, new SearchProductListAdapter.SearchActionListener() {
            @Override
            public void onResultCountChanged(int newCount) {
                // Writes the filtered count into the search_product_count format string.
                String result = String.format(getString(R.string.search_product_count), newCount);
                searchProductCount.setText(result);
            }

            @Override
            public void onAction(String type, Object data) {
                // data is a map holding the keys "position" (int) and "product" (Product). A
                // missing position throws when it is unboxed.
                HashMap<String, Object> map = (HashMap<String, Object>) data;
                int position = (int) map.get("position");
                Product product = (Product) map.get("product");
                if (type.equals("add_to_cart") && product != null) {
                    // Fixed-unit-price products ask for a price first. All others go straight to
                    // addToCart with a unit price of 0.
                    if (product.isFixedUnitPrice())
                        showQuantityPopup(product, position);
                    else
                        addToCart(product, position, 0);
                }
            }
        });

        LinearLayoutManager productLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(productLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(productAdapter);
    }

    /* OBSERVE VIEW MODEL */

    private void observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        // Each emission carries a Resource whose data the handler casts.
        viewModel.getStatusText().observe(getViewLifecycleOwner(), this::onProductScanned);
        viewModel.getKeyboardVisible().observe(getViewLifecycleOwner(), this::onRefreshResult);
    }

    /**
     * Tablets get the sort layout as a popup. Phones get SortingBottomSheet, which reports back
     * through onSortChanged. The isAdded check prevents showing the sheet through a detached
     * fragment.
     */
    private void showSortSheet() {
        if (AppPreferences.getInstance(getContext()).isTablet()) {
            KeyboardUtils.showPopup(getActivity(), searchProductViewGroup,
                    R.layout.bottomsheet_sort, R.id.sort_bottomsheet_view_group,
                    this::setupSortSheet,
                    2, true);
        } else {
            DialogFragment bottomSheet = SortingBottomSheet.newInstance(sortOrder, sortField, (order, field) -> onSortChanged(order, field));
            if (isAdded()) bottomSheet.show(getChildFragmentManager(), "SortingBottomSheet");
        }
    }

    /* SETUP LISTENERS */

    @SuppressLint ("ClickableViewAccessibility")
    private void setupListeners() {
        // The header icons are reused: the search icon opens filtering and the notification icon
        // opens sorting, which matches the images set in setupHeader.
        homeButton.setOnClickListener(this::onHomeClick);
        salesCheckout.setOnClickListener(this::onCheckoutClick);
        salesSearch.setOnClickListener(this::onFilterClick);
        salesNotification.setOnClickListener(this::onSortClick);

        // SET SEARCH PRODUCT EDIT LISTENER
        searchProductEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the adapter filter with the full current text, and the id
                // lists are applied together with it.
                productAdapter.getFilter().filter(s.toString());
            }
        });

        // SET SEARCH PRODUCT EDIT CLEAR BUTTON LISTENER
        searchProductEdit.setOnTouchListener(this::onSearchTouch);

        // SYNC ICON CLICK LISTENER
        salesSync.setOnClickListener(this::onSyncClick);

        // The session reports status strings, and onSyncStatusChanged reacts only to
        // "sync_status".
        session.setListener(this::onSyncStatusChanged);
    }

    /* INITIALIZE VIEW MODEL */

    private void initViewModel() {
        if (getActivity() != null) {
            // Scoped to the activity, so this fragment shares the view model with everything else
            // in that activity. When there is no activity, viewModel stays null.
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    /**
     * Only reached when no fetch is running, which onFilterClick checks.
     */
    private void showFilterPopup() {
        KeyboardUtils.showPopup(getActivity(), searchProductViewGroup,
                R.layout.product_filter_popup, R.id.product_filter_view_group,
                this::setupFilterPopup,
                1, true);
    }

    /* PRODUCT FILTER DATA */

    private void setupHeader() {
        // Sets the header and loads the filter lists from the repository, so ensureDatabase must
        // run first.
        homeButton.setImageResource(R.drawable.back);
        salesTitle.setText(getString(R.string.search_title));
        KeyboardUtils.setVisible(salesSearch, true);
        KeyboardUtils.setVisible(salesNotification, true);
        salesSearch.setImageResource(R.drawable.ic_filter);
        salesNotification.setImageResource(R.drawable.ic_sort);

        categoryFilters.clear();
        categoryFilters.addAll(database.getCategoryFilters());

        brandFilters.clear();
        brandFilters.addAll(database.getBrandFilters());

        if (session.isSyncing()) {
            // Create a blinking effect for the sync icon
            final Animation animation = new AlphaAnimation(1.0f, 0.0f);
            // The icon fades from opaque to transparent in 600 ms, then reverses, forever: one
            // full blink every 1.2 seconds until clearAnimation.
            animation.setDuration(600); // in ms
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

    private static void dismissSortClose(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private void showProductMenu(Product product, int position, double unitPrice) {

        // On tablets, setupProductMenu builds the menu in a popup. On phones,
        // ProductMenuBottomSheet gets the product and unit price and returns through
        // onProductMenuResult.
        if (AppPreferences.getInstance(getContext()).isTablet()) {
            KeyboardUtils.showPopup(getActivity(), searchProductViewGroup,
                    R.layout.bottomsheet_product_menu, R.id.product_menu_bottomsheet_view_group,
                    (customView, popupWindow) -> setupProductMenu(product, unitPrice, position, customView, popupWindow),
                    2, true);
        } else {
            DialogFragment fragment = ProductMenuBottomSheet.newInstance(product, unitPrice, (type, data) -> onProductMenuResult(product, unitPrice, position, type, data));
            if (isAdded()) fragment.show(getChildFragmentManager(), "ProductMenuBottomSheet");
        }
    }

    /**
     * The arrays hold the spinner choices, which become the fragment's sort state only here.
     */
    private void applySort(String[] sortOrder, String[] sortField, PopupWindow popupWindow, View view) {
        this.sortOrder = sortOrder[0];
        this.sortField = sortField[0];
        productAdapter.sortProducts(this.sortOrder, this.sortField);
        popupWindow.dismiss();
    }

    /**
     * Resetting stores empty strings and asks the adapter to sort with them, the same values as
     * the initial unsorted state.
     */
    private void resetSort(PopupWindow popupWindow, View view) {
        sortOrder = "";
        sortField = "";
        productAdapter.sortProducts("", "");
        popupWindow.dismiss();
    }

    private void showQuantityPopup(Product product, int position) {
        // Anchored to the root view rather than the search group, unlike the other popups.
        KeyboardUtils.showPopup(getActivity(), searchProductViewGroup.getRootView(),
                R.layout.quantity_insert_popup, R.id.quantity_insert_popup_view_group,
                (customView, popupWindow) -> setupQuantityPopup(product, position, customView, popupWindow),
                2, false);
    }

    /**
     * The pending choices live in local one-element arrays, so closing the sheet without Apply
     * leaves the fragment's sort fields unchanged.
     */
    private void setupSortSheet(View customView, PopupWindow popupWindow) {
        final String[] sortOrder = {this.sortOrder};
        final String[] sortField = {this.sortField};

        // INIT VIEWS
        ImageView closeBtn = customView.findViewById(R.id.sort_bottomsheet_close);
        Spinner orderSpinner = customView.findViewById(R.id.sort_bottomsheet_order_spinner);
        Spinner fieldSpinner = customView.findViewById(R.id.sort_bottomsheet_sortby_spinner);
        Button applyBtn = customView.findViewById(R.id.sort_bottomsheet_apply_button);
        Button resetBtn = customView.findViewById(R.id.sort_bottomsheet_reset_button);

        // SETUP VIEWS
        closeBtn.setOnClickListener(v -> dismissSortClose(popupWindow, v));

        // SETUP PREVIOUSLY SELECTED ITEMS
        if (this.sortOrder.equals("Descending")) orderSpinner.setSelection(1);
        else orderSpinner.setSelection(0);

        /**
         * BRAND FILTER:- 0
         * PRODUCT DESCRIPTION:- 1
         * PRICE:- 2
         */

        switch (this.sortField) {
            case "Product Description":
                fieldSpinner.setSelection(1);
                break;

            case "Price":
                fieldSpinner.setSelection(2);
                break;

            default:
                fieldSpinner.setSelection(0);
        }

        orderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions map to order strings: 0 is "Ascending" and 1 is "Descending".
                switch (position) {
                    case 0:
                        sortOrder[0] = "Ascending";
                        break;

                    case 1:
                        sortOrder[0] = "Descending";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fieldSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions map to field strings: 0 is "Brand", 1 is "Product Description"
                // and 2 is "Price".
                switch (position) {
                    case 0:
                        sortField[0] = "Brand";
                        break;

                    case 1:
                        sortField[0] = "Product Description";
                        break;

                    case 2:
                        sortField[0] = "Price";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        applyBtn.setOnClickListener(v -> applySort(sortOrder, sortField, popupWindow, v));
        resetBtn.setOnClickListener(v -> resetSort(popupWindow, v));
    }

    /**
     * Hides the bar for an empty cart. Otherwise it shows either the transfer title, the
     * stock-count label, or the item count and euro total built from cartItems.
     */
    private void updateCheckoutBar() {
        if (cartItems.size() < 1)
            salesCheckout.setVisibility(View.GONE);
        else {
            if (mode.equals("transfer")) {
                checkOutItem.setVisibility(View.GONE);
                checkOutView.setVisibility(View.GONE);
                checkOutPrice.setText(getString(R.string.transfer_title));
            } else {
                int productCount = 0;
                double totalPrice = 0;

                // Each row's unit price is the product price, or the stored unit price for
                // fixed-unit-price products, plus the prices of its selected add-on options. The
                // row then loses its discount percentage.
                for (CartItem cartItem : cartItems) {
                    double allAddOnsPrice = 0;
                    StringBuilder addOnIds = new StringBuilder();
                    for (AddOnCategory addOnCategory : cartItem.getProduct().getAddOns()) {
                        for (ProductOption productOption : addOnCategory.getOptions()) {
                            if (productOption.isSelected()) {
                                if (addOnIds.length() == 0)
                                    addOnIds.append(productOption.getName());
                                else addOnIds.append(", ").append(productOption.getName());

                                allAddOnsPrice = allAddOnsPrice + productOption.getPrice();
                            }
                        }
                    }

                    double price = cartItem.getProduct().getPrice() + allAddOnsPrice;

                    if (cartItem.getProduct().isFixedUnitPrice())
                        price = cartItem.getUnitPrice() + allAddOnsPrice;

                    // Items of type "1" are subtracted from the total
                    if (cartItem.getType().trim().equalsIgnoreCase("1")){
                        double totalValue = (price * cartItem.getQuantity());
                        // Example: price 10 plus add-on 2 with quantity 3 gives 36. A discount of
                        // 10 gives a net of 32.4.
                        double netValue = totalValue - cartItem.getDiscount() * totalValue / 100;
                        totalPrice = totalPrice - netValue;
                        // Quantities are added to the item count whether the row adds to or
                        // subtracts from the total.
                        productCount = productCount + cartItem.getQuantity();
                    }else {
                        double totalValue = (price * cartItem.getQuantity());
                        double netValue = totalValue - cartItem.getDiscount() * totalValue / 100;
                        totalPrice = totalPrice + netValue;
                        productCount = productCount + cartItem.getQuantity();
                    }
                }

                checkOutItem.setText(productCount + " item");

                // Inventory mode shows the submit label in place of the total, although the total
                // is still computed.
                if (mode.trim().equalsIgnoreCase("inventory")){
                    checkOutPrice.setText(getString(R.string.submit_stock_count));
                }else {
                    checkOutPrice.setText(getString(R.string.euro_symbol) + " " + CommonUtils.formatTwoDecimals(totalPrice));
                }
            }
            salesCheckout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback from the phone sort sheet. Unlike applySort, it has no popup to dismiss.
     */
    private void onSortChanged(String sortOrder, String sortField) {
        this.sortOrder = sortOrder;
        this.sortField = sortField;
        productAdapter.sortProducts(sortOrder, sortField);
    }

    /**
     * A non-null string is looked up as a barcode. A match narrows the list by filtering on that
     * product's barcode, and a miss shows a toast.
     */
    private void onProductScanned(Resource value) {
        String result = (String) (value.getData());

        if (result != null) {
            Product product = database.getProductByBarcode(result);
            if (product != null)
                productAdapter.getFilter().filter(product.getBarcode());
            else
                showToast("PRODUCT DOESN'T EXISTS !!");
        }
    }

    /**
     * Any non-null Boolean, true or false, triggers an availability refresh.
     */
    private void onRefreshResult(Resource value) {
        Boolean isRefreshed = (Boolean) value.getData();
        if (isRefreshed != null)
            productAdapter.refreshAvailability();
    }

    /**
     * Shows the blinking sync icon while the session reports syncing and hides it otherwise, using
     * the same animation as setupHeader.
     */
    private void onSyncStatusChanged(String status) {
        if (status.equals("sync_status"))
            if (session.isSyncing()) {
                // Create a blinking effect for the sync icon
                final Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(600); // in ms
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

    private void onHomeClick(View view) {
        viewModel.requestBack();
    }

    /**
     * Transfer mode does nothing here. Inventory mode writes the cart as a stock count and, unless
     * the write returns -1, clears the inventory cart and leaves the screen. Other modes hand off
     * to the view model.
     */
    private void onCheckoutClick(View view) {
        if (!mode.equals("transfer")) {

            if (mode.equals("inventory")){
                // getRegisters(...).get(0) requires at least one register, and its id is passed
                // with the cart rows.
                long insertStockCount = database.insertStockCount(12345,((Register) database.getRegisters(2332).get(0)).getRegisterId(),cartItems);
                if (insertStockCount != -1){
                    database.clearCart("inventory");
                    showToast("STOCK ADDED SUCCESSFULLY !!");

                    // The back stack is popped only while the fragment is attached to an activity.
                    if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    showToast("Failed To Add Data !!");
                }

            } else {
                viewModel.setChatHistory(new Object[]{"sales"});
            }
        }
    }

    /* ==================================== INITIALIZATION METHODS ===================================== */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_product, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments take priority over the field, and the field value is the fallback when the key
        // is missing.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getString("mode", mode);
        }

        // BIND UI COMPONENTS
        ButterKnife.bind(this, view);

        // APP SESSION
        session = AppPreferences.getInstance(getContext());

        // LOCAL DATABASE
        ensureDatabase();

        // Order matters here: setupHeader needs the repository, and observeViewModel needs the
        // view model. setupListeners needs the adapter for its text watcher, and refreshCart needs
        // the adapter, the view model and the session.
        setupHeader();
        initViewModel();
        observeViewModel();
        setupProductList();
        setupListeners();
        refreshCart();

        // LOAD DATA IN ASYNC TASK
        new ProductLoadTask(false).execute();
    }

    /**
     * The spinner and the list are never visible at the same time.
     */
    public void setLoading(boolean loading) {

        if (loading) {
            searchProgress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            searchProgress.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String msg) {
        KeyboardUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * On tablets the view model is notified and cartItems is not reloaded, so the bar reflects
     * whatever cartItems already holds. On phones, rows whose product is null are left out before
     * the bar is updated.
     */
    private void refreshCart() {
        if (session.isTablet()) {
            viewModel.requestBlocked();
        } else {
            ArrayList<CartItem> cartList = database.getCartItems(mode);
            cartItems.clear();
            for (CartItem item : cartList)
                if (item.getProduct() != null)
                    cartItems.add(item);
        }
        updateCheckoutBar();
    }

    /**
     * Called from the quantity popup's dismiss listener to undo the keyboard toggle made when the
     * popup opened.
     */
    private void restoreWindowState() {
        KeyboardUtils.toggleKeyboard(getActivity());
        KeyboardUtils.restoreWindow(searchProductViewGroup.getRootView(), getActivity());
    }

    /**
     * Products without add-ons are added or merged one unit at a time. Products with add-ons open
     * the product menu with the same unit price.
     */
    private void addToCart(Product product, int position, double unitPrice) {
        if (product.getAddOns().size() == 0) {
            boolean exist = database.isProductInCart(product.getProductId());

            if (exist && AppPreferences.getInstance(getContext()).isMergeCartItems()) {
                // Rows without add-ons are stored with an empty option-id string, which is the key
                // used to find them.
                CartItem cartItem = database.getCartItem(product.getProductId(), "");

                // Merging adds exactly one unit per tap. Example: 4 in the cart becomes 5.
                int quantity = cartItem.getQuantity() + 1;
                database.updateCartItem(String.valueOf(cartItem.getId()), product.getProductId(), quantity, product.getDiscountPercent(), product.getCustomNote(), "0", 100, "", unitPrice);

                productAdapter.markSelected(position);
                KeyboardUtils.notifyCartChanged();
                showToast("Cart Updated");
                refreshCart();
            } else {
                // A new row starts at quantity 1 and stores discountPercent and the custom note.
                database.addCartItem(null, product.getProductId(), 1, product.getDiscountPercent(), product.getCustomNote(), "0", 100, unitPrice);
                productAdapter.markSelected(position);
                KeyboardUtils.notifyCartChanged();
                showToast("Added To Cart");
                refreshCart();
            }
        } else
            showProductMenu(product, position, unitPrice);
    }

    /**
     * Each task fetches one page off the main thread and, if that page is not empty, starts a new
     * task for the next page. Loading ends at the first empty page.
     */
    private class ProductLoadTask extends AsyncTask<Void, Void, ArrayList<Product>> {

        /**
         * Suppresses the loading spinner for page 1 and is passed unchanged to every later task.
         */
        private boolean callWithDelay;

        ProductLoadTask(boolean callWithDelay) {
            this.callWithDelay = callWithDelay;
        }

        @Override
        protected ArrayList<Product> doInBackground(Void... voids) {
            return database.getProductsPage(pageNumber);
        }

        @Override
        protected void onPostExecute(ArrayList<Product> productList) {
            super.onPostExecute(productList);
            if (pageNumber == 1) {
                // The first page is handled after a 200 ms delay on the main thread.
                new Handler().postDelayed(() -> onFirstPageLoaded(productList), 200);
            } else {
                // A later page that arrives while the fragment is not visible is dropped. The
                // chain stops and pageNumber keeps its value.
                if (isVisible()) {
                    if (productList.size() > 0) {
                        // New rows are appended after the existing ones. Example: 50 loaded and 50
                        // more give an inserted range starting at 50 with count 50.
                        int positionStart = products.size();
                        products.addAll(productList);

                        // UPDATE MULTIPLE ITEMS AT ONCE
                        productAdapter.notifyItemRangeInserted(positionStart, productList.size());

                        if (getContext() != null)
                            searchProductCount.setText("(Product: Calculating)");

                        pageNumber++;
                        new ProductLoadTask(callWithDelay).execute();
                    } else {
                        if (getContext() != null)
                            searchProductCount.setText(String.format(getString(R.string.search_product_count), products.size()));

                        isFetching = false;
                    }
                } else {
                    isFetching = false;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner appears only for page 1 of a load that does not use callWithDelay. Later
            // pages keep the list visible.
            if (pageNumber == 1 && !callWithDelay)
                setLoading(true);

            isFetching = true;
        }

        /**
         * Replaces the product list with the first page and continues with page 2. If the page is
         * empty or the fragment is hidden, the spinner is removed and fetching ends.
         */
        private void onFirstPageLoaded(ArrayList<Product> productList) {
            if (productList.size() > 0 && isVisible()) {
                products.clear();
                products.addAll(productList);

                // UPDATE MULTIPLE ITEMS AT ONCE
                productAdapter.notifyItemRangeInserted(0, productList.size());
                setLoading(false);

                if (getContext() != null)
                    searchProductCount.setText("(Product: Calculating)");

                pageNumber++;
                new ProductLoadTask(callWithDelay).execute();
            } else {
                setLoading(false);
                if (getContext() != null)
                    searchProductCount.setText(getString(R.string.product_title) + " (" + products.size() + ")");

                isFetching = false;
            }
        }
    }

}
