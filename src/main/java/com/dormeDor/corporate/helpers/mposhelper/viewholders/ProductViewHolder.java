/*
 * Binds one product into a row: name, price, image, a cart icon showing whether it is already in
 * the cart, and a remove control shown only in shortcut-key mode. Every interaction goes through
 * onItemLongClick with an action string and the bound position. A tap on the layout or the cart
 * button sends "add_cart", a long press sends "selected", and the remove control sends
 * "remove_shortcut".
 */
package com.dormedor.corporate.helpers.mposhelper.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.MixedItemAdapter;

import java.text.MessageFormat;

import model.Product;

import app.image.ImageLoader;

import app.util.CommonUtils;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.priceText)
    TextView priceText;

    @BindView(R.id.productNameText)
    TextView productNameText;

    @BindView(R.id.relatedImage)
    ImageView relatedImage;

    @BindView(R.id.addToCartButton)
    ImageView addToCartButton;

    @BindView(R.id.addToCartButton_helper_view)
    View addToCartButtonHelperView;

    @BindView(R.id.add_product)
    ImageView addProduct;

    @BindView(R.id.add_product_helper_view)
    View addProductHelperView;

    @BindView(R.id.parentLayout)
    ConstraintLayout parentLayout;

    public ProductViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * o must be a Product or the cast fails; pos is captured at bind time, so callbacks report the
     * position passed here.
     */
    public void bind(Object o,
                     ImageLoader imageLoader,
                     boolean isShortcutKeys,
                     int pos,
                     MixedItemAdapter.MixedItemListener listener) {

        Product related = (Product) o;

        productNameText.setText(related.getName());
        // "{0}{1}" joins the euro_symbol string directly to the formatted price with no space, so
        // € and 4.50 give €4.50.
        String price = MessageFormat.format("{0}{1}", BaseApplication.getInstance().getString(R.string.euro_symbol), CommonUtils.formatPrice(related.getPrice()));
        priceText.setText(price);
        imageLoader.loadUrl(related.getImageUrl(), relatedImage);

        // Shown on every bind, whatever an earlier bind set.
        addToCartButton.setVisibility(View.VISIBLE);


        // The cart icon only reflects isInCart at bind time; it changes only when the row is bound
        // again.
        if (related.isInCart()) {
            addToCartButton.setImageResource(R.drawable.ic_cart_active);
        } else {
            addToCartButton.setImageResource(R.drawable.ic_cart_inactive);
        }

        related.isVisible();


        if (isShortcutKeys){
            addProduct.setVisibility(View.VISIBLE);
            addProductHelperView.setVisibility(View.VISIBLE);
            addProduct.setImageResource(R.drawable.circle_minus);
            // Wired only in shortcut mode; otherwise the control is GONE.
            addProductHelperView.setOnClickListener(v -> {
                listener.onItemLongClick("remove_shortcut" ,pos);
            });
        } else {
            addProduct.setVisibility(View.GONE);
            addProductHelperView.setVisibility(View.GONE);
        }

        // The layout and the cart button send the same "add_cart" action, so either tap adds the
        // product.
        parentLayout.setOnClickListener(v -> {
            listener.onItemLongClick("add_cart" ,pos);
        });

        addToCartButton.setOnClickListener(v -> {
            listener.onItemLongClick("add_cart" ,pos);
        });

        // The long press is set on itemView, while plain taps are handled by parentLayout and the
        // cart button.
        itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick("selected" ,pos);
            // Returning true consumes the long press, so no "add_cart" click follows
            // "selected".
            return true;
        });

    }
}
