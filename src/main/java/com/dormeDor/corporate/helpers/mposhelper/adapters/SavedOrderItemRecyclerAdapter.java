/*
 * Shows saved order lines as a list, one saved_order_item_2 row per CartItem2. Each holder loads
 * the product image and shows the name and description. It computes the line total from base
 * price, selected add-on options, quantity and discount, and it colours the status text by its
 * value. Tapping a row sends the pay action with the row position to a SavedOrderActionListener.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import app.image.ImageLoader;
import app.util.CommonUtils;

import model.AddOnCategory;
import model.CartItem2;
import model.ProductOption;

public class SavedOrderItemRecyclerAdapter
        extends RecyclerView.Adapter<SavedOrderItemRecyclerAdapter.SavedOrderItemRecyclerViewHolder> {

    private List<CartItem2> orders;
    private SavedOrderActionListener listener;
    private Context context;
    private ImageLoader imageLoader;

    public SavedOrderItemRecyclerAdapter(Context context, List<CartItem2> orders, SavedOrderActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.orders = orders;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public SavedOrderItemRecyclerAdapter.SavedOrderItemRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_order_item_2, parent, false);
        return new SavedOrderItemRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SavedOrderItemRecyclerViewHolder holder, int position) {
        holder.bind(orders.get(position), position, listener);
    }

    /**
     * Returns the position, so each row is its own view type and a holder is reused only for its
     * own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class SavedOrderItemRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.saved_order_item_image)
        ImageView image;

        @BindView(R.id.saved_order_item_name)
        TextView name;

        @BindView(R.id.saved_order_item_description)
        TextView description;

        @BindView(R.id.saved_order_item_date)
        TextView date;

        @BindView(R.id.saved_order_item_status)
        TextView status;

        private SavedOrderItemRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(CartItem2 item, int position, SavedOrderActionListener listener) {

            imageLoader.loadUrl(item.getProduct().getImageUrl(), image);
            name.setText(item.getProduct().getName());
            description.setText(item.getDescription());

            // Adds up the prices of the selected options across all add-on categories; an item
            // whose product has no categories adds 0.
            double variantPrice = 0.0;
            for (AddOnCategory addOnCategory: item.getProduct().getAddOnCategories()) {
                for(ProductOption option: addOnCategory.getOptions()) {
                    if (option.isSelected()) {
                        variantPrice += option.getPrice();
                    }
                }
            }

            // Worked example: base price 5.00 plus one selected option at 1.00, quantity 2, gives
            // (5+1)*2 = 12.00. A 25 percent discount then removes 3.00, leaving 9.00.
            double totalPrice = (item.getProduct().getPrice()+variantPrice)*item.getQuantity();
            totalPrice = totalPrice - ( (totalPrice * item.getDiscountPercent())/100);

            // The euro symbol and the formatted total are joined with no separator.
            String price = context.getString(R.string.euro_symbol)
                    + CommonUtils.formatTwoDecimals(totalPrice);
            date.setText(price);

            status.setVisibility(View.VISIBLE);
            status.setText(item.getStatus());
            // Only the statuses listed below change the colour; any other status keeps the colour
            // already on the view. getStatus must not be null, because switching on a null String
            // throws.
            switch(item.getStatus()) {
                case "Placed":
                case "In Preparation":
                case "Ready to pick up":
                case "Delivered": {
                    status.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                    break;
                }
                case "Partially Paid":
                case "Paid": {
                    status.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    break;
                }
            }
            // The listener receives the position captured at this bind.
            itemView.setOnClickListener(v -> onPay(listener, position, v));
        }

        private void onPay(SavedOrderActionListener listener, int position, View v) {
            listener.onOrderAction("pay", position);
        }
    }

    /**
     * This adapter always passes "pay" as type, and position indexes the orders list.
     */
    public interface SavedOrderActionListener {
        void onOrderAction(String type, int position);
    }
}
