/*
 * Holds one add-on option: its id, name and price, plus a selected flag that marks the option as
 * chosen. Every field has a plain getter and setter with no checks.
 */
package model;

/**
 * An add-on option of a product, with its price; selected when the cart row carries it.
 */
public class ProductOption {

    private int id;
    private String name;
    private double price;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
