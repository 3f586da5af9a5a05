/*
 * Room entity for stock_item, mapped from JSON by Gson under ID, Inventory, Name, Title and
 * Barcode, with reserved keeping its field name. observeActiveStockItems keeps only rows whose
 * inventory is above 0, and countStockItems counts all rows.
 */
package app.store;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "stock_item")
public class StockItem implements Serializable {

    /**
     * The JSON ID becomes the primary key unchanged, so two payload items with the same ID end up
     * as one row after REPLACE inserts.
     */
    @SerializedName("ID")
    @PrimaryKey
    private int itemId;

    /**
     * An inventory of 0 or below drops the row from the active list but not from the full list.
     */
    @SerializedName("Inventory")
    private int inventory;

    @SerializedName("Name")
    private String itemName;

    @SerializedName("Title")
    private String itemTitle;

    @SerializedName("Barcode")
    private String barcode;

    private int reserved;

    public StockItem() {
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemid) {
        this.itemId = itemid;
    }

    /**
     * Returns an empty string when Barcode was null or missing, like the other string getters
     * here.
     */
    public String getBarcode() {
        if (barcode != null) {
            return barcode;
        }
        return "";
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getItemName() {
        if (itemName != null) {
            return itemName;
        }
        return "";
    }

    public void setItemName(String name) {
        this.itemName = name;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public String getItemTitle() {
        if (itemTitle != null) {
            return itemTitle;
        }
        return "";
    }

    public void setItemTitle(String title) {
        this.itemTitle = title;
    }

}
