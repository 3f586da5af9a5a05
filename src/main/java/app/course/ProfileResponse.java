/*
 * Wraps an API reply whose "data" key holds an EventSchedule; getData returns a new EventSchedule
 * when that key is missing or null.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends ApiResponse {

    @SerializedName("data")
    private EventSchedule data;

    protected ProfileResponse() {

        super(0, null, null);
    }

    public EventSchedule getData() {

        if (data != null)

            return data;

        return new EventSchedule();
    }
}
