/*
 * Shows the products of one category in a grid, loads them page by page in the background, and
 * lets the user add them to a cart held by SalesRepository, with a checkout bar showing the
 * running total. A tap on a product goes through handleItemAction: open-price items first ask for
 * a unit price, items without add-ons go straight to addToCart, and items with add-on categories
 * open a product menu (a popup on tablets, a bottom sheet on phones) where options, quantity,
 * discount and remark are chosen. After each cart write, refreshCart rereads the cart and
 * updateCheckoutSummary rebuilds the bar. The products list is shared with the grid adapter, so
 * each change to it is followed by a notify call.
 */
package com.dormedor.corporate.view.fragment.mpos.product;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;
import app.util.CommonUtils;
import app.util.DecimalInputFilter;
import app.util.KeyboardUtils;

import androidx.core.content.ContextCompat;
import common.Resource;
import data.SalesRepository;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.AddOnCategoryRecyclerAdapter;
import com.dormedor.corporate.helpers.mposhelper.adapters.ProductListAdapter;
import com.dormedor.corporate.helpers.mposhelper.bottomsheet.ProductMenuBottomSheet;
import com.dormedor.corporate.helpers.mposhelper.utility.CustomKeyboard;

import java.util.ArrayList;

import model.AddOnCategory;
import model.CartItem;
import model.CategoryItem;
import model.Product;
import model.ProductOption;

/**
 * Set up in onViewCreated in a fixed order: views are bound first, the repository is created
 * before the adapter and the cart read that use it, and the view model is fetched before it is
 * observed.
 */
public class ProductFragment extends Fragment {

    @BindView(R.id.product_view_group)
    ConstraintLayout productViewGroup;
    @BindView(R.id.product_progress)
    ProgressBar productProgress;
    @BindView(R.id.product_recycler)
    RecyclerView productRecycler;
    @BindView(R.id.checkout_item)
    TextView checkOutItem;
    @BindView(R.id.checkout_price)
    TextView checkOutPrice;
    @BindView(R.id.checkout_view)
    TextView checkOutView;
    @BindView(R.id.search_product_bottom_bar)
    ConstraintLayout salesCheckout;
    @BindView(R.id.sales_title)
    TextView salesTitle;
    @BindView(R.id.sales_search)
    ImageView salesSearch;
    @BindView(R.id.sales_notification)
    ImageView salesNotification;
    @BindView(R.id.sales_barcode)
    ImageView salesBarcode;
    @BindView(R.id.sales_logo)
    ImageView homeButton;

    /**
     * One-based number of the page the next ProductLoadTask will request; each task that gets a
     * non-empty page increments it before starting the next task.
     */
    private int pageNumber = 1;
    /**
     * Counter stamped into each ProductLoadTask when it is built; a refresh increments it, so
     * results from tasks started before the refresh no longer match and are dropped.
     */
    private int loadGeneration = 0;
    /**
     * Same list instance the grid adapter reads, so it must be changed in place and followed by a
     * notify call rather than replaced.
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Cart lines used only to compute the checkout bar; filled from the repository on phones and
     * left untouched on tablets.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<>();
    private ProductListAdapter productAdapter;
    private ChatViewModel viewModel;
    private AddOnCategoryRecyclerAdapter addOnAdapter;
    private SalesRepository cartService;
    /**
     * Category passed to newInstance; its id filters the product query. A fragment built with the
     * public no-argument constructor keeps this null, so no load starts and refresh requests are
     * ignored.
     */
    private CategoryItem arguments;

    public ProductFragment() {
    }

    /**
     * Takes the category from the first array element; a non-CategoryItem there fails with a
     * ClassCastException.
     */
    private ProductFragment(Object[] objects) {
        arguments = ((CategoryItem) objects[0]);
    }

    private void bindListeners() {
        homeButton.setOnClickListener(this::onHomeClick);
        salesCheckout.setOnClickListener(this::onCheckoutClick);
        salesSearch.setOnClickListener(this::onSearchClick);
    }

    /**
     * Tablets get the menu as a popup filled by initProductMenu, and phones get a
     * ProductMenuBottomSheet whose result comes back through onAddToCartFromSheet; both carry the
     * grid position and unit price so the cart write can update the right item.
     */
    private void showProductMenu(Product product, int position, double totalAmount) {
        if (AppPreferences.getInstance(getContext()).isTablet()) {
            KeyboardUtils.showPopup(getActivity(), productViewGroup, R.layout.bottomsheet_product_menu, R.id.product_menu_bottomsheet_view_group, (v, p) -> initProductMenu(product, totalAmount, position, v, p), 2, true);
        } else {
            DialogFragment bottomSheet = ProductMenuBottomSheet.newInstance(product, totalAmount, (s, objects) -> onAddToCartFromSheet(position, totalAmount, s, objects));
            // The sheet is only shown while the fragment is attached, since the child fragment
            // manager cannot show it otherwise.
            if (isAdded()) {
                bottomSheet.show(getChildFragmentManager(), "ProductMenuBottomSheet");
            }
        }
    }

