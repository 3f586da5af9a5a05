/*
 * Holds a customer as read from the POS web API and as the mPOS screens show and edit it. Only the
 * name and phone can be changed; the other fields have only getters. Several getters return the
 * same field under another name, and the sale-header getters map POS fields onto the names the
 * payment screen reads, returning empty text or false where the POS holds no such value.
 */
package model;

/**
 * A customer of the point of sale, as the mPOS screens show and edit it; the catalogue sync reads
 * it from the POS web API (the field names are its keys).
 */
public class Customer {

    private String firstName;
    private String surName;
    private String phone;
    /**
     * Has no setter, so a customer made on the device keeps id 0.
     */
    private int id;
    private String otherPhone1;
    private String otherPhone2;
    private String loyaltyCard;
    private boolean appDownloaded;
    private String downloadedDate;
    private String typeOfPhone;
    private int noOfSmsSent;
    private String address1;
    private String address2;
    private String district;
    private String postalCode;
    private String country;
    private double rewardPoints;
    private boolean isDeleted;
    private String retailWholesaleCustomer;
    private String prcCategory;
    private double outstandingBalance;
    private String notes;
    private String loyaltyCardExpiryDate;
    private boolean isVerified;
    /**
     * Starts false for a customer read from the API.
     */
    private boolean modified;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public String getOtherPhone1() {
        return otherPhone1;
    }

    public String getOtherPhone2() {
        return otherPhone2;
    }

    public String getLoyaltyCard() {
        return loyaltyCard;
    }

    /**
     * The same loyalty card as getLoyaltyCard.
     */
    public String getCardNumber() {
        return loyaltyCard;
    }

    public boolean getAppDownloaded() {
        return appDownloaded;
    }

    public String getDownloadedDate() {
        return downloadedDate;
    }

    public String getTypeOfPhone() {
        return typeOfPhone;
    }

    public int getNoOfSmsSent() {
        return noOfSmsSent;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getDistrict() {
        return district;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public double getRewardPoints() {
        return rewardPoints;
    }

    /**
     * The same reward points as getRewardPoints.
     */
    public double getPoints() {
        return rewardPoints;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public String getRetailWholesaleCustomer() {
        return retailWholesaleCustomer;
    }

    public String getPrcCategory() {
        return prcCategory;
    }

    public double getOutstandingBalance() {
        return outstandingBalance;
    }

    public String getNotes() {
        return notes;
    }

    public String getLoyaltyCardExpiryDate() {
        return loyaltyCardExpiryDate;
    }

    public String getCardExpiry() {
        return loyaltyCardExpiryDate;
    }

    public boolean getIsVerified() {
        return isVerified;
    }

    /**
     * Returns only the first name; getCustomerName adds the surname.
     */
    public String getName() {
        return firstName;
    }

    public String getPhoneNumber() {
        return phone;
    }

    /**
     * Writes the same phone field as setPhone.
     */
    public void setPhoneNumber(String phone) {
        this.phone = phone;
    }

    /** Set when the screen changed the customer's name or made a new one. */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    // the sale header PaymentFragment saves; the POS customer table holds no e-mail, tax id,
    // customer code, payment method, currency, company or credit terms, so those stay empty

    public int getCustomerId() {
        return id;
    }

    public String getCustomerName() {
        // Each null part becomes "" and the result is trimmed. Example: first name "Ann" with a
        // null surname gives "Ann " and then "Ann"; both null give "".
        return ((firstName == null ? "" : firstName) + " " + (surName == null ? "" : surName)).trim();
    }

    public String getCustomerPhone() {
        return phone;
    }

    public String getCustomerEmail() {
        return "";
    }

    /**
     * Returns only the first address line.
     */
    public String getCustomerAddress() {
        return address1;
    }

    public String getCustomerTaxId() {
        return "";
    }

    /**
     * The POS district is used as the city.
     */
    public String getCustomerCity() {
        return district;
    }

    public String getCustomerCode() {
        return "";
    }

    /**
     * The retail or wholesale code is used as the group.
     */
    public String getCustomerGroup() {
        return retailWholesaleCustomer;
    }

    public String getPaymentMethod() {
        return "";
    }

    public String getCurrency() {
        return "";
    }

    public String getCompanyName() {
        return "";
    }

    /**
     * The price category is used as the discount type.
     */
    public String getDiscountType() {
        return prcCategory;
    }

    /**
     * Always false, so no sale is made as a credit sale from this value.
     */
    public boolean isCreditSale() {
        return false;
    }
}
