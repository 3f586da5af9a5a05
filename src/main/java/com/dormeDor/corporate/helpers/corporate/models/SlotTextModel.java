/*
 * Holds one text block for a slot, with its content, size, font, colour reference and deletion
 * date, mapped by Gson from the keys in @SerializedName. Null strings read back as "", and
 * textSize, colorID and the ids read as 0 when absent. colorHexCode has no @SerializedName; both
 * constructors leave it null, and within this class only setColorHexCode changes it.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class SlotTextModel {
    @SerializedName("SlotTextID") private int textID;
    @SerializedName("SlotID") private int slotID;
    @SerializedName("Text") private String textDescription;
    /**
     * Stored as a float, so fractional sizes from the response are kept.
     */
    @SerializedName("SlotTextSize")private float textSize;
    @SerializedName("SlotTextColor")private int colorID;
    @SerializedName("SlotTextFont")private String textFont;
    @SerializedName("DeletedDate")private String deletedDate;
    private String colorHexCode;

    public SlotTextModel() {
    }

    /**
     * Sets every field except colorHexCode, so its getter returns "" until that field is set.
     */
    public SlotTextModel(int textID, int slotID, String textDescription, float textSize, int colorID, String textFont, String deletedDate) {
        this.textID = textID;
        this.slotID = slotID;
        this.textDescription = textDescription;
        this.textSize = textSize;
        this.colorID = colorID;
        this.textFont = textFont;
        this.deletedDate = deletedDate;
    }

    public String getColorHexCode() {
        return (colorHexCode != null) ? colorHexCode : "";
    }

    public int getColorID() {
        return colorID;
    }

    public String getDeletedDate() {
        return (deletedDate != null) ? deletedDate : "";
    }

    public int getSlotID() {
        return slotID;
    }

    public String getTextDescription() {
        // Returns "" rather than null, so callers can render or measure the text without a null
        // check.
        return (textDescription != null) ? textDescription : "";
    }

    public String getTextFont() {
        return (textFont != null) ? textFont : "";
    }

    public int getTextID() {
        return textID;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setColorHexCode(String colorHexCode) {
        this.colorHexCode = colorHexCode;
    }

    public void setColorID(int colorID) {
        this.colorID = colorID;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setSlotID(int slotID) {
        this.slotID = slotID;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }

    public void setTextID(int textID) {
        this.textID = textID;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

}
