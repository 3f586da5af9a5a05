/*
 * Holds one department as parsed by Gson: an int id, a name and a deleted date. Both String
 * getters give "" for null, and the id reads 0 when its key is absent.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class DepartmentModel {
    @SerializedName("DepartmentID")
    private int departmentID;
    @SerializedName("DepartmentName")
    private String departmentName;
    @SerializedName("DeletedDate")
    private String deletedDate;

    public DepartmentModel() {
    }

    public DepartmentModel(int departmentID, String departmentName, String deletedDate) {
        this.departmentID = departmentID;
        this.departmentName = departmentName;
        this.deletedDate = deletedDate;
    }

    public String getDeletedDate() {
        // An empty string comes back both when the deleted date was absent and when it was sent
        // empty, so an isEmpty check cannot tell the two apart.
        return deletedDate != null ? deletedDate : "";
    }

    public int getDepartmentID() {
        return departmentID;
    }

    public String getDepartmentName() {
        return departmentName != null ? departmentName : "";
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setDepartmentID(int departmentID) {
        this.departmentID = departmentID;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
