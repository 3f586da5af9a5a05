/*
 * Holds the "TransactionLines" list of Product. getLines returns a new empty list when that list
 * is absent, never null.
 */
package app.warehouse;

import app.store.Product;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PackingBottomSheet {

    @SerializedName("TransactionLines")
    private List<Product> lines;

    public List<Product> getLines() {
        return lines != null ? lines : new ArrayList<>();
    }
}
