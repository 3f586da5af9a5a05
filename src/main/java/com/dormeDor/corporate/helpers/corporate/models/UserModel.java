/*
 * Carries one user between the server's JSON and the app. Gson fills each field from the key in
 * its SerializedName, or from the field's own name where there is none, as for badges and
 * badgeCount; other code builds a user through the no-argument constructor and the setters. Every
 * String getter turns null into "", so callers can show or compare text without null checks, while
 * int fields read 0 when their key is absent. Nothing here checks or relates values, so a user can
 * have any mix of filled and empty fields.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

/**
 * One user of the account, as the server lists it and tbl_user keeps it. String getters return ""
 * for null.
 */
public class UserModel {

    /**
     * The server's UserID; getID and setID use this name, and 0 means the key was absent or never
     * set.
     */
    @SerializedName("UserID")
    private int id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Name")
    private String name;
    @SerializedName("SurName")
    private String surname;
    @SerializedName("DateOfBirth")
    private String dob;
    /**
     * GenderID is kept as text, unlike the numeric ids around it, so it is compared as a string.
     */
    @SerializedName("GenderID")
    private String genderID;
    @SerializedName("NoID")
    private int noID;
    /**
     * An int flag rather than a boolean: Gson takes the server's number as it is, so callers test
     * its value instead of a truth value.
     */
    @SerializedName("IsDefaultShippingAddress")
    private int isDefaultShippingAddress;
    @SerializedName("City")
    private String city;
    @SerializedName("District")
    private String district;
    @SerializedName("AddressLine1")
    private String addressLine1;
    @SerializedName("AddressLine2")
    private String addressLine2;
    @SerializedName("PostalCode")
    private String postalCode;
    @SerializedName("AddressBuildingName")
    private String addressBuildingName;
    @SerializedName("AddressBuildingNumber")
    private String addressBuildingNumber;
    @SerializedName("Country")
    private String country;
    @SerializedName("PhoneNumber")
    private String phone;
    @SerializedName("EmailAddress")
    private String email;
    /**
     * AccountID and Status are plain ints; no meanings for their values are defined here.
     */
    @SerializedName("AccountID")
    private int accountID;
    @SerializedName("Status")
    private int status;
    @SerializedName("DeletedDate")
    private String deletedDate;

    // The profile screens: picture, role and manager.
    @SerializedName("Image")
    private String image;
    @SerializedName("RoleName")
    private String role;
    @SerializedName("ManagerID")
    private int managerID;

    // The achievements screen: the badges of the user's badge summary (ids, comma separated).
    private String badges;
    private int badgeCount;

    /**
     * Gson uses this constructor when it creates a user, so a parsed user starts with null text
     * and 0 numbers and keeps them for every key the JSON lacks.
     */
    public UserModel() {
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    /**
     * Example: JSON without a Title key leaves title null, so this returns "" rather than null;
     * the field itself keeps null, and setTitle(null) restores that state.
     */
    public String getTitle() {
        return title != null ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname != null ? surname : "";
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getDob() {
        return dob != null ? dob : "";
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGenderID() {
        return genderID != null ? genderID : "";
    }

    public void setGenderID(String genderID) {
        this.genderID = genderID;
    }

    public int getNoID() {
        return noID;
    }

    public void setNoID(int noID) {
        this.noID = noID;
    }

    public int getIsDefaultShippingAddress() {
        return isDefaultShippingAddress;
    }

    public void setIsDefaultShippingAddress(int isDefaultShippingAddress) {
        this.isDefaultShippingAddress = isDefaultShippingAddress;
    }

    public String getCity() {
        return city != null ? city : "";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district != null ? district : "";
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddressLine1() {
        return addressLine1 != null ? addressLine1 : "";
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2 != null ? addressLine2 : "";
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getPostalCode() {
        return postalCode != null ? postalCode : "";
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAddressBuildingName() {
        return addressBuildingName != null ? addressBuildingName : "";
    }

    public void setAddressBuildingName(String addressBuildingName) {
        this.addressBuildingName = addressBuildingName;
    }

    public String getAddressBuildingNumber() {
        return addressBuildingNumber != null ? addressBuildingNumber : "";
    }

    public void setAddressBuildingNumber(String addressBuildingNumber) {
        this.addressBuildingNumber = addressBuildingNumber;
    }

    public String getCountry() {
        return country != null ? country : "";
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone != null ? phone : "";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email != null ? email : "";
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    /**
     * image has no setter, so only Gson fills it, from the Image key; a user built in code always
     * returns "" here.
     */
    public String getImage() {
        return image != null ? image : "";
    }

    public String getRole() {
        return role != null ? role : "";
    }

    public int getManagerID() {
        return managerID;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setManagerID(int managerID) {
        this.managerID = managerID;
    }

    /**
     * An empty result stands for no badges; split on commas, "" still gives one empty element, so
     * the check for "" comes before splitting.
     */
    public String getBadges() {
        return badges != null ? badges : "";
    }

    public void setBadges(String badges) {
        this.badges = badges;
    }

    /**
     * Set apart from badges, so nothing here keeps it equal to the number of ids in that string.
     */
    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
