/*
 * Shows products in a RecyclerView, one grid_product_data_item row per entry of the given list.
 * Each row's holder fills in the name, price, image, cart icon and shortcut icon from its Product.
 * It turns taps into action strings that go to a ProductActionListener together with the row
 * position. The adapter keeps the caller's list reference rather than copying it, and it makes no
 * notify calls of its own.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.image.ImageLoader;
import app.util.CommonUtils;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;
import java.util.List;

import data.SalesRepository;
import model.Product;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    private List<Product> products;
    private ProductActionListener listener;

    /**
     * One loader shared by every holder, created from the constructor's context.
     */
    private ImageLoader imageLoader;

    public ProductListAdapter(Context context, List<Product> products,
        SalesRepository repository, ProductActionListener listener) {
        this.listener = listener;
        this.products = products;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.grid_product_data_item, viewGroup, false);
        return new ProductViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder productViewHolder, int position) {
        productViewHolder.bind(products.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Returns the position itself, so every row is its own view type and RecyclerView hands a
     * recycled holder back only to the position it was made for. The value arrives in
     * onCreateViewHolder under the parameter name position, and it is not used there.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.relatedImage)
        ImageView relatedImage;
        @BindView(R.id.addToCartButton)
        ImageView addToCartButton;
        @BindView(R.id.addToCartButton_helper_view)
        View addToCartButtonHelperView;
        @BindView(R.id.productNameText)
        TextView productNameText;
        @BindView(R.id.priceText)
        TextView priceText;
        @BindView(R.id.parentLayout)
        ConstraintLayout parentLayout;
        @BindView(R.id.add_product)
        ImageView addProduct;
        @BindView(R.id.add_product_helper_view)
        View addProductHelperView;

        /**
         * Sets every text, icon and listener on each call because a holder can be bound again. The
         * listeners capture the position as it was at bind time.
         */
        void bind(Product product, int position, ProductActionListener listener) {

            productNameText.setText(product.getName());
            // Variable-price products show a fixed label instead of an amount.
            if (product.isVariablePrice()) {
                priceText.setText("Variable Price");
            } else {
                // The pattern "{0}{1}" puts the euro symbol string directly before the two-decimal
                // price, with no space between them.
                priceText.setText(
                    MessageFormat.format(
                        "{0}{1}",
                        BaseApplication.getInstance().getString(R.string.euro_symbol),
                        CommonUtils.formatTwoDecimals(product.getPrice())
                    ));

            }
            imageLoader.loadUrl(product.getImageUrl(), relatedImage);
            // The icon follows isInCart, but a tap sends add_cart in both states.
            if (product.isInCart()) {
                addToCartButton.setImageResource(R.drawable.ic_cart_active);
            } else {
                addToCartButton.setImageResource(R.drawable.ic_cart_inactive);
            }

            // Shortcut products get a minus icon, and a tap on the helper view sends
            // remove_shortcut. Other products get a plus icon and send add_shortcut.
            if (product.isShortcut()) {
                addProduct.setImageResource(R.drawable.circle_minus);
                addProductHelperView.setOnClickListener(v ->
                    listener.onProductAction("remove_shortcut", position));
            } else {
                addProduct.setImageResource(R.drawable.circle_plus);
                addProductHelperView.setOnClickListener(v ->
                    listener.onProductAction("add_shortcut", position));
            }

            // A tap on the whole row and a tap on the cart icon send the same add_cart action.
            parentLayout.setOnClickListener(v ->
                listener.onProductAction("add_cart", position));
            addToCartButton.setOnClickListener(v ->
                listener.onProductAction("add_cart", position));
        }

        private ProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the action string and the adapter position of the tapped row.
     */
    public interface ProductActionListener {
        void onProductAction(String type, int position);
    }
}