    /**
     * Despite its name the popup asks for a unit price (see initQuantityPopup); it is anchored to
     * the root view rather than the product group.
     */
    private void showQuantityPopup(int position) {
        KeyboardUtils.showPopup(getActivity(), productViewGroup.getRootView(), R.layout.quantity_insert_popup, R.id.quantity_insert_popup_view_group, (v, p) -> initQuantityPopup(position, v, p), 2, false);
    }

    /**
     * Sums every cart line as (base price plus selected add-on prices) times quantity, less its
     * percentage discount. For example, price 10, one add-on at 2, quantity 3 and discount 10 give
     * 36 - 3.6 = 32.4. With an empty cart the bar is hidden instead.
     */
    private void updateCheckoutSummary() {
        if (cartItems.size() < 1) salesCheckout.setVisibility(View.GONE);
        else {
            double amount = 0;
            int qt = 0;
            for (CartItem cartItem : cartItems) {
                // The joined option names are built but not read afterwards in this loop; only
                // addonAmount feeds the total.
                StringBuilder addons = new StringBuilder();
                double addonAmount = 0;
                for (AddOnCategory addOnCategory : cartItem.getProduct().getAddOnCategories()) {
                    for (ProductOption productOption : addOnCategory.getOptions())
                        if (productOption.isSelected()) {
                            if (addons.length() == 0) {
                                addons.append(productOption.getName());
                            } else {
                                addons.append(", ");
                                addons.append(productOption.getName());
                            }

                            addonAmount += productOption.getPrice();
                        }
                }

                double productAmount = cartItem.getProduct().getPrice() + addonAmount;
                // Open-price products use the unit price stored on the cart line instead of the
                // catalogue price; add-on prices are still added on top.
                if (cartItem.getProduct().isOpenPrice()) productAmount = cartItem.getUnitPrice() + addonAmount;

                // Items of type "1" are taken off the total, all others are added to it
                double deducted = 0;
                double added = 0;
                // The type string is trimmed and compared case-insensitively, so " 1 " also counts
                // as a deduction. Both branches add the quantity to the item count, so deducted
                // lines still raise the count.
                if (cartItem.getType().trim().equalsIgnoreCase("1")) {
                    double total = productAmount * (double) cartItem.getQuantity();
                    deducted = total - (double) cartItem.getDiscount() * total / 100;
                    qt += cartItem.getQuantity();
                } else {
                    double total = productAmount * (double) cartItem.getQuantity();
                    added = total - (double) cartItem.getDiscount() * total / 100;
                    qt += cartItem.getQuantity();
                }

                // Only one of added or deducted is non-zero per line, so this adds or subtracts
                // that line's discounted total.
                amount += (added - deducted);


            }

            // The item count is the sum of quantities, not the number of cart lines.
            String itemText = qt + " item";
            checkOutItem.setText(itemText);

            // Amount is shown with two decimals after the euro symbol; deductions can make it
            // negative.
            String spent = getString(R.string.euro_symbol) + " " + CommonUtils.formatTwoDecimals(amount);
            checkOutPrice.setText(spent);

            salesCheckout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the repository's shortcut records in step with the flag already set on the product by
     * handleItemAction; the flag must be changed before this call.
     */
    private void updateShortcut(Product product) {
        if (product.isShortcut())
            cartService.addShortcut(0, 0, product.getId(), "P", false, 0, 0, "", "", "", "", 0, "", 0);
        else cartService.removeShortcut(product.getId(), "P");
    }

    /**
     * Handles products without add-on categories directly and sends the rest to the product menu.
     * totalAmount is the unit price typed for open-price products and 0 otherwise.
     */
    private void addToCart(int position, double totalAmount) {
        if (products.get(position).getAddOnCategories().size() == 0) {
            // An existing line is only merged when cart grouping is enabled in the preferences;
            // with grouping off every tap creates a new line with quantity 1.
            if (cartService.isProductInCart(products.get(position).getId()) && AppPreferences.getInstance(getContext()).getCartItemGroupEnable()) {
                CartItem cartItem = cartService.getCartItem(products.get(position).getId(), "");
                int quantity = cartItem.getQuantity() + 1;
                // Raises the existing line's quantity by one, keeping the product's preset
                // discount and default remark.
                cartService.updateCartItem(String.valueOf(cartItem.getId()), products.get(position).getId(), quantity, products.get(position).getDiscount(), products.get(position).getDefaultRemark(), "0", 100, "", totalAmount);
                products.get(position).setInCart(true);
                productAdapter.notifyItemChanged(position);

                KeyboardUtils.notifyCartChanged();
                KeyboardUtils.showToast(getContext(), "Cart Updated", Toast.LENGTH_SHORT);
                // Rereading the cart after the write keeps the checkout bar in step with the
                // repository.
                refreshCart();
            } else {
                cartService.addCartItem(null, products.get(position).getId(), 1, products.get(position).getDiscount(), products.get(position).getDefaultRemark(), "0", 100, totalAmount);
                products.get(position).setInCart(true);
                productAdapter.notifyItemChanged(position);

                KeyboardUtils.notifyCartChanged();
                showMessage("Added To Cart");
                refreshCart();
            }

        } else showProductMenu(products.get(position), position, totalAmount);
    }

    /**
     * On tablets only the view model is notified and cartItems is never filled, so the summary
     * below hides the checkout bar there.
     */
    private void refreshCart() {
        if (AppPreferences.getInstance(getContext()).isTablet()) viewModel.requestMuted();
        else {
            ArrayList<CartItem> cartItemArrayList = cartService.getCartItems("");

            cartItems.clear();
            // Lines whose product is null are skipped because updateCheckoutSummary reads each
            // line's product without a null check.
            for (CartItem cartItem : cartItemArrayList)
                if (cartItem.getProduct() != null) cartItems.add(cartItem);
        }

        updateCheckoutSummary();
    }

    private void initCartService() {
        cartService = new SalesRepository(getContext());
    }

    /**
     * Needs cartService to exist already, since the adapter is given it; the grid shows 6 columns
     * on tablets and 3 on phones.
     */
    private void setupRecycler() {
        productAdapter = new ProductListAdapter(getContext(), products, cartService, this::handleItemAction);

        if (AppPreferences.getInstance(getContext()).isTablet())
            productRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        else productRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));

        productRecycler.setAdapter(productAdapter);
    }

