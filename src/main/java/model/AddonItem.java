/*
 * Holds one add-on as read from the POS web API: its category link, price, order and image. It has
 * only getters, so fields that nothing fills keep Java defaults.
 */
package model;

/**
 * An add-on of an add-on category (POS web API keys).
 */
public class AddonItem {

    private int id;
    /**
     * The id of the add-on category it belongs to.
     */
    private int categoryId;
    private String name;
    private double price;
    private int sortOrder;
    private String description;
    private boolean isDeleted;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
