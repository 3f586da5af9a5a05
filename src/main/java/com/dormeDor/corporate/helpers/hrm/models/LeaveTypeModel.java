/*
 * Describes one leave type as delivered in JSON: its ID, its name, a leaveType number, paid and
 * balance settings, and accrual, transfer and bonus amounts, mapped field by field through
 * @SerializedName. Yes/no settings such as IsPaid, IsDocumentRequired and IsTimeIncluded are kept
 * as ints, not booleans, so callers compare numbers rather than test flags. Two unannotated fields
 * hold extra state, an attached LeaveStatsModel and a selection flag, and neither is set by any
 * constructor. Getters return empty strings and a fresh LeaveStatsModel in place of null.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class LeaveTypeModel {

    @SerializedName("LeaveTypeID")
    private int leaveTypeID;
    @SerializedName("IsApplicableWithEmploymentType")
    private int isApplicableWithEmploymentType;
    @SerializedName("LeaveType")
    private int leaveType;
    @SerializedName("LeaveTypeName")
    private String leaveTypeName;
    /**
     * The float amounts from annualAllowedLeavesBalance to bonusLeavesRequiredYear are stored as
     * received. No method here combines them, so any balance arithmetic happens in callers.
     */
    @SerializedName("AnnualAllowedLeavesBalance")
    private float annualAllowedLeavesBalance;
    /**
     * Like the other Is-prefixed keys, this one arrives as a number. Its getters keep the getIs
     * prefix, for example getIsLeaveHasBalances, rather than the isX form used for booleans.
     */
    @SerializedName("IsLeaveHasBalances")
    private int isLeaveHasBalances;
    @SerializedName("IsPaid")
    private int isPaid;
    @SerializedName("LeavePaidDays")
    private float leavePaidDays;
    @SerializedName("Leave")
    private float leave;
    @SerializedName("AccruedLeaves")
    private float accruedLeaves;
    @SerializedName("AccruedDays")
    private float accruedDays;
    @SerializedName("IsDocumentRequired")
    private int isDocumentRequired;
    @SerializedName("IsTransferable")
    private int isTransferable;
    /**
     * The JSON key is spelled MaxTransferrableLeaves with a double r, while the field and its
     * accessors use one r. The annotation, not the field name, must match the payload.
     */
    @SerializedName("MaxTransferrableLeaves")
    private float maxTransferableLeaves;
    /**
     * Here IsTimeIncluded is an int, whereas LeaveModel holds the same key as a boolean, so values
     * copied between the two need a conversion.
     */
    @SerializedName("IsTimeIncluded")
    private int isTimeIncluded;
    @SerializedName("BonusLeaves")
    private float bonusLeaves;
    @SerializedName("BonusLeavesRequiredYear")
    private float bonusLeavesRequiredYear;
    @SerializedName("DeletedDate")
    private String deletedDate;

    /**
     * Neither this field nor isSelected has an annotation, so Gson would match them only by these
     * exact names. No constructor sets them, so they stay null and false until their setters run.
     */
    private LeaveStatsModel leaveStatsModel;
    private boolean isSelected;

    public LeaveTypeModel() {
    }

    public float getAccruedDays() {
        return accruedDays;
    }

    public float getAccruedLeaves() {
        return accruedLeaves;
    }

    public float getAnnualAllowedLeavesBalance() {
        return annualAllowedLeavesBalance;
    }

    public float getBonusLeaves() {
        return bonusLeaves;
    }

    public float getBonusLeavesRequiredYear() {
        return bonusLeavesRequiredYear;
    }

    public String getDeletedDate() {
        return deletedDate == null ? "" : deletedDate;
    }

    public int getIsApplicableWithEmploymentType() {
        return isApplicableWithEmploymentType;
    }

    public int getIsDocumentRequired() {
        return isDocumentRequired;
    }

    public int getIsLeaveHasBalances() {
        return isLeaveHasBalances;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public int getIsTimeIncluded() {
        return isTimeIncluded;
    }

    public int getIsTransferable() {
        return isTransferable;
    }

    public float getLeave() {
        return leave;
    }

    public float getLeavePaidDays() {
        return leavePaidDays;
    }

    /**
     * A null stats link yields a new LeaveStatsModel with zero amounts and an empty deletedDate.
     * It is not stored, so setters called on it do not change this type.
     */
    public LeaveStatsModel getLeaveStatsModel() {
        return leaveStatsModel == null ? new LeaveStatsModel() : leaveStatsModel;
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

    public float getMaxTransferableLeaves() {
        return maxTransferableLeaves;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAccruedDays(float accruedDays) {
        this.accruedDays = accruedDays;
    }

    public void setAccruedLeaves(float accruedLeaves) {
        this.accruedLeaves = accruedLeaves;
    }

    public void setAnnualAllowedLeavesBalance(float annualAllowedLeavesBalance) {
        this.annualAllowedLeavesBalance = annualAllowedLeavesBalance;
    }

    public void setBonusLeaves(float bonusLeaves) {
        this.bonusLeaves = bonusLeaves;
    }

    public void setBonusLeavesRequiredYear(float bonusLeavesRequiredYear) {
        this.bonusLeavesRequiredYear = bonusLeavesRequiredYear;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setIsApplicableWithEmploymentType(int isApplicableWithEmploymentType) {
        this.isApplicableWithEmploymentType = isApplicableWithEmploymentType;
    }

    public void setIsDocumentRequired(int isDocumentRequired) {
        this.isDocumentRequired = isDocumentRequired;
    }

    public void setIsLeaveHasBalances(int isLeaveHasBalances) {
        this.isLeaveHasBalances = isLeaveHasBalances;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsTimeIncluded(int isTimeIncluded) {
        this.isTimeIncluded = isTimeIncluded;
    }

    public void setIsTransferable(int isTransferable) {
        this.isTransferable = isTransferable;
    }

    public void setLeave(float leave) {
        this.leave = leave;
    }

    public void setLeavePaidDays(float leavePaidDays) {
        this.leavePaidDays = leavePaidDays;
    }

    public void setLeaveStatsModel(LeaveStatsModel leaveStatsModel) {
        this.leaveStatsModel = leaveStatsModel;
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

    public void setMaxTransferableLeaves(float maxTransferableLeaves) {
        this.maxTransferableLeaves = maxTransferableLeaves;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Takes sixteen values in field order, skipping isApplicableWithEmploymentType and
     * isTimeIncluded; those two, leaveStatsModel and isSelected stay zero, null or false until
     * set. Because an int widens to a float, swapping an int flag with a neighbouring float
     * parameter still compiles, so check argument positions carefully.
     */
    public LeaveTypeModel(int leaveTypeID, int leaveType, String leaveTypeName, float annualAllowedLeavesBalance, int isLeaveHasBalances, int isPaid, float leavePaidDays, float leave, float accruedLeaves, float accruedDays, int isDocumentRequired, int isTransferable, float maxTransferableLeaves, float bonusLeaves, float bonusLeavesRequiredYear, String deletedDate) {
        this.leaveTypeID = leaveTypeID;
        this.leaveType = leaveType;
        this.leaveTypeName = leaveTypeName;
        this.annualAllowedLeavesBalance = annualAllowedLeavesBalance;
        this.isLeaveHasBalances = isLeaveHasBalances;
        this.isPaid = isPaid;
        this.leavePaidDays = leavePaidDays;
        this.leave = leave;
        this.accruedLeaves = accruedLeaves;
        this.accruedDays = accruedDays;
        this.isDocumentRequired = isDocumentRequired;
        this.isTransferable = isTransferable;
        this.maxTransferableLeaves = maxTransferableLeaves;
        this.bonusLeaves = bonusLeaves;
        this.bonusLeavesRequiredYear = bonusLeavesRequiredYear;
        this.deletedDate = deletedDate;
    }
}