    /**
     * The view model is scoped to the activity so other screens share it; without an activity it
     * stays null.
     */
    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void setupHeader() {
        salesTitle.setText(getString(R.string.product_title));
        homeButton.setImageResource(R.drawable.back);
        KeyboardUtils.showView(salesSearch, true);
    }

    /**
     * Dispatches the adapter's action strings; unknown actions are ignored.
     */
    private void handleItemAction(String action, int position) {
        switch (action) {
            case "add_cart":
                // Open-price products need a unit price before they can be added, so the price
                // popup runs first and calls addToCart itself on submit.
                if (products.get(position).isOpenPrice())
                    showQuantityPopup(position);
                else
                    addToCart(position, 0);
                break;

            case "add_shortcut":
                // Both shortcut cases set the flag before updateShortcut, which reads it to decide
                // between adding and removing the record.
                products.get(position).setShortcut(true);
                updateShortcut(products.get(position));
                productAdapter.notifyItemChanged(position);
                break;

            case "remove_shortcut":
                products.get(position).setShortcut(false);
                updateShortcut(products.get(position));
                productAdapter.notifyItemChanged(position);
                break;
        }
    }

    /**
     * Any emission with non-null data restarts loading from page 1; bumping loadGeneration first
     * makes still-running older tasks drop their results.
     */
    private void onRefreshRequested(Resource<Boolean> integerResource) {
        if (arguments == null) return;
        if (integerResource.getData() != null) {
            pageNumber = 1;
            loadGeneration++;
            // The refresh flag keeps the progress spinner hidden, so the old list stays on screen
            // until page 1 arrives.
            new ProductLoadTask(true).execute();
        }
    }

    private void onHomeClick(View view) {
        viewModel.requestBack();
    }

    private void onCheckoutClick(View view) {
        viewModel.setChatHistory(new Object[]{"sales"});
    }

    private void onSearchClick(View view) {
        viewModel.setSentMessages(new Object[]{"sales"});
    }

    public static ProductFragment newInstance(Object[] params) {
        return new ProductFragment(params);
    }

    private void observeViewModel() {
        // Observes with the view's lifecycle so the observer is removed when the view is
        // destroyed.
        viewModel.getKeyboardVisible().observe(getViewLifecycleOwner(), this::onRefreshRequested);
    }

    /**
     * Toggles between the spinner and the grid; exactly one of the two is visible.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            productProgress.setVisibility(View.VISIBLE);
            productRecycler.setVisibility(View.GONE);
        } else {
            productProgress.setVisibility(View.GONE);
            productRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product, container, false);
    }

    public void showMessage(String message) {
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * ButterKnife must bind before any annotated view is touched; the search and barcode icons are
     * hidden first and the search icon is shown again by setupHeader.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        KeyboardUtils.hideView(salesSearch);
        KeyboardUtils.hideView(salesBarcode);

        initCartService();

        setupHeader();
        initViewModel();
        observeViewModel();
        bindListeners();

        setupRecycler();

        // The cart is read before the category check so the checkout bar is correct even when no
        // products are loaded.
        refreshCart();
        if (arguments == null) return;
        new ProductLoadTask(false).execute();
    }

    // Loads the products page by page until an empty page is returned
    private class ProductLoadTask extends AsyncTask<Void, Void, ArrayList<Product>> {

        /**
         * True for tasks started by a refresh; passed on to every follow-up task so the spinner
         * stays hidden across the whole chain.
         */
        private boolean refresh;
        /**
         * Captured from the outer counter when the task is constructed, not when it runs.
         */
        private final int generation = loadGeneration;

        ProductLoadTask(boolean refresh) {
            this.refresh = refresh;
        }

