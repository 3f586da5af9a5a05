/*
 * Wraps a list of NotificationModel decoded from the data key of a response whose status code,
 * message and meta go to ApiResponse.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class NotificationResponseModel extends ApiResponse {

    @SerializedName("data")
    private ArrayList<NotificationModel> notificationList;

    public NotificationResponseModel(int statusCode, String message, ResponseMeta responseMeta, ArrayList<NotificationModel> notificationList) {
        super(statusCode, message, responseMeta);
        this.notificationList = notificationList;
    }

    public ArrayList<NotificationModel> getNotificationList() {
        // With no data, each call returns a new empty list that is not stored. The caller can
        // iterate without a null check, but any additions are lost.
        if (notificationList != null) return notificationList;
        return new ArrayList<>();
    }

    public void setNotificationList(ArrayList<NotificationModel> notificationList) {
        this.notificationList = notificationList;
    }
}
