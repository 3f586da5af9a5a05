/*
 * Holds one quiz option text from the option key, which reads as an empty string when missing.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class QuizOption {

    @SerializedName("option")
    private String option;


    public String getOption() {
        return option != null ? option : "";
    }
}
