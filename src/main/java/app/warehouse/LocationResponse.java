/*
 * Wraps the response's "data" object as Locations. getData substitutes a new empty Locations when
 * it is missing.
 */
package app.warehouse;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class LocationResponse extends ApiResponse {

    @SerializedName("data")
    private Locations data;

    protected LocationResponse() {
        super(0, null, null);
    }

    public Locations getData() {
        return data != null ? data : new Locations();
    }
}
