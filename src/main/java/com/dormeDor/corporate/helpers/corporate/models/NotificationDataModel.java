/*
 * Groups two lists decoded by Gson from one payload: seen records under NotificationSeenData and
 * full notifications under NotificationData. Each getter returns the stored list itself when
 * present. When that key was absent, it returns a new empty list that is not stored, so a caller
 * can loop over either list without a null check.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationDataModel {

    @SerializedName("NotificationSeenData")
    private ArrayList<NotificationSeenModel> notificationSeenList;

    @SerializedName("NotificationData")
    private ArrayList<NotificationModel> notificationList;

    public NotificationDataModel() {
    }

    public NotificationDataModel(ArrayList<NotificationSeenModel> notificationSeenList, ArrayList<NotificationModel> notificationList) {
        this.notificationSeenList = notificationSeenList;
        this.notificationList = notificationList;
    }

    public ArrayList<NotificationSeenModel> getNotificationSeenList() {
        // Items added to the fallback list are not kept, so use setNotificationSeenList to give
        // the model a list of its own.
        if (notificationSeenList != null) return notificationSeenList;
        return new ArrayList<>();
    }

    public void setNotificationSeenList(ArrayList<NotificationSeenModel> notificationSeenList) {
        this.notificationSeenList = notificationSeenList;
    }

    public ArrayList<NotificationModel> getNotificationList() {
        if (notificationList != null) return notificationList;
        return new ArrayList<>();
    }

    public void setNotificationList(ArrayList<NotificationModel> notificationList) {
        this.notificationList = notificationList;
    }
}
