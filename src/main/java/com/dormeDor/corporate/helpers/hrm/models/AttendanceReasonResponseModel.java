/*
 * Wraps the response listing attendance reasons. The code, message and meta go to ApiResponse, and
 * the data object is read into AttendanceReasonDataModel.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class AttendanceReasonResponseModel extends ApiResponse {
    @SerializedName("data")
    private AttendanceReasonDataModel attendanceReasonDataModel;

    /**
     * A missing data object yields a new empty model, so
     * getAttendanceReasonDataModel().getAttendanceReasonList() gives an empty list, never null.
     */
    public AttendanceReasonDataModel getAttendanceReasonDataModel() {
        return attendanceReasonDataModel != null ? attendanceReasonDataModel : new AttendanceReasonDataModel();
    }

    public void setAttendanceReasonDataModel(AttendanceReasonDataModel attendanceReasonDataModel) {
        this.attendanceReasonDataModel = attendanceReasonDataModel;
    }

    public AttendanceReasonResponseModel(int responseCode, String responseMessage, ResponseMeta responseMeta, AttendanceReasonDataModel attendanceReasonDataModel) {
        super(responseCode, responseMessage, responseMeta);
        this.attendanceReasonDataModel = attendanceReasonDataModel;
    }
}
