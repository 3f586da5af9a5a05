/*
 * Wraps the response's "data" object as TransactionHeaders. getData returns a new empty
 * TransactionHeaders when it is missing, so callers never get null.
 */
package app.warehouse;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class TransactionHeaderResponse extends ApiResponse {

    @SerializedName("data")
    private TransactionHeaders data;

    protected TransactionHeaderResponse() {
        super(0, null, null);
    }

    public TransactionHeaders getData() {
        return data != null ? data : new TransactionHeaders();
    }
}
