package app.course;

import ba.c_2;

/**
 * Pairs a BadgeID with a CourseID. The int ids read 0 when absent.
 */
public class BadgeCourse {

    @c_2("ID")
    private int id;

    @c_2("BadgeID")
    private int badgeId;

    @c_2("CourseID")
    private int courseId;

    @c_2("DeletedDate")
    private String deletedDate;

    public BadgeCourse() {

    }

    public int getBadgeId() {

        return this.badgeId;
    }

    public int getCourseId() {

        return this.courseId;
    }

    /**
     * Null is reported as "", so test with isEmpty() rather than against null.
     */
    public String getDeletedDate() {

        if (this.deletedDate != null)

            return this.deletedDate;

        return "";
    }

    public int getId() {

        return this.id;
    }

    public void setBadgeId(int badgeId) {

        this.badgeId = badgeId;
    }

    public void setCourseId(int courseId) {

        this.courseId = courseId;
    }

    public void setDeletedDate(String deletedDate) {

        this.deletedDate = deletedDate;
    }

    public void setId(int id) {

        this.id = id;
    }

    public void placeholder(boolean value) {

    }
}
