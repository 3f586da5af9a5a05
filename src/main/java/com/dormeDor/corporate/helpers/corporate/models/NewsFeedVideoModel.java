/*
 * Holds a video block of a news feed entry as a NewsFeedBaseModel subtype: the video URL, an
 * aspect ratio string and two integer playback settings. Its String getters return empty strings
 * for null.
 */
package com.dormedor.corporate.helpers.corporate.models;

public class NewsFeedVideoModel extends NewsFeedBaseModel {

    private String videoUrl;
    private String aspectRatio;
    /**
     * Loop and autoplay are ints rather than booleans, and both are 0 when the empty constructor
     * is used. No value range is enforced here.
     */
    private int isLoop;
    private int isAutoPlay;

    public NewsFeedVideoModel() {
    }

    public NewsFeedVideoModel(String videoUrl, String aspectRatio, int isLoop, int isAutoPlay) {
        this.videoUrl = videoUrl;
        this.aspectRatio = aspectRatio;
        this.isLoop = isLoop;
        this.isAutoPlay = isAutoPlay;
    }

    public String getVideoUrl() {
        if (videoUrl != null) return videoUrl;
        return "";
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIsLoop() {
        return isLoop;
    }

    public void setIsLoop(int isLoop) {
        this.isLoop = isLoop;
    }

    public int getIsAutoPlay() {
        return isAutoPlay;
    }

    public void setIsAutoPlay(int isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public String getAspectRatio() {
        if (aspectRatio != null) return aspectRatio;
        return "";
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
