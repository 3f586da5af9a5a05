/*
 * Holds one attendance mark record mapped by Gson from capitalised JSON keys. It covers ids, date
 * and time strings, type and status codes, worked amount, deletion date and an auto clock-out
 * flag. Every String getter returns an empty string instead of null, so callers can compare or
 * display without null checks. Integer fields default to 0 when their key is missing. reasonName
 * has no annotation and is meant to be filled by a setter after parsing.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class AttendanceDetailModel {
    @SerializedName("AttendanceMarkID")
    private int attendanceDetailID;
    @SerializedName("AttendanceID")
    private int attendanceID;
    /**
     * The date and time stay as the raw strings sent in the payload. No parsing happens in this
     * class.
     */
    @SerializedName("Date")
    private String date;
    @SerializedName("Time")
    private String time;
    /**
     * The time type, attendance type, reason and status are numeric codes. Their meanings are not
     * defined here.
     */
    @SerializedName("TimeType")
    private int timeType;
    @SerializedName("AttendanceType")
    private int attendanceType;
    @SerializedName("ReasonID")
    private int reasonID;
    @SerializedName("AttendanceStatus")
    private int attendanceStatus;
    @SerializedName("StatusUpdatedBy")
    private String statusUpdatedBy;
    /**
     * The Java name differs from the JSON key "WorkedHours". The value is stored exactly as sent,
     * with no unit conversion.
     */
    @SerializedName("WorkedHours")
    private int workedMinutes;
    @SerializedName("DeletedDate")
    private String deletedDate;
    /**
     * An integer flag, not a boolean. It stays 0 when the key is absent.
     */
    @SerializedName("IsAutoClockOut")
    private int isAutoClockOut;

    /**
     * Gson can fill this only from a JSON key named exactly "reasonName", because it has no
     * annotation. Otherwise it is set through setReasonName.
     */
    private String reasonName;

    public int getAttendanceDetailID() {
        return attendanceDetailID;
    }

    public int getAttendanceID() {
        return attendanceID;
    }

    public int getAttendanceStatus() {
        return attendanceStatus;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    /**
     * A missing date returns "". An empty string is therefore not proof that the server sent a
     * blank value. The other String getters use the same rule.
     */
    public String getDate() {
        return date != null ? date : "";
    }

    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getIsAutoClockOut() { return isAutoClockOut; }

    public int getReasonID() {
        return reasonID;
    }

    public String getReasonName() {
        return reasonName != null ? reasonName : "";
    }

    public String getStatusUpdatedBy() {
        return statusUpdatedBy != null ? statusUpdatedBy : "";
    }

    public String getTime() {
        return time != null ? time : "";
    }

    public int getTimeType() {
        return timeType;
    }

    public int getWorkedMinutes() {
        return workedMinutes;
    }

    public void setAttendanceDetailID(int attendanceDetailID) {
        this.attendanceDetailID = attendanceDetailID;
    }

    public void setAttendanceID(int attendanceID) {
        this.attendanceID = attendanceID;
    }

    public void setAttendanceStatus(int attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setIsAutoClockOut(int isAutoClockOut) { this.isAutoClockOut = isAutoClockOut; }

    public void setReasonID(int reasonID) {
        this.reasonID = reasonID;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public void setStatusUpdatedBy(String statusUpdatedBy) {
        this.statusUpdatedBy = statusUpdatedBy;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setWorkedMinutes(int workedMinutes) {
        this.workedMinutes = workedMinutes;
    }

    public AttendanceDetailModel() {
    }

    /**
     * The full constructor does not take isAutoClockOut, so objects built with it have that flag
     * at 0.
     */
    public AttendanceDetailModel(int attendanceDetailID, int attendanceID, String date, String time, int timeType, int attendanceType, int reasonID, int attendanceStatus, String statusUpdatedBy, int workedMinutes, String deletedDate, String reasonName) {
        this.attendanceDetailID = attendanceDetailID;
        this.attendanceID = attendanceID;
        this.date = date;
        this.time = time;
        this.timeType = timeType;
        this.attendanceType = attendanceType;
        this.reasonID = reasonID;
        this.attendanceStatus = attendanceStatus;
        this.statusUpdatedBy = statusUpdatedBy;
        this.workedMinutes = workedMinutes;
        this.deletedDate = deletedDate;
        this.reasonName = reasonName;
    }
}
