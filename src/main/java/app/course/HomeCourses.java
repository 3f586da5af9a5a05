/*
 * Holds the two course lists of one response, MyCourse and LatestCourse; a missing key reads as a
 * new empty list on each call, so adding to that list is not kept.
 */
package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class HomeCourses {

    @SerializedName("MyCourse")
    private ArrayList<Course> myCourses;

    @SerializedName("LatestCourse")
    private ArrayList<Course> latestCourses;

    public ArrayList<Course> getMyCourses() {
        return myCourses != null ? myCourses : new ArrayList<>();
    }

    public ArrayList<Course> getLatestCourses() {
        return latestCourses != null ? latestCourses : new ArrayList<>();
    }
}
