/*
 * Holds a heading block of a news feed entry as a NewsFeedBaseModel subtype. It pairs the text
 * with color, font, size and an integer position. Its fields match the description block plus
 * textPosition. The String getters return empty strings for null, and the numeric fields read 0
 * when never set.
 */
package com.dormedor.corporate.helpers.corporate.models;

public class NewsFeedHeadModel extends NewsFeedBaseModel {

    private String headText;
    private String hexColor;
    private String fontName;
    private float textSize;
    /**
     * Stored as given with no range check, and it is 0 when the object is built through the empty
     * constructor.
     */
    private int textPosition;

    public NewsFeedHeadModel() {
    }

    /**
     * Sets all five fields at once, whereas the empty constructor leaves the strings null and the
     * numbers 0.
     */
    public NewsFeedHeadModel(String headText, String hexColor, String fontName, float textSize, int textPosition) {
        this.headText = headText;
        this.hexColor = hexColor;
        this.fontName = fontName;
        this.textSize = textSize;
        this.textPosition = textPosition;
    }

    public String getHeadText() {
        if (headText != null) return headText;
        return "";
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    public String getHexColor() {
        if (hexColor != null) return hexColor;
        return "";
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public String getFontName() {
        if (fontName != null) return fontName;
        return "";
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(int textPosition) {
        this.textPosition = textPosition;
    }

}
