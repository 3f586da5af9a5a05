/*
 * Holds one seen record decoded by Gson: the record's own ID, the notification and user it links,
 * an integer seen flag and a deletion date string. Its five keys are a subset of the keys
 * NotificationModel binds, with the same names and types.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class NotificationSeenModel {

    @SerializedName("NotificationSeenID")
    private int notificationSeenID;
    @SerializedName("NotificationID")
    private int notificationID;
    @SerializedName("UserID")
    private int userID;
    @SerializedName("IsSeen")
    private int isSeen;
    @SerializedName("DeletedDate")
    private String deletedDate;

    public NotificationSeenModel() {
    }

    /**
     * Sets all five fields. The empty constructor instead leaves the IDs and isSeen at 0 and
     * deletedDate null.
     */
    public NotificationSeenModel(int notificationSeenID, int notificationID, int userID, int isSeen, String deletedDate) {
        this.notificationSeenID = notificationSeenID;
        this.notificationID = notificationID;
        this.userID = userID;
        this.isSeen = isSeen;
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

    public String getDeletedDate() {
        // A null or absent DeletedDate reads as an empty string.
        if (deletedDate != null) return deletedDate;
        return "";
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }
}
