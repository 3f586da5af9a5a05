package app.course;

import ba.c_2;

/**
 * Has only getters. Int fields read 0 and String fields read "" when absent.
 */
public class LessonProgress {

    @c_2("ProgressID")
    private int progressId;

    @c_2("LessonID")
    private int lessonId;

    @c_2("UserID")
    private int userId;

    /**
     * Nothing here limits the range, so values outside 0 to 100 pass through unchanged.
     */
    @c_2("ProgressPercentage")
    private int progressPercentage;

    @c_2("ProgressScore")
    private int progressScore;

    /**
     * reportingMonth and the date fields are raw strings, and nothing here parses them.
     */
    @c_2("ReportingMonth")
    private String reportingMonth;

    @c_2("CreationDate")
    private String creationDate;

    @c_2("LastUpdateDate")
    private String lastUpdateDate;

    @c_2("DeletedDate")
    private String deletedDate;

    public LessonProgress() {

    }

    public String getCreationDate() {

        if (this.creationDate != null)

            return this.creationDate;

        return "";
    }

    /**
     * Null is reported as "", so test with isEmpty() rather than against null.
     */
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
