/*
 * Holds one glossary language with its list of alphabet strings. It has no setters, so its values
 * come only from deserialization. A missing list comes back as a new empty list and missing
 * strings as "".
 */
package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class GlossaryLanguage {

    @SerializedName("GlossaryLanguageID")
    private int languageId;

    @SerializedName("Language")
    private String language;

    /**
     * A list of strings under "Alphabets"; getAlphabets returns it as stored, in the order
     * received.
     */
    @SerializedName("Alphabets")
    private ArrayList<String> alphabets;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public GlossaryLanguage() {

    }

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
