/*
 * Wraps the attendance overview response. The shared code, message and meta go to ApiResponse
 * through super, and the JSON data object is read into AttendanceOverviewDataModel.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class AttendanceOverviewResponseModel extends ApiResponse {
    @SerializedName("data")
    private AttendanceOverviewDataModel attendanceOverviewDataModel;

    /**
     * With a null data object this returns a new empty model whose lists are also empty. A chain
     * such as getAttendanceOverviewDataModel().getAttendanceOverviewList() therefore never yields
     * null.
     */
    public AttendanceOverviewDataModel getAttendanceOverviewDataModel() {
        return attendanceOverviewDataModel != null ? attendanceOverviewDataModel : new AttendanceOverviewDataModel();
    }

    public void setAttendanceOverviewDataModel(AttendanceOverviewDataModel attendanceOverviewDataModel) {
        this.attendanceOverviewDataModel = attendanceOverviewDataModel;
    }

    public AttendanceOverviewResponseModel(int responseCode, String responseMessage, ResponseMeta responseMeta, AttendanceOverviewDataModel attendanceOverviewDataModel) {
        super(responseCode, responseMessage, responseMeta);
        this.attendanceOverviewDataModel = attendanceOverviewDataModel;
    }
}
