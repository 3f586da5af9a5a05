/*
 * A plain holder that pairs a manager's id and name with a leave status code. It has no
 * @SerializedName keys, so values come through the constructor or the setters.
 */
package com.dormedor.corporate.helpers.hrm.models;

public class LeaveManagerStatus {

    /**
     * An int status; the LEAVE_STATUS values 0 to 3 in ConstantHrm are the named codes in this
     * package.
     */
    private int leaveStatus;
    private int leaveManagerID;
    private String leaveManagerName;

    public LeaveManagerStatus() {
    }

    public int getLeaveManagerID() {
        return leaveManagerID;
    }

    /**
     * Returns "" when no name was set, so display code never receives null.
     */
    public String getLeaveManagerName() {
        if (leaveManagerName != null)
            return leaveManagerName;
        else
            return "";
    }

    public int getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveManagerID(int leaveManagerID) {
        this.leaveManagerID = leaveManagerID;
    }

    public void setLeaveManagerName(String leaveManagerName) {
        this.leaveManagerName = leaveManagerName;
    }

    public void setLeaveStatus(int leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    /**
     * The argument order (id, name, status) differs from the field order, with status passed last.
     */
    public LeaveManagerStatus(int leaveManagerID, String leaveManagerName, int leaveStatus) {
        this.leaveManagerID = leaveManagerID;
        this.leaveManagerName = leaveManagerName;
        this.leaveStatus = leaveStatus;
    }
}
