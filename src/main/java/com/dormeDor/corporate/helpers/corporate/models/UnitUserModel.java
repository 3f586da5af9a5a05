/*
 * Links a user to a unit together with an employment type id and a deletion date, read by Gson
 * from the JSON keys named in @SerializedName. Only the deletion date can be null, and its getter
 * returns "" in its place.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class UnitUserModel {
    /**
     * The JSON key is "UserID", while the field and its accessors use the name unitUserID.
     */
    @SerializedName("UserID") private int unitUserID;
    @SerializedName("EmploymentTypeID") private int employmentTypeID;
    @SerializedName("UnitID") private int unitID;
    /**
     * Kept as an unparsed string.
     */
    @SerializedName("DeletedDate") private String deletedDate;

    public UnitUserModel() {
    }

    public UnitUserModel(int unitUserID, int employmentTypeID, int unitID, String deletedDate) {
        this.unitUserID = unitUserID;
        this.employmentTypeID = employmentTypeID;
        this.unitID = unitID;
        this.deletedDate = deletedDate;
    }

    public String getDeletedDate() {
        return (deletedDate != null) ? deletedDate : "";
    }

    public int getEmploymentTypeID() {
        return employmentTypeID;
    }

    public int getUnitID() {
        return unitID;
    }

    public int getUnitUserID() {
        return unitUserID;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setEmploymentTypeID(int employmentTypeID) {
        this.employmentTypeID = employmentTypeID;
    }

    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }

    public void setUnitUserID(int unitUserID) {
        this.unitUserID = unitUserID;
    }

}
