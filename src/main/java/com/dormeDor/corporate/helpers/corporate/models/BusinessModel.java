package com.dormedor.corporate.helpers.corporate.models;

import ba.c_2;

public class BusinessModel {
    @c_2("AppID")
    private String appID;

    @c_2("BusinessID")
    private int businessID;

    @c_2("BusinessName")
    private String businessName;

    @c_2("CountryOfIncorporation")
    private String countryOfIncorporation;

    @c_2("CompanyAddress")
    private String companyAddress;

    @c_2("RegistrationNumber")
    private String registrationNumber;
    @c_2("IndustrySelector")
    private String industrySelector;
    @c_2("VatNumber")
    private String vatNumber;
    @c_2("TicNumber")
    private String ticNumber;
    @c_2("CreationDate")
    private String creationDate;
    private int colorCode;
    private boolean isSelected;

    public BusinessModel() {
    }

    /**
     * Sets every named field except appID. appID stays null until setAppID is called, so getAppID
     * returns "" until then.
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
        return appID != null ? appID : "";
    }

    /**
     * businessID is a primitive int, so an unset ID reads as 0, never null.
     */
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

    /**
     * creationDate is held as plain text and never parsed here, so any format check is left to the
     * caller.
     */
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
