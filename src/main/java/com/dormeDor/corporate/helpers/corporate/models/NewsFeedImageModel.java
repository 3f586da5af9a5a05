/*
 * Describes one image in a news feed image list: its URL, a related item given by name, URL and
 * ID, an aspect ratio string and an integer animation setting. Unlike the news feed blocks it does
 * not extend NewsFeedBaseModel. Its String getters return empty strings for null.
 */
package com.dormedor.corporate.helpers.corporate.models;

public class NewsFeedImageModel {
    private String imageUrl;
    private String relationUrl;
    private String relationName;
    /**
     * Held as text rather than as a number, so any parsing is left to the callers.
     */
    private String aspectRatio;
    private int relationID;
    private int autoAnimate;

    public NewsFeedImageModel() {
    }

    /**
     * Sets only the image URL and the relation name and ID. relationUrl and aspectRatio stay null
     * and read back as empty strings, and autoAnimate stays 0.
     */
    public NewsFeedImageModel(String imageUrl, String relationName, int relationID) {
        this.imageUrl = imageUrl;
        this.relationName = relationName;
        this.relationID = relationID;
    }

    public String getImageUrl() {
        if (imageUrl != null) return imageUrl;
        return "";
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRelationName() {
        if (relationName != null) return relationName;
        return "";
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getRelationUrl() {
        if (relationUrl != null) return relationUrl;
        return "";
    }

    public void setRelationUrl(String relationUrl) {
        this.relationUrl = relationUrl;
    }

    public int getRelationID() {
        return relationID;
    }

    public void setRelationID(int relationID) {
        this.relationID = relationID;
    }

    public int getAutoAnimate() {
        return autoAnimate;
    }

    public void setAutoAnimate(int autoAnimate) {
        this.autoAnimate = autoAnimate;
    }

    public String getAspectRatio() {
        if (aspectRatio != null) return aspectRatio;
        return "";
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
