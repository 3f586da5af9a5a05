package app.course;

import api.client.ApiResponse;
import ba.c_2;

public class GlossaryResponse extends ApiResponse {

    @c_2("data")
    private GlossaryData data;

    protected GlossaryResponse() {

        super(0, null, null);
    }

    /**
     * Never returns null. A missing data yields a new GlossaryData that is not kept.
     */
    public GlossaryData getData() {

        if (this.data != null)

            return this.data;

        return new GlossaryData();
    }
}
