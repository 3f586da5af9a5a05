/*
 * Wraps Slide items under the data key on top of ApiResponse; an absent list reads as a new empty
 * one on each call.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class ResultListResponse extends ApiResponse {

    @SerializedName("data")
    private ArrayList<Slide> data;

    public ArrayList<Slide> getData() {
        return data != null ? data : new ArrayList<>();
    }

    protected ResultListResponse() {
        super(0, null, null);
    }
}
