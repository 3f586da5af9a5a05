/*
 * Describes one image attached to a slot: its URL, aspect ratio, auto-animate flag, a relation
 * (kind, id and URL) and a deletion date, each bound by Gson to the JSON key given in
 * @SerializedName. String getters turn null into an empty string, and int fields stay 0 when their
 * key is missing. As a result, no getter ever surfaces null to callers.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class SlotImageModel {
    @SerializedName("SlotImageID") private int imageID;
    @SerializedName("SlotID") private int slotID;
    @SerializedName("Image") private String imageUrl;
    /**
     * Carried as an int rather than a boolean, so callers compare its value instead of testing it
     * directly.
     */
    @SerializedName("SlotImageAutoAnimate") private int autoAnimate;
    @SerializedName("SlotImageRelationWith") private String relationWith;
    /**
     * A value of 0 can mean either a real id of zero or that the key was absent, since an unset
     * int stays 0.
     */
    @SerializedName("SlotImageRelationID") private int relationID;
    @SerializedName("SlotImageRelationUrl") private String relationUrl;
    @SerializedName("DeletedDate") private String deletedDate;
    /**
     * Aspect ratio arrives as a string, not a number; any parsing is left to the caller.
     */
    @SerializedName("AspectRatio") private String aspectRatio;

    public SlotImageModel() {
    }

    /**
     * Does not take relationUrl or aspectRatio, so objects built here report "" for both until
     * their setters are called.
     */
    public SlotImageModel(int imageID, int slotID, String imageUrl, int autoAnimate, String relationWith, int relationID, String deletedDate) {
        this.imageID = imageID;
        this.slotID = slotID;
        this.imageUrl = imageUrl;
        this.autoAnimate = autoAnimate;
        this.relationWith = relationWith;
        this.relationID = relationID;
        this.deletedDate = deletedDate;
    }

    public String getAspectRatio() {
        return ((aspectRatio != null) ? aspectRatio : "");
    }

    public int getAutoAnimate() {
        return autoAnimate;
    }

    public String getDeletedDate() {
        return (deletedDate != null) ? deletedDate : "";
    }

    public int getImageID() {
        return imageID;
    }

    public String getImageUrl() {
        return (imageUrl != null) ? imageUrl : "";
    }

    public int getRelationID() {
        return relationID;
    }

    public String getRelationUrl() {
        return (relationUrl != null) ? relationUrl : "";
    }

    public String getRelationWith() {
        return (relationWith != null) ? relationWith : "";
    }

    public int getSlotID() {
        return slotID;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setAutoAnimate(int autoAnimate) {
        this.autoAnimate = autoAnimate;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRelationID(int relationID) {
        this.relationID = relationID;
    }

    public void setRelationUrl(String relationUrl) {
        this.relationUrl = relationUrl;
    }

    public void setRelationWith(String relationWith) {
        this.relationWith = relationWith;
    }

    public void setSlotID(int slotID) {
        this.slotID = slotID;
    }

}
