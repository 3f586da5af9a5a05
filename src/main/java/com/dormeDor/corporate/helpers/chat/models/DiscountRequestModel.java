/*
 * Carries the details of one discount request as a Firebase Realtime Database record mapped by
 * property name: cashier, customer, store, POS number, and gross and net totals. String getters
 * return "" for null. Firebase reads values through those getters, so an unset string is stored as
 * "".
 */
package com.dormedor.corporate.helpers.chat.models;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Keys in a stored record that have no matching property are skipped on read instead of raising a
 * warning.
 */
@IgnoreExtraProperties
public class DiscountRequestModel {
    private int accountID;
    private int cashierID;
    private String cashierName;
    private String customerName;
    private String customerPhoneNumber;
    /**
     * Both totals are doubles, and nothing here ties them together. netTotal is kept as given even
     * if it exceeds grossTotal.
     */
    private double grossTotal;
    private double netTotal;
    private String posNumber;
    private String remarks;
    private String storeName;

    /**
     * Firebase needs this public no-argument constructor to create the object before it sets each
     * property.
     */
    public DiscountRequestModel() {
    }

    public int getAccountID() {
        return accountID;
    }

    public int getCashierID() {
        return cashierID;
    }

    public String getCashierName() {
        return cashierName!=null?cashierName: "";
    }

    public String getCustomerName() {
        return customerName!=null?customerName: "";
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber!=null?customerPhoneNumber: "";
    }

    public double getGrossTotal() {
        return grossTotal;
    }

    public double getNetTotal() {
        return netTotal;
    }

    public String getPosNumber() {
        return posNumber!=null?posNumber: "";
    }

    public String getRemarks() {
        return remarks!=null?remarks: "";
    }

    public String getStoreName() {
        return storeName!=null?storeName: "";
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public void setCashierID(int cashierID) {
        this.cashierID = cashierID;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    public void setGrossTotal(double grossTotal) {
        this.grossTotal = grossTotal;
    }

    public void setNetTotal(double netTotal) {
        this.netTotal = netTotal;
    }

    public void setPosNumber(String posNumber) {
        this.posNumber = posNumber;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * The two doubles, and any of the six Strings, can be swapped by mistake without a compile
     * error, for example grossTotal with netTotal or posNumber with remarks. Match each argument
     * to this order.
     */
    public DiscountRequestModel(int accountID, int cashierID, String cashierName, String customerName, String customerPhoneNumber, double grossTotal, double netTotal, String posNumber, String remarks, String storeName) {
        this.accountID = accountID;
        this.cashierID = cashierID;
        this.cashierName = cashierName;
        this.customerName = customerName;
        this.customerPhoneNumber = customerPhoneNumber;
        this.grossTotal = grossTotal;
        this.netTotal = netTotal;
        this.posNumber = posNumber;
        this.remarks = remarks;
        this.storeName = storeName;
    }
}
