/*
 * Holds one stock count as a list row: its number, customer and date as text, the registers and
 * counted product lines, and whether the row is expanded. Both lists start empty and the getters
 * return them live, so adding to them changes this count.
 */
package model;

import java.util.ArrayList;

/**
 * A submitted stock count: its number, date, register and counted products.
 */
public class StockItem {

    private String orderId;
    private String customerName;
    private String dateTime;
    private ArrayList<Register> registers = new ArrayList<>();
    private ArrayList<CartItem> products = new ArrayList<>();
    /**
     * Row state for the list, kept next to the data; it starts as false (collapsed).
     */
    private boolean expanded;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public ArrayList<Register> getRegisters() {
        return registers;
    }

    public void setRegisters(ArrayList<Register> registers) {
        this.registers = registers;
    }

    public ArrayList<CartItem> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<CartItem> products) {
        this.products = products;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
