package app.course;

import ba.c_2;

public class QuizOption {

    @c_2("option")
    private String option;


    /**
     * Never null; option has no setter or constructor argument, so "" is all a new instance gives.
     */
    public String getOption() {
        return option != null ? option : "";
    }
}
