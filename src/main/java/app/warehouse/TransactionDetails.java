/*
 * Holds one warehouse transaction: its id, reference, confirmed flag and LedgerBundle entries. The
 * getters turn a null reference or list into empty values.
 */
package app.warehouse;

import app.store.LedgerBundle;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetails {
    private int transactionId;
    private String reference;
    private boolean confirmed;
    /**
     * Stays null until setEntries is called, unless the no-argument constructor path leaves it so.
     */
    private List<LedgerBundle> entries;

    public int getTransactionId() {
        return transactionId;
    }

    public String getReference() {
        // A null reference reads as an empty string.
        return reference != null ? reference : "";
    }

    public List<LedgerBundle> getEntries() {
        // When entries is null, each call returns a new empty list, so additions to it are not
        // kept. Store entries through setEntries.
        return entries != null ? entries : new ArrayList<>();
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setEntries(List<LedgerBundle> entries) {
        // Keeps the caller's list itself, so later changes to that list show through getEntries.
        this.entries = entries;
    }

    /**
     * entries stays null and confirmed false until they are set.
     */
    public TransactionDetails(int transactionId, String reference) {
        this.transactionId = transactionId;
        this.reference = reference;
    }

    /**
     * Leaves transactionId at 0, confirmed false and entries null.
     */
    public TransactionDetails() {
    }
}
