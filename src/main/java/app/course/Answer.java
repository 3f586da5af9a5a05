package app.course;

import ba.c_2;

public class Answer {

    @c_2("answer")
    private String answer;

    @c_2("type")
    private String type;

    @c_2("correctFor")
    private String correctFor;

    /**
     * All fields stay null here; each getter then returns "".
     */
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
     * Null arguments are stored as they are; the getters turn them into "".
     */
    public Answer(String answer, String type, String correctFor) {
        this.answer = answer;
        this.type = type;
        this.correctFor = correctFor;
    }
}
