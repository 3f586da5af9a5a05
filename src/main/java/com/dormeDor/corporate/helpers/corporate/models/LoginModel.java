/*
 * Carries a user's profile fields, a token string and a list of AccountModel entries as decoded by
 * Gson. Each field is bound to a PascalCase key, except the list, which uses accounts. Every
 * String getter substitutes an empty string for null, and the list getter substitutes an empty
 * list. Callers reading any field of a partial payload therefore never see null.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginModel {
    @SerializedName("UserID")
    private int userID;

    @SerializedName("SurName")
    private String surname;

    @SerializedName("Name")
    private String name;

    @SerializedName("EmailAddress")
    private String emailAddress;

    /**
     * The date of birth is kept as the raw string from the payload, and nothing here parses it or
     * checks its format.
     */
    @SerializedName("DateOfBirth")
    private String dob;

    @SerializedName("GenderID")
    private int genderID;

    @SerializedName("Title")
    private String title;

    /**
     * This field is filled from the DeviceToken key even though it and its accessors are named
     * authToken, so renaming either side must keep this mapping.
     */
    @SerializedName("DeviceToken")
    private String authToken;

    @SerializedName("accounts")
    private ArrayList<AccountModel> accountList;

    public LoginModel() {
    }

    /**
     * Sets only the email and the account list. The ID, names, date, gender, title and token stay
     * 0 or null, and the getters turn those nulls into empty strings.
     */
    public LoginModel(String emailAddress, ArrayList<AccountModel> accountList) {
        this.emailAddress = emailAddress;
        this.accountList = accountList;
    }

    public String getAuthToken() {
        if (authToken != null) return authToken;
        return "";
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getSurname() {
        if (surname != null) return surname;
        return "";
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getName() {
        if (name != null) return name;
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailAddress() {
        if (emailAddress != null) return emailAddress;
        return "";
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getDob() {
        if (dob != null) return dob;
        return "";
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public int getGenderID() {
        return genderID;
    }

    public void setGenderID(int genderID) {
        this.genderID = genderID;
    }

    public String getTitle() {
        if (title != null) return title;
        return "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AccountModel> getAccountList() {
        // When no list was decoded, each call returns a new empty list that is not stored, so
        // items added to it are lost. Call setAccountList first to get a list the model keeps.
        if (accountList != null) return accountList;
        return new ArrayList<>();
    }

    public void setAccountList(ArrayList<AccountModel> accountList) {
        this.accountList = accountList;
    }
}
