/*
 * Shows a read-only table of point-of-sale products with their discounts, one row per product.
 * Each row alternates its background, prints zero or empty values as a dash, prefixes money with
 * the euro symbol string, and colours the total green when the discount was applied by hand. The
 * adapter reads the list it was given directly, without copying it.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.PosProductModel;

import java.util.List;

public class DiscountProductAdapter extends RecyclerView.Adapter<DiscountProductAdapter.DiscountProductViewHolder> {

    private Context context;
    private DiscountProductListener listener;
    private List<PosProductModel> products;

    public DiscountProductAdapter(Context context, List<PosProductModel> products, DiscountProductListener listener) {
        this.context = context;
        this.listener = listener;
        this.products = products;
    }

    /**
     * Non-static so bind can reach the adapter's context for strings and colours.
     */
    class DiscountProductViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rowLayout;
        private TextView nameView, quantityView, discountView, priceView, totalView;

        private DiscountProductViewHolder(View view) {
            super(view);
            this.rowLayout = view.findViewById(R.id.item_discount_product_view_group);
            this.nameView = view.findViewById(R.id.item_discount_product_name);
            this.quantityView = view.findViewById(R.id.item_discount_product_qty);
            this.priceView = view.findViewById(R.id.item_discount_product_price);
            this.discountView = view.findViewById(R.id.item_discount_product_discount);
            this.totalView = view.findViewById(R.id.item_discount_product_total);
        }

        void bind(PosProductModel product, int position, DiscountProductListener listener) {
            // Even positions (0, 2, 4 and so on) get light grey and odd ones white. Both branches
            // set a colour because rows are recycled and would otherwise keep the previous row's
            // background.
            if (position % 2 == 0) {
                rowLayout.setBackgroundColor(context.getColor(R.color.appLightGray5));
            } else {
                rowLayout.setBackgroundColor(context.getColor(R.color.appWhite));
            }

            // The description must not be null; an empty one shows "-".
            if (product.getDescription().length() == 0) {
                nameView.setText("-");
            } else {
                nameView.setText(product.getDescription());
            }

            if (product.getQuantity() == 0) {
                quantityView.setText("-");
            } else {
                quantityView.setText(String.valueOf(product.getQuantity()));
            }

            if (product.getPrice() == 0) {
                priceView.setText("-");
            } else {
                // For example, a price of 12.5 becomes the euro symbol string, a space, then 12.5.
                String price = context.getString(R.string.euro_symbol) + " " + product.getPrice();
                priceView.setText(price);
            }

            if (product.getDiscountValue() == 0) {
                discountView.setText("-");
            } else {
                // This amount format stays as the fallback for any discount type other than 1 or
                // 2.
                String discount = context.getString(R.string.euro_symbol) + " " + product.getDiscountValue();

                // Discount type 1 is a percentage, type 2 an amount
                if (product.getDiscountType() == 1) {
                    // For example, a value of 10 with type 1 prints the value followed by " %".
                    discount = product.getDiscountValue() + " %";
                } else if (product.getDiscountType() == 2) {
                    discount = context.getString(R.string.euro_symbol) + " " + product.getDiscountValue();
                }

                discountView.setText(discount);
            }

            if (product.getSubtotal() == 0) {
                totalView.setText("-");
            } else {
                // The subtotal uses the same symbol-space-number form as the price.
                String total = context.getString(R.string.euro_symbol) + " " + product.getSubtotal();
                totalView.setText(total);
            }

            // Both colours are set each time, so a recycled row does not keep green from an
            // earlier manual discount.
            if (product.getIsManualDiscount() == 1) {
                totalView.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            } else {
                totalView.setTextColor(ContextCompat.getColor(context, R.color.title));
            }
        }
    }

    @Override
    public DiscountProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_discount_product, parent, false);
        return new DiscountProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscountProductViewHolder holder, int position) {
        // The holder is bound with the adapter position, so the stripe pattern follows list order.
        holder.bind(this.products.get(position), position, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    public interface DiscountProductListener {

    }
}
