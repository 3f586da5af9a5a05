/*
 * Holds one link between a badge and a course, as a row with its own ID plus the badge and course
 * IDs, all filled by Gson from the annotated keys. The int fields read 0 when their key is absent,
 * and getDeletedDate turns null into an empty string.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class BadgeCourse {

    private boolean deleted;

    /**
     * Identifier of the link row itself, separate from badgeId and courseId.
     */
    @SerializedName("ID")
    private int id;

    @SerializedName("BadgeID")
    private int badgeId;

    @SerializedName("CourseID")
    private int courseId;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public BadgeCourse() {

    }

    public int getBadgeId() {

        return this.badgeId;
    }

    public int getCourseId() {

        return this.courseId;
    }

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

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
