/*
 * Pairs a course with the IDs of the badges achieved in it, read from the "BadgesAcheived" and
 * "CourseInfo" keys. Missing values come back as a new empty list or a new Course, and neither is
 * stored back in this object.
 */
package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CourseBadgeInfo {

    @SerializedName("BadgesAcheived")
    private ArrayList<Integer> badgeIds;

    @SerializedName("CourseInfo")
    private Course courseInfo;

    public CourseBadgeInfo() {

    }

    public ArrayList<Integer> getBadgeIds() {

        if (this.badgeIds != null)

            return this.badgeIds;

        return new ArrayList<>();
    }

    public Course getCourseInfo() {

        if (this.courseInfo != null)

            return this.courseInfo;

        return new Course();
    }
}
