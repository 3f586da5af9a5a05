package app.course;

import api.client.ApiResponse;
import ba.c_2;

public class EventResponse extends ApiResponse {

    @c_2("data")
    private TagsResponse data;

    protected EventResponse() {

        super(0, null, null);
    }

    /**
     * Never returns null. A missing data yields a new TagsResponse that is not kept.
     */
    public TagsResponse getData() {

        if (data != null)

            return data;

        return new TagsResponse();
    }
}
