/*
 * Holds the "TransactionHeader" list as OrderRecord entries. getHeaders returns a new empty list
 * when that list is absent, never null.
 */
package app.warehouse;

import app.store.OrderRecord;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionHeaders {

    @SerializedName("TransactionHeader")
    private List<OrderRecord> headers;

    public List<OrderRecord> getHeaders() {
        return headers != null ? headers : new ArrayList<>();
    }
}
