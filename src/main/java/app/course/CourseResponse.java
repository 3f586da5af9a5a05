/*
 * Wraps an API reply whose "data" key holds a HomeCourses; getData returns a new empty HomeCourses
 * when that key is missing or null.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class CourseResponse extends ApiResponse {

    @SerializedName("data")
    private HomeCourses data;

    protected CourseResponse() {

        super(0, null, null);
    }

    public HomeCourses getData() {

        if (this.data != null)

            return this.data;

        return new HomeCourses();
    }
}
