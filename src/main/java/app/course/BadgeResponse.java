package app.course;

import api.client.ApiResponse;
import ba.c_2;

public class BadgeResponse extends ApiResponse {

    @c_2("data")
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
