/*
 * Holds a restaurant table and its child tables in a tree: each table keeps its own child list and
 * the id of its parent. The flags and counts are stored as they are set; the class does not keep
 * ordered, orderCount and status in step with each other or with the children.
 */
package model;

import java.util.ArrayList;

/**
 * A restaurant table, or a child table split from one, with its orders' state.
 */
public class ChildTableItem {

    private int id;
    private String name;
    private int capacity;
    /**
     * The id of the table this one was split from.
     */
    private int parentId;
    private boolean occupied;
    private boolean merged;
    private boolean ordered;
    private int orderCount;
    private String status;
    /**
     * State of the screen's row for the table.
     */
    private boolean expanded;
    /**
     * Starts as an empty list; getChildren hands out this same list, so adding to it changes the
     * tree, and setChildren replaces it.
     */
    private ArrayList<ChildTableItem> children = new ArrayList<>();

    /**
     * Leaves the name and status null and the numbers 0.
     */
    public ChildTableItem() {
    }

    /**
     * A table the split popup makes (id -1 until it is stored).
     */
    public ChildTableItem(int id, String name, int capacity, int parentId, boolean occupied, boolean merged) {
        // Sets only these six fields; ordered, orderCount, status and expanded keep their
        // defaults.
        this.id = id;
        this.name = name;
        this.capacity = capacity;
        this.parentId = parentId;
        this.occupied = occupied;
        this.merged = merged;
    }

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

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ArrayList<ChildTableItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildTableItem> children) {
        this.children = children;
    }
}
