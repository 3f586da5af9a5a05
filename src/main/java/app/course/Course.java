/*
 * Carries one course record that Gson fills from capitalized JSON keys such as CourseID and
 * CourseName, plus a few local fields for list display state. Every String getter returns an empty
 * string in place of null. The int and boolean fields read their Java defaults of 0 or false when
 * a key is missing. Setters store values unchanged and run no checks, and nothing here derives one
 * field from another, so totals, percentages and dates stay exactly as the JSON or the caller gave
 * them.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class Course {


    /**
     * No getter in this class reads this field; setDeleted is its only writer here.
     */
    private boolean deleted;

    /**
     * A missing CourseID leaves the int default 0, so an id of 0 cannot be told apart from an
     * absent id.
     */
    @SerializedName("CourseID")
    private int   courseId;

    @SerializedName("CourseImage")
    private String courseImage;

    @SerializedName("CategoryID")
    private int categoryId;

    @SerializedName("TotalLessons")
    private int totalLessons;

    @SerializedName("CourseName")
    private String courseName;

    @SerializedName("CourseDescription")
    private String courseDescription;

    @SerializedName("CategoryName")
    private String categoryName;

    @SerializedName("TotalTimeMin")
    private int totalTimeMin;

    /**
     * Kept as received with no clamping to a 0 to 100 range, so a value such as 120 or -5 passes
     * through.
     */
    @SerializedName("CompletionPercent")
    private int completionPercent;

    @SerializedName("Score")
    private int score;

    @SerializedName("HavingQuestion")
    private int havingQuestion;

    /**
     * Stored separately from TotalTimeMin and never computed from it, so the two can disagree, for
     * example 90 minutes next to 0 hours.
     */
    @SerializedName("TimeInHrs")
    private int timeInHrs;

    @SerializedName("ParentID")
    private int                       parentId;

    /**
     * Dates stay plain strings with no parsing in this class, so their format is exactly what the
     * JSON held.
     */
    @SerializedName("CreationDate")
    private String                    creationDate;

    @SerializedName("LastUpdateDate")
    private String                    lastUpdateDate;

    /**
     * Unlike the other two dates, this one has no setter, so only deserialization fills it.
     */
    @SerializedName("DeletedDate")
    private String                    deletedDate;

    /**
     * These three carry no SerializedName key, unlike the fields above, and change only through their
     * setters.
     */
    private int     sortOrder;
    private boolean selected;
    private int     rowIndex;

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getCompletionPercent() {
        return completionPercent;
    }

    public void setCompletionPercent(int completionPercent) {
        this.completionPercent = completionPercent;
    }

    public void setPending(boolean completionPercent) {
        // Intentionally does nothing.
    }

    /**
     * Like every String getter here, this returns an empty string both for a missing key and after
     * setCategoryName(null), so callers cannot tell the two apart.
     */
    public String getCategoryName() {
        return categoryName != null ? categoryName : "";
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCourseDescription() {
        return courseDescription != null ? courseDescription : "";
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseImage() {
        return courseImage != null ? courseImage : "";
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public int getTotalLessons() {
        return totalLessons;
    }

    public void setTotalLessons(int totalLessons) {
        this.totalLessons = totalLessons;
    }

    public String getCourseName() {
        return courseName != null ? courseName : "";
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getTotalTimeMin() {
        return totalTimeMin;
    }

    public void setTotalTimeMin(int totalTimeMin) {
        this.totalTimeMin = totalTimeMin;
    }

    public String getCreationDate() {
        return creationDate != null ? creationDate : "";
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getHavingQuestion() {
        return havingQuestion;
    }

    public void setHavingQuestion(int havingQuestion) {
        this.havingQuestion = havingQuestion;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate != null ? lastUpdateDate : "";
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTimeInHrs() {
        return timeInHrs;
    }

    public void setTimeInHrs(int timeInHrs) {
        this.timeInHrs = timeInHrs;
    }

    /**
     * Starts false on a new instance; setSelected is the only method here that changes it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
