/*
 * Wraps an API reply whose "data" key holds a GlossaryData; getData returns a new empty
 * GlossaryData when the key is absent, so the list getters on the result stay null-free.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class GlossaryResponse extends ApiResponse {

    @SerializedName("data")
    private GlossaryData data;

    protected GlossaryResponse() {

        super(0, null, null);
    }

    public GlossaryData getData() {

        if (this.data != null)

            return this.data;

        return new GlossaryData();
    }
}
