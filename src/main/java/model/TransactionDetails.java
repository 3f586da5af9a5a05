/*
 * Groups one ticket's lines and summary as Gson maps them. Both start non-null, so a reply without
 * these keys still gives an empty list and a summary of blanks and zeros.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One ticket of the POS web API (loadEntry): its lines and its payment summary.
 */
public class TransactionDetails {

    @SerializedName("Items")
    private List<TransactionItem> items = new ArrayList<>();
    @SerializedName("Summary")
    private TransactionSummary summary = new TransactionSummary();

    public List<TransactionItem> getItems() {
        return items;
    }

    public TransactionSummary getSummary() {
        return summary;
    }
}
