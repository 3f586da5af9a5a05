/*
 * Wraps one CourseBadgeInfo under data; when it is absent, each getData call builds a new
 * CourseBadgeInfo, so changes to that object are lost.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class SingleDataResponse extends ApiResponse {

    @SerializedName("data")
    private CourseBadgeInfo data;

    public CourseBadgeInfo getData() {
        return data != null ? data : new CourseBadgeInfo();
    }

    protected SingleDataResponse() {
        super(0, null, null);
    }
}
