/*
 * Holds a corporate user's profile as parsed by Gson: int ids for the user, managers, role, unit,
 * department and location, plus matching names and phone numbers. It also holds a list of
 * leave-approving managers and a list of DepartmentModel entries. String getters turn null into
 * "", list getters turn null into a new empty list, and int ids read 0 when absent. The
 * twelve-argument constructor fills every scalar field except managerLocationID.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CorporateUserModel {
    @SerializedName("UserID")
    private int userID;

    @SerializedName("ApprovingManagerID")
    private int approvingManagerID;

    @SerializedName("LineManagerID")
    private int lineManagerID;

    @SerializedName("RoleID")
    private int roleID;

    @SerializedName("RoleName")
    private String roleName;

    @SerializedName("UnitID")
    private int unitID;

    @SerializedName("UnitName")
    private String unitName;

    @SerializedName("LandlineNumber")
    private String landlineNumber;

    @SerializedName("DepartmentID")
    private int departmentID;

    @SerializedName("DepartmentName")
    private String departmentName;
    @SerializedName("LocationID")
    private int locationID;
    @SerializedName("CompanyMobileNumber")
    private String companyMobileNumber;
    @SerializedName("ManagerLocationID")
    private int managerLocationID;
    /**
     * Manager entries arrive as plain strings here, unlike the structured DepartmentModel entries
     * in departmentList.
     */
    @SerializedName("LeaveApprovingManagers")
    private ArrayList<String> leaveApprovingManagers;
    /**
     * Each element is a DepartmentModel, which Gson builds through that class's no-arg constructor
     * before filling its tagged fields.
     */
    @SerializedName("DepartmentList")
    private ArrayList<DepartmentModel> departmentList;

    public CorporateUserModel() {
    }

    /**
     * The constructor leaves managerLocationID at 0 and both lists null, so their getters report 0
     * and empty lists until the setters run.
     */
    public CorporateUserModel(int userID, int approvingManagerID, int lineManagerID, int roleID, String roleName, int unitID, String unitName, String landlineNumber, int departmentID, String departmentName, int locationID, String companyMobileNumber) {
        this.userID = userID;
        this.approvingManagerID = approvingManagerID;
        this.lineManagerID = lineManagerID;
        this.roleID = roleID;
        this.roleName = roleName;
        this.unitID = unitID;
        this.unitName = unitName;
        this.landlineNumber = landlineNumber;
        this.departmentID = departmentID;
        this.departmentName = departmentName;
        this.locationID = locationID;
        this.companyMobileNumber = companyMobileNumber;
    }

    public int getApprovingManagerID() {
        return approvingManagerID;
    }

    public String getCompanyMobileNumber() {
        return companyMobileNumber != null ? companyMobileNumber : "";
    }

    public int getDepartmentID() {
        return departmentID;
    }

    public ArrayList<DepartmentModel> getDepartmentList() {
        // When the list is missing, the getter returns a new empty list that is not stored. Code
        // that adds departments to the result must call setDepartmentList to keep them.
        if (departmentList != null) {
            return departmentList;
        }
        return new ArrayList<>();
    }

    public String getDepartmentName() {
        return departmentName != null ? departmentName : "";
    }

    public String getLandlineNumber() {
        return landlineNumber != null ? landlineNumber : "";
    }

    public ArrayList<String> getLeaveApprovingManagers() {
        // Null is handled as in getDepartmentList: the empty list returned is a new object on
        // every call, so changes to it are not kept.
        if (leaveApprovingManagers != null) {
            return leaveApprovingManagers;
        }
        return new ArrayList<>();
    }

    public int getLineManagerID() {
        return lineManagerID;
    }

    public int getLocationID() {
        return locationID;
    }

    public int getManagerLocationID() {
        // This value is separate from getLocationID. Both read 0 when their keys are absent, so 0
        // cannot be told apart from a real id of 0.
        return managerLocationID;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName != null ? roleName : "";
    }

    public int getUnitID() {
        return unitID;
    }

    public String getUnitName() {
        return unitName != null ? unitName : "";
    }

    public int getUserID() {
        return userID;
    }

    public void setApprovingManagerID(int approvingManagerID) {
        this.approvingManagerID = approvingManagerID;
    }

    public void setCompanyMobileNumber(String companyMobileNumber) {
        this.companyMobileNumber = companyMobileNumber;
    }

    public void setDepartmentID(int departmentID) {
        this.departmentID = departmentID;
    }

    public void setDepartmentList(ArrayList<DepartmentModel> departmentList) {
        this.departmentList = departmentList;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setLandlineNumber(String landlineNumber) {
        this.landlineNumber = landlineNumber;
    }

    public void setLeaveApprovingManagers(ArrayList<String> leaveApprovingManagers) {
        this.leaveApprovingManagers = leaveApprovingManagers;
    }

    public void setLineManagerID(int lineManagerID) {
        this.lineManagerID = lineManagerID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public void setManagerLocationID(int managerLocationID) {
        this.managerLocationID = managerLocationID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
