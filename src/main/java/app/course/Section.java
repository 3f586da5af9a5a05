package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class Section {

    @SerializedName("title")
    private String title;

    /**
     * Has no SerializedName key, unlike title, and no setter; only the three-argument constructor sets it.
     */
    private List<Category> lessons;

    public Section() {}

    /**
     * A null list reads as a new empty list that is not stored.
     */
    public List<Category> getLessons() {
        return lessons != null ? lessons : new ArrayList<>();
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    /**
     * The int argument is ignored.
     */
    public Section(int x, String title, List<Category> lessons) {
        this.title = title;
        this.lessons = lessons;
    }
}
