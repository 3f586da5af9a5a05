/*
 * Holds one business record that Gson reads from or writes to JSON, with SerializedName tags
 * mapping capitalized keys such as "BusinessID" onto the camel-case fields. Every String getter
 * turns a null field into an empty string, so callers reading a partly filled record never get
 * null. The int and boolean getters return 0 and false when a value was never set. Two fields,
 * colorCode and isSelected, carry no tag, so Gson matches them only by their own field names, and
 * the shown code sets them only through setters.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class BusinessModel {
    @SerializedName("AppID")
    private String appID;

    @SerializedName("BusinessID")
    private int businessID;

    @SerializedName("BusinessName")
    private String businessName;

    @SerializedName("CountryOfIncorporation")
    private String countryOfIncorporation;

    @SerializedName("CompanyAddress")
    private String companyAddress;

    @SerializedName("RegistrationNumber")
    private String registrationNumber;
    @SerializedName("IndustrySelector")
    private String industrySelector;
    @SerializedName("VatNumber")
    private String vatNumber;
    @SerializedName("TicNumber")
    private String ticNumber;
    @SerializedName("CreationDate")
    private String creationDate;
    /**
     * With no SerializedName tag, Gson binds this field to a JSON key named exactly "colorCode",
     * if the JSON has one.
     */
    private int colorCode;
    /**
     * Like colorCode, this flag has no tag, so by Gson's default naming it reads the key
     * "isSelected"; it stays false until setSelected runs.
     */
    private boolean isSelected;

    public BusinessModel() {
    }

    /**
     * The full constructor leaves appID, colorCode and isSelected untouched. A record built here
     * therefore reports "" from getAppID, 0 from getColorCode and false from isSelected until the
     * setters run.
     */
    public BusinessModel(int businessID, String businessName, String countryOfIncorporation, String companyAddress, String registrationNumber, String industrySelector, String vatNumber, String ticNumber, String creationDate) {
        this.businessID = businessID;
        this.businessName = businessName;
        this.countryOfIncorporation = countryOfIncorporation;
        this.companyAddress = companyAddress;
        this.registrationNumber = registrationNumber;
        this.industrySelector = industrySelector;
        this.vatNumber = vatNumber;
        this.ticNumber = ticNumber;
        this.creationDate = creationDate;
    }

    public String getAppID() {
        // A record whose JSON lacked "AppID" gives "" here, not null; each String getter below
        // repeats this pattern.
        return appID != null ? appID : "";
    }

    public int getBusinessID() {
        return businessID;
    }

    public String getBusinessName() {
        return businessName != null ? businessName : "";
    }

    public int getColorCode() {
        return colorCode;
    }

    public String getCompanyAddress() {
        return companyAddress != null ? companyAddress : "";
    }

    public String getCountryOfIncorporation() {
        return countryOfIncorporation != null ? countryOfIncorporation : "";
    }

    public String getCreationDate() {
        return creationDate != null ? creationDate : "";
    }

    public String getIndustrySelector() {
        return industrySelector != null ? industrySelector : "";
    }

    public String getRegistrationNumber() {
        return registrationNumber != null ? registrationNumber : "";
    }

    public String getTicNumber() {
        return ticNumber != null ? ticNumber : "";
    }

    public String getVatNumber() {
        return vatNumber != null ? vatNumber : "";
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCountryOfIncorporation(String countryOfIncorporation) {
        this.countryOfIncorporation = countryOfIncorporation;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setIndustrySelector(String industrySelector) {
        this.industrySelector = industrySelector;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTicNumber(String ticNumber) {
        this.ticNumber = ticNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }
}
