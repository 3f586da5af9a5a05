/*
 * Shows cart items as rows with image, code, name, chosen add-ons, an optional remark, quantity,
 * unit price breakdown, discounted total, discount label and a status marker. The inventoryType
 * string picks one of three row layouts. Views a layout lacks stay null, and bind skips them.
 * Add-on text and prices are derived from the selected flags of each product's add-on options. All
 * user actions (quantity, plus, minus, remark, add_on) go out through CartActionListener as string
 * names with the row position. A repeated bind resets colours first, so recycled rows do not keep
 * the red status styling or the selection styling.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import app.image.ImageLoader;
import app.prefs.AppPreferences;
import app.util.CommonUtils;

import androidx.core.content.ContextCompat;

import model.AddOnCategory;
import model.CartItem;
import model.ProductOption;

public class CartProductListAdapter extends RecyclerView.Adapter<CartProductListAdapter.CartProductListViewHolder> {

    private Context context;
    private CartActionListener listener;
    /**
     * Compared after trimming and ignoring case. "inventory" and "previous_inventory_item" get
     * their own layouts, and any other value uses the default product layout. A null value throws
     * in onCreateViewHolder.
     */
    private String inventoryType;

    private List<CartItem> items;

    private ImageLoader imageLoader;

    /**
     * The payload is the row position as an Integer, except for "add_on", which sends an Object
     * array of the position and the tapped view.
     */
    public interface CartActionListener {
        void onAction(String action, Object payload);
    }

    public CartProductListAdapter(Context context, List<CartItem> items, String inventoryType, CartActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.inventoryType = inventoryType;
        this.items = items;
        // One loader serves every row in the adapter.
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(CartProductListViewHolder holder, int position) {
        holder.bind(items.get(position), position, listener);
    }

    @Override
    public CartProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Only one layout is used for all rows, so viewType is ignored.
        if (inventoryType.trim().equalsIgnoreCase("inventory")) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_product_data_item, parent, false);
        } else if (inventoryType.trim().equalsIgnoreCase("previous_inventory_item")) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_inventory_product_data_item, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_data_item, parent, false);
        }

        return new CartProductListViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class CartProductListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parentLayout)
        ConstraintLayout parentLayout;

        @BindView(R.id.product_item_image)
        ImageView productImage;
        @BindView(R.id.product_item_code)
        TextView productCode;
        @BindView(R.id.product_item_name)
        TextView productName;
        @BindView(R.id.product_item_remark)
        TextView productRemark;
        @BindView(R.id.product_item_price_breakup)
        TextView productPriceBreakup;
        @BindView(R.id.product_item_minus_helper_view)
        View productQuantityMinus;
        @BindView(R.id.product_item_quantity)
        TextView productQuantity;
        @BindView(R.id.product_item_plus_helper_view)
        View productQuantityPlus;
        @BindView(R.id.product_item_price_final)
        TextView productPriceFinal;
        @BindView(R.id.product_item_discount)
        TextView productDiscount;

        @BindView(R.id.productStatus)
        TextView productStatus;

        @BindView(R.id.product_item_more)
        TextView more;

        @BindView(R.id.product_item_vertical_guideline_3)
        Guideline verticalEndGuideLine;

        /**
         * The text colours the layout defined, captured once so each bind can restore them before
         * applying status or selection colours.
         */
        private ColorStateList defaultPriceBreakupColors;
        private ColorStateList defaultPriceFinalColors;

        private CartProductListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Either view may be absent in the inflated layout, in which case its saved colours
            // stay null.
            defaultPriceBreakupColors = productPriceBreakup != null ? productPriceBreakup.getTextColors() : null;
            defaultPriceFinalColors = productPriceFinal != null ? productPriceFinal.getTextColors() : null;
        }

        void bind(CartItem item, int position, CartActionListener listener) {

            // Restores the layout's colours first, so a row previously marked red by status "1" is
            // not shown red for another item.
            if (productPriceBreakup != null) productPriceBreakup.setTextColor(defaultPriceBreakupColors);
            if (productPriceFinal != null) productPriceFinal.setTextColor(defaultPriceFinalColors);

            // Selection highlighting runs only on tablets, and only when the layout has all four
            // optional views it recolours.
            if (AppPreferences.getInstance(context).isTablet()) {
                if (parentLayout != null && productPriceBreakup != null && productPriceFinal != null && productDiscount != null) {
                    if (item.isSelected()) {
                        parentLayout.setBackgroundResource(R.drawable.cart_selected_item_bg);
                        productCode.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                        productName.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                        productRemark.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                        productQuantity.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                        productPriceBreakup.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                        productPriceFinal.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                        productDiscount.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                    } else {
                        parentLayout.setBackgroundResource(R.drawable.button_bg_blue_light);
                        productCode.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        productName.setTextColor(ContextCompat.getColor(context, R.color.title));
                        productRemark.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                        productQuantity.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        productPriceBreakup.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                        productPriceFinal.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        productDiscount.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    }
                }
            }

            // With no product attached, all text and prices keep whatever the row showed before.
            // Only the click listeners below are reset.
            if (item.getProduct() != null) {

                // Product Image
                imageLoader.loadUrl(item.getProduct().getImageUrl(), productImage);

                // Product Code
                productCode.setText(item.getProduct().getCode());

                // Product Name
                productName.setText(item.getProduct().getName());

                // Joins the names of every selected option across all categories. For example, two
                // selected options "Cheese" and "Bacon" give "Cheese + Bacon". If none is
                // selected, the remark line is hidden.
                StringBuilder selectedAddOn = new StringBuilder();
                for (AddOnCategory category: item.getProduct().getAddOnCategories()) {
                    for (ProductOption option: category.getOptions()) {
                        if (option.isSelected()) {
                            if (selectedAddOn.length() == 0) {
                                selectedAddOn.append(option.getName());
                            } else {
                                selectedAddOn.append(" + ");
                                selectedAddOn.append(option.getName());
                            }
                        }
                    }
                }
                if (selectedAddOn.toString().length() == 0) {
                    productRemark.setVisibility(View.GONE);
                } else {
                    productRemark.setVisibility(View.VISIBLE);
                    productRemark.setText(selectedAddOn.toString());
                }

                if (more != null) {
                    // An empty remark hides the "more" view. getRemark must not be null here, or
                    // the equals call throws.
                    if (item.getRemark().equals("")) {
                        more.setVisibility(View.GONE);
                    } else {

                        more.setVisibility(View.VISIBLE);

                        // Expanded, the text becomes "Hide" on its own line followed by the
                        // remark, and only the word "Hide" is made tappable through the span.
                        // Collapsed, the whole view shows the product_item_more string and a plain
                        // click listener sends "remark".
                        if (item.isRemarkExpanded()) {

                            String remarkMore = "Hide\n" + item.getRemark();
                            more.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                            more.setText(buildRemarkSpan(remarkMore, more, position));

                        } else {
                            more.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            more.setText(context.getString(R.string.product_item_more));
                            more.setOnClickListener(view -> onRemarkClick(listener, position, view));
                        }

                    }
                }

                // Product Quantity
                productQuantity.setText(String.valueOf(item.getQuantity()));

                // Product Unit Price
                double addOnPrice = 0.0;
                // Adds up the prices of every selected add-on option across all categories. That
                // sum is added to the unit price below.
                for (AddOnCategory category: item.getProduct().getAddOnCategories()) {
                    for (ProductOption option: category.getOptions()) {
                        if (option.isSelected()) {
                            addOnPrice += option.getPrice();
                        }
                    }
                }

                if (productPriceBreakup != null) {
                    double price = item.getProduct().getBasePrice() + addOnPrice;
                    // Option pricing replaces the product's base price with the cart item's own
                    // unit price. Add-ons are added in either case.
                    if (item.getProduct().isOptionPricing()) {
                        price = item.getUnitPrice() + addOnPrice;
                    }
                    // Example: unit 5.00 with add-ons 1.50 and quantity 2 gives the euro_symbol
                    // string, then 6.50 as formatted by CommonUtils, then " x 2".
                    String formattedPrice = context.getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(price) + " x "  + item.getQuantity();
                    productPriceBreakup.setText(formattedPrice);
                }

                if (productPriceFinal != null) {
                    double price = item.getProduct().getBasePrice() + addOnPrice;
                    if (item.getProduct().isOptionPricing()) {
                        price = item.getUnitPrice() + addOnPrice;
                    }
                    price = price * item.getQuantity();
                    // The discount is a percentage of the line total. With unit price 6.50,
                    // quantity 2 and a 10 percent discount: 13.00 minus 1.30 gives 11.70.
                    double finalPrice = price - ((price * item.getDiscountPercent()) / 100.0);
                    String formattedFinalPrice = context.getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(finalPrice);
                    productPriceFinal.setText(formattedFinalPrice);
                }

                if (productDiscount!= null) {
                    // The discount label is shown only when the percent is above zero, as "-"
                    // followed by the formatted percent and "%".
                    if (item.getDiscountPercent() > 0) {
                        String discountPercent = "-" + CommonUtils.formatTwoDecimals(item.getDiscountPercent()) + "%";
                        productDiscount.setText(discountPercent);
                        productDiscount.setVisibility(View.VISIBLE);
                    } else {
                        productDiscount.setVisibility(View.GONE);
                    }
                }

                // Status "1" marks both prices red and puts "- " in front of the text already set
                // above, so this must run after the price texts are filled. The status label is
                // shown only in that case.
                if (item.getStatus().equalsIgnoreCase("1")) {
                    if (productPriceBreakup != null) {
                        productPriceBreakup.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                        productPriceBreakup.setText("- " + productPriceBreakup.getText().toString().trim());
                    }
                    if (productPriceFinal != null) {
                        productPriceFinal.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                        productPriceFinal.setText("- " + productPriceFinal.getText().toString().trim());
                    }
                    if (productStatus != null)
                        productStatus.setVisibility(View.VISIBLE);
                } else {
                    if (productStatus != null)
                        productStatus.setVisibility(View.GONE);
                }

            }

            // The minus and plus views exist only in some layouts, so their listeners are set only
            // when the view is present.
            if (productQuantityMinus != null) {
                productQuantityMinus.setOnClickListener(view -> onMinusClick(listener, position, view));
            }
            if (productQuantityPlus != null) {
                productQuantityPlus.setOnClickListener(view -> onPlusClick(listener, position, view));
            }
            productQuantity.setOnClickListener(view -> onQuantityClick(listener, position, view));

            // A tap anywhere on the row sends the view along, so the receiver can anchor UI to it.
            itemView.setOnClickListener(view -> onAddOnClick(listener, position, view));

        }

        private void onQuantityClick(CartActionListener listener, int position, View view) {
            listener.onAction("quantity", position);
        }

        private void onAddOnClick(CartActionListener listener, int position, View view) {
            listener.onAction("add_on", new Object[]{position, view});
        }

        private void onPlusClick(CartActionListener listener, int position, View view) {
            listener.onAction("plus", position);
        }

        private void onMinusClick(CartActionListener listener, int position, View view) {
            listener.onAction("minus", position);
        }

        private void onRemarkClick(CartActionListener listener, int position, View view) {
            listener.onAction("remark", position);
        }

        /**
         * Builds the expanded remark text with a clickable span over its first four characters,
         * the word "Hide". Tapping it sends "remark" with the row position.
         */
        private SpannableString buildRemarkSpan(String msg, TextView textView, int position) {

            SpannableString linkSpan = new SpannableString(msg);

            linkSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    listener.onAction("remark", position);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link is drawn in the primary colour with no underline, whatever the
                    // view's own text colour is.
                    ds.setUnderlineText(false);
                    ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A ClickableSpan only gets taps when the TextView has a LinkMovementMethod. The
            // transparent highlight stops a coloured flash when the link is pressed.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
            return linkSpan;

        }

    }

}
