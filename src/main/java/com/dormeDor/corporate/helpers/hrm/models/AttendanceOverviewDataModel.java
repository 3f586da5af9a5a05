/*
 * Groups three lists that arrive together in one JSON object: the attendance overviews, plus flat
 * lists of their location relation rows and reason relation rows. Each relation row carries an
 * attendanceOverviewID, which ties it back to an entry of the first list. Nothing here does that
 * matching. The getters swap a null list for a new empty ArrayList, so callers can loop without
 * null checks.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceOverviewDataModel {
    @SerializedName("attendanceOverview")
    private ArrayList<AttendanceOverviewModel> attendanceOverviewList;

    @SerializedName("attendanceOverviewLocationRelation")
    private ArrayList<AttendanceOverviewLocationRelationModel> attendanceOverviewLocationRelationList;

    @SerializedName("attendanceOverviewReasonRelation")
    private ArrayList<AttendanceOverviewReasonRelationModel> attendanceOverviewReasonRelationList;

    public AttendanceOverviewDataModel() {
    }

    /**
     * The empty list made here is not stored. On an instance whose list is null,
     * getAttendanceOverviewList().add(x) leaves the field null and x is lost, so fill the list
     * through the setter instead.
     */
    public ArrayList<AttendanceOverviewModel> getAttendanceOverviewList() {
        return attendanceOverviewList != null ? attendanceOverviewList : new ArrayList<AttendanceOverviewModel>();
    }

    public ArrayList<AttendanceOverviewLocationRelationModel> getAttendanceOverviewLocationRelationList() {
        return attendanceOverviewLocationRelationList != null ? attendanceOverviewLocationRelationList : new ArrayList<AttendanceOverviewLocationRelationModel>();
    }

    public ArrayList<AttendanceOverviewReasonRelationModel> getAttendanceOverviewReasonRelationList() {
        return attendanceOverviewReasonRelationList != null ? attendanceOverviewReasonRelationList : new ArrayList<AttendanceOverviewReasonRelationModel>();
    }

    public void setAttendanceOverviewList(ArrayList<AttendanceOverviewModel> attendanceOverviewList) {
        this.attendanceOverviewList = attendanceOverviewList;
    }

    public void setAttendanceOverviewLocationRelationList(ArrayList<AttendanceOverviewLocationRelationModel> attendanceOverviewLocationRelationList) {
        this.attendanceOverviewLocationRelationList = attendanceOverviewLocationRelationList;
    }

    public void setAttendanceOverviewReasonRelationList(ArrayList<AttendanceOverviewReasonRelationModel> attendanceOverviewReasonRelationList) {
        this.attendanceOverviewReasonRelationList = attendanceOverviewReasonRelationList;
    }

    /**
     * Stores the given lists as they are, nulls included; the getters cover the null case later.
     */
    public AttendanceOverviewDataModel(ArrayList<AttendanceOverviewModel> attendanceOverviewList, ArrayList<AttendanceOverviewLocationRelationModel> attendanceOverviewLocationRelationList, ArrayList<AttendanceOverviewReasonRelationModel> attendanceOverviewReasonRelationList) {
        this.attendanceOverviewList = attendanceOverviewList;
        this.attendanceOverviewLocationRelationList = attendanceOverviewLocationRelationList;
        this.attendanceOverviewReasonRelationList = attendanceOverviewReasonRelationList;
    }
}
