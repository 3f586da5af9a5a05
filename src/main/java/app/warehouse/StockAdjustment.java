package app.warehouse;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a WMS post ("Lines"): the line's product, its new status, the quantity handled now,
 * the line's handled total after it, the location it went to and a remark.
 */
public class StockAdjustment {

    @SerializedName("ProductID")
    private long productId;
    @SerializedName("Status")
    private int status;
    @SerializedName("Quantity")
    private int quantity;
    @SerializedName("TotalQuantity")
    private int totalQuantity;
    @SerializedName("LocationID")
    private int locationId;
    @SerializedName("Remarks")
    private String remarks;

    /**
     * oldCost is a long, while newCost is an int.
     */
    public StockAdjustment(long oldCost, int newCost, int oldBin, int oldRack, int oldBay, String reason) {
        this.productId = oldCost;
        this.status = newCost;
        this.quantity = oldBin;
        this.totalQuantity = oldRack;
        this.locationId = oldBay;
        this.remarks = reason;
    }


}
