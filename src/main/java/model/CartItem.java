/*
 * Holds one cart row for sales, inventory or transfer screens: the product, quantity, percent
 * discount, remark, a type code and a unit price. Several getters share one field under different
 * names, so code that reads a return flag, tax flag or status all get the type code, and price,
 * price override and amount all get the unit price. Setting one field through any of its setters
 * changes every one of its getters.
 */
package model;

/**
 * A row of the cart (sales, inventory or transfer) with its product; type "1" marks a returned item.
 */
public class CartItem {

    private int id;
    private Product product;
    private int quantity;
    private double discount;
    private String remark;
    /**
     * One code read under four names; "1" marks a returned row, which locks the discount.
     */
    private String type;
    /**
     * Only stored here; setQuantity does not check against it.
     */
    private int maxQuantity;
    private double unitPrice;
    /**
     * Has no setter, so it keeps the default 0.
     */
    private double taxRate;
    private boolean selected;
    private boolean remarkVisible;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getRemark() {
        return remark;
    }

    public String getNote() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    /**
     * The same type code as getType.
     */
    public String getReturnFlag() {
        return type;
    }

    public String getTaxFlag() {
        return type;
    }

    public String getStatus() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getPrice() {
        return unitPrice;
    }

    public double getPriceOverride() {
        return unitPrice;
    }

    /**
     * Returns the unit price, not the unit price times the quantity.
     */
    public double getAmount() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRemarkVisible() {
        return remarkVisible;
    }

    /**
     * The same flag as isRemarkVisible.
     */
    public boolean isRemarkExpanded() {
        return remarkVisible;
    }

    public void setRemarkVisible(boolean remarkVisible) {
        this.remarkVisible = remarkVisible;
    }

    /** A returned row keeps the discount of its ticket. */
    public boolean isDiscountLocked() {
        // The constant comes first, so a null type gives false instead of throwing.
        return "1".equals(type);
    }

    /**
     * Writes the remark field, the same field as setRemark.
     */
    public void setNote(String note) {
        this.remark = note;
    }

    /**
     * The tax percent of the line; the POS catalogue stores no rates, so it stays 0.
     */
    public double getTaxRate() {
        return taxRate;
    }
}
