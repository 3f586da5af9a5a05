/*
 * Represents one heading entry within a slot, with its text, position, size, font, colour
 * reference and deletion date, read by Gson from the JSON keys named in @SerializedName. String
 * getters substitute an empty string for null, so an absent key and an empty value look the same
 * to callers. Numeric fields are primitives and read as 0 when absent. colorHexCode has no
 * @SerializedName, is set by neither constructor, and within this class changes only through
 * setColorHexCode.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class SlotHeadingModel {
    @SerializedName("SlotHeadingID") private int headingID;
    @SerializedName("SlotID") private int slotID;
    @SerializedName("Heading") private String headingDescription;
    @SerializedName("SlotHeadingPosition") private int headingPosition;
    @SerializedName("SlotHeadingSize") private float headingSize;
    /**
     * The response gives the colour as an int; colorHexCode is a separate string field with its
     * own accessors.
     */
    @SerializedName("SlotHeadingColor") private int colorID;
    @SerializedName("SlotHeadingFont") private String headingFont;
    @SerializedName("DeletedDate") private String deletedDate;
    /**
     * Left null by both constructors, so getColorHexCode returns "" until setColorHexCode is
     * called with a non-null value.
     */
    private String colorHexCode;

    public SlotHeadingModel() {
    }

    /**
     * Sets every field except colorHexCode.
     */
    public SlotHeadingModel(int headingID, int slotID, String headingDescription, int headingPosition, float headingSize, int colorID, String headingFont, String deletedDate) {
        this.headingID = headingID;
        this.slotID = slotID;
        this.headingDescription = headingDescription;
        this.headingPosition = headingPosition;
        this.headingSize = headingSize;
        this.colorID = colorID;
        this.headingFont = headingFont;
        this.deletedDate = deletedDate;
    }

    public String getColorHexCode() {
        // A null value becomes "", so a caller that needs to know whether a hex code was set must
        // test for an empty string.
        return (colorHexCode != null) ? colorHexCode : "";
    }

    public int getColorID() {
        return colorID;
    }

    public String getDeletedDate() {
        return (deletedDate != null) ? deletedDate : "";
    }

    public String getHeadingDescription() {
        return (headingDescription != null) ? headingDescription : "";
    }

    public String getHeadingFont() {
        return (headingFont != null) ? headingFont : "";
    }

    public int getHeadingID() {
        return headingID;
    }

    public int getHeadingPosition() {
        return headingPosition;
    }

    public float getHeadingSize() {
        return headingSize;
    }

    public int getSlotID() {
        return slotID;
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

    public void setHeadingDescription(String headingDescription) {
        this.headingDescription = headingDescription;
    }

    public void setHeadingFont(String headingFont) {
        this.headingFont = headingFont;
    }

    public void setHeadingID(int headingID) {
        this.headingID = headingID;
    }

    public void setHeadingPosition(int headingPosition) {
        this.headingPosition = headingPosition;
    }

    public void setHeadingSize(float headingSize) {
        this.headingSize = headingSize;
    }

    public void setSlotID(int slotID) {
        this.slotID = slotID;
    }

}
