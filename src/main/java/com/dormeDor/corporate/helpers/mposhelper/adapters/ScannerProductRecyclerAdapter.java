/*
 * Displays products from a scanner lookup as rows with an image, name and euro price. The list
 * passed in is kept by reference, so changes the caller makes to it only show once the caller
 * notifies the adapter. A single ImageLoader, made from the constructor's context, serves every
 * holder. Each bind fills only the image, name and price views; the other bound views keep their
 * layout defaults.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;
import java.util.List;

import app.image.ImageLoader;

import app.util.CommonUtils;

import model.Product;

public class ScannerProductRecyclerAdapter extends RecyclerView.Adapter<ScannerProductRecyclerAdapter.ScannerProductViewHolder> {

    private List<Product> products;
    private ImageLoader imageLoader;
    private ProductClickListener listener;

    public ScannerProductRecyclerAdapter(Context context, List<Product> products, ProductClickListener listener) {
        this.listener = listener;
        this.products = products;
        // One loader per adapter, shared by all holders through the inner class's access to this
        // field.
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(ScannerProductRecyclerAdapter.ScannerProductViewHolder holder, int position) {
        // The position indexes the caller's list directly, since this adapter has no filtered
        // copy.
        Product product = products.get(position);
        holder.bind(product, position, listener);
    }

    @Override
    public ScannerProductRecyclerAdapter.ScannerProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scanner_product_item, parent, false);
        return new ScannerProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ScannerProductViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.relatedImage)
        ImageView relatedImage;
        @BindView(R.id.addToCartButton)
        ImageView addToCartButton;
        @BindView(R.id.productNameText)
        TextView productNameText;
        @BindView(R.id.priceText)
        TextView priceText;
        @BindView(R.id.add_product)
        ImageView addProduct;
        @BindView(R.id.add_product_helper_view)
        View addProductHelperView;

        private ScannerProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Product product, int position, ProductClickListener listener) {
            imageLoader.loadUrl(product.getImageUrl(), relatedImage);
            productNameText.setText(product.getName());
            // The currency symbol comes from the application instance rather than a stored
            // context, and MessageFormat's "{0}{1}" joins it to the two-decimal price with no
            // separator.
            priceText.setText(MessageFormat.format("{0}{1}", BaseApplication.getInstance().getString(R.string.euro_symbol), CommonUtils.formatTwoDecimals(product.getPrice())));
        }
    }

    public interface ProductClickListener {

    }
}
