package app.course;

import ba.c_2;
import java.util.ArrayList;

/**
 * Both getters never return null; a missing list gives a new empty list that is not stored.
 */
public class HomeCourses {

    @c_2("MyCourse")
    private ArrayList<Course> myCourses;

    @c_2("LatestCourse")
    private ArrayList<Course> latestCourses;

    public ArrayList<Course> getMyCourses() {
        return myCourses != null ? myCourses : new ArrayList<>();
    }

    public ArrayList<Course> getLatestCourses() {
        return latestCourses != null ? latestCourses : new ArrayList<>();
    }
}
