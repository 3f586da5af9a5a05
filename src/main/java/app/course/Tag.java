/*
 * Holds one tag with its id and text from TagID and TagText; DeletedDate has a getter but no
 * setter, and missing strings read as empty.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class Tag {

    @SerializedName("TagID")
    private int tagId;

    @SerializedName("TagText")
    private String tagText;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagText() {
        return tagText != null ? tagText : "";
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }
}
