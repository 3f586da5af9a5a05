package app.course;

import ba.c_2;
import java.util.ArrayList;

/**
 * Has only getters. The String getters turn null into "".
 */
public class GlossaryLanguage {

    @c_2("GlossaryLanguageID")
    private int languageId;

    @c_2("Language")
    private String language;

    @c_2("Alphabets")
    private ArrayList<String> alphabets;

    @c_2("DeletedDate")
    private String deletedDate;

    public GlossaryLanguage() {

    }

    /**
     * Returns the stored list, or a new empty list that is not kept when alphabets is null.
     */
    public ArrayList<String> getAlphabets() {

        if (this.alphabets != null)

            return this.alphabets;

        return new ArrayList<>();
    }

    public String getDeletedDate() {

        if (this.deletedDate != null)

            return this.deletedDate;

        return "";
    }

    public String getLanguage() {

        if (this.language != null)

            return this.language;

        return "";
    }

    public int getLanguageId() {

        return this.languageId;
    }
}
