/*
 * Holds a text block of a news feed entry with its styling: a color string, a font name and a
 * float size. It extends NewsFeedBaseModel. Its String getters return empty strings for null, so
 * callers can pass them along without null checks, and textSize stays 0 when unset.
 */
package com.dormedor.corporate.helpers.corporate.models;

public class NewsFeedDescriptionModel extends NewsFeedBaseModel {
    private String descriptionText;
    /**
     * Kept as an unparsed string, and nothing here checks that it is a valid color.
     */
    private String hexColor;
    private String fontName;
    private float textSize;

    public NewsFeedDescriptionModel() {
    }

    public NewsFeedDescriptionModel(String descriptionText, String hexColor, String fontName, float textSize) {
        this.descriptionText = descriptionText;
        this.hexColor = hexColor;
        this.fontName = fontName;
        this.textSize = textSize;
    }

    public String getDescriptionText() {
        if (descriptionText != null) return descriptionText;
        return "";
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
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
}
