/*
 * Wraps the response's "data" object as TransactionPackages. getData returns a new empty
 * TransactionPackages when it is missing, so callers never get null.
 */
package app.warehouse;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class TransactionPackageResponse extends ApiResponse {

    @SerializedName("data")
    private TransactionPackages data;

    protected TransactionPackageResponse() {
        super(0, null, null);
    }

    public TransactionPackages getData() {
        return data != null ? data : new TransactionPackages();
    }
}
