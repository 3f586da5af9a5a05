/*
 * Shows the sub-categories of one CategoryItem in a grid, under a header titled with its name,
 * above a checkout bar that totals the cart. The category arrives through newInstance.
 * onViewCreated sets up the views, the SalesRepository, the activity-scoped ChatViewModel and
 * click listeners. Item taps toggle shortcuts or pass the item to the view model. Scanned barcodes
 * from getStatusText are resolved to a category. The cart is read and totalled only on non-tablet
 * devices, so tablets keep the checkout bar hidden.
 */
package com.dormedor.corporate.view.fragment.mpos.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.CategoryListAdapter;

import common.Resource;

import java.util.ArrayList;

import data.SalesRepository;

import model.AddOnCategory;
import model.CartItem;
import model.CategoryItem;
import model.ProductOption;
import model.Product;

public class SubCategoryFragment extends Fragment {
    @BindView(R.id.sub_category_view_group)
    ConstraintLayout subCategoryViewGroup;
    @BindView(R.id.sales_logo)
    ImageView homeButton;
    @BindView(R.id.sales_title)
    TextView salesTitle;
    @BindView(R.id.sales_search)
    ImageView salesSearch;
    @BindView(R.id.sales_barcode)
    ImageView salesBarcode;
    @BindView(R.id.sales_notification)
    ImageView salesNotification;
    @BindView(R.id.sub_category_recycler)
    RecyclerView subCategoryRecycler;
    @BindView(R.id.search_product_bottom_bar)
    ConstraintLayout salesCheckout;
    @BindView(R.id.checkout_item)
    TextView checkOutItem;
    @BindView(R.id.checkout_price)
    TextView checkOutPrice;
    @BindView(R.id.checkout_view)
    TextView checkOutView;
    /**
     * Set only by the private constructor. With the no-arg constructor it stays null, and
     * bindHeader and initRecycler then return early.
     */
    private CategoryItem category;
    private CategoryListAdapter adapter;
  /**
   * Sub-categories of category from the repository. Adapter positions index this list.
   */
  private ArrayList<CategoryItem> products;
  private SalesRepository productDatabase;
  private ChatViewModel viewModel;
  /**
   * Cart lines that have a product. loadSubCategories fills it, and updateCheckout totals it.
   */
  private ArrayList<CartItem> subCategories = new ArrayList<>();

  public SubCategoryFragment() {
  }

  /**
   * items needs at least one element, and items[0] must be a CategoryItem, or this throws. Other
   * elements are ignored.
   */
  private SubCategoryFragment(Object[] items) {
    this.category = (CategoryItem) items[0];
  }

  private void loadSubCategories() {
    ArrayList<CartItem> tempList = productDatabase.getCartItems("");
    subCategories.clear();
    for (CartItem cartItem : tempList) {
      // Lines without a product are skipped because updateCheckout reads each line's product,
      // add-ons and price.
      if (cartItem.getProduct() != null) {
        subCategories.add(cartItem);
      }
    }
    updateCheckout();
  }

  private void initDatabase() {
    this.productDatabase = new SalesRepository(getContext());
  }

  private void initRecycler() {
    if (category == null) return;
    // Loaded before the adapter is built, because the adapter receives this same list.
    products = productDatabase.getSubCategories(category.getId());
    loadProducts();
    adapter=new CategoryListAdapter(getContext(),products,(action, position) -> onItemAction(action,position));
    if (AppPreferences.getInstance(getContext()).isTablet()) {
      subCategoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
    } else {
      subCategoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }
    subCategoryRecycler.setAdapter(adapter);
  }

    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void bindHeader() {
        if (category == null) return;
        salesTitle.setText(category.getName());
        // The logo becomes a back arrow, and its click calls requestBack.
        homeButton.setImageResource(R.drawable.back);
        // Shows the search icon again after onViewCreated hid it; the barcode icon stays hidden.
        KeyboardUtils.setViewVisible(salesSearch, true);
    }

    /**
     * Same actions as in the category grid, applied to products.
     */
    private void onItemAction(String action, int position) {
        switch (action) {
            case "remove_shortcut": {
                products.get(position).setShortcut(false);
                updateShortcut(products.get(position));
                adapter.notifyItemChanged(position);
            }
            break;
            case "add_shortcut": {
                products.get(position).setShortcut(true);
                updateShortcut(products.get(position));
                adapter.notifyItemChanged(position);
            }
            break;
            case "view": {
                boolean exists = productDatabase.hasSubCategories(products.get(position).getId());
                if (exists) {
                    viewModel.setPollOptions(new Object[]{products.get(position)});
                } else {
                    viewModel.setCallRecords(new Object[]{products.get(position)});
                }
            }
            break;
        }
    }

