/*
 * Wraps the "units" array of a location payload as a list of attendance locations. The getter
 * never returns null.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceLocationDataModel {
    public AttendanceLocationDataModel() {
    }

    /**
     * The JSON key is "units", so each unit entry becomes an AttendanceLocationModel.
     */
    @SerializedName("units")
    private ArrayList<AttendanceLocationModel> attendanceLocationList;

    public ArrayList<AttendanceLocationModel> getAttendanceLocationList() {
        // A missing list gives a new empty list that is not stored. Items added to it are not
        // kept.
        return attendanceLocationList != null ? attendanceLocationList : new ArrayList<>();
    }

    public void setAttendanceLocationList(ArrayList<AttendanceLocationModel> attendanceLocationList) {
        this.attendanceLocationList = attendanceLocationList;
    }

    public AttendanceLocationDataModel(ArrayList<AttendanceLocationModel> attendanceLocationList) {
        this.attendanceLocationList = attendanceLocationList;
    }
}
