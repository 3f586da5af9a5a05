/*
 * Tracks one slide's attempt record within a lesson and course, read from the JSON: correctness,
 * the attempt count, and the bonus and maximum attempt counts, all as ints. No method compares the
 * counts, so limits such as slideAttempt reaching slideMaxAttempt are not enforced here.
 * SlideReportResponse carries lists of these records.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class SlideAttempt {

    @SerializedName("CourseID")
    private int courseId;

    @SerializedName("LessonID")
    private int lessonId;

    @SerializedName("SlideID")
    private int slideId;

    /**
     * An int rather than a boolean; an absent key reads 0, the same value a stored 0 gives.
     */
    @SerializedName("isCorrect")
    private int isCorrect;

    @SerializedName("DeletedDate")
    private String deletedDate;

    /**
     * Counts are stored as given with no bounds; for example, setSlideAttempt(5) with a
     * slideMaxAttempt of 3 keeps 5.
     */
    @SerializedName("SlideAttempt")
    private int slideAttempt;

    @SerializedName("SlideBonusAttempt")
    private int slideBonusAttempt;

    @SerializedName("SlideMaxAttempt")
    private int slideMaxAttempt;

    /**
     * Has no SerializedName key, unlike the other fields; only setCompleted changes it, starting from false.
     */
    private boolean completed;

    public int getSlideAttempt() {
        return slideAttempt;
    }

    public int getSlideBonusAttempt() {
        return slideBonusAttempt;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getSlideMaxAttempt() {
        return slideMaxAttempt;
    }

    public int getSlideId() {
        return slideId;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setSlideAttempt(int slideAttempt) {
        this.slideAttempt = slideAttempt;
    }

    public void setSlideBonusAttempt(int slideBonusAttempt) {
        this.slideBonusAttempt = slideBonusAttempt;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setSlideMaxAttempt(int slideMaxAttempt) {
        this.slideMaxAttempt = slideMaxAttempt;
    }

    public void setSlideId(int slideId) {
        this.slideId = slideId;
    }

    /**
     * Independent of isCorrect; setting completed to true changes neither the correctness value
     * nor any count.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
