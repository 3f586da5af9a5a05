package app.warehouse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The package part of a WMS post ("Packages"): the package (0 for a new one) and its name, the
 * status its products move to and their ids; a sales order's package also names the transaction
 * it groups.
 */
public class InventoryQuery {

    @SerializedName("PackageID")
    private int packageId;
    @SerializedName("PackageName")
    private String packageName;
    @SerializedName("Status")
    private int status;
    @SerializedName("ProductIDs")
    private ArrayList<Integer> productIds;
    @SerializedName("TransactionID")
    private Integer transactionId;
    @SerializedName("TransactionName")
    private String transactionName;

    public InventoryQuery(int accountId, String transactionType, int unused, ArrayList<Integer> transactionId) {
        this.packageId = accountId;
        this.packageName = transactionType;
        this.status = unused;
        this.productIds = transactionId;
    }

    /**
     * Same as the four-argument form, plus the transaction the package groups (its id and name).
     */
    public InventoryQuery(int accountId, String transactionType, int unused, ArrayList<Integer> transactionId, int zero, String timezone) {
        this(accountId, transactionType, unused, transactionId);
        this.transactionId = zero;
        this.transactionName = timezone;
    }
}
