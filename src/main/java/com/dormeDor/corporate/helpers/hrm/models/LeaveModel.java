/*
 * Holds one leave record as decoded by Gson, pairing JSON keys to fields through @SerializedName
 * and exposing them through getters and setters with no logic beyond null handling. Every String
 * getter returns an empty string instead of null, and the manager-status list getter returns a
 * fresh empty list, so callers can read any field without null checks. Numeric and boolean fields
 * keep Java defaults (0, 0.0f, false) when a key is absent from the payload. There are two
 * constructors: an empty one for reflective creation and a partial one for building a record in
 * code.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaveModel {

    private int colorCode;
    private ArrayList<LeaveManagerStatus> leaveManagerStatusList;
    private String leaveTypeName;
    private boolean isDeleted;
    private int leaveType;
    @SerializedName("LeaveID")
    private int leaveID;
    @SerializedName("UserID")
    private int userID;
    @SerializedName("LeaveTypeID")
    private int leaveTypeID;
    /**
     * This key, like leaveManagerID and leaveManagerName below, is spelled in lower camel case,
     * while most keys start upper case. Gson matches keys case-sensitively, so each spelling must
     * follow the payload exactly.
     */
    @SerializedName("leaveGroupID")
    private String leaveGroupID;
    @SerializedName("FromDate")
    private String fromDate;
    @SerializedName("ToDate")
    private String toDate;
    @SerializedName("FromTime")
    private String fromTime;
    @SerializedName("ToTime")
    private String toTime;
    /**
     * The counts are floats so partial amounts such as 0.5 days or 1.5 hours fit. They are stored
     * as received and never derived from the dates or times held here.
     */
    @SerializedName("LeaveDaysCount")
    private float leaveDaysCount;
    @SerializedName("LeaveHoursCount")
    private float leaveHoursCount;
    @SerializedName("LeaveNote")
    private String leaveNote;
    /**
     * The payload key ReviewStatus lands in leaveStatus. Renaming the field keeps decoding intact,
     * but changing the annotation changes which key is read.
     */
    @SerializedName("ReviewStatus")
    private int leaveStatus;
    /**
     * The manager ID is a String here, whereas LeavePostModel keeps it as an int, so copying
     * between the two needs an explicit conversion.
     */
    @SerializedName("leaveManagerID")
    private String leaveManagerID;
    @SerializedName("leaveManagerName")
    private String leaveManagerName;
    @SerializedName("FromDayType")
    private String fromDayType;
    @SerializedName("ToDayType")
    private String toDayType;
    @SerializedName("IsTimeIncluded")
    private boolean isTimeIncluded;

    @SerializedName("DeletedDate")
    private String deletedDate;

    /**
     * The no-argument constructor lets Gson create an empty instance before it assigns fields by
     * reflection.
     */
    public LeaveModel() {}

    public int getColorCode() {
        return colorCode;
    }

    public String getDeletedDate() {
        return deletedDate == null ? "" : deletedDate;
    }

    public String getFromDate() {
        return fromDate == null ? "" : fromDate;
    }

    public String getFromDayType() {
        return fromDayType == null ? "" : fromDayType;
    }

    public String getFromTime() {
        return fromTime == null ? "" : fromTime;
    }

    public float getLeaveDaysCount() {
        return leaveDaysCount;
    }

    public String getLeaveGroupID() {
        return leaveGroupID == null ? "" : leaveGroupID;
    }

    public float getLeaveHoursCount() {
        return leaveHoursCount;
    }

    public int getLeaveID() {
        return leaveID;
    }

    public String getLeaveManagerID() {
        return leaveManagerID == null ? "" : leaveManagerID;
    }

    public String getLeaveManagerName() {
        return leaveManagerName == null ? "" : leaveManagerName;
    }

    /**
     * When the list is null, a new empty list is returned but not stored, so items added to that
     * returned list are lost. Call setLeaveManagerStatusList to attach a list that persists.
     */
    public ArrayList<LeaveManagerStatus> getLeaveManagerStatusList() {
        return leaveManagerStatusList == null ? new ArrayList<LeaveManagerStatus>() : leaveManagerStatusList;
    }

    public String getLeaveNote() {
        return leaveNote == null ? "" : leaveNote;
    }

    public int getLeaveStatus() {
        return leaveStatus;
    }

    public int getLeaveType() {
        return leaveType;
    }

    public int getLeaveTypeID() {
        return leaveTypeID;
    }

    public String getLeaveTypeName() {
        return leaveTypeName == null ? "" : leaveTypeName;
    }

    public String getToDate() {
        return toDate == null ? "" : toDate;
    }

    public String getToDayType() {
        return toDayType == null ? "" : toDayType;
    }

    public String getToTime() {
        return toTime == null ? "" : toTime;
    }

    public int getUserID() {
        return userID;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isTimeIncluded() {
        return isTimeIncluded;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setFromDayType(String fromDayType) {
        this.fromDayType = fromDayType;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setLeaveDaysCount(float leaveDaysCount) {
        this.leaveDaysCount = leaveDaysCount;
    }

    public void setLeaveGroupID(String leaveGroupID) {
        this.leaveGroupID = leaveGroupID;
    }

    public void setLeaveHoursCount(float leaveHoursCount) {
        this.leaveHoursCount = leaveHoursCount;
    }

    public void setLeaveID(int leaveID) {
        this.leaveID = leaveID;
    }

    public void setLeaveManagerID(String leaveManagerID) {
        this.leaveManagerID = leaveManagerID;
    }

    public void setLeaveManagerName(String leaveManagerName) {
        this.leaveManagerName = leaveManagerName;
    }

    public void setLeaveManagerStatusList(ArrayList<LeaveManagerStatus> leaveManagerStatusList) {
        this.leaveManagerStatusList = leaveManagerStatusList;
    }

    public void setLeaveNote(String leaveNote) {
        this.leaveNote = leaveNote;
    }

    public void setLeaveStatus(int leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }

    public void setLeaveTypeID(int leaveTypeID) {
        this.leaveTypeID = leaveTypeID;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public void setTimeIncluded(boolean timeIncluded) {
        isTimeIncluded = timeIncluded;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToDayType(String toDayType) {
        this.toDayType = toDayType;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * Sets fifteen fields. The other eight stay null, zero or false until their setters run:
     * colorCode, leaveType, leaveTypeName, isDeleted, leaveGroupID, leaveManagerID,
     * leaveManagerName and the status list. Null strings passed in are stored as null and only
     * read back as empty strings through the getters.
     */
    public LeaveModel(int leaveID, int leaveTypeID, int userID, String fromDate, String toDate, String fromTime, String toTime, float leaveDaysCount, float leaveHoursCount, String leaveNote, int leaveStatus, String fromDayType, String toDayType, boolean isTimeIncluded, String deletedDate) {
        this.leaveID = leaveID;
        this.leaveTypeID = leaveTypeID;
        this.userID = userID;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.leaveDaysCount = leaveDaysCount;
        this.leaveHoursCount = leaveHoursCount;
        this.leaveNote = leaveNote;
        this.leaveStatus = leaveStatus;
        this.fromDayType = fromDayType;
        this.toDayType = toDayType;
        this.isTimeIncluded = isTimeIncluded;
        this.deletedDate = deletedDate;
    }

}
