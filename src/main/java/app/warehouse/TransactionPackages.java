/*
 * Holds the "TransactionPackage" list as LedgerEntry entries. getPackages returns a new empty list
 * when that list is absent, never null.
 */
package app.warehouse;

import app.store.LedgerEntry;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionPackages {

    @SerializedName("TransactionPackage")
    private List<LedgerEntry> packages;

    public List<LedgerEntry> getPackages() {
        return packages != null ? packages : new ArrayList<>();
    }
}
