/*
 * Room entity for summary_item, mapped from JSON under ID, Inventory, zname and Title, with
 * reserved under its own field name; insertAllItems writes summary items first.
 */
package app.store;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "summary_item")
public class SummaryItem implements Serializable {

    /**
     * itemId from the JSON ID is the primary key, so a repeated ID overwrites the row on insert.
     */
    @SerializedName("ID")
    @PrimaryKey
    private int itemId;

    /**
     * Rows with inventory above 0 are the ones observeActiveSummaryItems returns.
     */
    @SerializedName("Inventory")
    private int inventory;

    @SerializedName("zname")
    private String summaryName;

    @SerializedName("Title")
    private String title;

    private int reserved;

    public SummaryItem() {
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemid) {
        this.itemId = itemid;
    }

    /**
     * Returns an empty string when zname was absent or null in the data.
     */
    public String getSummaryName() {
        if (summaryName != null) {
            return summaryName;
        }
        return "";
    }

    public void setSummaryName(String name) {
        this.summaryName = name;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public String getTitle() {
        if (title != null) {
            return title;
        }
        return "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
