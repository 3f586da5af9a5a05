/*
 * Holds one notification as decoded by Gson from PascalCase keys. Its fields are the IDs, seen
 * flag, data type and ID, title, body, function ID, image URL, and creation and deletion dates. A
 * short constructor sets only the display fields, and a full constructor sets all twelve. Every
 * String getter returns an empty string for null. Int fields read 0 when a key is missing, which
 * callers cannot tell apart from a real 0.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    /**
     * The first three IDs use the same NotificationSeenID, NotificationID and UserID keys and int
     * types that NotificationSeenModel binds.
     */
    @SerializedName("NotificationSeenID")
    private int notificationSeenID;
    @SerializedName("NotificationID")
    private int notificationID;
    @SerializedName("UserID")
    private int userID;
    /**
     * The seen state is stored as an int exactly as decoded, and no value is checked here.
     */
    @SerializedName("IsSeen")
    private int isSeen;
    @SerializedName("NotificationDataID")
    private int notificationDataID;
    @SerializedName("NotificationDataType")
    private String notificationDataType;
    @SerializedName("NotificationTitle")
    private String notificationTitle;
    @SerializedName("NotificationBody")
    private String notificationBody;
    @SerializedName("NotificationFunctionID")
    private int notificationFunctionID;
    @SerializedName("ImageUrl")
    private String imageUrl;
    /**
     * Both dates stay raw strings from the payload. Nothing here parses them, so ordering or
     * comparing them is up to the caller.
     */
    @SerializedName("CreationDate")
    private String creationDate;
    @SerializedName("DeletedDate")
    private String deletedDate;

    public NotificationModel() {
    }

    /**
     * Builds a notification from display fields only. notificationSeenID, notificationID, userID
     * and notificationDataID stay 0. imageUrl and both dates stay null, which getImageUrl,
     * getCreationDate and getDeletedDate return as empty strings.
     */
    public NotificationModel(int isSeen, String notificationDataType, String notificationTitle, String notificationBody, int notificationFunctionID) {

        this.isSeen = isSeen;
        this.notificationDataType = notificationDataType;
        this.notificationTitle = notificationTitle;
        this.notificationBody = notificationBody;
        this.notificationFunctionID = notificationFunctionID;

    }

    /**
     * Sets all twelve fields in the same order in which they are declared.
     */
    public NotificationModel(int notificationSeenID, int notificationID, int userID, int isSeen, int notificationDataID, String notificationDataType, String notificationTitle, String notificationBody, int notificationFunctionID, String imageUrl, String creationDate, String deletedDate) {
        this.notificationSeenID = notificationSeenID;
        this.notificationID = notificationID;
        this.userID = userID;
        this.isSeen = isSeen;
        this.notificationDataID = notificationDataID;
        this.notificationDataType = notificationDataType;
        this.notificationTitle = notificationTitle;
        this.notificationBody = notificationBody;
        this.notificationFunctionID = notificationFunctionID;
        this.imageUrl = imageUrl;
        this.creationDate = creationDate;
        this.deletedDate = deletedDate;
    }

    public int getNotificationSeenID() {
        return notificationSeenID;
    }

    public void setNotificationSeenID(int notificationSeenID) {
        this.notificationSeenID = notificationSeenID;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(int notificationID) {
        this.notificationID = notificationID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    public int getNotificationDataID() {
        return notificationDataID;
    }

    public void setNotificationDataID(int notificationDataID) {
        this.notificationDataID = notificationDataID;
    }

    public String getNotificationDataType() {
        if (notificationDataType != null) return notificationDataType;
        return "";
    }

    public void setNotificationDataType(String notificationDataType) {
        this.notificationDataType = notificationDataType;
    }

    public String getNotificationTitle() {
        if (notificationTitle != null) return notificationTitle;
        return "";
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationBody() {
        if (notificationBody != null) return notificationBody;
        return "";
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    public int getNotificationFunctionID() {
        return notificationFunctionID;
    }

    public void setNotificationFunctionID(int notificationFunctionID) {
        this.notificationFunctionID = notificationFunctionID;
    }

    public String getImageUrl() {
        if (imageUrl != null) return imageUrl;
        return "";
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreationDate() {
        if (creationDate != null) return creationDate;
        return "";
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getDeletedDate() {
        // A null or absent DeletedDate comes back as an empty string, so callers test it with
        // isEmpty() rather than against null.
        if (deletedDate != null) return deletedDate;
        return "";
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }
}
