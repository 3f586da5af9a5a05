/*
 * Bundles the leave entries and their attached documents, which arrive as two lists in one JSON
 * object under separate keys.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaveApplicationModel {

    /**
     * Either list may be absent in the JSON and then stays null until its getter substitutes an
     * empty list.
     */
    @SerializedName("LeaveApplicationData")
    private ArrayList<LeaveModel> leaveList;

    @SerializedName("LeaveDocumentData")
    private ArrayList<LeaveDocumentModel> leaveDocumentList;

    public LeaveApplicationModel() {
    }

    public ArrayList<LeaveDocumentModel> getLeaveDocumentList() {
        if (leaveDocumentList != null)
            return leaveDocumentList;
        else
            return new ArrayList<>();
    }

    /**
     * A null list gives a new empty list on each call that is not stored, so additions to it are
     * not kept.
     */
    public ArrayList<LeaveModel> getLeaveList() {
        if (leaveList != null)
            return leaveList;
        else
            return new ArrayList<>();
    }

    public void setLeaveDocumentList(ArrayList<LeaveDocumentModel> leaveDocumentList) {
        this.leaveDocumentList = leaveDocumentList;
    }

    public void setLeaveList(ArrayList<LeaveModel> leaveList) {
        this.leaveList = leaveList;
    }

    /**
     * Keeps both list references exactly as passed, nulls included.
     */
    public LeaveApplicationModel(ArrayList<LeaveModel> leaveList, ArrayList<LeaveDocumentModel> leaveDocumentList) {
        this.leaveList = leaveList;
        this.leaveDocumentList = leaveDocumentList;
    }
}
