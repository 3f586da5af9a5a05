/*
 * Holds one parked cart or placed order: its name, description, creation time, total, status and
 * cart lines, plus a selected flag for lists. Each field is a plain getter and setter, and nothing
 * here ties the total to the lines.
 */
package model;

import java.util.ArrayList;

/**
 * A parked cart (saved order) or a placed restaurant order with its lines.
 */
public class SavedOrder {

    private int id;
    private String name;
    private String description;
    private long createdAt;
    /**
     * Stored apart from items, so setItems or changes to the list leave it as it was; whoever
     * edits the lines must also set the total.
     */
    private double total;
    private String status;
    /**
     * Starts empty and is null only if setItems passes null; the getter returns the live list.
     */
    private ArrayList<CartItem2> items = new ArrayList<>();
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getOrderId() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CartItem2> getItems() {
        return items;
    }

    public void setItems(ArrayList<CartItem2> items) {
        this.items = items;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
