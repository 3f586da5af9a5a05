/*
 * Holds one glossary entry that Gson fills, with a title, a description and the ID of the glossary
 * it belongs to, plus a note that callers set. Each String getter returns "" in place of null.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class GlossaryItem {

    @SerializedName("GlossaryItemID")
    private int itemId;

    /**
     * Bound to the same "GlossaryID" key as Glossary.glossaryId, so an item and its glossary can
     * be matched on it.
     */
    @SerializedName("GlossaryID")
    private int glossaryId;

    @SerializedName("GlossaryTitle")
    private String title;

    @SerializedName("GlossaryDescription")
    private String description;

    @SerializedName("DeletedDate")
    private String deletedDate;

    private String note;

    public GlossaryItem() {

    }

    /**
     * Returns "" while no note has been set.
     */
    public String getNote() {

        if (this.note != null)

            return this.note;

        return "";
    }

    public String getDescription() {

        if (this.description != null)

            return this.description;

        return "";
    }

    public String getDeletedDate() {

        if (this.deletedDate != null)

            return this.deletedDate;

        return "";
    }

    public int getGlossaryId() {

        return this.glossaryId;
    }

    public int getItemId() {

        return this.itemId;
    }

    public String getTitle() {

        if (this.title != null)

            return this.title;

        return "";
    }

    public void setNote(String note) {

        this.note = note;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public void setDeletedDate(String deletedDate) {

        this.deletedDate = deletedDate;
    }

    public void setGlossaryId(int glossaryId) {

        this.glossaryId = glossaryId;
    }

    public void setItemId(int itemId) {

        this.itemId = itemId;
    }

    public void setTitle(String title) {

        this.title = title;
    }
}
