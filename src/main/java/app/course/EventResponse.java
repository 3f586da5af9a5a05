/*
 * Wraps an API reply whose "data" key holds a TagsResponse; getData returns a new TagsResponse
 * when that key is missing or null.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class EventResponse extends ApiResponse {

    @SerializedName("data")
    private TagsResponse data;

    protected EventResponse() {

        super(0, null, null);
    }

    public TagsResponse getData() {

        if (data != null)

            return data;

        return new TagsResponse();
    }
}
