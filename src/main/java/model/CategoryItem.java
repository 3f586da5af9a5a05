/*
 * Holds a product category as read from the POS web API, with a shortcut flag the screen sets.
 * Some getters are other names for the same field: the name is the description, the image URL is
 * the image, and the category id is the parent category id.
 */
package model;

/**
 * A product category (POS web API keys; its description is its name), shown as a tile and pinned as a shortcut.
 */
public class CategoryItem {

    private int id;
    private String description;
    private String image;
    private boolean isDeleted;
    private int parentCategoryId;
    private String shortCode;
    private String erpReferenceCode;
    private boolean calculateFreeBySuperGroup;
    private int sortOrder;
    /**
     * Set by the screen; it is not part of the API record.
     */
    private boolean shortcut;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    /**
     * Returns the parent category id, not this category's own id.
     */
    public int getCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getErpReferenceCode() {
        return erpReferenceCode;
    }

    public boolean getCalculateFreeBySuperGroup() {
        return calculateFreeBySuperGroup;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    /**
     * The same flag as isShortcut.
     */
    public boolean isShortcutAdded() {
        return shortcut;
    }

    public void setShortcut(boolean shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * The reverse of the deleted flag, so a deleted category is hidden.
     */
    public boolean isVisible() {
        return !isDeleted;
    }
}
