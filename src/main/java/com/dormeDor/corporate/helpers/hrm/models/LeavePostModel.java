/*
 * Holds the values of one leave request: accountID, businessID, apkID and channelName, plus the
 * requested dates, times, day and hour counts, leave type and manager. Unlike the other models
 * here, it carries no Gson key annotations. It is marked @IgnoreExtraProperties for the Firebase
 * Realtime Database mapper, which then skips stored properties that have no matching member
 * instead of warning about them. String getters return empty strings in place of null, so code
 * reading through the getters never sees null text.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LeavePostModel {

    private int accountID;
    private int businessID;
    private String apkID;
    private String channelName;

    private int userID;
    private String fromDate;
    private String fromTime;
    private boolean isTimeIncluded;
    private String toDate;
    private String toTime;
    /**
     * The day and hour counts are floats so fractional amounts fit; nothing here checks them
     * against the dates or times.
     */
    private float leaveDaysCount;
    private float leaveHoursCount;
    private int leaveTypeID;
    private int leaveType;
    private String leaveNote;
    private String fromDayType;
    private String toDayType;
    /**
     * The manager ID is an int here, while LeaveModel keeps it as a String. Values moved between
     * the two need conversion, and an unset ID reads as 0 rather than as an empty string.
     */
    private int leaveManagerID;
    private String leaveManagerName;

    /**
     * The empty constructor is needed by mappers that build the object by reflection. The Firebase
     * mapper rejects classes that lack one.
     */
    public LeavePostModel() {}

    public int getAccountID() {
        return accountID;
    }

    public String getApkID() {
        return apkID == null ? "" : apkID;
    }

    public int getBusinessID() {
        return businessID;
    }

    public String getChannelName() {
        return channelName == null ? "" : channelName;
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

    public float getLeaveHoursCount() {
        return leaveHoursCount;
    }

    public int getLeaveManagerID() {
        return leaveManagerID;
    }

    public String getLeaveManagerName() {
        return leaveManagerName == null ? "" : leaveManagerName;
    }

    public String getLeaveNote() {
        return leaveNote == null ? "" : leaveNote;
    }

    public int getLeaveType() {
        return leaveType;
    }

    public int getLeaveTypeID() {
        return leaveTypeID;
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

    public boolean isTimeIncluded() {
        return isTimeIncluded;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public void setApkID(String apkID) {
        this.apkID = apkID;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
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

    public void setLeaveHoursCount(float leaveHoursCount) {
        this.leaveHoursCount = leaveHoursCount;
    }

    public void setLeaveManagerID(int leaveManagerID) {
        this.leaveManagerID = leaveManagerID;
    }

    public void setLeaveManagerName(String leaveManagerName) {
        this.leaveManagerName = leaveManagerName;
    }

    public void setLeaveNote(String leaveNote) {
        this.leaveNote = leaveNote;
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }

    public void setLeaveTypeID(int leaveTypeID) {
        this.leaveTypeID = leaveTypeID;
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
     * Takes thirteen values in an order that differs from the field order (apkID before
     * businessID, toDate after leaveTypeID), so positional arguments must follow this signature.
     * Six fields are left unset and keep null, zero or false until their setters run:
     * isTimeIncluded, leaveType, fromDayType, toDayType, leaveManagerID and leaveManagerName.
     */
    public LeavePostModel(int accountID, String apkID, int businessID, String fromDate, String fromTime, float leaveDaysCount, float leaveHoursCount, String leaveNote, int leaveTypeID, String toDate, String toTime, int userID, String channelName) {
        this.accountID = accountID;
        this.apkID = apkID;
        this.businessID = businessID;
        this.fromDate = fromDate;
        this.fromTime = fromTime;
        this.leaveDaysCount = leaveDaysCount;
        this.leaveHoursCount = leaveHoursCount;
        this.leaveNote = leaveNote;
        this.leaveTypeID = leaveTypeID;
        this.toDate = toDate;
        this.toTime = toTime;
        this.userID = userID;
        this.channelName = channelName;
    }
}
