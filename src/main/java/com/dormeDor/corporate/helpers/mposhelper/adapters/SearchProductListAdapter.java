/*
 * Displays a product search list that narrows by text and by category or brand ids, can be sorted,
 * and can be updated row by row. products holds the full list and filteredProducts the rows shown.
 * A filter pass rebuilds filteredProducts from products, redraws, and reports the new count to
 * SearchActionListener. Clicking a row sends "add_to_cart" with its position and product.
 * refreshAvailability copies selection flags from SalesRepository into products. filteredProducts
 * can be the same list object as products, so sorting or replacing then changes products too.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.image.ImageLoader;

import app.prefs.AppPreferences;

import app.util.CommonUtils;

import data.SalesRepository;

import model.Product;

public class SearchProductListAdapter extends RecyclerView.Adapter<SearchProductListAdapter.SearchProductListViewHolder> implements Filterable {

    private List<Product> products, filteredProducts;
    /**
     * Both id lists are held by reference, so each filter pass uses whatever they contain at that
     * moment.
     */
    private List<Integer> categoryFilterIds, brandFilterIds;
    private Context context;
    private SearchActionListener listener;
    private SalesRepository dataSource;

    private ImageLoader imageLoader;

    public SearchProductListAdapter(Context context, List<Product> products, List<Integer> categoryFilterIds, List<Integer> brandFilterIds, SalesRepository dataSource, SearchActionListener listener) {
        this.context = context;
        this.dataSource = dataSource;
        this.listener = listener;
        this.brandFilterIds = brandFilterIds;
        this.products = products;
        this.categoryFilterIds = categoryFilterIds;
        this.filteredProducts = products;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<Product> result = filteredProducts;

                if (query.isEmpty()) {
                    // With no query and no id filters the full products list itself is shown, not
                    // a copy.
                    if (categoryFilterIds.size() == 0 && brandFilterIds.size() == 0) {
                        result = products;
                    } else {
                        List<Product> filteredList = new ArrayList<>();
                        if (categoryFilterIds.size() > 0 || brandFilterIds.size() > 0) {
                            for (Product product : products) {
                                // A product passes if its category id or its brand id is listed.
                                // With categories [3] and brands [7], a product in category 3 of
                                // brand 9 passes, one in category 5 of brand 7 passes, and one in
                                // category 5 of brand 9 is dropped.
                                if (categoryFilterIds.contains(product.getCategoryId()) || brandFilterIds.contains(product.getBrandId())) {
                                    // The query is empty in this branch and every string contains
                                    // "", so every product that passes the id check is kept.
                                    if (product.getName().toLowerCase().contains(query.toLowerCase())
                                            || product.getSku().toLowerCase().contains(query.toLowerCase())
                                            || product.getDescription().toLowerCase().contains(query.toLowerCase())) {
                                        filteredList.add(product);
                                    }
                                }
                            }
                            result = filteredList;
                        }
                    }
                } else {
                    List<Product> filteredList = new ArrayList<>();
                    if (categoryFilterIds.size() > 0 || brandFilterIds.size() > 0) {
                        for (Product product : products) {
                            if (categoryFilterIds.contains(product.getCategoryId()) || brandFilterIds.contains(product.getBrandId())) {
                                // Name, SKU and description are each matched case-insensitively,
                                // and one hit is enough.
                                if (product.getName().toLowerCase().contains(query.toLowerCase())
                                        || product.getSku().toLowerCase().contains(query.toLowerCase())
                                        || product.getDescription().toLowerCase().contains(query.toLowerCase())) {
                                    filteredList.add(product);
                                }
                            }
                        }
                    } else {
                        // Without id filters only the text match applies.
                        for (Product product : products) {
                            if (product.getName().toLowerCase().contains(query.toLowerCase())
                                    || product.getSku().toLowerCase().contains(query.toLowerCase())
                                    || product.getDescription().toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(product);
                            }
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // An unchanged products list can be published here, so the cast requires the
                // constructor's list to be an ArrayList. The listener hears the new count after
                // the redraw is requested.
                filteredProducts = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
                listener.onResultCountChanged(filteredProducts.size());
            }
        };
    }

    /**
     * Swapping p1 and p2 reverses the order. Any sortBy other than the two named keys sorts by
     * price. For prices 5.0, 12.5 and 9.99 the result is 12.5, 9.99, 5.0. Text keys use
     * String.compareTo, so the order is case-sensitive.
     */
    private static int compareDescending(String sortBy, Product p1, Product p2) {
        switch (sortBy) {
            case "Brand":
                return p2.getBrandName().compareTo(p1.getBrandName());
            case "Product Description":
                return p2.getDescription().compareTo(p1.getDescription());
            case "Price":
            default:
                return Double.compare(p2.getPrice(), p1.getPrice());
        }
    }

    private static int compareAscending(String sortBy, Product p1, Product p2) {
        switch (sortBy) {
            case "Brand":
                return p1.getBrandName().compareTo(p2.getBrandName());
            case "Product Description":
                return p1.getDescription().compareTo(p2.getDescription());
            case "Price":
            default:
                return Double.compare(p1.getPrice(), p2.getPrice());
        }
    }

    /**
     * Each position gets its own view type, so a holder is only recycled into the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return filteredProducts.size();
    }

    @Override
    public void onBindViewHolder(SearchProductListViewHolder holder, int position) {
        Product product = filteredProducts.get(position);
        holder.bind(product, position, listener);
    }

    @Override
    public SearchProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_product_data_item, parent, false);
        return new SearchProductListViewHolder(view);
    }

    /**
     * Walks the full products list, not just visible rows, and copies isSelected from the first
     * repository match for each id. A lookup that throws, for example on an empty result, is
     * printed and skipped, and that product keeps its old flag.
     */
    public void refreshAvailability() {
        for (int i = 0; i < products.size(); i++) {
            try {
                Product unit = (Product) dataSource.findProductsById(products.get(i).getId()).get(0);

                products.get(i).setSelected(unit.isSelected());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The position is within the filtered list. This only sets the flag, never clears it.
     */
    public void markSelected(int position) {
        filteredProducts.get(position).setSelected(true);
        notifyItemChanged(position);
    }

    /**
     * Replaces the entry in filteredProducts only, so the next filter pass, which reads products,
     * brings the old object back unless both fields hold the same list.
     */
    public void replaceProduct(int position, Product newProduct) {
        filteredProducts.set(position, newProduct);
        notifyItemChanged(position);
    }

    /**
     * Any type other than "Descending" sorts ascending. Only filteredProducts is reordered, so a
     * later filter pass returns to the order of products.
     */
    public void sortProducts(String type, String sortBy) {
        if (type.equals("Descending")) {
            Collections.sort(filteredProducts, (p1, p2) -> compareDescending(sortBy, p1, p2));
        } else {
            Collections.sort(filteredProducts, (p1, p2) -> compareAscending(sortBy, p1, p2));
        }
        notifyDataSetChanged();
    }

    class SearchProductListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_product_item_image)
        ImageView productImage;
        @BindView(R.id.search_product_item_name)
        TextView productName;
        @BindView(R.id.search_product_item_description)
        TextView productDescription;
        @BindView(R.id.search_product_item_price)
        TextView productPrice;
        @BindView(R.id.search_product_item_stock)
        TextView productAvailableStock;
        @BindView(R.id.search_product_item_button)
        ImageView productButton;

        private SearchProductListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Product product, int position, SearchActionListener listener) {
            imageLoader.loadUrl(product.getImageUrl(), productImage);
            productName.setText(product.getName());
            // An exactly empty description is replaced by a fixed stock message.
            if (product.getDescription().equals("")) {
                productDescription.setText("Available in stock");
            } else {
                productDescription.setText(product.getDescription());
            }

            // Variable-price items show "Variable Price" only on tablets and a blank price
            // otherwise. The tablet check reads AppPreferences on every bind.
            if (product.isVariablePrice()) {
                String price = "";
                if (AppPreferences.getInstance(context).isTablet()) {
                    price = "Variable Price";
                }
                productPrice.setText(price);
            } else {
                productPrice.setText(MessageFormat.format("{0}{1}", BaseApplication.getInstance().getString(R.string.euro_symbol), CommonUtils.formatTwoDecimals(product.getPrice())));
            }

            // The cart icon mirrors the product's selected flag, which markSelected and
            // refreshAvailability set.
            if (product.isSelected()) {
                productButton.setImageResource(R.drawable.ic_cart_active);
            } else {
                productButton.setImageResource(R.drawable.ic_cart_inactive);
            }

            itemView.setOnClickListener((v) -> {
                onAddToCartClicked(position, product, listener, v);
            });
        }

        /**
         * The map carries the bind-time position, boxed as an Integer under "position", and the
         * product object itself under "product".
         */
        private void onAddToCartClicked(int position, Product product, SearchActionListener listener, View v) {
            Map<String, Object> obj = new HashMap<>();
            obj.put("position", position);
            obj.put("product", product);

            listener.onAction("add_to_cart", obj);
        }
    }

    /**
     * onAction receives "add_to_cart" with the map from onAddToCartClicked. onResultCountChanged
     * receives the row count after each filter pass.
     */
    public interface SearchActionListener {
        void onAction(String type, Object data);

        void onResultCountChanged(int count);
    }
}
