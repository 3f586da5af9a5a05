/*
 * Holds one question text from the question key, which reads as an empty string when absent.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class Question {

    @SerializedName("question")
    private String question;


    public String getQuestion() {
        return question != null ? question : "";
    }
}
