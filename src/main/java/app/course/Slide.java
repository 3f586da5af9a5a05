/*
 * Holds one slide record of a lesson that Gson fills from the annotated keys, covering its type,
 * text, question, options, answer, hint, attachment and attempt limits. Every String getter
 * returns "" when the value is null, and the int fields read 0 when their key is absent. Options
 * and answer are single strings, and nothing here splits or checks them against each other. Lesson
 * and course IDs link the slide to its lesson and course.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class Slide {

    @SerializedName("SlideID")
    private int slideId;

    @SerializedName("LessonID")
    private int lessonId;

    @SerializedName("CourseID")
    private int courseId;

    /**
     * A free-form string; nothing in this class limits which values it can take.
     */
    @SerializedName("SlideType")
    private String type;

    @SerializedName("SlideText")
    private String text;

    @SerializedName("SlideQuestion")
    private String question;

    @SerializedName("SlideAttachment")
    private String attachment;

    /**
     * Kept as one string rather than a list; getOptions returns it without splitting it.
     */
    @SerializedName("SlideOptions")
    private String options;

    /**
     * Stored as a plain string; nothing here compares it to the options.
     */
    @SerializedName("SlideAnswer")
    private String answer;

    @SerializedName("SlideDescription")
    private String description;

    /**
     * Reads 0 when "SlideMaxAttempt" is absent; nothing here adds bonusAttempt to it.
     */
    @SerializedName("SlideMaxAttempt")
    private int maxAttempt;

    /**
     * Kept separate from maxAttempt; any total of the two must be worked out by the caller.
     */
    @SerializedName("SlideBonusAttempt")
    private int bonusAttempt;

    @SerializedName("SlideHint")
    private String hint;

    /**
     * Uses the same "PriorityID" key as Lesson.priorityId.
     */
    @SerializedName("PriorityID")
    private int priorityId;

    @SerializedName("DeletedDate")
    private String deletedDate;

    @SerializedName("CreationDate")
    private String creationDate;

    public Slide() {

    }

    public void setMaxAttempt(int maxAttempt) {

        this.maxAttempt = maxAttempt;
    }

    public void setOptions(String options) {

        this.options = options;
    }

    public void setQuestion(String question) {

        this.question = question;
    }

    public void setText(String text) {

        this.text = text;
    }

    public void setType(String type) {

        this.type = type;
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

    public int getLessonId() {

        return this.lessonId;
    }

    public int getPriorityId() {

        return this.priorityId;
    }

    public String getAnswer() {

        if (this.answer != null)

            return this.answer;

        return "";
    }

    public String getAttachment() {

        if (this.attachment != null)

            return this.attachment;

        return "";
    }

    public int getBonusAttempt() {

        return this.bonusAttempt;
    }

    public String getDescription() {

        if (this.description != null)

            return this.description;

        return "";
    }

    public String getHint() {

        if (this.hint != null)

            return this.hint;

        return "";
    }

    public int getSlideId() {

        return this.slideId;
    }

    public int getMaxAttempt() {

        return this.maxAttempt;
    }

    /**
     * Returns "" when the slide has no options, so callers should handle an empty string as well
     * as a filled one.
     */
    public String getOptions() {

        if (this.options != null)

            return this.options;

        return "";
    }

    public String getQuestion() {

        if (this.question != null)

            return this.question;

        return "";
    }

    public String getText() {

        if (this.text != null)

            return this.text;

        return "";
    }

    public String getType() {

        if (this.type != null)

            return this.type;

        return "";
    }

    public void setCourseId(int courseId) {

        this.courseId = courseId;
    }

    public void setCreationDate(String creationDate) {

        this.creationDate = creationDate;
    }

    public void setLessonId(int lessonId) {

        this.lessonId = lessonId;
    }

    public void setPriorityId(int priorityId) {

        this.priorityId = priorityId;
    }

    public void setAnswer(String answer) {

        this.answer = answer;
    }

    public void setAttachment(String attachment) {

        this.attachment = attachment;
    }

    public void setBonusAttempt(int bonusAttempt) {

        this.bonusAttempt = bonusAttempt;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public void setHint(String hint) {

        this.hint = hint;
    }

    public void setSlideId(int slideId) {

        this.slideId = slideId;
    }
}
