/*
 * Wraps the Course list from the data key on top of ApiResponse; when data is absent, each getData
 * call returns a new empty list, so additions to it are lost.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CourseListResponse extends ApiResponse {

    @SerializedName("data")
    private ArrayList<Course> data;

    public ArrayList<Course> getData() {
        return data != null ? data : new ArrayList<>();
    }

    protected CourseListResponse() {
        super(0, null, null);
    }
}
