/*
 * Holds one contact entry parsed by Gson from a JSON response, with the person's role, unit,
 * department and business given as ID and name pairs. isSelected and originalPosition hold list
 * state. Gson still reads and writes them under their field names, because they are neither
 * transient nor excluded. Every String getter returns "" instead of null.
 */
package com.dormedor.corporate.helpers.chat.models;

import com.google.gson.annotations.SerializedName;

/**
 * contactName, contactPhone, isSelected and originalPosition are the fields without a SerializedName
 * annotation. Renaming an annotated field does not change the string inside its annotation.
 */
public class ContactModel {
    /**
     * Gson fills contactID from the JSON key "UserID", so a response with "UserID": 42 makes
     * getContactID() return 42. A missing key leaves it at 0.
     */
    @SerializedName("UserID")
    private int contactID;
    /**
     * Without an annotation, Gson matches the field name itself, so this value is read from a key
     * spelled "contactName".
     */
    private String contactName;
    private String contactPhone;
    @SerializedName("UserUUID")
    private String contactUUID;
    @SerializedName("RoleID")
    private int roleID;
    @SerializedName("RoleName")
    private String roleName;
    @SerializedName("UnitID")
    private int unitID;
    @SerializedName("UnitName")
    private String unitName;
    @SerializedName("DepartmentID")
    private int departmentID;
    @SerializedName("DepartmentName")
    private String departmentName;
    @SerializedName("BusinessID")
    private int businessID;
    @SerializedName("BusinessName")
    private String businessName;
    private boolean isSelected;
    /**
     * Nothing here updates originalPosition; it keeps whatever index setOriginalPosition last
     * stored, 0 by default.
     */
    private int originalPosition;

    public ContactModel() {
    }

    public int getBusinessID() {
        return businessID;
    }

    public String getBusinessName() {
        return businessName!=null?businessName: "";
    }

    public int getContactID() {
        return contactID;
    }

    public String getContactName() {
        return contactName!=null?contactName: "";
    }

    public String getContactPhone() {
        return contactPhone!=null?contactPhone: "";
    }

    public String getContactUUID() {
        // An absent UUID comes back as "", so test it with isEmpty() rather than against null.
        return contactUUID!=null?contactUUID: "";
    }

    public int getDepartmentID() {
        return departmentID;
    }

    public String getDepartmentName() {
        return departmentName!=null?departmentName: "";
    }

    public int getOriginalPosition() {
        return originalPosition;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName!=null?roleName: "";
    }

    public int getUnitID() {
        return unitID;
    }

    public String getUnitName() {
        return unitName!=null?unitName: "";
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setContactID(int contactID) {
        this.contactID = contactID;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactUUID(String contactUUID) {
        this.contactUUID = contactUUID;
    }

    public void setDepartmentID(int departmentID) {
        this.departmentID = departmentID;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Only the id and name are set. Every other string getter then returns "", and every other
     * number is 0.
     */
    public ContactModel(int contactID, String contactName){
        this.contactID=contactID;
        this.contactName=contactName;
    }

    /**
     * The UUID is not a parameter, so getContactUUID returns "" until setContactUUID runs.
     * Swapping two same-typed arguments, such as roleName and unitName, still compiles.
     */
    public ContactModel(int contactID, String contactName, String contactPhone, int roleID, String roleName, int unitID, String unitName, int departmentID, String departmentName, int businessID, String businessName) {
        this.contactID = contactID;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.roleID = roleID;
        this.roleName = roleName;
        this.unitID = unitID;
        this.unitName = unitName;
        this.departmentID = departmentID;
        this.departmentName = departmentName;
        this.businessID = businessID;
        this.businessName = businessName;
    }
}
