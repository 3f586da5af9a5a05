/*
 * Describes one product line attached to a chat message: its description, price and quantity, a
 * discount given as a type code and a value, a manual-discount flag held as an int, and a stored
 * subtotal. It is a Firebase-mapped value object with no logic of its own, and only the
 * description getter turns null into an empty string.
 */
package com.dormedor.corporate.helpers.chat.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PosProductModel {

    private String description;

    private int discountType;

    private double discountValue;

    private int isManualDiscount;

    private double price;

    /**
     * Quantity is a double, so fractional amounts such as 1.5 pass through unchanged.
     */
    private double quantity;

    /**
     * Stored exactly as given and never recomputed here from price, quantity or discount, so
     * whoever writes it must keep it consistent.
     */
    private double subtotal;

    /**
     * Needed by Firebase to create instances before filling them; numbers start at zero and the
     * description at null.
     */
    public PosProductModel() {
    }

    public PosProductModel(String description, int discountType, double discountValue, int isManualDiscount, double price, double quantity, double subtotal) {
        this.description = description;
        this.discountType = discountType;
        this.discountValue = discountValue;
        this.isManualDiscount = isManualDiscount;
        this.price = price;
        this.quantity = quantity;
        this.subtotal = subtotal;
    }

    public String getDescription() {
        return description != null ? description : "";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public int getIsManualDiscount() {
        return isManualDiscount;
    }

    public void setIsManualDiscount(int isManualDiscount) {
        this.isManualDiscount = isManualDiscount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

}
