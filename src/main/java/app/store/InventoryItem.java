/*
 * Holds one row of the inventory_item table as a mutable bean that Room fills and reads through
 * its getters and setters, and that can be passed between components because it is Serializable.
 * Lists of these rows are saved by WmsRepository.insertItems, which hands them to the DAO on a
 * background thread. Every field has both accessors, so each one maps to a column, and rowIndex is
 * the only key.
 */
package app.store;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "inventory_item")
public class InventoryItem implements Serializable {
    private String productName;
    private String sku;
    private String barcode;
    private int locationId;
    private int quantity;
    private int boxCount;
    private String notes;
    private String status;
    private String unit;
    private int packSize;
    private String lotNumber;
    private String category;
    private String description;
    private int priority;
    /**
     * Room generates the key on insert when rowIndex is 0, so a new item needs no key of its own;
     * items read back from a query carry the key they were stored under.
     */
    @PrimaryKey(autoGenerate = true)
    private int rowIndex;

    public void setProductName(String productName) { this.productName = productName; }
    public void setSku(String sku) { this.sku = sku; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public void setLocationId(int locationId) { this.locationId = locationId; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public void setBoxCount(int boxCount) { this.boxCount = boxCount; }
    public void setNotes(String notes) { this.notes = notes; }
    public void setStatus(String status) { this.status = status; }
    public void setUnit(String unit) { this.unit = unit; }
    public void setPackSize(int packSize) { this.packSize = packSize; }
    public void setLotNumber(String lotNumber) { this.lotNumber = lotNumber; }
    public void setCategory(String category) { this.category = category; }
    public void setDescription(String description) { this.description = description; }
    public void setPriority(int priority) { this.priority = priority; }
    /**
     * Setting a nonzero value before an insert makes Room store the row under that key instead of
     * generating one.
     */
    public void setRowIndex(int rowIndex) { this.rowIndex = rowIndex; }
    public String getProductName() { return productName; }
    public String getSku() { return sku; }
    public String getBarcode() { return barcode; }
    public int getLocationId() { return locationId; }
    public int getQuantity() { return quantity; }
    public int getBoxCount() { return boxCount; }
    public String getNotes() { return notes; }
    public String getStatus() { return status; }
    public String getUnit() { return unit; }
    public int getPackSize() { return packSize; }
    public String getLotNumber() { return lotNumber; }
    public String getCategory() { return category; }
    public String getDescription() { return description; }
    public int getPriority() { return priority; }
    public int getRowIndex() { return rowIndex; }
}
