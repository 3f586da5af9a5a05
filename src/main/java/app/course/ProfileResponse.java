package app.course;

import api.client.ApiResponse;
import ba.c_2;

public class ProfileResponse extends ApiResponse {

    @c_2("data")
    private EventSchedule data;

    protected ProfileResponse() {

        super(0, null, null);
    }

    /**
     * Never returns null. A missing data yields a new EventSchedule that is not kept.
     */
    public EventSchedule getData() {

        if (data != null)

            return data;

        return new EventSchedule();
    }
}
