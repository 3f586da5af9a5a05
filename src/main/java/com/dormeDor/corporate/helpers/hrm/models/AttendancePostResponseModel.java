/*
 * Reads a response whose data is a bare integer, the attendance ID returned for a posted entry.
 * The code, message and meta go to ApiResponse.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import com.dormedor.corporate.helpers.chat.models.MessageModel;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class AttendancePostResponseModel extends ApiResponse {
    @SerializedName("data")
    private int attendanceID;

    /**
     * Has no key mapping, so parsing leaves it null; it is set afterwards or through the
     * constructor.
     */
    private MessageModel messageModel;

    public int getAttendanceID() {
        return attendanceID;
    }

    /**
     * While the field is null, this returns a new empty MessageModel without storing it, so edits
     * to the result are lost.
     */
    public MessageModel getMessageModel() {
        return messageModel != null ? messageModel : new MessageModel();
    }

    public void setAttendanceID(int attendanceID) {
        this.attendanceID = attendanceID;
    }

    public void setMessageModel(MessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public AttendancePostResponseModel(int responseCode, String responseMessage, ResponseMeta responseMeta, int attendanceID, MessageModel messageModel) {
        super(responseCode, responseMessage, responseMeta);
        this.attendanceID = attendanceID;
        this.messageModel = messageModel;
    }
}
