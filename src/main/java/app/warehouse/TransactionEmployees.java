/*
 * Holds the "TransactionEmp" list as InventoryItem entries. getEmployees returns a new empty list
 * when that list is absent, never null.
 */
package app.warehouse;

import app.store.InventoryItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionEmployees {

    @SerializedName("TransactionEmp")
    private List<InventoryItem> employees;

    public List<InventoryItem> getEmployees() {
        return employees != null ? employees : new ArrayList<>();
    }
}
