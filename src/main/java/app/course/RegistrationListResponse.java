/*
 * Wraps EventRegistration records under data on top of ApiResponse; a missing list becomes a new
 * empty list on each getData call and is never stored back.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class RegistrationListResponse extends ApiResponse {

    @SerializedName("data")
    private ArrayList<EventRegistration> data;

    public ArrayList<EventRegistration> getData() {
        return data != null ? data : new ArrayList<>();
    }

    protected RegistrationListResponse() {
        super(0, null, null);
    }
}
