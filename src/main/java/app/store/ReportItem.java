/*
 * Room entity for report_item, also mapped from JSON by Gson under the names ID, Inventory, RName
 * and Title; reserved keeps its Java name as its JSON key. The DAO lists rows with positive
 * inventory separately from all rows.
 */
package app.store;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "report_item")
public class ReportItem implements Serializable {

    /**
     * itemId is the primary key taken from JSON as is; re-inserting an item with the same id
     * replaces the stored row.
     */
    @SerializedName("ID")
    @PrimaryKey
    private int itemId;

    @SerializedName("Inventory")
    private int inventory;

    @SerializedName("RName")
    private String reportName;

    @SerializedName("Title")
    private String title;

    private int reserved;

    public ReportItem() {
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

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Empty string when RName was null or missing from the data.
     */
    public String getReportName() {
        if (reportName != null) {
            return reportName;
        }
        return "";
    }

    public void setReportName(String name) {
        this.reportName = name;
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
