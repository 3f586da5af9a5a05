/*
 * Room relation holder that pairs one ledger entry with the products whose batchId equals its
 * entryId; its getters hand back empty defaults instead of null.
 */
package app.store;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.ArrayList;
import java.util.List;

public class LedgerBundle {
    @Embedded
    private LedgerEntry ledgerEntry;
    @Relation(parentColumn = "entryId", entityColumn = "batchId")
    private List<Product> products;

    public LedgerBundle() {
    }

    /**
     * The fallback list is new on each call and is not stored, so adding to it changes nothing in
     * the bundle.
     */
    public List<Product> getProducts() {
        if (products != null) {
            return products;
        }
        return new ArrayList<>();
    }

    public LedgerEntry getLedgerEntry() {
        if (ledgerEntry != null) {
            return ledgerEntry;
        }
        return new LedgerEntry();
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setLedgerEntry(LedgerEntry ledgerentry) {
        this.ledgerEntry = ledgerentry;
    }

}
