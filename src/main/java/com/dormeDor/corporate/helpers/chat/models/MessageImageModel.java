/*
 * Describes an image in a chat message: its URL, and its height and width as longs. getImageUrl
 * returns "" for null.
 */
package com.dormedor.corporate.helpers.chat.models;

public class MessageImageModel {
    private String imageUrl;
    private long imageHeight;
    private long imageWidth;

    public MessageImageModel() {

    }

    public long getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl !=null? imageUrl : "";
    }

    public long getImageWidth() {
        return imageWidth;
    }

    public void setImageHeight(long imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(long imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * Height comes before width here, and both are long, so swapping them compiles but gives the
     * image the wrong shape.
     */
    public MessageImageModel(String imageUrl, long imageHeight, long imageWidth) {
        this.imageUrl = imageUrl;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
    }
}
