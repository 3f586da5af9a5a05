/*
 * Wraps an API reply whose "data" key holds a list of lesson progress rows; getData returns a new
 * empty list when the key is absent.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LessonProgressResponse extends ApiResponse {

    @SerializedName("data")
    private ArrayList<LessonProgress> data;

    protected LessonProgressResponse() {

        super(0, null, null);
    }

    public ArrayList<LessonProgress> getData() {

        if (this.data != null)

            return this.data;

        return new ArrayList<>();
    }
}
