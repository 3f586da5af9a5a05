/*
 * Wraps an API reply whose "data" key holds a BadgeDetails; getData returns a new empty
 * BadgeDetails when that key is missing or null.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class BadgeResponse extends ApiResponse {

    @SerializedName("data")
    private BadgeDetails data;

    protected BadgeResponse() {

        super(0, null, null);
    }

    public BadgeDetails getData() {

        if (this.data != null)

            return this.data;

        return new BadgeDetails();
    }
}
