package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class AttendanceModel {
    @SerializedName("AttendanceID")
    private int attendanceID;

    @SerializedName("AttendanceOverviewID")
    private int attendanceOverviewID;

    @SerializedName("LocationID")
    private int locationID;

    /**
     * Nested object under get_attendance_in_details. If the key is absent from the JSON, the field
     * stays null here.
     */
    @SerializedName("get_attendance_in_details")
    private AttendanceDetailModel attendanceInDetailModel;

    @SerializedName("get_attendance_out_details")
    private AttendanceDetailModel attendanceOutDetailModel;

    @SerializedName("DeletedDate")
    private String deletedDate;

    /**
     * Not bound to any JSON key, so it stays null after parsing unless it is set afterwards.
     */
    private String locationName;

    public AttendanceModel() {
    }

    public int getAttendanceID() {
        return attendanceID;
    }
    /**
     * While the field is null, each call returns a different new object. Edits made to one of
     * those objects are dropped, so use setAttendanceInDetailModel to attach one that persists.
     */
    public AttendanceDetailModel getAttendanceInDetailModel() {
        return attendanceInDetailModel != null ? attendanceInDetailModel : new AttendanceDetailModel();
    }

    public AttendanceDetailModel getAttendanceOutDetailModel() {
        return attendanceOutDetailModel != null ? attendanceOutDetailModel : new AttendanceDetailModel();
    }

    public int getAttendanceOverviewID() {
        return attendanceOverviewID;
    }

    /**
     * A missing DeletedDate and an empty one both read as "", so callers cannot tell them apart.
     */
    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getLocationID() {
        return locationID;
    }

    public String getLocationName() {
        return locationName != null ? locationName : "";
    }

    public void setAttendanceID(int attendanceID) {
        this.attendanceID = attendanceID;
    }

    public void setAttendanceInDetailModel(AttendanceDetailModel attendanceInDetailModel) {
        this.attendanceInDetailModel = attendanceInDetailModel;
    }

    public void setAttendanceOutDetailModel(AttendanceDetailModel attendanceOutDetailModel) {
        this.attendanceOutDetailModel = attendanceOutDetailModel;
    }

    public void setAttendanceOverviewID(int attendanceOverviewID) {
        this.attendanceOverviewID = attendanceOverviewID;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public AttendanceModel(int attendanceID, int attendanceOverviewID, int locationID, AttendanceDetailModel attendanceInDetailModel, AttendanceDetailModel attendanceOutDetailModel, String deletedDate, String locationName) {
        this.attendanceID = attendanceID;
        this.attendanceOverviewID = attendanceOverviewID;
        this.locationID = locationID;
        this.attendanceInDetailModel = attendanceInDetailModel;
        this.attendanceOutDetailModel = attendanceOutDetailModel;
        this.deletedDate = deletedDate;
        this.locationName = locationName;
    }
}
