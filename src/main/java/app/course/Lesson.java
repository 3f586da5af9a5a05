/*
 * Holds one lesson record that Gson fills, together with two fields that callers set: a
 * description and a sequence number. Most String getters return "" for null, and int fields read 0
 * when their key is absent. Several flags, such as question presence and assignment, are kept as
 * ints rather than booleans. The description field is written by both setDescription and
 * setDisplayName, so whichever runs last decides what getDescription returns.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class Lesson {

    private boolean deleted;

    @SerializedName("LessonID")
    private int lessonId;

    @SerializedName("LessonName")
    private String name;

    @SerializedName("CourseID")
    private int courseId;

    @SerializedName("LessonImage")
    private String image;

    /**
     * Kept as an int, not a boolean; it reads 0 when the key is absent.
     */
    @SerializedName("HavingQuestion")
    private int havingQuestion;

    @SerializedName("ProgressScore")
    private int progressScore;

    @SerializedName("PriorityID")
    private int priorityId;

    @SerializedName("ProgressPercentage")
    private int progressPercentage;

    @SerializedName("CreationDate")
    private String creationDate;

    @SerializedName("DeletedDate")
    private String deletedDate;

    @SerializedName("StartDate")
    private String startDate;

    @SerializedName("ReportingMonth")
    private String reportingMonth;

    /**
     * An int read from "IsLessonAssigned"; getAssigned returns it as sent, without mapping it to a
     * boolean.
     */
    @SerializedName("IsLessonAssigned")
    private int assigned;

    @SerializedName("CompletionDate")
    private String completionDate;

    @SerializedName("EndDate")
    private String endDate;

    /**
     * Reads 0 when "TimeMin" is missing.
     */
    @SerializedName("TimeMin")
    private int timeMin;

    private String description;

    private int sequence;

    public Lesson() {

    }

    public void setLessonId(int lessonId) {

        this.lessonId = lessonId;
    }

    public void setImage(String image) {

        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {

        this.sequence = sequence;
    }

    public void setProgressPercentage(int progressPercentage) {

        this.progressPercentage = progressPercentage;
    }

    public void setProgressScore(int progressScore) {

        this.progressScore = progressScore;
    }

    public void setReportingMonth(String reportingMonth) {

        this.reportingMonth = reportingMonth;
    }

    public void setStartDate(String startDate) {

        this.startDate = startDate;
    }

    /**
     * Returns the value from the last call to setDescription or setDisplayName, or "" if neither
     * has run.
     */
    public String getDescription() {

        if (this.description != null)

            return this.description;

        return "";
    }

    /**
     * Unlike the other String getters, this returns the field as is, so a lesson without a
     * completion date yields null.
     */
    public String getCompletionDate() {

        return this.completionDate;
    }

    public int getCourseId() {

        return this.courseId;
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

    public String getEndDate() {

        if (this.endDate != null)

            return this.endDate;

        return "";
    }

    public int getHavingQuestion() {

        return this.havingQuestion;
    }

    public int getAssigned() {

        return this.assigned;
    }

    public int getTimeMin() {

        return this.timeMin;
    }

    public int getLessonId() {

        return this.lessonId;
    }

    public String getImage() {

        if (this.image != null)

            return this.image;

        return "";
    }

    public String getName() {

        if (this.name != null)

            return this.name;

        return "";
    }

    public int getPriorityId() {

        return this.priorityId;
    }

    public int getSequence() {

        return this.sequence;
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

    public String getStartDate() {

        if (this.startDate != null)

            return this.startDate;

        return "";
    }

    /**
     * Overwrites any display name that setDisplayName stored, since both methods share the
     * description field.
     */
    public void setDescription(String description) {

        this.description = description;
    }

    public void setCourseId(int courseId) {

        this.courseId = courseId;
    }

    public void setCreationDate(String creationDate) {

        this.creationDate = creationDate;
    }

    public void placeholder(boolean value) {

    }

    public void setEndDate(String endDate) {

        this.endDate = endDate;
    }

    public void setHavingQuestion(int havingQuestion) {

        this.havingQuestion = havingQuestion;
    }

    public void setAssigned(int assigned) {

        this.assigned = assigned;
    }

    public void setTimeMin(int timeMin) {

        this.timeMin = timeMin;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * The "category - course - lesson" name of the lesson lists, which show it as the description.
     */
    public void setDisplayName(String displayName) {
        this.description = displayName;
    }
}