        /**
         * Handles page 1: it replaces the whole list rather than appending, which is what lets a
         * refresh show fresh data. A non-empty page starts the next task; an empty page, or a
         * fragment no longer visible, ends the chain and shows the final count in the title.
         */
        private void showPage(ArrayList<Product> r) {
            // Checked again here because a refresh may have happened during the 200 ms delay
            // before this runs.
            if (generation != loadGeneration) return;
            if (r.size() > 0 && isVisible()) {
                products.clear();
                products.addAll(r);
                productAdapter.notifyDataSetChanged();

                setLoading(false);
                if (getContext() != null)
                    salesTitle.setText(getString(R.string.product_title) + " (Counting)");
                pageNumber++;
                new ProductLoadTask(refresh).execute();

            } else {
                setLoading(false);
                if (getContext() != null)
                    salesTitle.setText(getString(R.string.product_title) + " (" + products.size() + ")");
            }
        }

        /**
         * Runs the repository query off the main thread, using the page number at the time the
         * task runs and the category id.
         */
        @Override
        protected ArrayList<Product> doInBackground(Void... voids) {
            return cartService.getProducts(pageNumber, arguments.getId());
        }

        /**
         * Drops stale results, delays page 1 by 200 ms through showPage, and appends later pages.
         * For example, 30 items on screen and a 20-item page insert rows 30 to 49 and request the
         * next page; an empty page sets the title to the count, such as "(50)".
         */
        @Override
        protected void onPostExecute(ArrayList<Product> r) {
            super.onPostExecute(r);
            if (generation != loadGeneration) return;
            if (pageNumber == 1) new Handler().postDelayed(() -> showPage(r), 200);
            else {
                // If the fragment is not visible the result is discarded and no further page is
                // requested, so loading stops there.
                if (isVisible()) {
                    if (r.size() > 0) {
                        int p = products.size();
                        products.addAll(r);
                        productAdapter.notifyItemRangeInserted(p, r.size());
                        if (getContext() != null)
                            salesTitle.setText(getString(R.string.product_title) + " (Counting)");

                        pageNumber++;
                        new ProductLoadTask(refresh).execute();
                    } else {
                        if (getContext() != null)
                            salesTitle.setText(getString(R.string.product_title) + " (" + products.size() + ")");
                    }
                }
            }
        }

        /**
         * The spinner is shown only for the first page of a non-refresh load; later pages and
         * refreshes load behind the visible grid.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pageNumber == 1 && !refresh) setLoading(true);
        }
    }

    /**
     * Fills the shared discount popup layout and writes the result as a percentage into the
     * product's custom discount and the menu's discount text.
     */
    private void initDiscountPopup(Product product, TextView productDiscountPriceText, double totalAmount, View contentView, PopupWindow popupWindow) {
        ConstraintLayout productCancelWindow = contentView.findViewById(R.id.discount_popup_view_group);
        final ImageView productCancel = contentView.findViewById(R.id.sales_logo);
        final TextView salesTitle = contentView.findViewById(R.id.sales_title);

        TextView discountPopupTitle = contentView.findViewById(R.id.discount_popup_title);
        TextView discountPopupPercentage = contentView.findViewById(R.id.discount_popup_percentage);
        TextView discountPopupAmount = contentView.findViewById(R.id.discount_popup_amount);
        EditText discountPopupEdit = contentView.findViewById(R.id.discount_popup_edit);
        Button discountPopupSubmit = contentView.findViewById(R.id.discount_popup_submit);
        CustomKeyboard customKeyboard = contentView.findViewById(R.id.custom_keyboard);

        discountPopupEdit.setTextIsSelectable(true);
        // The on-screen CustomKeyboard types through this input connection into the edit field.
        InputConnection ic = discountPopupEdit.onCreateInputConnection(new EditorInfo());
        customKeyboard.setInputConnection(ic);

        // One-element array so the click lambdas can change it. False, the starting state, treats
        // input as a percentage; tapping the amount tab sets it true, and tapping the percentage
        // tab sets it back to false.
        final boolean[] isPercentage = {false};

        // Prefills the field only when a custom discount was already set, so a zero leaves the
        // hint showing.
        if (product.getCustomDiscount() > 0) discountPopupEdit.setText(String.valueOf(product.getCustomDiscount()));

        productCancelWindow.setOnClickListener(v -> popupWindow.dismiss());
        productCancel.setImageResource(R.drawable.back);
        productCancel.setOnClickListener(v -> popupWindow.dismiss());
        salesTitle.setText("Add Discount");
        discountPopupTitle.setVisibility(View.GONE);

        discountPopupPercentage.setVisibility(View.VISIBLE);
        discountPopupAmount.setVisibility(View.VISIBLE);

        discountPopupEdit.setHint("Enter Discount");

        discountPopupPercentage.setOnClickListener(v -> {

            if (isPercentage[0]) {
                isPercentage[0] = false;
                discountPopupPercentage.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));
                discountPopupAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.title));

