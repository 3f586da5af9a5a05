/*
 * Holds one line of a saved or placed order, with its order id, product, quantity, percent
 * discount, note, type, status and price. Unlike CartItem, type and status are separate fields
 * here. The product getters read straight from the product, so a product must be set before
 * calling them.
 */
package model;

/**
 * A line of a saved or placed order, with its product.
 */
public class CartItem2 {

    private int itemId;
    private int orderId;
    private Product product;
    private int quantity;
    private double discount;
    private String note;
    private String type;
    private String status;
    /**
     * The line's own price; getPriceOverride and getDiscountPrice return the same value.
     */
    private double price;
    /**
     * Has no setter, so it keeps the default 0.
     */
    private double taxRate;

    public int getItemId() {
        return itemId;
    }

    /**
     * The same id as getItemId.
     */
    public int getId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDiscountPercent() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getNote() {
        return note;
    }

    /**
     * The same note as getNote.
     */
    public String getRemark() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceOverride() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getProductId() {
        // Needs a product set; if none is set, this throws a NullPointerException, and so do the
        // two getters below.
        return product.getId();
    }

    public String getProductName() {
        return product.getName();
    }

    public String getDescription() {
        return product.getDescription();
    }

    /** The order line's own price (an open-priced product). */
    public double getDiscountPrice() {
        return price;
    }

    /**
     * The tax percent of the line; the POS catalogue stores no rates, so it stays 0.
     */
    public double getTaxRate() {
        return taxRate;
    }
}
