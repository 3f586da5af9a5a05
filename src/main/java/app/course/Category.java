/*
 * Holds one category record filled by Gson, with String getters that return "" in place of null
 * and int fields that default to 0. Creation and deletion dates have getters but no setters, so in
 * the shown code they can only come from deserialization. The sort order is the one field without
 * a JSON key annotation, and callers set it with setSortOrder.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class Category {

    private boolean deleted;

    @SerializedName("CategoryID")
    private int categoryId;

    @SerializedName("CategoryName")
    private String categoryName;

    @SerializedName("CategoryImage")
    private String categoryImage;

    @SerializedName("CreationDate")
    private String creationDate;

    @SerializedName("DeletedDate")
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

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
