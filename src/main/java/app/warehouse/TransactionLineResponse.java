/*
 * Wraps the response's "data" object as PackingBottomSheet, which holds the transaction lines.
 * getData returns a new empty one when it is missing.
 */
package app.warehouse;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class TransactionLineResponse extends ApiResponse {

    @SerializedName("data")
    private PackingBottomSheet data;

    protected TransactionLineResponse() {
        super(0, null, null);
    }

    public PackingBottomSheet getData() {
        return data != null ? data : new PackingBottomSheet();
    }
}
