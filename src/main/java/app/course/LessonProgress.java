/*
 * Holds one progress row for a user on a lesson, read by Gson from the annotated keys. It has no
 * setters, so its values come only from deserialization. Percentage and score are ints that read 0
 * when absent, and the date strings and reporting month come back as "" in place of null.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class LessonProgress {

    @SerializedName("ProgressID")
    private int progressId;

    @SerializedName("LessonID")
    private int lessonId;

    /**
     * Together with lessonId, this names whose progress on which lesson this row records.
     */
    @SerializedName("UserID")
    private int userId;

    @SerializedName("ProgressPercentage")
    private int progressPercentage;

    @SerializedName("ProgressScore")
    private int progressScore;

    /**
     * Stored as the raw string received; nothing here parses it.
     */
    @SerializedName("ReportingMonth")
    private String reportingMonth;

    @SerializedName("CreationDate")
    private String creationDate;

    @SerializedName("LastUpdateDate")
    private String lastUpdateDate;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public LessonProgress() {

    }

    public String getCreationDate() {

        if (this.creationDate != null)

            return this.creationDate;

        return "";
    }

    public String getDeletedDate() {

        if (this.deletedDate != null)

            return this.deletedDate;

        return "";
    }

    public String getLastUpdateDate() {

        if (this.lastUpdateDate != null)

            return this.lastUpdateDate;

        return "";
    }

    public int getLessonId() {

        return this.lessonId;
    }

    public int getProgressId() {

        return this.progressId;
    }

    public int getProgressPercentage() {

        return this.progressPercentage;
    }

    public int getProgressScore() {

        return this.progressScore;
    }

    public String getReportingMonth() {

        if (this.reportingMonth != null)

            return this.reportingMonth;

        return "";
    }

    public int getUserId() {

        return this.userId;
    }
}
