/*
 * Wraps the attendance response. The shared code, message and meta go to ApiResponse through
 * super, and the data object is read into AttendanceDataModel.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class AttendanceResponseModel extends ApiResponse {
    @SerializedName("data")
    private AttendanceDataModel attendanceDataModel;

    public AttendanceResponseModel(int responseCode, String responseMessage, ResponseMeta responseMeta, AttendanceDataModel attendanceDataModel) {
        super(responseCode, responseMessage, responseMeta);
        this.attendanceDataModel = attendanceDataModel;
    }

    /**
     * When the field is null, each call returns a new AttendanceDataModel that is not kept, so
     * changes made to it are lost.
     */
    public AttendanceDataModel getAttendanceDataModel() {
        return attendanceDataModel != null ? attendanceDataModel : new AttendanceDataModel();
    }

    public void setAttendanceDataModel(AttendanceDataModel attendanceDataModel) {
        this.attendanceDataModel = attendanceDataModel;
    }
}
