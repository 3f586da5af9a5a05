/*
 * Holds an add-on category as read from the POS web API. It has only getters, so fields that
 * nothing fills keep Java defaults (0, false, null).
 */
package model;

/**
 * An add-on category of the POS web API (its keys); its parent is the product category whose products offer it.
 */
public class AddonCategory {

    private int id;
    private String name;
    private String description;
    private boolean isDeleted;
    private int sortOrder;
    /**
     * A long, unlike the int id of this class.
     */
    private long parentCategoryId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public long getParentCategoryId() {
        return parentCategoryId;
    }
}