    /**
     * The Resource data is cast to String, so it must be a String or null, and null is ignored. A
     * known barcode leads to its product's category id, and the first category found goes to
     * setCallRecords. A toast appears when the product or its category is not found.
     */
    private void onScanResult(Resource scannedText) {
        String scannedBarcode = (String) scannedText.getData();
        if (scannedBarcode != null) {
            Product product = productDatabase.findProduct(scannedBarcode);
            if (product != null) {
                ArrayList<CategoryItem> subCategoryList = productDatabase.getCategoriesById(product.getCategoryId());
                if (subCategoryList.size() > 0) {
                    CategoryItem singleItem = subCategoryList.get(0);
                    viewModel.setCallRecords(new Object[]{singleItem});
                } else {
                    KeyboardUtils.showToast(getContext(), "PRODUCT DOESN'T EXISTS !!", 0);
                }
            } else {
                KeyboardUtils.showToast(getContext(), "PRODUCT DOESN'T EXISTS !!", 0);
            }
        }
    }

    private void onHomeClicked(View view) {
        viewModel.requestBack();
    }

    private void onSearchClicked(View view) {
        viewModel.setSentMessages(new Object[]{"sales"});
    }

    private void onCheckoutClicked(View view) {
        viewModel.setChatHistory(new Object[]{"sales"});
    }

    public static SubCategoryFragment newInstance(Object[] items) {
        return new SubCategoryFragment(items);
    }

    private void observeViewModel() {
        // Tied to the view lifecycle, so scans stop arriving once the view is destroyed.
        viewModel.getStatusText().observe(getViewLifecycleOwner(), s -> onScanResult(s));
    }

    private void bindClickListeners() {
        homeButton.setOnClickListener(view -> onHomeClicked(view));
        salesSearch.setOnClickListener(view -> onSearchClicked(view));

        salesCheckout.setOnClickListener(view -> onCheckoutClicked(view));
    }

    /**
     * A line's unit price is the product price plus its selected options. Quantity multiplies it,
     * and the discount comes off as a percentage.
     */
    private void updateCheckout() {
        double totalPrice = 0.0;
        int totalItems = 0;
        // An empty cart hides the bar. Tablets always take this branch, since the list is filled
        // only on other devices.
        if (subCategories.size() < 1) {
            salesCheckout.setVisibility(View.GONE);
        } else {
            for (CartItem subCategory : subCategories) {
                double actualPrice = 0.0, costExcl = 0.0, costIncl = 0.0, optionsPrice = 0.0;
                StringBuilder productOption = new StringBuilder();
                for (AddOnCategory addOn : subCategory.getProduct().getAddOnCategories()) {
                    for (ProductOption categoryOption : addOn.getOptions()) {
                        if (categoryOption.isSelected()) {
                            if (productOption.length() == 0) {
                                productOption.append(categoryOption.getName());
                            } else {
                                productOption.append(", ").append(categoryOption.getName());
                            }
                            optionsPrice += categoryOption.getPrice();
                        }
                    }
                }
                actualPrice = subCategory.getProduct().getPrice() +
                        optionsPrice;
                // Type "1" lines are subtracted from the total and all other lines are added.
                // Their quantities count toward totalItems either way. Example: price 10.0 plus a
                // 2.0 option, quantity 3 and discount 10 gives 36.0 minus 3.6, which is 32.4.
                if (subCategory.getType().trim().equalsIgnoreCase("1")) {
                    costExcl = actualPrice * subCategory.getQuantity();
                    //with discount
                    costExcl -= (subCategory.getDiscount() * costExcl) / 100;
                    //items count
                    totalItems += subCategory.getQuantity();
                } else {
                    costIncl = actualPrice * subCategory.getQuantity();
                    //with discount
                    costIncl -= (subCategory.getDiscount() * costIncl) / 100;
                    //items count
                    totalItems += subCategory.getQuantity();
                }
                // Only one of costIncl and costExcl is set per line, so this adds or subtracts
                // that line's cost.
                totalPrice += (costIncl) - (costExcl);
            }
            //item count
            checkOutItem.setText(totalItems + " item");
            //item price
            checkOutPrice.setText(getString(R.string.euro_symbol) + " " + CommonUtils.formatPrice(totalPrice));

            salesCheckout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the header title to the category name while a context is attached. It is called from
     * initRecycler after the null check on category.
     */
    private void loadProducts() {
        productDatabase.findCategory(category.getId());
        if (getContext() != null) {
            String title = category.getName();
            salesTitle.setText(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sub_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Both icons are hidden before bindHeader, which shows search again when there is a
        // category.
        KeyboardUtils.hideView(salesSearch);
        KeyboardUtils.hideView(salesBarcode);

        // The repository must exist before initRecycler and loadSubCategories, and viewModel
        // before observeViewModel subscribes.
        initDatabase();
        bindHeader();
        initViewModel();
        observeViewModel();
        bindClickListeners();

        initRecycler();
        if (!AppPreferences.getInstance(getContext()).isTablet()) {
            loadSubCategories();
        } else {
            updateCheckout();
        }
    }

    /**
     * Uses the same shortcut keying as the category grid: the item id with type "C".
     */
    private void updateShortcut(CategoryItem product) {
        if (product.isShortcut()) {
            productDatabase.addShortcut(0, 0, product.getId(), "C",
                    false, 0, 0, "", "",
                    "", "", 0, "", 0);
        } else {
            productDatabase.removeShortcut(product.getId(), "C");
        }
    }
}
