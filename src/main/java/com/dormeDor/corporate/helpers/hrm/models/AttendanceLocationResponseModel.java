/*
 * Wraps an API response whose "data" object holds the location list. Code, message and meta go to
 * ApiResponse.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class AttendanceLocationResponseModel extends ApiResponse {
    @SerializedName("data")
    private AttendanceLocationDataModel attendanceLocationDataModel;

    public AttendanceLocationResponseModel(int code, String message, ResponseMeta meta, AttendanceLocationDataModel attendanceLocationDataModel) {
        super(code, message, meta);
        this.attendanceLocationDataModel = attendanceLocationDataModel;
    }

    public AttendanceLocationDataModel getAttendanceLocationDataModel() {
        // A missing data object is replaced by a new empty wrapper, so
        // getAttendanceLocationDataModel().getAttendanceLocationList() gives an empty list rather
        // than throwing. The replacement is not stored.
        return attendanceLocationDataModel != null ? attendanceLocationDataModel : new AttendanceLocationDataModel();
    }

    public void setAttendanceLocationDataModel(AttendanceLocationDataModel attendanceLocationDataModel) {
        this.attendanceLocationDataModel = attendanceLocationDataModel;
    }
}
