/*
 * Holds one add-on category for the product screen: its id, name, selection limit, option list and
 * whether its row is expanded. Plain getters and setters give direct access to these fields.
 */
package model;

import java.util.ArrayList;

/**
 * A category of add-on options offered with a product; options are chosen in it up to its maximum.
 */
public class AddOnCategory {

    private int id;
    private String name;
    /**
     * This class only holds the limit; it never checks the options list against it.
     */
    private int maxSelection;
    /**
     * Starts as an empty list, so getOptions returns a list until setOptions is given null; the
     * getter hands out this same list, so changes to it show in the category.
     */
    private ArrayList<ProductOption> options = new ArrayList<>();
    /**
     * State of the screen's row, not of the catalogue.
     */
    private boolean expanded;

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

    public int getMaxSelection() {
        return maxSelection;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public ArrayList<ProductOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<ProductOption> options) {
        this.options = options;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