                discountPopupPercentage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
                discountPopupAmount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
            }
        });
        discountPopupAmount.setOnClickListener(v -> {

            if (!isPercentage[0]) {
                isPercentage[0] = true;
                discountPopupPercentage.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
                discountPopupAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.appWhite));

                discountPopupPercentage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_light_gray));
                discountPopupAmount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg_primary_dark));
            }
        });

        // Empty or unparseable input shows a message and keeps the popup open; any parsed value
        // ends with the popup dismissed, whether it was accepted or rejected.
        discountPopupSubmit.setOnClickListener(v1 -> {
            if (discountPopupEdit.getText().toString().equals("")) {
                showMessage(getString(R.string.discount_empty));
            } else {
                double discount;
                try {
                    discount = Double.parseDouble(discountPopupEdit.getText().toString());
                } catch (NumberFormatException e) {
                    showMessage(getString(R.string.discount_invalid));
                    return;
                }
                // In percentage mode values above 100 are rejected; other values are stored
                // unchanged.
                if (!isPercentage[0]) {
                    if (discount > 100)
                        showMessage(String.format(getString(R.string.discount_alert), 100));
                    else {
                        productDiscountPriceText.setText(CommonUtils.formatTwoDecimals(discount) + "%");
                        product.setCustomDiscount(discount);
                    }
                    popupWindow.dismiss();
                } else {
                    // In amount mode the base is price times quantity, or typed unit price times
                    // quantity for open-price products. For example, price 20, quantity 2 and
                    // amount 10 give 10 * 100 / 40 = 25%. Amounts above the base are rejected.
                    double b = product.getPrice() * product.getQuantity();
                    if (product.isOpenPrice()) b = product.getQuantity() * totalAmount;

                    if (discount > b) {
                        showMessage(String.format(getString(R.string.discount_alert2), b));
                    } else {
                        discount = discount * 100 / b;
                        productDiscountPriceText.setText(CommonUtils.formatTwoDecimals(discount) + "%");
                        product.setCustomDiscount(discount);
                    }
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * A product with a preset discount cannot take a custom one; only a preset of exactly zero
     * opens the popup.
     */
    private void onDiscountClick(Product product, TextView productDiscountPriceText, double totalAmount, View view) {
        if (product.getDiscount() == 0)
            KeyboardUtils.showPopup(getActivity(), productViewGroup, R.layout.discount_popup, R.id.discount_popup_view_group, (v, p) -> initDiscountPopup(product, productDiscountPriceText, totalAmount, v, p), 3, true);
        else
            KeyboardUtils.showToast(getContext(), "Discount Pre-Applied", Toast.LENGTH_SHORT);
    }

    private void onExchangeVoucherClick(View view) {
        KeyboardUtils.showToast(getContext(), "Exchange Voucher Clicked", Toast.LENGTH_SHORT);
    }

    /**
     * Reuses the discount popup layout for a remark, hiding the custom keyboard and switching the
     * field to a three-line text input.
     */
    private void initRemarkPopup(EditText productRemarkTextEdit, Product product, View contentView, PopupWindow popupWindow) {
        ConstraintLayout productCancelWindow = contentView.findViewById(R.id.discount_popup_view_group);
        final ImageView productCancel = contentView.findViewById(R.id.sales_logo);
        final TextView salesTitle = contentView.findViewById(R.id.sales_title);

        TextView remarkPopupTitle = contentView.findViewById(R.id.discount_popup_title);
        EditText remarkPopupEdit = contentView.findViewById(R.id.discount_popup_edit);
        Button remarkPopupSubmit = contentView.findViewById(R.id.discount_popup_submit);
        CustomKeyboard customKeyboard = contentView.findViewById(R.id.custom_keyboard);


        customKeyboard.setVisibility(View.GONE);

        // Starts from the text already in the menu's remark field, so reopening edits the current
        // remark.
        remarkPopupEdit.setText(productRemarkTextEdit.getText().toString());
        productCancelWindow.setOnClickListener(v -> popupWindow.dismiss());
        productCancel.setImageResource(R.drawable.back);
        productCancel.setOnClickListener(v -> popupWindow.dismiss());
        remarkPopupTitle.setText("Add remark to item of the cart");
        salesTitle.setText("Add Remark");
        remarkPopupEdit.setHint("Enter Remark");
        remarkPopupEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        remarkPopupEdit.setSingleLine(false);
        remarkPopupEdit.setMinLines(3);
        remarkPopupEdit.setMaxLines(3);


        // An empty remark is rejected; otherwise the text goes both to the menu field and to the
        // product, which is what later cart writes read.
        remarkPopupSubmit.setOnClickListener(v1 -> {
            if (remarkPopupEdit.getText().toString().equals("")) {
                showMessage(getString(R.string.remark_empty));
            } else {
                productRemarkTextEdit.setText(remarkPopupEdit.getText().toString());
                product.setRemark(remarkPopupEdit.getText().toString());
                popupWindow.dismiss();
            }
        });
    }

    private void showRemarkPopup(EditText productRemarkTextEdit, Product product, View view) {
        KeyboardUtils.showPopup(getActivity(), productViewGroup, R.layout.discount_popup, R.id.discount_popup_view_group, (v, p) -> initRemarkPopup(productRemarkTextEdit, product, v, p), 3, true);
    }

    /**
     * Applies the tablet product menu: every add-on category needs a selected option, then the
     * item is merged into a matching cart line or added as a new one, and the popup is dismissed.
     */
    private void addToCartWithAddOns(Product product, PopupWindow popupWindow, double totalAmount, int position, View view) {
        boolean canAddToCart = true;

        // Every add-on category needs at least one selected option
        for (int i = 0; i < product.getAddOnCategories().size(); i++) {
            // Stops at the first category with no selection and names it in the toast, so only one
            // missing category is reported at a time.
            AddOnCategory addOnCategory = product.getAddOnCategories().get(i);

            boolean hasOption = false;
            for (ProductOption productOption : addOnCategory.getOptions())
                if (productOption.isSelected()) {
                    hasOption = true;
                    break;
                }

            if (!hasOption) {
                canAddToCart = false;
                KeyboardUtils.showToast(getContext(), "Select " + addOnCategory.getName(), Toast.LENGTH_SHORT);
                break;
            }
        }

        if (canAddToCart) {
            popupWindow.dismiss();
            // Builds the comma-separated ids of the selected options in category order, for
            // example "12,15"; the same string is the key for finding a matching cart line and is
            // stored with the line.
            StringBuilder addons = new StringBuilder();
            for (AddOnCategory addOnCategory : product.getAddOnCategories())
                for (ProductOption productOption : addOnCategory.getOptions())
                    if (productOption.isSelected()) {
                        if (addons.length() == 0) {
                            addons.append(productOption.getId());
                        } else {
                            addons.append(",");
                            addons.append(productOption.getId());
                        }
                    }

            // Merging needs both a line with the same product and the same option string, and
            // grouping enabled; a different option set always makes a new line.
            if (cartService.isProductWithAddOnsInCart(product.getId(), addons.toString()) && AppPreferences.getInstance(getContext()).getCartItemGroupEnable()) {
                CartItem cartItem = cartService.getCartItem(product.getId(), addons.toString());
                // A preset discount below 1 is treated as none and the custom discount from the
                // discount popup is used instead.
                double p = product.getDiscount();
                if (p < 1) p = product.getCustomDiscount();

                // Adds the menu quantity to the existing line, so 2 in the cart plus 3 chosen
                // gives 5.
                int qty = cartItem.getQuantity() + product.getQuantity();
                cartService.updateCartItem(String.valueOf(cartItem.getId()), product.getId(), qty, p, product.getRemark(), "0", 100, addons.toString(), totalAmount);
                product.setInCart(true);
                products.set(position, product);

                productAdapter.notifyItemChanged(position);
                refreshCart();

                KeyboardUtils.notifyCartChanged();
                showMessage("Cart Updated");
            } else {
                double p = product.getDiscount();
                if (p < 1) p = product.getCustomDiscount();

                cartService.addCartItemWithAddOns(null, product.getId(), product.getQuantity(), p, product.getRemark(), "0", 100, addons.toString(), totalAmount);
                product.setInCart(true);
                products.set(position, product);

                productAdapter.notifyItemChanged(position);
                refreshCart();

                KeyboardUtils.notifyCartChanged();
                showMessage("Added To Bag");
            }
        }
    }

    /**
     * Fills the tablet product menu for one product; quantity, remark, discount and option choices
     * are written straight onto the product object, which addToCartWithAddOns then reads.
     */
    private void initProductMenu(Product product, double totalAmount, int position, View contentView, PopupWindow popupWindow) {
        // Index of the expanded add-on category, or -1 when none is expanded; a one-element array
        // so the listener can change it.
        final int[] selectedIndex = {-1};

        ConstraintLayout productMenuWindow = contentView.findViewById(R.id.product_menu_bottomsheet_view_group);
        Button productMenuApply = contentView.findViewById(R.id.product_menu_bottomsheet_apply);
        TextView productMenuBottomsheetTitle = contentView.findViewById(R.id.product_menu_bottomsheet_title);
        Button productMenuCancel = contentView.findViewById(R.id.product_menu_bottomsheet_cancel);
        RecyclerView addonPopupRecycler = contentView.findViewById(R.id.addon_popup_recycler);

        TextView productMenuBottomsheetQty = contentView.findViewById(R.id.product_menu_bottomsheet_qty);
        EditText productMenuBottomsheetRemark = contentView.findViewById(R.id.product_menu_bottomsheet_remark);
        View productMenuCloseView = contentView.findViewById(R.id.product_menu_bottomsheet_close_helper_view);


        TextView productMenuBottomsheetAddonPrice = contentView.findViewById(R.id.product_menu_bottomsheet_addon_price);
        View productMenuBottomsheetQtyPlusView = contentView.findViewById(R.id.product_menu_bottomsheet_qty_plus_helper_view);
        View productMenuBottomsheetQtyMinusView = contentView.findViewById(R.id.product_menu_bottomsheet_qty_minus_helper_view);
        TextView productMenuBottomsheetDiscountPrice = contentView.findViewById(R.id.product_menu_bottomsheet_discount_price);
        ConstraintLayout productMenuBottomsheetDiscountLayout = contentView.findViewById(R.id.product_menu_bottomsheet_discount_layout);
        ConstraintLayout productMenuBottomsheetExVoucherLayout = contentView.findViewById(R.id.product_menu_bottomsheet_ex_voucher_layout);

        productMenuWindow.setOnClickListener(v -> popupWindow.dismiss());
        productMenuBottomsheetTitle.setText(product.getName());

        // A quantity of zero is shown and stored as 1, so the minimum the minus button enforces
        // holds from the start.
        if (product.getQuantity() == 0) product.setQuantity(1);
        productMenuBottomsheetQty.setText(String.valueOf(product.getQuantity()));
        productMenuBottomsheetRemark.setText(product.getRemark());

        // Shows the preset discount, or the custom one when the preset is below 1; nothing is
        // shown when both are zero.
        double discountPrice = product.getDiscount();
        if (discountPrice < 1) discountPrice = product.getCustomDiscount();
        if (discountPrice > 0)
            productMenuBottomsheetDiscountPrice.setText(CommonUtils.formatTwoDecimals(discountPrice) + "%");

        // Sums prices of options already selected, so reopening the menu shows the add-on total on
        // the apply button.
        double addOnPrice = 0.0;
        for (AddOnCategory addOnCategory : product.getAddOnCategories())
            for (ProductOption productOption : addOnCategory.getOptions())
                if (productOption.isSelected()) {
                    addOnPrice += productOption.getPrice();
                }

        if (addOnPrice > 0) {
            String text = getString(R.string.product_menu_bottomsheet_apply) + " (" + getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(addOnPrice) + ")";
            productMenuApply.setText(text);
        } else
            productMenuApply.setText(getString(R.string.product_menu_bottomsheet_apply));

        addOnAdapter = new AddOnCategoryRecyclerAdapter(getContext(), product.getAddOnCategories(), new AddOnCategoryRecyclerAdapter.AddOnCategoryListener() {
            @Override
            public void onEvent(String event, Object object) {
                // Only one category is expanded at a time
                int pos = ((Integer) object);
                // Each branch flips isExpanded rather than setting it, so the index must match the
                // one expanded category. With none open, tapping 2 opens it; tapping 2 again
                // closes it and resets to -1; tapping 4 while 2 is open closes 2 and opens 4.
                if (selectedIndex[0] == -1) {
                    selectedIndex[0] = pos;
                    product.getAddOnCategories().get(selectedIndex[0]).setExpanded(!product.getAddOnCategories().get(selectedIndex[0]).isExpanded());
                    addOnAdapter.notifyItemChanged(selectedIndex[0]);
                } else if (selectedIndex[0] == pos) {
                    product.getAddOnCategories().get(selectedIndex[0]).setExpanded(!product.getAddOnCategories().get(selectedIndex[0]).isExpanded());
                    addOnAdapter.notifyItemChanged(selectedIndex[0]);
                    selectedIndex[0] = -1;
                } else {
                    product.getAddOnCategories().get(selectedIndex[0]).setExpanded(!product.getAddOnCategories().get(selectedIndex[0]).isExpanded());
                    addOnAdapter.notifyItemChanged(selectedIndex[0]);

                    selectedIndex[0] = pos;

                    product.getAddOnCategories().get(selectedIndex[0]).setExpanded(!product.getAddOnCategories().get(selectedIndex[0]).isExpanded());
                    addOnAdapter.notifyItemChanged(selectedIndex[0]);
                }
            }

            @Override
            public void onAction(String action, int position, Object object) {
                // On a selection the category is stored back into the product and the add-on total
                // is recomputed over all categories, updating both the apply button and the add-on
                // price text.
                if (action.equals("select")) {
                    AddOnCategory addOnCategory = ((AddOnCategory) object);
                    product.getAddOnCategories().set(position, addOnCategory);
                    double addOnPrice = 0;
                    for (AddOnCategory addOnCategory1 : product.getAddOnCategories())
                        for (ProductOption addOnItem : addOnCategory1.getOptions())
                            if (addOnItem.isSelected()) {
                                addOnPrice += addOnItem.getPrice();
                            }

                    if (addOnPrice > 0) {
                        String text = getString(R.string.product_menu_bottomsheet_apply) + " (" + getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(addOnPrice) + ")";
                        productMenuApply.setText(text);
                        text = getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(addOnPrice);
                        productMenuBottomsheetAddonPrice.setText(text);
                    } else {
                        productMenuApply.setText(getString(R.string.product_menu_bottomsheet_apply));
                        String text = getString(R.string.euro_symbol) + "0.0";
                        productMenuBottomsheetAddonPrice.setText(text);
                    }
                } else if (action.equals("max_ingredients"))
                    KeyboardUtils.showToast(getContext(), "Add-On not available", Toast.LENGTH_SHORT);
            }
        });

        addonPopupRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        addonPopupRecycler.setAdapter(addOnAdapter);

        productMenuCloseView.setOnClickListener(v -> popupWindow.dismiss());
        productMenuCancel.setOnClickListener(v -> popupWindow.dismiss());
        // Quantity stays between 1 and 100: minus stops at 1 and plus stops at 100, each with a
        // toast at the limit.
        productMenuBottomsheetQtyMinusView.setOnClickListener(v -> {
            int quantity = product.getQuantity();
            if (quantity > 1) {
                quantity--;
                product.setQuantity(quantity);
                productMenuBottomsheetQty.setText(String.valueOf(quantity));
            } else
                KeyboardUtils.showToast(getContext(), "Quantity cannot be 0", Toast.LENGTH_SHORT);
        });
        productMenuBottomsheetQtyPlusView.setOnClickListener(v -> {
            int quantity = product.getQuantity();
            if (quantity < 100) {
                quantity++;
                product.setQuantity(quantity);
                productMenuBottomsheetQty.setText(String.valueOf(quantity));
            } else
                KeyboardUtils.showToast(getContext(), "Quantity cannot be more than 100", Toast.LENGTH_SHORT);
        });
        productMenuBottomsheetDiscountLayout.setOnClickListener(v -> onDiscountClick(product, productMenuBottomsheetDiscountPrice, totalAmount, v));
        productMenuBottomsheetExVoucherLayout.setOnClickListener(this::onExchangeVoucherClick);
        productMenuBottomsheetRemark.setOnClickListener(v -> showRemarkPopup(productMenuBottomsheetRemark, product, v));
        // Apply validates and writes to the cart; the popup is only dismissed there when every
        // category has a selection.
        productMenuApply.setOnClickListener(v -> addToCartWithAddOns(product, popupWindow, totalAmount, position, v));
    }

    /**
     * Receives the phone bottom sheet result; only the "add_to_cart" action is handled, with the
     * chosen product as the first element.
     */
    private void onAddToCartFromSheet(int position, double totalAmount, String action, Object[] objects) {
        if (action.equals("add_to_cart")) {
            Product product = ((Product) objects[0]);
            StringBuilder addons = new StringBuilder();
            for (AddOnCategory addOnCategory : product.getAddOnCategories())
                for (ProductOption productOption : addOnCategory.getOptions())
                    if (productOption.isSelected()) {
                        if (addons.length() == 0) {
                            addons.append(productOption.getId());
                        } else {
                            addons.append(",");
                            addons.append(productOption.getId());
                        }
                    }

            // Same merge rule as the tablet path: matching product and option string plus grouping
            // enabled update the existing line, otherwise a new line is added.
            if (cartService.isProductWithAddOnsInCart(products.get(position).getId(), addons.toString()) && AppPreferences.getInstance(getContext()).getCartItemGroupEnable()) {
                CartItem cartItem = cartService.getCartItem(product.getId(), addons.toString());
                double p = product.getDiscount();
                if (p < 1) p = product.getCustomDiscount();

                int qty = cartItem.getQuantity() + product.getQuantity();
                cartService.updateCartItem(String.valueOf(cartItem.getId()), product.getId(), qty, p, product.getRemark(), "0", 100, addons.toString(), totalAmount);
                product.setInCart(true);
                products.set(position, product);

                productAdapter.notifyItemChanged(position);
                refreshCart();

                KeyboardUtils.notifyCartChanged();
                showMessage("Cart Updated");
            } else {
                double p = product.getDiscount();
                if (p < 1) p = product.getCustomDiscount();

                cartService.addCartItemWithAddOns(null, product.getId(), product.getQuantity(), p, product.getRemark(), "0", 100, addons.toString(), totalAmount);
                product.setInCart(true);
                products.set(position, product);

                productAdapter.notifyItemChanged(position);
                refreshCart();

                KeyboardUtils.notifyCartChanged();
                showMessage("Added To Cart");
            }
        }
    }

    /**
     * Asks for an open-price product's unit price, then passes it to addToCart as totalAmount.
     */
    private void initQuantityPopup(int position, View contentView, PopupWindow popupWindow) {
        EditText quantitiesText = contentView.findViewById(R.id.quantity_insert_popup_quantity);
        TextView quantitiesTitle = contentView.findViewById(R.id.quantity_insert_popup_title);
        Button quantitiesSubmit = contentView.findViewById(R.id.quantity_insert_popup_submit);

        // Focus and the keyboard toggle let the system keyboard type into the field straight away;
        // the dismiss listener toggles it back.
        quantitiesText.requestFocus();

        InputFilter[] filter = {new DecimalInputFilter(9, 2)};
        quantitiesText.setFilters(filter);

        KeyboardUtils.toggleKeyboard(getActivity());
        quantitiesTitle.setText("Enter unit price");

        quantitiesSubmit.setOnClickListener(v -> {
            // A lone "." is rejected along with empty input because Double.parseDouble would throw
            // on it.
            if (quantitiesText.getText().toString().equals("") || quantitiesText.getText().toString().equals(".")) {
                showMessage(getString(R.string.price_empty));
            } else if (Double.parseDouble(quantitiesText.getText().toString()) < 0) {
                showMessage(String.format(getString(R.string.price_alert), 0));
            } else {
                // Dismissing first runs restoreKeyboard before the cart write.
                popupWindow.dismiss();
                addToCart(position, Double.parseDouble(quantitiesText.getText().toString()));
            }
        });

        popupWindow.setOnDismissListener(this::restoreKeyboard);
    }

    /**
     * Undoes the toggle made when the price popup opened, then hides the keyboard from the root
     * view.
     */
    private void restoreKeyboard() {
        KeyboardUtils.toggleKeyboard(getActivity());
        KeyboardUtils.hideKeyboard(productViewGroup.getRootView(), getActivity());
    }
}
