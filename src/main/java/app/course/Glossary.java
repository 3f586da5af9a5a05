/*
 * Holds one glossary record that Gson fills, together with an active flag that callers set. The
 * name and deleted date read "" when absent, and the IDs read 0.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class Glossary {

    @SerializedName("GlossaryID")
    private int glossaryId;

    /**
     * Uses the same "GlossaryLanguageID" key as GlossaryLanguage.languageId, which links a
     * glossary to its language entry.
     */
    @SerializedName("GlossaryLanguageID")
    private int glossaryLanguageId;

    @SerializedName("GlossaryName")
    private String name;

    @SerializedName("DeletedDate")
    private String deletedDate;

    private boolean active;

    public Glossary() {

    }

    public String getDeletedDate() {

        if (this.deletedDate != null)

            return this.deletedDate;

        return "";
    }

    public int getGlossaryId() {

        return this.glossaryId;
    }

    public String getName() {

        if (this.name != null)

            return this.name;

        return "";
    }

    public int getGlossaryLanguageId() {

        return this.glossaryLanguageId;
    }

    public boolean isActive() {

        return this.active;
    }

    public void setDeletedDate(String deletedDate) {

        this.deletedDate = deletedDate;
    }

    public void setGlossaryId(int glossaryId) {

        this.glossaryId = glossaryId;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setGlossaryLanguageId(int glossaryLanguageId) {

        this.glossaryLanguageId = glossaryLanguageId;
    }

    public void setActive(boolean active) {

        this.active = active;
    }
}
