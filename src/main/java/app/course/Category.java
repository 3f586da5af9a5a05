package app.course;

import ba.c_2;

/**
 * Category holds one category. Every String getter turns null into "", and int fields read 0 when
 * absent.
 */
public class Category {

    @c_2("CategoryID")
    private int categoryId;

    @c_2("CategoryName")
    private String categoryName;

    @c_2("CategoryImage")
    private String categoryImage;

    @c_2("CreationDate")
    private String creationDate;

    @c_2("DeletedDate")
    private String deletedDate;

    private int sortOrder;

    public Category() {

    }

    public int getCategoryId() {

        return this.categoryId;
    }

    public String getCategoryImage() {

        if (this.categoryImage != null)

            return this.categoryImage;

        return "";
    }

    public String getCategoryName() {

        if (this.categoryName != null)

            return this.categoryName;

        return "";
    }

    public int getSortOrder() {

        return this.sortOrder;
    }

    public String getCreationDate() {

        if (this.creationDate != null)

            return this.creationDate;

        return "";
    }

    /**
     * Null is reported as "", so test with isEmpty() rather than against null.
     */
    public String getDeletedDate() {

        if (this.deletedDate != null)

            return this.deletedDate;

        return "";
    }

    public void setCategoryId(int categoryId) {

        this.categoryId = categoryId;
    }

    public void setCategoryImage(String categoryImage) {

        this.categoryImage = categoryImage;
    }

    public void setCategoryName(String categoryName) {

        this.categoryName = categoryName;
    }

    public void setSortOrder(int sortOrder) {

        this.sortOrder = sortOrder;
    }

    public void placeholder(boolean value) {

    }
}
