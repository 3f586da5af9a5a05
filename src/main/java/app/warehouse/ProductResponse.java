/*
 * Wraps the response's "data" object as Products. getData substitutes a new empty Products when it
 * is missing.
 */
package app.warehouse;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class ProductResponse extends ApiResponse {

    @SerializedName("data")
    private Products data;

    protected ProductResponse() {
        super(0, null, null);
    }

    public Products getData() {
        return data != null ? data : new Products();
    }
}
