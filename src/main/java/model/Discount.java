/*
 * Holds one discount as read from the API: the client and category it applies to, its type text
 * and its amount. Every field is read through a getter only, and nothing in the class changes
 * them.
 */
package model;

/**
 * A product discount of the POS web API (field names are its keys).
 */
public class Discount {

    private int id;
    private long clientId;
    private int categoryId;
    private String discountType;
    private double discountAmount;

    public int getId() {
        return id;
    }

    public long getClientId() {
        return clientId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDiscountType() {
        return discountType;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
