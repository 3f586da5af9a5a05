/*
 * Holds one selectable filter entry: a numeric id, a display name, a type string and a selected
 * flag.
 */
package com.dormedor.corporate.helpers.chat.models;

public class FilterModel {
    private int filterID;
    private String filterName;
    private String filterType;
    private boolean isSelected;

    public FilterModel() {
    }

    public int getFilterID() {
        return filterID;
    }

    public String getFilterName() {
        return filterName !=null? filterName : "";
    }

    public String getFilterType() {
        // A null type reads as "", so an unset filter type equals "" and can be compared without a
        // null check.
        return filterType !=null? filterType : "";
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFilterID(int filterID) {
        this.filterID = filterID;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Sets all four fields at once. The two String arguments, name before type, can be swapped
     * without a compile error.
     */
    public FilterModel(int filterID, String filterName, String filterType, boolean isSelected) {
        this.filterID = filterID;
        this.filterName = filterName;
        this.filterType = filterType;
        this.isSelected = isSelected;
    }
}
