/*
 * Holds one answer entry that Gson reads from the answer, type and correctFor keys.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class Answer {

    @SerializedName("answer")
    private String answer;

    @SerializedName("type")
    private String type;

    @SerializedName("correctFor")
    private String correctFor;

    public Answer() {}

    public String getAnswer() {
        return answer != null ? answer : "";
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCorrectFor() {
        return correctFor != null ? correctFor : "";
    }

    public String getType() {
        return type != null ? type : "";
    }

    /**
     * Stores the three values as given; each getter still turns a null argument into an empty
     * string on read.
     */
    public Answer(String answer, String type, String correctFor) {
        this.answer = answer;
        this.type = type;
        this.correctFor = correctFor;
    }
}
