/*
 * Wraps an API reply whose "data" key holds a list of per-user badge summaries; getData returns a
 * new empty list when the key is missing.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class UserBadgeSummaryResponse extends ApiResponse {

    @SerializedName("data")
    private ArrayList<UserBadgeSummary> data;

    protected UserBadgeSummaryResponse() {

        super(0, null, null);
    }

    public ArrayList<UserBadgeSummary> getData() {

        if (this.data != null)

            return this.data;

        return new ArrayList<>();
    }
}
