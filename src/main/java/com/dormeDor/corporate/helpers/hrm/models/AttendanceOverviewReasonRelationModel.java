/*
 * One row linking a reason, by reasonID, to an attendance overview, by attendanceOverviewID, read
 * from JSON with Gson. It arrives either in the flat attendanceOverviewReasonRelation list or
 * nested under get_related_reasons. AttendanceReasonModel can hold one of these alongside its
 * reason.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class AttendanceOverviewReasonRelationModel {
    @SerializedName("AttendanceOverviewReasonRelationID")
    private int attendanceOverviewReasonRelationID;

    @SerializedName("ReasonID")
    private int reasonID;

    @SerializedName("AttendanceOverviewID")
    private int attendanceOverviewID;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public AttendanceOverviewReasonRelationModel() {
    }

    public int getAttendanceOverviewID() {
        return attendanceOverviewID;
    }

    public int getAttendanceOverviewReasonRelationID() {
        return attendanceOverviewReasonRelationID;
    }

    /**
     * Returns "" rather than null, whether the key was missing or sent as null.
     */
    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getReasonID() {
        return reasonID;
    }

    public void setAttendanceOverviewID(int attendanceOverviewID) {
        this.attendanceOverviewID = attendanceOverviewID;
    }

    public void setAttendanceOverviewReasonRelationID(int attendanceOverviewReasonRelationID) {
        this.attendanceOverviewReasonRelationID = attendanceOverviewReasonRelationID;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setReasonID(int reasonID) {
        this.reasonID = reasonID;
    }

    /**
     * The three leading parameters are all ints, so the compiler will not catch them being passed
     * out of order. Keep the order: relation ID, then reason ID, then overview ID.
     */
    public AttendanceOverviewReasonRelationModel(int attendanceOverviewReasonRelationID, int reasonID, int attendanceOverviewID, String deletedDate) {
        this.attendanceOverviewReasonRelationID = attendanceOverviewReasonRelationID;
        this.reasonID = reasonID;
        this.attendanceOverviewID = attendanceOverviewID;
        this.deletedDate = deletedDate;
    }
}
