/*
 * Holds one balance record for a user, a leave type and a year, mapped from JSON keys by Gson. The
 * allowed, approved and remaining amounts are floats. Only deletedDate is a String, and its getter
 * turns null into an empty string; absent numeric keys read as zero.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class LeaveStatsModel {

    /**
     * The bare key ID fills leaveStatsID.
     */
    @SerializedName("ID")
    private int leaveStatsID;
    @SerializedName("UserID")
    private int userID;
    @SerializedName("Year")
    private int year;
    @SerializedName("LeaveTypeID")
    private int leaveTypeID;
    /**
     * The three amounts are stored as received. Nothing in this class computes remaining from
     * allowed and approved, so keeping them consistent is up to whoever sets them.
     */
    @SerializedName("AllowedLeaves")
    private float allowedLeaves;
    @SerializedName("ApprovedLeaves")
    private float approvedLeaves;
    @SerializedName("RemainingLeaves")
    private float remainingLeaves;
    @SerializedName("DeletedDate")
    private String deletedDate;

    public LeaveStatsModel() {}

    public float getAllowedLeaves() {
        return allowedLeaves;
    }

    public float getApprovedLeaves() {
        return approvedLeaves;
    }

    public String getDeletedDate() {
        return deletedDate == null ? "" : deletedDate;
    }

    public int getLeaveStatsID() {
        return leaveStatsID;
    }

    public int getLeaveTypeID() {
        return leaveTypeID;
    }

    public float getRemainingLeaves() {
        return remainingLeaves;
    }

    public int getUserID() {
        return userID;
    }

    public int getYear() {
        return year;
    }

    public void setAllowedLeaves(float allowedLeaves) {
        this.allowedLeaves = allowedLeaves;
    }

    public void setApprovedLeaves(float approvedLeaves) {
        this.approvedLeaves = approvedLeaves;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setLeaveStatsID(int leaveStatsID) {
        this.leaveStatsID = leaveStatsID;
    }

    public void setLeaveTypeID(int leaveTypeID) {
        this.leaveTypeID = leaveTypeID;
    }

    public void setRemainingLeaves(float remainingLeaves) {
        this.remainingLeaves = remainingLeaves;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * The parameters put leaveTypeID before userID, unlike the field order, so positional callers
     * must follow this signature. All eight fields are set.
     */
    public LeaveStatsModel(int leaveStatsID, int leaveTypeID, int userID, int year, float allowedLeaves, float approvedLeaves, float remainingLeaves, String deletedDate) {
        this.leaveStatsID = leaveStatsID;
        this.leaveTypeID = leaveTypeID;
        this.userID = userID;
        this.year = year;
        this.allowedLeaves = allowedLeaves;
        this.approvedLeaves = approvedLeaves;
        this.remainingLeaves = remainingLeaves;
        this.deletedDate = deletedDate;
    }
}
