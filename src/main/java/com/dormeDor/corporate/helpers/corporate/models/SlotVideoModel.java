/*
 * Describes one video in a slot, with its URL, aspect ratio, loop and autoplay settings and
 * deletion date, bound by Gson to the keys named in @SerializedName. String getters never return
 * null and give "" instead. Every field is set by the full constructor.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class SlotVideoModel {
    @SerializedName("SlotVideoID")private int videoID;
    @SerializedName("SlotID")private int slotID;
    @SerializedName("Video") private String videoUrl;
    @SerializedName("AspectRatio") private String aspectRatio;
    /**
     * Loop and autoplay arrive as ints, not booleans, and when a key is absent the field stays 0.
     */
    @SerializedName("IsLoop") private int isLoop;
    @SerializedName("IsAutoPlay") private int isAutoPlay;
    @SerializedName("DeletedDate") private String deletedDate;

    public SlotVideoModel() {
    }

    /**
     * Parameter order matches the field order, so isLoop comes before isAutoPlay.
     */
    public SlotVideoModel(int videoID, int slotID, String videoUrl, String aspectRatio, int isLoop, int isAutoPlay, String deletedDate) {
        this.videoID = videoID;
        this.slotID = slotID;
        this.videoUrl = videoUrl;
        this.aspectRatio = aspectRatio;
        this.isLoop = isLoop;
        this.isAutoPlay = isAutoPlay;
        this.deletedDate = deletedDate;
    }

    public String getAspectRatio() {
        return (aspectRatio != null) ? aspectRatio : "";
    }

    public String getDeletedDate() {
        return (deletedDate != null) ? deletedDate : "";
    }

    public int getIsAutoPlay() {
        return isAutoPlay;
    }

    public int getIsLoop() {
        return isLoop;
    }

    public int getSlotID() {
        return slotID;
    }

    public int getVideoID() {
        return videoID;
    }

    public String getVideoUrl() {
        // An empty string here can mean the key was absent or null as well as a genuinely empty
        // value.
        return (videoUrl != null) ? videoUrl : "";
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setIsAutoPlay(int isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public void setIsLoop(int isLoop) {
        this.isLoop = isLoop;
    }

    public void setSlotID(int slotID) {
        this.slotID = slotID;
    }

    public void setVideoID(int videoID) {
        this.videoID = videoID;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
