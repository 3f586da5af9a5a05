/*
 * Collects the glossaries, languages and items returned together under three keys. Each getter
 * returns the stored list, or a new empty list that is not kept when the key was absent.
 */
package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class GlossaryData {

    @SerializedName("Glossary")
    private ArrayList<Glossary> glossaries;

    @SerializedName("GlossaryLanguage")
    private ArrayList<GlossaryLanguage> languages;

    @SerializedName("GlossaryItems")
    private ArrayList<GlossaryItem> items;

    public GlossaryData() {

    }

    /**
     * Items name their glossary through GlossaryItem.getGlossaryId; this list is not grouped by
     * glossary.
     */
    public ArrayList<GlossaryItem> getItems() {

        if (this.items != null)

            return this.items;

        return new ArrayList<>();
    }

    public ArrayList<GlossaryLanguage> getLanguages() {

        if (this.languages != null)

            return this.languages;

        return new ArrayList<>();
    }

    public ArrayList<Glossary> getGlossaries() {

        if (this.glossaries != null)

            return this.glossaries;

        return new ArrayList<>();
    }
}
