package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceOverviewModel {
    @SerializedName("AttendanceOverviewID")
    private int attendanceOverviewID;

    /**
     * This is an int, not a boolean. Whatever integer the server sends is kept as is, and a
     * missing key leaves 0.
     */
    @SerializedName("HasExpiryTime")
    private int hasExpiryTime;

    /**
     * No unit is applied or checked here; getExpiryTime hands the value out unchanged.
     */
    @SerializedName("ExpiryTime")
    private int expiryTime;

    @SerializedName("get_related_reasons")
    private ArrayList<AttendanceOverviewReasonRelationModel> attendanceOverviewReasonRelationList;

    @SerializedName("get_related_locations")
    private ArrayList<AttendanceOverviewLocationRelationModel> attendanceOverviewLocationRelationList;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public AttendanceOverviewModel() {
    }

    public int getAttendanceOverviewID() {
        return attendanceOverviewID;
    }

    /**
     * While the field is null, each call yields a new list and items added to it vanish. Use the
     * setter to attach a list that persists.
     */
    public ArrayList<AttendanceOverviewLocationRelationModel> getAttendanceOverviewLocationRelationList() {
        return attendanceOverviewLocationRelationList != null ? attendanceOverviewLocationRelationList : new ArrayList<AttendanceOverviewLocationRelationModel>();
    }

    public ArrayList<AttendanceOverviewReasonRelationModel> getAttendanceOverviewReasonRelationList() {
        return attendanceOverviewReasonRelationList != null ? attendanceOverviewReasonRelationList : new ArrayList<AttendanceOverviewReasonRelationModel>();
    }

    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getExpiryTime() {
        return expiryTime;
    }

    public int getHasExpiryTime() {
        return hasExpiryTime;
    }

    public void setAttendanceOverviewID(int attendanceOverviewID) {
        this.attendanceOverviewID = attendanceOverviewID;
    }

    public void setAttendanceOverviewLocationRelationList(ArrayList<AttendanceOverviewLocationRelationModel> attendanceOverviewLocationRelationList) {
        this.attendanceOverviewLocationRelationList = attendanceOverviewLocationRelationList;
    }

    public void setAttendanceOverviewReasonRelationList(ArrayList<AttendanceOverviewReasonRelationModel> attendanceOverviewReasonRelationList) {
        this.attendanceOverviewReasonRelationList = attendanceOverviewReasonRelationList;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setExpiryTime(int expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setHasExpiryTime(int hasExpiryTime) {
        this.hasExpiryTime = hasExpiryTime;
    }

    /**
     * The reason list comes before the location list, matching the field order. The two are
     * ArrayLists of different element types, so swapping them fails to compile.
     */
    public AttendanceOverviewModel(int attendanceOverviewID, int hasExpiryTime, int expiryTime, ArrayList<AttendanceOverviewReasonRelationModel> attendanceOverviewReasonRelationList, ArrayList<AttendanceOverviewLocationRelationModel> attendanceOverviewLocationRelationList, String deletedDate) {
        this.attendanceOverviewID = attendanceOverviewID;
        this.hasExpiryTime = hasExpiryTime;
        this.expiryTime = expiryTime;
        this.attendanceOverviewReasonRelationList = attendanceOverviewReasonRelationList;
        this.attendanceOverviewLocationRelationList = attendanceOverviewLocationRelationList;
        this.deletedDate = deletedDate;
    }
}
