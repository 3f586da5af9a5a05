/*
 * Wraps an Event list from the data key on top of ApiResponse; a missing list yields a new empty
 * list on each call, and that list is not stored.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class EventListResponse extends ApiResponse {

    @SerializedName("data")
    private ArrayList<Event> data;

    public ArrayList<Event> getData() {
        return data != null ? data : new ArrayList<>();
    }

    protected EventListResponse() {
        super(0, null, null);
    }
}
