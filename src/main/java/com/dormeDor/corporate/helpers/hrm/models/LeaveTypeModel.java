package com.dormedor.corporate.helpers.hrm.models;

import ba.c_2;

/**
 * Leave type definition. Flag-named fields such as isPaid are ints, not booleans, and this class
 * never converts them, so callers compare the number themselves.
 */
public class LeaveTypeModel {

    @c_2("LeaveTypeID")
    private int leaveTypeID;
    @c_2("IsApplicableWithEmploymentType")
    private int isApplicableWithEmploymentType;
    @c_2("LeaveType")
    private int leaveType;
    @c_2("LeaveTypeName")
    private String leaveTypeName;
    @c_2("AnnualAllowedLeavesBalance")
    private float annualAllowedLeavesBalance;
    @c_2("IsLeaveHasBalances")
    private int isLeaveHasBalances;
    @c_2("IsPaid")
    private int isPaid;
    @c_2("LeavePaidDays")
    private float leavePaidDays;
    @c_2("Leave")
    private float leave;
    @c_2("AccruedLeaves")
    private float accruedLeaves;
    @c_2("AccruedDays")
    private float accruedDays;
    @c_2("IsDocumentRequired")
    private int isDocumentRequired;
    @c_2("IsTransferable")
    private int isTransferable;
    /**
     * The key is spelled "MaxTransferrableLeaves" while the field has a single r. A rename must
     * leave the key spelling as it is.
     */
    @c_2("MaxTransferrableLeaves")
    private float maxTransferableLeaves;
    /**
     * The same "IsTimeIncluded" key is an int here but a boolean in LeaveModel.
     */
    @c_2("IsTimeIncluded")
    private int isTimeIncluded;
    @c_2("BonusLeaves")
    private float bonusLeaves;
    @c_2("BonusLeavesRequiredYear")
    private float bonusLeavesRequiredYear;
    @c_2("DeletedDate")
    private String deletedDate;

    /**
     * leaveStatsModel and isSelected are set only through their setters. Neither constructor fills
     * them.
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
     * When null, each call returns a new LeaveStatsModel with all counts 0 and deletedDate "". It
     * is not stored, so setters called on it are lost.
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
     * Leaves isApplicableWithEmploymentType and isTimeIncluded at 0, leaveStatsModel null and
     * isSelected false. The run of float parameters (leavePaidDays, leave, accruedLeaves,
     * accruedDays) can be swapped silently.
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
