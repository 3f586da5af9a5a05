package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class CourseGroup {

    @SerializedName("title")
    private String title;

    /**
     * Has no SerializedName key, unlike title, and no setter; only the three-argument constructor sets it.
     */
    private List<Course> courses;

    public CourseGroup() {}

    public List<Course> getCourses() {
        return courses != null ? courses : new ArrayList<>();
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    /**
     * The int argument is ignored.
     */
    public CourseGroup(int x, String title, List<Course> courses) {
        this.title = title;
        this.courses = courses;
    }
}
