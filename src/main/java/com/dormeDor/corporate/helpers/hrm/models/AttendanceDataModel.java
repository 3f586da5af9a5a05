/*
 * Holds two parallel lists from an attendance payload: marked attendance entries and their
 * per-mark detail entries. Each getter returns an empty list in place of null. The no-argument
 * constructor leaves both lists null until Gson or a setter fills them.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceDataModel {
    /**
     * Filled from the JSON key "attendanceMarked".
     */
    @SerializedName("attendanceMarked")
    private ArrayList<AttendanceModel> attendanceList;
    /**
     * Filled from the JSON key "attendanceMarkedDetails". The code here does not link its entries
     * to attendanceList.
     */
    @SerializedName("attendanceMarkedDetails")
    private ArrayList<AttendanceDetailModel> attendanceDetailList;

    /**
     * The empty list returned for null is a new object that is not stored, so changes to it are
     * lost. The same holds for getAttendanceList.
     */
    public ArrayList<AttendanceDetailModel> getAttendanceDetailList() {
        return attendanceDetailList != null ? attendanceDetailList : new ArrayList<>();
    }

    public ArrayList<AttendanceModel> getAttendanceList() {
        return attendanceList != null ? attendanceList : new ArrayList<>();
    }

    public void setAttendanceDetailList(ArrayList<AttendanceDetailModel> attendanceDetailList) {
        this.attendanceDetailList = attendanceDetailList;
    }

    public void setAttendanceList(ArrayList<AttendanceModel> attendanceList) {
        this.attendanceList = attendanceList;
    }

    public AttendanceDataModel() {
    }

    public AttendanceDataModel(ArrayList<AttendanceModel> attendanceList, ArrayList<AttendanceDetailModel> attendanceDetailList) {
        this.attendanceList = attendanceList;
        this.attendanceDetailList = attendanceDetailList;
    }
}
