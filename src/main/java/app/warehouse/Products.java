/*
 * Holds the "Product" list of ProductLabel. getProducts returns a new empty list when that list is
 * absent, never null.
 */
package app.warehouse;

import app.store.ProductLabel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Products {

    @SerializedName("Product")
    private List<ProductLabel> products;

    public List<ProductLabel> getProducts() {
        return products != null ? products : new ArrayList<>();
    }
}
