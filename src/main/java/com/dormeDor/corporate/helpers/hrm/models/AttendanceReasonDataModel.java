/*
 * Holds the list of attendance reasons found under the attendanceReason key of a response's data
 * object.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceReasonDataModel {
    @SerializedName("attendanceReason")
    private ArrayList<AttendanceReasonModel> attendanceReasonList;

    public AttendanceReasonDataModel() {
    }

    /**
     * Null becomes a new empty list that is not stored. Add items through the setter or the
     * constructor, not through this result.
     */
    public ArrayList<AttendanceReasonModel> getAttendanceReasonList() {
        return attendanceReasonList != null ? attendanceReasonList : new ArrayList<AttendanceReasonModel>();
    }

    public void setAttendanceReasonList(ArrayList<AttendanceReasonModel> attendanceReasonList) {
        this.attendanceReasonList = attendanceReasonList;
    }

    public AttendanceReasonDataModel(ArrayList<AttendanceReasonModel> attendanceReasonList) {
        this.attendanceReasonList = attendanceReasonList;
    }
}
