/*
 * Wraps the response's "data" object as TransactionEmployees. getData returns a new empty
 * TransactionEmployees when it is missing, so callers never get null.
 */
package app.warehouse;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class TransactionEmployeeResponse extends ApiResponse {

    @SerializedName("data")
    private TransactionEmployees data;

    protected TransactionEmployeeResponse() {
        super(0, null, null);
    }

    public TransactionEmployees getData() {
        return data != null ? data : new TransactionEmployees();
    }
}
