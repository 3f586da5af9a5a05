/*
 * Groups the badge list under "dataBadges" and the badge-to-course links under "BadgeCourse". Each
 * getter returns the stored list, or a new empty list when the key was absent; that empty list is
 * not kept, so anything added to it is lost.
 */
package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class BadgeDetails {

    @SerializedName("dataBadges")
    private ArrayList<Badge> badges;

    @SerializedName("BadgeCourse")
    private ArrayList<BadgeCourse> courses;

    public BadgeDetails() {

    }

    public ArrayList<BadgeCourse> getCourses() {

        if (this.courses != null)

            return this.courses;

        return new ArrayList<>();
    }

    public ArrayList<Badge> getBadges() {

        if (this.badges != null)

            return this.badges;

        return new ArrayList<>();
    }
}
