package app.course;

import ba.c_2;
import java.util.ArrayList;

public class BadgeDetails {

    @c_2("dataBadges")
    private ArrayList<Badge> badges;

    @c_2("BadgeCourse")
    private ArrayList<BadgeCourse> courses;

    public BadgeDetails() {

    }

    /**
     * Returns the stored list itself, or a fresh empty list that is not kept when courses is null.
     */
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
