package app.course;

import ba.c_2;

public class Question {

    @c_2("question")
    private String question;


    /**
     * Never null; question has no setter, so a new instance reads "".
     */
    public String getQuestion() {
        return question != null ? question : "";
    }
}
