/*
 * One attendance reason read from JSON with Gson: its ID, its text under the key Reason, and a
 * deleted date. Two more fields are not bound to any key and are set afterwards: a selection flag
 * and the reason relation row it is paired with.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class AttendanceReasonModel {
    @SerializedName("ReasonID")
    private int reasonID;

    @SerializedName("Reason")
    private String reasonName;

    @SerializedName("DeletedDate")
    private String deletedDate;

    /**
     * Starts false after parsing; only setSelected or the full constructor changes it.
     */
    private boolean isSelected;
    private AttendanceOverviewReasonRelationModel attendanceOverviewReasonRelationModel;

    public AttendanceReasonModel() {
    }

    /**
     * While no relation is set, this returns a new empty one whose IDs read 0 and whose date reads
     * "". A reason with no link therefore looks like one linked to overview 0.
     */
    public AttendanceOverviewReasonRelationModel getAttendanceOverviewReasonRelationModel() {
        return attendanceOverviewReasonRelationModel != null  ? attendanceOverviewReasonRelationModel : new AttendanceOverviewReasonRelationModel();
    }

    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getReasonID() {
        return reasonID;
    }

    public String getReasonName() {
        return reasonName != null ? reasonName : "";
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAttendanceOverviewReasonRelationModel(AttendanceOverviewReasonRelationModel attendanceOverviewReasonRelationModel) {
        this.attendanceOverviewReasonRelationModel = attendanceOverviewReasonRelationModel;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setReasonID(int reasonID) {
        this.reasonID = reasonID;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public AttendanceReasonModel(int reasonID, String reasonName, String deletedDate, boolean isSelected, AttendanceOverviewReasonRelationModel attendanceOverviewReasonRelationModel) {
        this.reasonID = reasonID;
        this.reasonName = reasonName;
        this.deletedDate = deletedDate;
        this.isSelected = isSelected;
        this.attendanceOverviewReasonRelationModel = attendanceOverviewReasonRelationModel;
    }
}
